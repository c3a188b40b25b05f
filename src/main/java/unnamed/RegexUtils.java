package unnamed;

import androidx.collection.SimpleArrayMap;

import java.util.regex.Pattern;

public final class RegexUtils {

  static {
    new SimpleArrayMap<>();
  }

  /**
   * 기본 패턴으로 입력된 문자열이 패턴에 부합하는지 여부를 반환합니다.
   *
   * @param sequence 검사할 문자열
   * @return 패턴에 부합하는 경우 true를 반환하고, 그렇지 않은 경우 false를 반환합니다.
   */
  public static boolean matchesDefault(final CharSequence sequence) {
    return matchesPattern(StringDecoder.decode("", ""), sequence);
  }

  /**
   * 주어진 패턴으로 입력된 문자열이 패턴에 부합하는지 여부를 반환합니다.
   *
   * @param pattern  검사할 패턴
   * @param sequence 검사할 문자열
   * @return 패턴에 부합하는 경우 true를 반환하고, 그렇지 않은 경우 false를 반환합니다.
   */
  public static boolean matchesPattern(final String pattern, final CharSequence sequence) {
    return sequence != null && sequence.length() > 0 && Pattern.matches(pattern, sequence);
  }
}

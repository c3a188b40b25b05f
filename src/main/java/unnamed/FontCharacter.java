package unnamed;

/**
 * FontCharacter
 * 表示一个字符及其宽度和大小，并支持与字符串的匹配
 */
public class FontCharacter {

  /**
   * 字符本身
   */
  public final String character;

  /**
   * 字符的大小
   */
  public final float size;

  /**
   * 字符宽度
   */
  public final float width;

  public FontCharacter(String character, float width, float size) {
    this.character = character;
    this.size = size;
    this.width = width;
  }

  /**
   * 判断当前字符是否与传入字符串匹配（忽略大小写）
   * 字符末尾带 \r 时，去掉 \r 后再比较
   *
   * @param compareTo 用于比较的字符串
   * @return true 表示匹配
   */
  public boolean matchesCharacter(String compareTo) {

    // 1. 忽略大小写的直接匹配
    if (this.character.equalsIgnoreCase(compareTo)) {
      return true;
    }

    // 2. 支持末尾带 \r 的字符匹配
    if (this.character.endsWith("\r")) {
      // 去掉字符的 \r 后再比较
      String withoutCarriageReturn =
              this.character.substring(0, this.character.length() - 1);

      return withoutCarriageReturn.equalsIgnoreCase(compareTo);
    }

    // 3. 无法匹配
    return false;
  }
}

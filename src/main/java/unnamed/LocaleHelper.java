/*
 * Reads locale details from the application's current resource configuration, reached through the
 * MainApp instance. getCountryCode logs the configured language, the default locale and the
 * country, then returns the country. getLanguage returns only the configured language code.
 */
package unnamed;

import com.syrovio.fantasy.base.MainApp;

import java.util.HashMap;
import java.util.Locale;

public class LocaleHelper {
    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        new HashMap<String, Locale>() {
            {
                put(StringDecoder.decode("", ""), Locale.ENGLISH);
                put(StringDecoder.decode("", ""), Locale.CHINESE);
                put(StringDecoder.decode("", ""), Locale.JAPANESE);
                put(StringDecoder.decode("", ""), Locale.KOREA);
            }
        };
    }

    /**
     * Only the country is returned. The language and Locale.getDefault() values are computed
     * solely for the debug log lines.
     */
    public static String getCountryCode() {
        String language = MainApp.getInstance().getResources().getConfiguration().locale.getLanguage();
        String defaultLanguage = Locale.getDefault().toString();
        String country = MainApp.getInstance().getResources().getConfiguration().locale.getCountry();
        DebugLog.log(StringDecoder.decode("", "") + language);
        DebugLog.log(StringDecoder.decode("", "") + defaultLanguage);
        DebugLog.log(StringDecoder.decode("", "") + country);
        return country;
    }

    public static String getLanguage() {
        return MainApp.getInstance().getResources().getConfiguration().locale.getLanguage();
    }

}

package unnamed;

import android.text.TextUtils;
import android.util.Log;

public final class DebugLog {

    public static void info(String message) {
        if (BuildConfig.DEBUG && !TextUtils.isEmpty(message)) {
            Log.i(StringDecoder.decode("", ""), message);
        }
    }

    public static void error(String message, Exception e) {
        if (BuildConfig.DEBUG && !TextUtils.isEmpty(message) || e != null) {
            Log.e(StringDecoder.decode("", ""), message, e);
        }
    }
}

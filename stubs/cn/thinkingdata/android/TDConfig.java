// Stand-in for cn.thinkingdata.android.TDConfig (ThinkingData SDK, not served): the project id and server of an
// analytics instance.
package cn.thinkingdata.android;

import android.content.Context;

public class TDConfig {
    public final Context context;
    public final String appId;
    public final String serverUrl;

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context;
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(context, appId, serverUrl);
    }
}

/*
 * Singleton that keeps a registry of video views by string key and runs play, pause, stop, volume
 * and playback-rate calls on them for the web-view bridge. The first element of the argument array
 * must be an object with a matching tag and a type code of 0; its value is the view key. Later
 * elements carry numbers, taken only when their type code is 3. Only failures are reported back
 * through WebViewBridge as Base64 JSON; a command that reaches a view sends no reply.
 */
package com.mbridge.msdk.video.bt.bridge;

import android.text.TextUtils;
import android.util.Base64;

import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;
import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class VideoCommandDispatcher {
    private static final String TAG;
    /**
     * Static, so every instance shares one map; insertion order is kept.
     */
    private static LinkedHashMap<String, MBridgeBTVideoView> views;
    public int statusFailed = 1;
    public int statusOk = 0;
    private String bridgeName = StringDecoder.decode("", "");

    static {
        TAG = "";
        views = new LinkedHashMap<>();
    }

    public static final class SingletonHolder {
        private static VideoCommandDispatcher INSTANCE = new VideoCommandDispatcher();

        public static VideoCommandDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public static VideoCommandDispatcher getInstance() {
        return SingletonHolder.getInstance();
    }

    public final void registerView(String str, MBridgeBTVideoView mBridgeBTVideoView) {
        // A second registration under the same key replaces the earlier view.
        views.put(str, mBridgeBTVideoView);
    }

    public final void unregisterView(String str) {
        // After removal, commands naming this key get a failure reply.
        views.remove(str);
    }

    public final void dispatch(Object obj, String str, JSONArray jSONArray, int i) {
        float f;
        float optDouble2;
        try {
            String str2 = "";
            // The view key is read only from a non-null object at index 0; anything else leaves it
            // empty.
            if (!(jSONArray == null || jSONArray.length() <= 0 || jSONArray.optJSONObject(0) == null)) {
                JSONObject optJSONObject = jSONArray.optJSONObject(0);
                String optString = optJSONObject.optString(StringDecoder.decode("", ""));
                // The type code defaults to 7 when absent, which matches neither 0 nor 3, so an
                // untyped entry is ignored.
                int optInt = optJSONObject.optInt(StringDecoder.decode("", ""), 7);
                if (StringDecoder.decode("", "").equalsIgnoreCase(optString) && optInt == 0) {
                    str2 = optJSONObject.optString(StringDecoder.decode("", ""));
                }
            }
            if (TextUtils.isEmpty(str2)) {
                replyResult(this.statusFailed, StringDecoder.decode("", ""), obj);
            } else if (!views.containsKey(str2)) {
                replyResult(this.statusFailed, StringDecoder.decode("", ""), obj);
            } else if (StringDecoder.decode("", "").equalsIgnoreCase(str)) {
                MBridgeBTVideoView mBridgeBTVideoView2 = views.get(str2);
                // A key mapped to null still fails.
                if (mBridgeBTVideoView2 != null) {
                    mBridgeBTVideoView2.play();
                } else {
                    replyResult(this.statusFailed, StringDecoder.decode("", ""), obj);
                }
            } else if (StringDecoder.decode("", "").equalsIgnoreCase(str)) {
                MBridgeBTVideoView mBridgeBTVideoView3 = views.get(str2);
                if (mBridgeBTVideoView3 != null) {
                    mBridgeBTVideoView3.pause();
                } else {
                    replyResult(this.statusFailed, StringDecoder.decode("", ""), obj);
                }
            } else if (StringDecoder.decode("", "").equalsIgnoreCase(str)) {
                MBridgeBTVideoView mBridgeBTVideoView4 = views.get(str2);
                if (mBridgeBTVideoView4 != null) {
                    mBridgeBTVideoView4.stop();
                } else {
                    replyResult(this.statusFailed, StringDecoder.decode("", ""), obj);
                }
            } else if (StringDecoder.decode("", "").equalsIgnoreCase(str)) {
                float f2 = 0.0f;
                // Volume needs at least three elements; with fewer, both values are 0. Example: an
                // array of the key plus one number gives setVolume(0, 0).
                if (jSONArray == null || jSONArray.length() <= 2) {
                    f = 0.0f;
                } else {
                    JSONObject optJSONObject2 = jSONArray.optJSONObject(1);
                    JSONObject optJSONObject3 = jSONArray.optJSONObject(2);
                    if (optJSONObject2 != null) {
                        String optString2 = optJSONObject2.optString(StringDecoder.decode("", ""));
                        int optInt2 = optJSONObject2.optInt(StringDecoder.decode("", ""), 7);
                        // A value counts only with type code 3; otherwise it stays 0.
                        if (StringDecoder.decode("", "").equalsIgnoreCase(optString2) && optInt2 == 3) {
                            // optDouble without a default gives NaN when the value is missing or
                            // not numeric, and the cast keeps it NaN.
                            f = (float) optJSONObject2.optDouble(StringDecoder.decode("", ""));
                        } else {
                            f = 0.0f;
                        }
                    } else {
                        f = 0.0f;
                    }
                    // Index 2 is read independently, so it can supply the second value while index
                    // 1 falls back to 0.
                    if (optJSONObject3 != null) {
                        String optString3 = optJSONObject3.optString(StringDecoder.decode("", ""));
                        int optInt3 = optJSONObject3.optInt(StringDecoder.decode("", ""), 7);
                        if (StringDecoder.decode("", "").equalsIgnoreCase(optString3) && optInt3 == 3) {
                            f2 = (float) optJSONObject3.optDouble(StringDecoder.decode("", ""));
                        }
                    }
                }
                MBridgeBTVideoView mBridgeBTVideoView5 = views.get(str2);
                if (mBridgeBTVideoView5 != null) {
                    mBridgeBTVideoView5.setVolume(f, f2);
                } else {
                    replyResult(this.statusFailed, StringDecoder.decode("", ""), obj);
                }
            } else if (StringDecoder.decode("", "").equalsIgnoreCase(str)) {
                // The rate needs at least two elements; otherwise, or when index 1 is not a type-3
                // entry, it defaults to 1.0.
                if (jSONArray == null || jSONArray.length() <= 1) {
                    optDouble2 = 1.0f;
                } else {
                    JSONObject optJSONObject4 = jSONArray.optJSONObject(1);
                    if (optJSONObject4 != null) {
                        String optString4 = optJSONObject4.optString(StringDecoder.decode("", ""));
                        int optInt4 = optJSONObject4.optInt(StringDecoder.decode("", ""), 7);
                        if (StringDecoder.decode("", "").equalsIgnoreCase(optString4) && optInt4 == 3) {
                            optDouble2 = (float) optJSONObject4.optDouble(StringDecoder.decode("", ""));
                        } else {
                            optDouble2 = 1.0f;
                        }
                    } else {
                        optDouble2 = 1.0f;
                    }
                }
                MBridgeBTVideoView mBridgeBTVideoView6 = views.get(str2);
                if (mBridgeBTVideoView6 != null) {
                    mBridgeBTVideoView6.setPlaybackParams(optDouble2);
                } else {
                    replyResult(this.statusFailed, StringDecoder.decode("", ""), obj);
                }
            } else {
                // Any other command name is a failure.
                replyResult(this.statusFailed, StringDecoder.decode("", ""), obj);
            }
        } catch (Throwable th) {
            LogUtils.logError(TAG, th.getMessage());
            // The Throwable's message is appended to a constant prefix in the reply.
            replyResult(this.statusFailed, StringDecoder.decode("", "") + th.getMessage(), obj);
        }
    }

    private void replyResult(int i, String str, Object obj) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode("", ""), i);
            jSONObject.put(StringDecoder.decode("", ""), str);
            // Same reply format as CommandRouter: status and message, Base64 encoded with NO_WRAP.
            WebViewBridge.getInstance().sendResult(obj, Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (JSONException e) {
            // JSON and bridge errors while replying are only logged and never rethrown, so a lost
            // reply goes unnoticed by the caller.
            LogUtils.logError(TAG, e.getMessage());
        } catch (Throwable th) {
            LogUtils.logError(TAG, th.getMessage());
        }
    }
}

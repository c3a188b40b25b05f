/*
 * Executes video player commands from the bridge against player views registered by id. Players
 * live in a static insertion-ordered map filled by addPlayer and emptied by removePlayer.
 * handleCommand reads the player id from the first argument object. It then matches the command
 * name case-insensitively to branches calling play, pause, stop, setVolume or setPlaybackParams.
 * Only failures are answered from here, as a Base64-encoded JSON object with code 1; a command
 * that succeeds sends no reply.
 */
package com.mbridge.msdk.video.bt.jsbridge;

import android.text.TextUtils;
import android.util.Base64;

import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.mbsignalcommon.windvane.JsCallbackManager;
import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class BTVideoController {
    private static final String TAG = "";
    /**
     * Static, so registrations are shared by every instance; adding again under the same id
     * replaces the earlier view.
     */
    private static LinkedHashMap<String, MBridgeBTVideoView> playerViews = new LinkedHashMap<>();
    private String bridgeName = StringDecoder.decode("", "");
    public int errorCode = 1;
    public int successCode = 0;

    public final void addPlayer(String str, MBridgeBTVideoView mBridgeBTVideoView) {
        playerViews.put(str, mBridgeBTVideoView);
    }

    public final void handleCommand(Object obj, String str, JSONArray jSONArray, int i) {
        float rightVolume;
        float leftVolume;
        String valueKey;
        String parsedId = "";
        try {
            // The id is taken only when the first argument's type string matches and its integer
            // field equals 0. The default of 7 means a missing field never matches.
            if (jSONArray != null && jSONArray.length() > 0) {
                JSONObject optJSONObject = jSONArray.optJSONObject(0);
                if (optJSONObject != null) {
                    String optString = optJSONObject.optString(StringDecoder.decode("", ""));
                    if (StringDecoder.decode("", "").equalsIgnoreCase(optString) && optJSONObject.optInt(StringDecoder.decode("", ""), 7) == 0) {
                        parsedId = optJSONObject.optString(StringDecoder.decode("", ""));
                    }
                }
            }
            String playerId = parsedId;
            // An empty id and an id with no registered player both fail before the command name is
            // examined.
            if (TextUtils.isEmpty(playerId)) {
                sendResult(this.errorCode, StringDecoder.decode("", ""), obj);
            } else if (!playerViews.containsKey(playerId)) {
                sendResult(this.errorCode, StringDecoder.decode("", ""), obj);
            } else if (StringDecoder.decode("", "").equalsIgnoreCase(str)) {
                // The map can hold a null view under a registered id, so each branch checks again
                // before calling the player.
                MBridgeBTVideoView mBridgeBTVideoView = playerViews.get(playerId);
                if (mBridgeBTVideoView != null) {
                    mBridgeBTVideoView.play();
                } else {
                    sendResult(this.errorCode, StringDecoder.decode("", ""), obj);
                }
            } else if (StringDecoder.decode("", "").equalsIgnoreCase(str)) {
                MBridgeBTVideoView mBridgeBTVideoView2 = playerViews.get(playerId);
                if (mBridgeBTVideoView2 != null) {
                    mBridgeBTVideoView2.pause();
                } else {
                    sendResult(this.errorCode, StringDecoder.decode("", ""), obj);
                }
            } else if (StringDecoder.decode("", "").equalsIgnoreCase(str)) {
                MBridgeBTVideoView mBridgeBTVideoView3 = playerViews.get(playerId);
                if (mBridgeBTVideoView3 != null) {
                    mBridgeBTVideoView3.stop();
                } else {
                    sendResult(this.errorCode, StringDecoder.decode("", ""), obj);
                }
            } else if (StringDecoder.decode("", "").equalsIgnoreCase(str)) {
                // Volume needs at least three arguments, the id plus left and right values; with
                // fewer, both channels become 0.
                if (jSONArray != null && jSONArray.length() > 2) {
                    JSONObject optJSONObject2 = jSONArray.optJSONObject(1);
                    JSONObject optJSONObject3 = jSONArray.optJSONObject(2);
                    if (optJSONObject2 != null) {
                        String optString2 = optJSONObject2.optString(StringDecoder.decode("", ""));
                        // A channel is read only when its argument's type field is 3; any other
                        // argument sets that channel to 0. For example, arguments of id, a type-3
                        // number 0.5, and an argument of another type give left 0.5 and right 0.
                        if (StringDecoder.decode("", "").equalsIgnoreCase(optString2) && optJSONObject2.optInt(StringDecoder.decode("", ""), 7) == 3) {
                            valueKey = StringDecoder.decode("", "");
                            // If the numeric field is missing, optDouble returns NaN, and the cast
                            // keeps it as a float NaN.
                            leftVolume = (float) optJSONObject2.optDouble(valueKey);
                        } else {
                            leftVolume = 0.0f;
                        }
                    } else {
                        leftVolume = 0.0f;
                    }
                    if (optJSONObject3 != null) {
                        String optString3 = optJSONObject3.optString(StringDecoder.decode("", ""));
                        if (StringDecoder.decode("", "").equalsIgnoreCase(optString3) && optJSONObject3.optInt(StringDecoder.decode("", ""), 7) == 3) {
                            valueKey = StringDecoder.decode("", "");
                            rightVolume = (float) optJSONObject3.optDouble(valueKey);
                        } else {
                            rightVolume = 0.0f;
                        }
                    } else {
                        rightVolume = 0.0f;
                    }
                } else {
                    leftVolume = 0.0f;
                    rightVolume = 0.0f;
                }
                MBridgeBTVideoView mBridgeBTVideoView4 = playerViews.get(playerId);
                if (mBridgeBTVideoView4 != null) {
                    mBridgeBTVideoView4.setVolume(leftVolume, rightVolume);
                } else {
                    sendResult(this.errorCode, StringDecoder.decode("", ""), obj);
                }
            } else if (StringDecoder.decode("", "").equalsIgnoreCase(str)) {
                // Speed stays 1.0 when the second argument is missing, is not an object, or is not
                // of type 3.
                float speed = 1.0f;
                if (jSONArray != null && jSONArray.length() > 1) {
                    JSONObject optJSONObject4 = jSONArray.optJSONObject(1);
                    if (optJSONObject4 != null) {
                        String optString4 = optJSONObject4.optString(StringDecoder.decode("", ""));
                        if (StringDecoder.decode("", "").equalsIgnoreCase(optString4) && optJSONObject4.optInt(StringDecoder.decode("", ""), 7) == 3) {
                            speed = (float) optJSONObject4.optDouble(StringDecoder.decode("", ""));
                        }
                    }
                }
                MBridgeBTVideoView mBridgeBTVideoView5 = playerViews.get(playerId);
                if (mBridgeBTVideoView5 != null) {
                    mBridgeBTVideoView5.setPlaybackParams(speed);
                } else {
                    sendResult(this.errorCode, StringDecoder.decode("", ""), obj);
                }
            } else {
                // An unrecognised command name gets an error reply.
                sendResult(this.errorCode, StringDecoder.decode("", ""), obj);
            }
        } catch (Throwable th) {
            LogUtil.e(TAG, th.getMessage());
            // The reply for a thrown exception prefixes its message with a fixed string, so a null
            // message appears as the text null.
            sendResult(this.errorCode, StringDecoder.decode("", "") + th.getMessage(), obj);
        }
    }

    public final void removePlayer(String str) {
        playerViews.remove(str);
    }

    // Sends the Base64-encoded JSON result back to the JS callback.
    private void sendResult(int i, String str, Object obj) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode("", ""), i);
            jSONObject.put(StringDecoder.decode("", ""), str);
            // Flag 2 is Base64.NO_WRAP, keeping the encoded reply on one line.
            JsCallbackManager.getInstance().callback(obj, Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage());
        } catch (Throwable th) {
            LogUtil.e(TAG, th.getMessage());
        }
    }

    public static BTVideoController getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Loading the holder class creates the single controller, which getInstance returns without
     * locking.
     */
    public static final class InstanceHolder {
        private static BTVideoController INSTANCE = new BTVideoController();

        public static BTVideoController getInstance() {
            return INSTANCE;
        }
    }
}

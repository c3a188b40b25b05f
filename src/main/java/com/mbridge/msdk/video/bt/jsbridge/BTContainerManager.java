/*
 * Routes JavaScript bridge commands for stop, mute, unmute, mute-state queries, preload and close
 * to native views held in static maps. Each handler reads two strings from the JSON argument, then
 * finds a rid. It looks the rid up in instanceRids by the second string, or else takes it from the
 * calling WebViewWrapper's web view. It requires a nested JSON object and fetches a view map
 * through getViewMap with the first string and the rid. The view is then looked up by the second
 * string and type-checked before acting. Any Throwable, including a failed cast of the caller, is
 * caught and passed to sendError with its message.
 */
package com.mbridge.msdk.video.bt.jsbridge;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewWrapper;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.mbsignalcommon.windvane.JsCallbackManager;
import com.mbridge.msdk.video.bt.module.MBTempContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;
import com.mbridge.msdk.video.bt.module.MBridgeBTWebView;
import com.mbridge.msdk.videocommon.setting.VideoUnitSettings;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * All state lives in static fields, so the singleton and any other instance share the same maps.
 */
public final class BTContainerManager {
    /**
     * Holder idiom: the JVM creates instance once, when SingletonHolder is first initialized,
     * which happens on the first call to its getInstance.
     */
    public static final class SingletonHolder {
        private static BTContainerManager instance = new BTContainerManager();

        public static BTContainerManager getInstance() {
            return instance;
        }
    }

    /**
     * Written into every mute-state reply; nothing shown changes it from 0.
     */
    private static int counter = 0;
    private static int failureCode = 1;
    private static String defaultTag = "";
    /**
     * View maps keyed by a string; closeContainers removes the entry whose key is the first
     * request string joined to the rid with a decoded piece. Only this map is concurrent; the
     * LinkedHashMap fields below have no locking of their own.
     */
    private static ConcurrentHashMap<String, LinkedHashMap<String, View>> containerViews = new ConcurrentHashMap<>();
    /**
     * Maps the second request string (the view key) to the rid handed to getViewMap; findRid reads
     * it and getRidMap exposes it.
     */
    private static LinkedHashMap<String, String> instanceRids = new LinkedHashMap<>();
    private static LinkedHashMap<String, CampaignEx> campaignEntries = new LinkedHashMap<>();
    private static LinkedHashMap<String, VideoUnitSettings> containerInfos = new LinkedHashMap<>();
    private static LinkedHashMap<String, String> extraInfos = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> eventCounters = new LinkedHashMap<>();
    private static LinkedHashMap<String, Activity> activityMap = new LinkedHashMap<>();
    private static volatile int idCounter = 10000;
    private static int height;
    private static int notchPaddingLeft;
    private static int notchPaddingRight;
    private static int loadCount;
    private static int colorCounter;

    /**
     * Returns the field itself, not a copy, so changes made by callers are seen by findRid.
     */
    public static LinkedHashMap getRidMap() {
        return instanceRids;
    }

    /**
     * Returns the rid stored for s, or an empty string when s is absent, which sends callers to
     * the web view fallback; a stored null comes back as null and TextUtils.isEmpty treats it the
     * same way.
     */
    private String findRid(String s) {
        if (instanceRids.containsKey(s)) {
            return instanceRids.get(s);
        }
        return "";
    }

    /**
     * Stops the video view under the requested view key; stop returns nothing, so the key is sent
     * back after any stop call that does not throw.
     */
    public final void stopVideo(Object obj, JSONObject jSONObject) {
        try {
            String optString = jSONObject.optString(StringDecoder.decode("", ""));
            String optString2 = jSONObject.optString(StringDecoder.decode("", ""));
            String findRid = findRid(optString2);
            // Fallback: obj is cast to WebViewWrapper, and a caller of another type throws
            // ClassCastException, which the catch turns into sendError; if the wrapper's webView
            // is null the rid stays empty and getViewMap receives that.
            if (TextUtils.isEmpty(findRid)) {
                WindVaneWebView windVaneWebView = ((WebViewWrapper) obj).webView;
                if (windVaneWebView != null) {
                    findRid = windVaneWebView.getRid();
                }
            }
            // The rid is resolved before this check, so the cast above can fail even for a request
            // that would be rejected here.
            if (jSONObject.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendError(obj, StringDecoder.decode("", ""));
                return;
            }
            // getViewMap takes the first string and the resolved rid; the view itself is then
            // found by the second string.
            LinkedHashMap<String, View> viewMap = getViewMap(optString, findRid);
            // Example: a key with no entry, or a key naming a web view instead of a video view,
            // gets sendError and nothing is stopped.
            if (viewMap.containsKey(optString2)) {
                View view = viewMap.get(optString2);
                if (view instanceof MBridgeBTVideoView) {
                    ((MBridgeBTVideoView) view).stop();
                    sendInstanceId(obj, optString2);
                    LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                } else {
                    sendError(obj, StringDecoder.decode("", ""));
                    LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + optString2);
                }
            } else {
                sendError(obj, StringDecoder.decode("", ""));
                LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + optString2);
            }
        } catch (Throwable th) {
            sendError(obj, th.getMessage());
            LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + th.getMessage());
        }
    }

    /**
     * Validation only: the string read is discarded, a missing nested object triggers sendError,
     * and a valid request gets no reply at all.
     */
    public final void checkVideoArgs(Object obj, JSONObject jSONObject) {
        try {
            jSONObject.optString(StringDecoder.decode("", ""));
            if (jSONObject.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendError(obj, StringDecoder.decode("", ""));
            }
        } catch (Throwable th) {
            sendError(obj, th.getMessage());
        }
    }

    /**
     * Same resolution path as stopVideo, but the boolean from playMute chooses the reply: true
     * sends the view key back, false calls sendError.
     */
    public final void muteVideo(Object obj, JSONObject jSONObject) {
        try {
            String optString = jSONObject.optString(StringDecoder.decode("", ""));
            String optString2 = jSONObject.optString(StringDecoder.decode("", ""));
            String findRid = findRid(optString2);
            if (TextUtils.isEmpty(findRid)) {
                WindVaneWebView windVaneWebView = ((WebViewWrapper) obj).webView;
                if (windVaneWebView != null) {
                    findRid = windVaneWebView.getRid();
                }
            }
            if (jSONObject.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendError(obj, StringDecoder.decode("", ""));
                return;
            }
            LinkedHashMap<String, View> viewMap = getViewMap(optString, findRid);
            if (viewMap.containsKey(optString2)) {
                View view = viewMap.get(optString2);
                if (view instanceof MBridgeBTVideoView) {
                    if (((MBridgeBTVideoView) view).playMute()) {
                        sendInstanceId(obj, optString2);
                        LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        return;
                    }
                    sendError(obj, StringDecoder.decode("", ""));
                    LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    return;
                }
                sendError(obj, StringDecoder.decode("", ""));
                LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }
            sendError(obj, StringDecoder.decode("", ""));
            LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } catch (Throwable th) {
            sendError(obj, th.getMessage());
            LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + th.getMessage());
        }
    }

    /**
     * Unlike muteVideo, a successful unmute sends two replies, sendInstanceId and then
     * sendUnitInstance with the view key. A false result from playUnMute goes through
     * sendInstanceId with a decoded string rather than through sendError.
     */
    public final void unmuteVideo(Object obj, JSONObject jSONObject) {
        try {
            String optString = jSONObject.optString(StringDecoder.decode("", ""));
            String optString2 = jSONObject.optString(StringDecoder.decode("", ""));
            String findRid = findRid(optString2);
            if (TextUtils.isEmpty(findRid)) {
                WindVaneWebView windVaneWebView = ((WebViewWrapper) obj).webView;
                if (windVaneWebView != null) {
                    findRid = windVaneWebView.getRid();
                }
            }
            if (jSONObject.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendError(obj, StringDecoder.decode("", ""));
                return;
            }
            LinkedHashMap<String, View> viewMap = getViewMap(optString, findRid);
            if (viewMap.containsKey(optString2)) {
                View view = viewMap.get(optString2);
                if (view instanceof MBridgeBTVideoView) {
                    if (((MBridgeBTVideoView) view).playUnMute()) {
                        sendInstanceId(obj, optString2);
                        sendUnitInstance(obj, StringDecoder.decode("", ""), optString2);
                        LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        return;
                    }
                    sendInstanceId(obj, StringDecoder.decode("", ""));
                    LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    return;
                }
                sendError(obj, StringDecoder.decode("", ""));
                LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }
            sendError(obj, StringDecoder.decode("", ""));
            LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } catch (Throwable th) {
            sendError(obj, th.getMessage());
            LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + th.getMessage());
        }
    }

    /**
     * Answers with the view's mute value instead of the view key, building the callback payload
     * here rather than through sendInstanceId.
     */
    public final void queryMuteState(Object obj, JSONObject jSONObject) {
        try {
            String optString = jSONObject.optString(StringDecoder.decode("", ""));
            String optString2 = jSONObject.optString(StringDecoder.decode("", ""));
            String findRid = findRid(optString2);
            if (TextUtils.isEmpty(findRid)) {
                WindVaneWebView windVaneWebView = ((WebViewWrapper) obj).webView;
                if (windVaneWebView != null) {
                    findRid = windVaneWebView.getRid();
                }
            }
            if (jSONObject.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendError(obj, StringDecoder.decode("", ""));
                return;
            }
            LinkedHashMap<String, View> viewMap = getViewMap(optString, findRid);
            if (viewMap.containsKey(optString2)) {
                View view = viewMap.get(optString2);
                if (view instanceof MBridgeBTVideoView) {
                    int mute = ((MBridgeBTVideoView) view).getMute();
                    // Payload shape: an outer object holding counter and an inner object holding
                    // the view key and the mute int. For example, mute 1 on key v1 gives an outer
                    // value of 0 and an inner pair of v1 and 1, each under a decoded key.
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(StringDecoder.decode("", ""), counter);
                    JSONObject jSONObject3 = new JSONObject();
                    jSONObject3.put(StringDecoder.decode("", ""), optString2);
                    jSONObject3.put(StringDecoder.decode("", ""), mute);
                    jSONObject2.put(StringDecoder.decode("", ""), jSONObject3);
                    // Flag 2 is Base64.NO_WRAP, so the encoded payload has no line breaks;
                    // getBytes uses the platform default charset.
                    JsCallbackManager.getInstance().sendCallback(obj, Base64.encodeToString(jSONObject2.toString().getBytes(), 2));
                    LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + mute);
                    return;
                }
                sendError(obj, StringDecoder.decode("", ""));
                LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }
            sendError(obj, StringDecoder.decode("", ""));
            LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } catch (Throwable th) {
            sendError(obj, th.getMessage());
            LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + th.getMessage());
        }
    }

    /**
     * Validation only, like checkVideoArgs: there is no reply unless the nested object is missing
     * or an exception is thrown.
     */
    public final void checkContainerArgs(Object obj, JSONObject jSONObject) {
        try {
            jSONObject.optString(StringDecoder.decode("", ""));
            if (jSONObject.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendError(obj, StringDecoder.decode("", ""));
            }
        } catch (Throwable th) {
            sendError(obj, th.getMessage());
        }
    }

    /**
     * Both branches call sendError, each with its own decoded message; the two strings read are
     * discarded.
     */
    public final void sendReadyStatus(Object obj, JSONObject jSONObject) {
        try {
            jSONObject.optString(StringDecoder.decode("", ""));
            jSONObject.optString(StringDecoder.decode("", ""));
            if (jSONObject.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendError(obj, StringDecoder.decode("", ""));
            } else {
                sendError(obj, StringDecoder.decode("", ""));
            }
        } catch (Throwable th) {
            sendError(obj, th.getMessage());
        }
    }

    /**
     * Only an MBTempContainer is preloaded; any other view type or an unknown key gets sendError
     * without a log entry.
     */
    public final void preloadContainer(Object obj, JSONObject jSONObject) {
        try {
            String optString = jSONObject.optString(StringDecoder.decode("", ""));
            String optString2 = jSONObject.optString(StringDecoder.decode("", ""));
            String findRid = findRid(optString2);
            if (TextUtils.isEmpty(findRid)) {
                WindVaneWebView windVaneWebView = ((WebViewWrapper) obj).webView;
                if (windVaneWebView != null) {
                    findRid = windVaneWebView.getRid();
                }
            }
            if (jSONObject.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendError(obj, StringDecoder.decode("", ""));
                return;
            }
            LinkedHashMap<String, View> viewMap = getViewMap(optString, findRid);
            if (viewMap.containsKey(optString2)) {
                View view = viewMap.get(optString2);
                if (view instanceof MBTempContainer) {
                    ((MBTempContainer) view).preload();
                    sendInstanceId(obj, optString2);
                } else {
                    sendError(obj, StringDecoder.decode("", ""));
                }
            } else {
                sendError(obj, StringDecoder.decode("", ""));
            }
        } catch (Throwable th) {
            sendError(obj, th.getMessage());
            LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + th.getMessage());
        }
    }

    /**
     * Destroys every view registered under the first string and rid, then closes the container
     * view itself and unregisters the map.
     */
    public final void closeContainers(Object obj, JSONObject jSONObject) {
        try {
            String optString = jSONObject.optString(StringDecoder.decode("", ""));
            String optString2 = jSONObject.optString(StringDecoder.decode("", ""));
            String findRid = findRid(optString2);
            if (TextUtils.isEmpty(findRid)) {
                WindVaneWebView windVaneWebView = ((WebViewWrapper) obj).webView;
                if (windVaneWebView != null) {
                    findRid = windVaneWebView.getRid();
                }
            }
            if (jSONObject.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendError(obj, StringDecoder.decode("", ""));
                return;
            }
            LinkedHashMap<String, View> viewMap = getViewMap(optString, findRid);
            // If the map holds more than one MBridgeBTContainer, the last one in iteration order
            // is the one closed.
            MBridgeBTContainer mBridgeBTContainer = null;
            if (viewMap.size() > 0) {
                // Destroy every child view and remember the container to close it last
                for (View view : viewMap.values()) {
                    if (view instanceof MBridgeBTContainer) {
                        mBridgeBTContainer = (MBridgeBTContainer) view;
                    } else if (view instanceof MBridgeBTWebView) {
                        ((MBridgeBTWebView) view).onDestory();
                    } else if (view instanceof MBridgeBTVideoView) {
                        // The player is removed from BTVideoController by the view's own instance
                        // id before the view is destroyed, so the controller stops holding it.
                        String instanceId = ((MBridgeBTVideoView) view).getInstanceId();
                        BTVideoController instance = BTVideoController.getInstance();
                        instance.removePlayer(instanceId);
                        ((MBridgeBTVideoView) view).onDestory();
                    } else if (view instanceof MBTempContainer) {
                        ((MBTempContainer) view).onDestroy();
                    }
                }
                // Child views are already destroyed here, so a map with no container loses its
                // views yet answers with sendError and stays registered in containerViews.
                if (mBridgeBTContainer != null) {
                    mBridgeBTContainer.onAdClose();
                    containerViews.remove(viewMap);
                    // Clearing empties the map for any other holder of the same reference, and the
                    // entry is then dropped from containerViews by its composed key.
                    viewMap.clear();
                    containerViews.remove(optString + StringDecoder.decode("", "") + findRid);
                    sendInstanceId(obj, optString2);
                    return;
                }
                sendError(obj, StringDecoder.decode("", ""));
                LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }
            // Reached when getViewMap returns an empty map; nothing is destroyed.
            sendError(obj, StringDecoder.decode("", ""));
            LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + optString);
        } catch (Throwable th) {
            sendError(obj, th.getMessage());
            LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + th.getMessage());
        }
    }

    /**
     * Every caller gets the single instance created by SingletonHolder.
     */
    public static BTContainerManager getInstance() {
        return SingletonHolder.getInstance();
    }

}

/*
 * Routes layout and video commands arriving from a web bridge to the native views registered for
 * an ad. All state is held in static maps, and a single instance is reached through getInstance.
 * Each command handler follows the same path. It reads an action and an instance id from the
 * message, resolves a rid for that instance, and requires a nested data object. It then looks up
 * the view map for the action and rid, acts on the view stored under the instance id, and replies
 * through sendInstance, sendErrorCallback or WebViewBridge. Any exception thrown along the way is
 * caught and answered with an error callback that carries the exception message.
 */
package com.mbridge.msdk.video.bt.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneCallback;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;
import com.mbridge.msdk.video.bt.module.MBTempContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;
import com.mbridge.msdk.video.bt.module.MBridgeBTWebView;
import com.mbridge.msdk.videocommon.setting.UnitConfig;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Holds no instance state of its own: every field is static, so all callers share the same maps
 * and counters no matter which reference they use.
 */
public final class BTLayoutController {
    private static int notchLeft;
    private static int minId;
    private static int errorCount;
    private static int loadCount;
    private static int flushCount;
    /**
     * Keyed by a string built from an action, a separator and a rid, as the removal in
     * releaseContainers shows. Each value maps instance ids to their views in insertion order.
     */
    private static ConcurrentHashMap<String, LinkedHashMap<String, View>> containerViews = new ConcurrentHashMap<>();
    // instance id -> rid
    private static LinkedHashMap<String, String> rids = new LinkedHashMap<>();
    private static LinkedHashMap<String, CampaignEx> campaigns = new LinkedHashMap<>();
    private static LinkedHashMap<String, UnitConfig> containerCache = new LinkedHashMap<>();
    private static LinkedHashMap<String, String> cachedValues = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> containerIndexes = new LinkedHashMap<>();
    private static LinkedHashMap<String, Activity> activities = new LinkedHashMap<>();
    /**
     * Volatile, so a write from one thread is seen by reads on other threads; nothing in the code
     * shown here reads or changes it.
     */
    private static volatile int baseId = 10000;
    /**
     * Copied into each getMuteState reply; nothing in the code shown here changes it from 0.
     */
    private static int sequence = 0;
    private static int statusCode = 1;

    private static String defaultRid = "";

    /**
     * Delegates to the holder class, so the instance is only created when this method is first
     * called.
     */
    public static BTLayoutController getInstance() {
        return InstanceHolder.getInstance();
    }
    /**
     * Hands out the live static map rather than a copy, so changes a caller makes are visible to
     * getRid. It is also a raw type, so callers get no generic checking.
     */
    public static LinkedHashMap getInstanceRids() { return rids; }
    /**
     * Returns the empty string for an unknown instance id, so callers can test the result with
     * TextUtils.isEmpty instead of checking for null.
     */
    private String getRid(String instanceId) {
        return rids.containsKey(instanceId) ? rids.get(instanceId) : "";
    }

    /**
     * Stops the video view registered under the message's instance id. An id that is missing, a
     * view of another type or an absent data object each produce an error callback instead.
     */
    public final void stopVideo(Object webview, JSONObject message) {
        try {
            String action = message.optString(StringDecoder.decode("", ""));
            String instanceId = message.optString(StringDecoder.decode("", ""));
            // A rid from the map takes priority. The calling web view's rid is used only when the
            // map has none. If that web view is also null, rid stays empty and the view lookup
            // runs with an empty rid.
            String rid = getRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                // fall back to the rid of the calling web view
                WindVaneWebView webView = ((WindVaneCallback) webview).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            // The data object is only checked for presence and is not read afterwards. Its absence
            // is enough to reject the command before any view is touched.
            JSONObject data = message.optJSONObject(StringDecoder.decode("", ""));
            if (null != data) {
                // Views are looked up per action and rid, so the same instance id under another
                // action or rid will not match here.
                LinkedHashMap<String, View> subViews = getViewMap(action, rid);
                if (subViews.containsKey(instanceId)) {
                    View subView = subViews.get(instanceId);
                    if (subView instanceof MBridgeBTVideoView) {
                        ((MBridgeBTVideoView)subView).stop();
                        // The reply is sent only after stop returns. If stop throws, control jumps
                        // to the catch block and the caller receives an error instead.
                        sendInstance(webview, instanceId);
                        LogUtils.log(StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""));
                    } else {
                        sendErrorCallback(webview, StringDecoder.decode("", ""));
                        LogUtils.log(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + instanceId);
                    }
                } else {
                    sendErrorCallback(webview, StringDecoder.decode("", ""));
                    LogUtils.log(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + instanceId);
                }
            } else {
                sendErrorCallback(webview, StringDecoder.decode("", ""));
            }
        } catch (Throwable e) {
            sendErrorCallback(webview, e.getMessage());
            LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Only checks that the data object is present and sends an error callback if it is missing.
     * When the data is present, it sends no reply at all.
     */
    public final void validateParams(Object webview, JSONObject message) {
        try {
            String action = message.optString(StringDecoder.decode("", ""));
            JSONObject data = message.optJSONObject(StringDecoder.decode("", ""));
            if (null == data) {
                sendErrorCallback(webview, StringDecoder.decode("", ""));
            }
        } catch (Throwable e) {
            sendErrorCallback(webview, e.getMessage());
        }
    }

    /**
     * Mutes the video view for the instance id. Unlike stopVideo, the outcome depends on the
     * boolean returned by playMute.
     */
    public final void muteVideo(Object webview, JSONObject message) {
        try {
            String action = message.optString(StringDecoder.decode("", ""));
            String instanceId = message.optString(StringDecoder.decode("", ""));
            String rid = getRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneCallback) webview).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject data = message.optJSONObject(StringDecoder.decode("", ""));
            if (null != data) {
                LinkedHashMap<String, View> subViews = getViewMap(action, rid);
                if (subViews.containsKey(instanceId)) {
                    View subView = subViews.get(instanceId);
                    if (subView instanceof MBridgeBTVideoView) {
                        // A false return from playMute is reported as an error, so the caller can
                        // tell a refused mute apart from a successful one.
                        if (((MBridgeBTVideoView)subView).playMute()) {
                            sendInstance(webview, instanceId);
                            LogUtils.log(StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""));
                        } else {
                            sendErrorCallback(webview, StringDecoder.decode("", ""));
                            LogUtils.log(StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""));
                        }
                    } else {
                        sendErrorCallback(webview, StringDecoder.decode("", ""));
                        LogUtils.log(StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""));
                    }
                } else {
                    sendErrorCallback(webview, StringDecoder.decode("", ""));
                    LogUtils.log(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                }
            } else {
                sendErrorCallback(webview, StringDecoder.decode("", ""));
            }
        } catch (Throwable e) {
            sendErrorCallback(webview, e.getMessage());
            LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Unmutes the video view for the instance id, using the same rid fallback and view lookup as
     * muteVideo.
     */
    public final void unmuteVideo(Object webview, JSONObject message) {
        try {
            String action = message.optString(StringDecoder.decode("", ""));
            String instanceId = message.optString(StringDecoder.decode("", ""));
            String rid = getRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneCallback) webview).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject data = message.optJSONObject(StringDecoder.decode("", ""));
            if (null != data) {
                LinkedHashMap<String, View> subViews = getViewMap(action, rid);
                if (subViews.containsKey(instanceId)) {
                    View subView = subViews.get(instanceId);
                    if (subView instanceof MBridgeBTVideoView) {
                        if (((MBridgeBTVideoView)subView).playUnMute()) {
                            sendInstance(webview, instanceId);
                            // After the caller is answered, the same instance id is also sent to a
                            // second, fixed target, so that receiver learns of the unmute as well.
                            sendInstanceToTarget(webview, StringDecoder.decode("", ""), instanceId);
                            LogUtils.log(StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""));
                        } else {
                            sendInstance(webview, StringDecoder.decode("", ""));
                            LogUtils.log(StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""));
                        }
                    } else {
                        sendErrorCallback(webview, StringDecoder.decode("", ""));
                        LogUtils.log(StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""));
                    }
                } else {
                    sendErrorCallback(webview, StringDecoder.decode("", ""));
                    LogUtils.log(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                }
            } else {
                sendErrorCallback(webview, StringDecoder.decode("", ""));
            }
        } catch (Throwable e) {
            sendErrorCallback(webview, e.getMessage());
            LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Answers with the view's current mute value instead of a bare instance id, so it builds and
     * sends its own reply rather than using sendInstance.
     */
    public final void getMuteState(Object webview, JSONObject message) {
        try {
            String action = message.optString(StringDecoder.decode("", ""));
            String instanceId = message.optString(StringDecoder.decode("", ""));
            String rid = getRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneCallback) webview).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject data = message.optJSONObject(StringDecoder.decode("", ""));
            if (null != data) {
                LinkedHashMap<String, View> subViews = getViewMap(action, rid);
                if (subViews.containsKey(instanceId)) {
                    View subView = subViews.get(instanceId);
                    if (subView instanceof MBridgeBTVideoView) {
                        // The value from getMute is passed into the reply unchanged; no mapping to
                        // another form happens here.
                        int state = ((MBridgeBTVideoView)subView).getMute();
                        JSONObject response = new JSONObject();
                        // The reply nests the instance id and the mute state inside an inner
                        // object, next to the shared sequence value at the top level.
                        response.put(StringDecoder.decode("", ""), sequence);
                        JSONObject subResponse = new JSONObject();
                        subResponse.put(StringDecoder.decode("", ""), instanceId);
                        subResponse.put(StringDecoder.decode("", ""), state);
                        response.put(StringDecoder.decode("", ""), subResponse);
                        // The JSON text is turned into bytes with the platform default charset and
                        // Base64-encoded with NO_WRAP. The encoded text therefore has no line
                        // breaks and passes through the bridge as one token.
                        WebViewBridge.getInstance().sendResult(webview, Base64.encodeToString(response.toString().getBytes(), Base64.NO_WRAP));
                        LogUtils.log(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + state);
                    } else {
                        sendErrorCallback(webview, StringDecoder.decode("", ""));
                        LogUtils.log(StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""));
                    }
                } else {
                    sendErrorCallback(webview, StringDecoder.decode("", ""));
                    LogUtils.log(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                }
            } else {
                sendErrorCallback(webview, StringDecoder.decode("", ""));
            }
        } catch (Throwable e) {
            sendErrorCallback(webview, e.getMessage());
            LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Performs the same presence check as validateParams: it answers only when the data object is
     * missing.
     */
    public final void validateArgs(Object webview, JSONObject message) {
        try {
            String action = message.optString(StringDecoder.decode("", ""));
            JSONObject data = message.optJSONObject(StringDecoder.decode("", ""));
            if (null == data) {
                sendErrorCallback(webview, StringDecoder.decode("", ""));
            }
        } catch (Throwable e) {
            sendErrorCallback(webview, e.getMessage());
        }
    }

    /**
     * Reads the action and the instance id but does not use them. The only branch is on whether
     * the data object is present.
     */
    public final void ackSuccess(Object webview, JSONObject message) {
        try {
            String action = message.optString(StringDecoder.decode("", ""));
            String instanceId = message.optString(StringDecoder.decode("", ""));
            JSONObject data = message.optJSONObject(StringDecoder.decode("", ""));
            if (null == data) {
                sendErrorCallback(webview, StringDecoder.decode("", ""));
                return;
            }
            sendErrorCallback(webview, StringDecoder.decode("", ""));
        } catch (Throwable e) {
            sendErrorCallback(webview, e.getMessage());
        }
    }

    /**
     * Starts a preload on a temporary container registered under the instance id. Any other view
     * type found under that id is answered with an error.
     */
    public final void preloadContainer(Object webview, JSONObject message) {
        try {
            String action = message.optString(StringDecoder.decode("", ""));
            String instanceId = message.optString(StringDecoder.decode("", ""));
            String rid = getRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneCallback) webview).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject data = message.optJSONObject(StringDecoder.decode("", ""));
            if (null != data) {
                LinkedHashMap<String, View> subViews = getViewMap(action, rid);
                if (subViews.containsKey(instanceId)) {
                    View subView = subViews.get(instanceId);
                    // The instanceof test also fails when the stored value is null, so a null
                    // entry ends in the error branch rather than a NullPointerException.
                    if (subView instanceof MBTempContainer) {
                        ((MBTempContainer)subView).preload();
                        sendInstance(webview, instanceId);
                    } else {
                        sendErrorCallback(webview, StringDecoder.decode("", ""));
                    }
                } else {
                    sendErrorCallback(webview, StringDecoder.decode("", ""));
                }
            } else {
                sendErrorCallback(webview, StringDecoder.decode("", ""));
            }
        } catch (Throwable e) {
            sendErrorCallback(webview, e.getMessage());
            LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Tears down every view registered for the action and rid, not only the view for the given
     * instance id. The instance id is used only to resolve the rid and to answer the caller.
     */
    public final void releaseContainers(Object webview, JSONObject message) {
        try {
            String action = message.optString(StringDecoder.decode("", ""));
            String instanceId = message.optString(StringDecoder.decode("", ""));
            String rid = getRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneCallback) webview).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject data = message.optJSONObject(StringDecoder.decode("", ""));
            if (null != data) {
                LinkedHashMap<String, View> subViews = getViewMap(action, rid);
                // An empty or unknown view map is reported as an error, and the action is appended
                // to the log line.
                if (subViews.size() > 0) {
                    MBridgeBTContainer container = null;
                    // destroy every child view, remembering the container itself
                    for (View view : subViews.values()) {
                        // The container itself is not destroyed in this loop. If several
                        // containers are present, the last one met in insertion order is the one
                        // kept.
                        if (view instanceof MBridgeBTContainer) {
                            container = (MBridgeBTContainer)view;
                        } else if (view instanceof MBridgeBTWebView) {
                            ((MBridgeBTWebView)view).onDestory();
                        } else if (view instanceof MBridgeBTVideoView) {
                            // The video view is removed from the command dispatcher before it is
                            // destroyed, so commands routed by that instance id no longer reach
                            // it.
                            String iid = ((MBridgeBTVideoView)view).getInstanceId();
                            VideoCommandDispatcher.getInstance().unregisterView(iid);
                            ((MBridgeBTVideoView)view).onDestory();
                        } else if (view instanceof MBTempContainer) {
                            ((MBTempContainer)view).onDestroy();
                        }
                    }
                    // Child views have already been destroyed by this point, even when no
                    // container is found and an error is sent back.
                    if (null != container) {
                        container.onAdClose();
                        containerViews.remove(subViews);
                        subViews.clear();
                        // Removing the entry under the action and rid key drops the emptied map,
                        // so a later lookup for the same action and rid will not find the old
                        // views.
                        containerViews.remove(action + StringDecoder.decode("", "") + rid);
                        sendInstance(webview, instanceId);
                    } else {
                        // This is reached when the map held views but none of them was an
                        // MBridgeBTContainer.
                        sendErrorCallback(webview, StringDecoder.decode("", ""));
                        LogUtils.log(StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""));
                    }
                } else {
                    sendErrorCallback(webview, StringDecoder.decode("", ""));
                    LogUtils.log(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + action);
                }
            } else {
                sendErrorCallback(webview, StringDecoder.decode("", ""));
            }
        } catch (Throwable e) {
            sendErrorCallback(webview, e.getMessage());
            LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Uses the holder idiom. The JVM creates the instance once, during the thread-safe
     * initialization of this class, which happens on the first call to getInstance.
     */
    public static final class InstanceHolder {
        private static BTLayoutController instance = new BTLayoutController();
        public static BTLayoutController getInstance() {
            return instance;
        }
    }

}

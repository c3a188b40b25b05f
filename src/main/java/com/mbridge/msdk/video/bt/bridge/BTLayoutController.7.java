package com.mbridge.msdk.video.bt.bridge;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.BaseWebView;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;
import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;
import com.mbridge.msdk.video.bt.module.MBridgeBTWebView;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Controller for BT layout management.
 * 
 * This class manages the creation and lifecycle of BT WebView and Video view components,
 * handling layout updates, container management, and JavaScript-to-native communication.
 * 
 * Key responsibilities:
 * - Create and manage WebView and Video view instances
 * - Handle layout updates and positioning
 * - Manage view containers and their hierarchies
 * - Coordinate preloading of content
 * - Handle JavaScript bridge callbacks
 * 
 */
public final class BTLayoutController {
    
    // ===== Static Fields =====
    
    /** View maps keyed by unit ID joined with the window view identifier; each maps instance ID -> view */
    private static ConcurrentHashMap<String, LinkedHashMap<String, View>> containerViews = new ConcurrentHashMap<>();
    
    /** Window view identifiers mapped by instance ID */
    private static LinkedHashMap<String, String> rids = new LinkedHashMap<>();
    
    private static LinkedHashMap<String, String> cachedValues = new LinkedHashMap<>();
    
    /** Activities mapped by key */
    private static LinkedHashMap<String, Activity> activities = new LinkedHashMap<>();
    
    /** Integer values mapped by key */
    private static LinkedHashMap<String, Integer> containerIndexes = new LinkedHashMap<>();
    
    private static volatile int baseId = 10000;
    
    /** Code sent with successful callbacks */
    private static int sequence = 0;
    
    /** Code sent with failure callbacks */
    private static int statusCode = 1;
    
    /**
     * Holder class for singleton instance (lazy initialization)
     */
    public static final class InstanceHolder {
        private static BTLayoutController instance = new BTLayoutController();
        
        public static BTLayoutController getInstance() {
            return instance;
        }
    }
    
    // ===== Public Methods - Layout Management =====
    
    
    /**
     * Updates the layout of an existing view.
     * 
     * This method handles layout updates for both WebView and Video view instances.
     * 
     * @param modelTarget The bridge call context
     * @param jsonParam JSON parameters of the call
     */
    public final void updateLayout(Object modelTarget, JSONObject jsonParam) {
        try {
            String unitId = jsonParam.optString(StringDecoder.decode("", ""));
            String instanceId = jsonParam.optString(StringDecoder.decode("", ""));
            
            // Resolve window view identifier
            String rid = getRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                BaseWebView baseWebView = (BaseWebView) modelTarget;
                WindVaneWebView windVaneWebView = baseWebView.webView;
                if (windVaneWebView != null) {
                    rid = windVaneWebView.getRid();
                }
            }
            
            // Get layout parameters
            JSONObject args = jsonParam.optJSONObject(StringDecoder.decode("", ""));
            if (args == null) {
                sendErrorCallback(modelTarget, StringDecoder.decode("", ""));
                return;
            }
            
            // Extract rectangle data
            JSONObject rectd = args.optJSONObject(StringDecoder.decode("", ""));
            if (rectd == null) {
                sendErrorCallback(modelTarget, StringDecoder.decode("", ""));
                return;
            }
            
            // Get view map and extract layout values
            LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
            
            int x = rectd.optInt(StringDecoder.decode("", ""), -999);
            int y = rectd.optInt(StringDecoder.decode("", ""), -999);
            int width = rectd.optInt(StringDecoder.decode("", ""), -999);
            int height = rectd.optInt(StringDecoder.decode("", ""), -999);
            Rect rect = new Rect(x, y, width, height);
            
            int orientation = rectd.optInt(StringDecoder.decode("", ""));
            int isRotate = rectd.optInt(StringDecoder.decode("", ""));
            
            // Update view layout
            if (viewMap.containsKey(instanceId)) {
                View view = viewMap.get(instanceId);
                if (view != null) {
                    if (view.getParent() != null) {
                        // View is already attached, update layout params
                        ViewGroup.LayoutParams params = buildLayoutParams(
                                view.getLayoutParams(), rect, orientation, isRotate);
                        view.setLayoutParams(params);
                        view.requestLayout();
                    } else {
                        // View not attached yet, set rect and layout for later
                        if (view instanceof MBridgeBTWebView) {
                            ((MBridgeBTWebView) view).setRect(rect);
                            ((MBridgeBTWebView) view).setLayout(orientation, isRotate);
                        }
                        if (view instanceof MBridgeBTVideoView) {
                            ((MBridgeBTVideoView) view).setRect(rect);
                            ((MBridgeBTVideoView) view).setLayout(orientation, isRotate);
                        }
                    }
                    
                    // Send success callback
                    sendInstance(modelTarget, instanceId);
                    String callBackKey = StringDecoder.decode("", "");
                    sendInstanceToTarget(modelTarget, callBackKey, instanceId);
                    
                    LogUtils.d(StringDecoder.decode("", ""), 
                            StringDecoder.decode("", "") + instanceId);
                } else {
                    String callBackKey = StringDecoder.decode("", "");
                    sendErrorCallback(modelTarget, callBackKey);
                    LogUtils.d(StringDecoder.decode("", ""), 
                            StringDecoder.decode("", ""));
                }
            } else {
                String callBackKey = StringDecoder.decode("", "");
                sendErrorCallback(modelTarget, callBackKey);
                LogUtils.d(StringDecoder.decode("", ""), 
                        StringDecoder.decode("", ""));
            }
            
        } catch (Throwable throwable) {
            sendErrorCallback(modelTarget, throwable.getMessage());
            LogUtils.d(StringDecoder.decode("", ""), 
                    StringDecoder.decode("", "") + throwable.getMessage());
        }
    }
    
    /**
     * Removes a view from its parent container.
     * 
     * @param modelTarget The bridge call context
     * @param jsonParam JSON parameters of the call
     */
    public final void removeView(Object modelTarget, JSONObject jsonParam) {
        try {
            String unitId = jsonParam.optString(StringDecoder.decode("", ""));
            String instanceId = jsonParam.optString(StringDecoder.decode("", ""));
            
            // Resolve window view identifier
            String rid = getRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                BaseWebView baseWebView = (BaseWebView) modelTarget;
                WindVaneWebView windVaneWebView = baseWebView.webView;
                if (windVaneWebView != null) {
                    rid = windVaneWebView.getRid();
                }
            }
            
            // Get layout parameters (for validation)
            JSONObject args = jsonParam.optJSONObject(StringDecoder.decode("", ""));
            if (args == null) {
                sendErrorCallback(modelTarget, StringDecoder.decode("", ""));
                return;
            }
            
            // Remove view from parent container
            LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
            
            if (viewMap.containsKey(instanceId)) {
                View view = viewMap.get(instanceId);
                if (view != null && view.getParent() != null) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                        
                        // Send success callback
                        sendInstance(modelTarget, instanceId);
                        String callBackKey = StringDecoder.decode("", "");
                        sendInstanceToTarget(modelTarget, callBackKey, instanceId);
                        
                        LogUtils.d(StringDecoder.decode("", ""), 
                                StringDecoder.decode("", "") + instanceId);
                    } else {
                        String callBackKey = StringDecoder.decode("", "");
                        sendErrorCallback(modelTarget, callBackKey);
                        LogUtils.d(StringDecoder.decode("", ""), 
                                StringDecoder.decode("", "") + instanceId);
                    }
                } else {
                    String callBackKey = StringDecoder.decode("", "");
                    sendErrorCallback(modelTarget, callBackKey);
                    LogUtils.d(StringDecoder.decode("", ""), 
                            StringDecoder.decode("", "") + instanceId);
                }
            } else {
                String callBackKey = StringDecoder.decode("", "");
                sendErrorCallback(modelTarget, callBackKey);
                LogUtils.d(StringDecoder.decode("", ""), 
                        StringDecoder.decode("", "") + instanceId);
            }
            
        } catch (Throwable throwable) {
            sendErrorCallback(modelTarget, throwable.getMessage());
            LogUtils.d(StringDecoder.decode("", ""), 
                    StringDecoder.decode("", "") + throwable.getMessage());
        }
    }
    
    /**
     * Sends an error callback to JavaScript.
     * 
     * @param modelTarget The bridge call context
     * @param errorMessage The error message
     */
    private void sendErrorCallback(Object modelTarget, String errorMessage) {
        try {
            JSONObject resultData = new JSONObject();
            resultData.put(StringDecoder.decode("", ""), statusCode);
            resultData.put(StringDecoder.decode("", ""), errorMessage);
            resultData.put(StringDecoder.decode("", ""), new JSONObject());
            
            String response = Base64.encodeToString(resultData.toString().getBytes(), Base64.NO_WRAP);
            WebViewBridge.getInstance().sendCallback(modelTarget, response);
        } catch (Exception exception) {
            LogUtils.d(StringDecoder.decode("", ""), exception.getMessage());
        }
    }
    
    /**
     * Stores a window view identifier for an instance.
     * 
     * @param instanceId The instance ID
     * @param rid The window view identifier
     */
    public final void putRid(String instanceId, String rid) {
        rids.put(instanceId, rid);
    }
    
    /**
     * Stores an activity by key.
     * 
     * @param handlerClassName The key
     * @param activity The activity instance
     */
    public final void putActivity(String handlerClassName, Activity activity) {
        activities.put(handlerClassName, activity);
    }
    
    /**
     * Gets or creates a view map for a unit ID and window view identifier.
     * 
     * @param unitId The unit ID
     * @param rid The window view identifier
     * @return The view map
     */
    public synchronized final LinkedHashMap<String, View> getViewMap(String unitId, String rid) {
        if (containerViews.containsKey(unitId + StringDecoder.decode("", "") + rid)) {
            return containerViews.get(unitId + StringDecoder.decode("", "") + rid);
        }
        LinkedHashMap<String, View> viewMap = new LinkedHashMap<String, View>();
        containerViews.put(unitId + StringDecoder.decode("", "") + rid, viewMap);
        return viewMap;
    }
    
    /**
     * Stores an integer value by key.
     * 
     * @param containerIndexKey The key
     * @param state The value
     */
    public final void putState(String containerIndexKey, int state) {
        containerIndexes.put(containerIndexKey, state);
    }
    
    /**
     * Sends a failure callback with the given message to a WebView.
     * 
     * @param webView The WebView to send the message to
     * @param callBackKey The message
     */
    public final void sendWebViewMessage(WebView webView, String callBackKey) {
        try {
            JSONObject resultData = new JSONObject();
            resultData.put(StringDecoder.decode("", ""), statusCode);
            resultData.put(StringDecoder.decode("", ""), callBackKey);
            resultData.put(StringDecoder.decode("", ""), new JSONObject());
            
            String response = Base64.encodeToString(resultData.toString().getBytes(), Base64.NO_WRAP);
            WebViewBridge.getInstance().sendCallback(webView, response);
        } catch (Exception exception) {
            LogUtils.d(StringDecoder.decode("", ""), exception.getMessage());
        }
    }
    
    /**
     * Answers a request with the given instance ID.
     * 
     * @param modelTarget The bridge call context
     * @param jsonParam JSON parameters of the call
     */
    public final void handleInstanceId(Object modelTarget, JSONObject jsonParam) {
        try {
            jsonParam.optString(StringDecoder.decode("", ""));
            String instanceId = jsonParam.optString(StringDecoder.decode("", ""));
            
            // Validate required parameters
            JSONObject args = jsonParam.optJSONObject(StringDecoder.decode("", ""));
            if (args == null) {
                sendErrorCallback(modelTarget, StringDecoder.decode("", ""));
                return;
            }
            
            // Send instance callback
            sendInstance(modelTarget, instanceId);
            
        } catch (Throwable throwable) {
            sendErrorCallback(modelTarget, throwable.getMessage());
        }
    }
    
    /**
     * Preloads a WebView with the specified configuration.
     * 
     * @param modelTarget The bridge call context
     * @param jsonParam JSON parameters of the call
     */
    public final void preloadWebView(Object modelTarget, JSONObject jsonParam) {
        try {
            String unitId = jsonParam.optString(StringDecoder.decode("", ""));
            if (TextUtils.isEmpty(unitId)) {
                String callBackKey = StringDecoder.decode("", "");
                sendErrorCallback(modelTarget, callBackKey);
                return;
            }
            
            // Extract data from parameters
            JSONObject data = jsonParam.optJSONObject(StringDecoder.decode("", ""));
            int delaytime = data.optInt(StringDecoder.decode("", ""), 0);
            String backData = data.optString(StringDecoder.decode("", ""));
            String filePath = data.optString(StringDecoder.decode("", ""));
            String html = data.optString(StringDecoder.decode("", ""));
            JSONObject rectd = data.optJSONObject(StringDecoder.decode("", ""));
            
            // Declare variables for thread access
            String finalFileURL = backData;
            String finalFilePath = filePath;
            String finalHtml = html;
            String finalUnitId = unitId;
            
            // Parse rectangle data
            Rect tempRect = new Rect(-999, -999, -999, -999);
            int tempOrientation = 0;
            int tempIsRotate = 0;
            if (rectd != null) {
                tempRect = new Rect(
                        rectd.optInt(StringDecoder.decode("", ""), -999),
                        rectd.optInt(StringDecoder.decode("", ""), -999),
                        rectd.optInt(StringDecoder.decode("", ""), -999),
                        rectd.optInt(StringDecoder.decode("", ""), -999)
                );
                tempOrientation = rectd.optInt(StringDecoder.decode("", ""));
                tempIsRotate = rectd.optInt(StringDecoder.decode("", ""));
            }
            final Rect rect = tempRect;
            final int orientation = tempOrientation;
            final int isRotate = tempIsRotate;
            
            // Execute preloading on UI thread with delay
            Runnable preheat = new Runnable() {
                @Override
                public final void run() {
                    // Get window view identifier
                    WindVaneWebView windVaneWebView = ((BaseWebView) modelTarget).webView;
                    String rid;
                    if (windVaneWebView != null) {
                        rid = windVaneWebView.getRid();
                    } else {
                        rid = "";
                        windVaneWebView = null;
                    }
                    
                    LinkedHashMap<String, View> viewMap = getViewMap(finalUnitId, rid);
                    
                    // Create new WebView instance
                    String instanceId = generateInstanceId();
                    BTLayoutController.getInstanceRids().put(instanceId, rid);
                    MBridgeBTWebView mBridgeBTWebView = 
                            new MBridgeBTWebView(SdkContextHolder.getInstance().getAppContext());
                    viewMap.put(instanceId, mBridgeBTWebView);
                    
                    // Configure WebView
                    mBridgeBTWebView.setInstanceId(instanceId);
                    mBridgeBTWebView.setUnitId(finalUnitId);
                    mBridgeBTWebView.setFileURL(finalFileURL);
                    mBridgeBTWebView.setFilePath(finalFilePath);
                    mBridgeBTWebView.setHtml(finalHtml);
                    mBridgeBTWebView.setRect(rect);
                    mBridgeBTWebView.setWebViewRid(rid);
                    mBridgeBTWebView.setCreateWebView(windVaneWebView);
                    
                    if (orientation > 0 || isRotate > 0) {
                        mBridgeBTWebView.setLayout(orientation, isRotate);
                    }
                    
                    mBridgeBTWebView.preload();
                    
                    // Send success callback
                    sendInstance(modelTarget, instanceId);
                    
                    LogUtils.d(StringDecoder.decode("", ""), 
                            StringDecoder.decode("", "") + instanceId);
                }
            };
            
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(preheat, delaytime);
            
        } catch (Throwable throwable) {
            sendErrorCallback(modelTarget, throwable.getMessage());
            LogUtils.d(StringDecoder.decode("", ""), 
                    StringDecoder.decode("", "") + throwable.getMessage());
        }
    }
    
    /**
     * Creates a new video view with the specified configuration.
     * 
     * @param modelTarget The bridge call context
     * @param jsonParam JSON parameters of the call
     */
    public final void createVideoView(Object modelTarget, JSONObject jsonParam) {
        try {
            String unitId = jsonParam.optString(StringDecoder.decode("", ""));
            JSONObject data = jsonParam.optJSONObject(StringDecoder.decode("", ""));
            if (data == null || TextUtils.isEmpty(unitId)) {
                String callBackKey = StringDecoder.decode("", "");
                sendErrorCallback(modelTarget, callBackKey);
                return;
            }
            
            // Parse campaign data; its request ID is the fallback window view identifier
            String rid = "";
            JSONObject cidObject = data.optJSONObject(StringDecoder.decode("", ""));
            CampaignEx campaign = CampaignEx.parseCampaignWithBackData(cidObject);
            if (campaign != null && !TextUtils.isEmpty(unitId)) {
                campaign.setCampaignUnitId(unitId);
                rid = campaign.getRequestId();
            }
            
            // Extract configuration parameters
            int showTime = data.optInt(StringDecoder.decode("", ""), 0);
            int showMute = data.optInt(StringDecoder.decode("", ""), 0);
            int showClose = data.optInt(StringDecoder.decode("", ""), 0);
            int orientation = data.optInt(StringDecoder.decode("", ""), 1);
            int progressBarState = data.optInt(StringDecoder.decode("", ""), 0);
            
            // Create video view
            MBridgeBTVideoView mBridgeBTVideoView = 
                    new MBridgeBTVideoView(SdkContextHolder.getInstance().getAppContext());
            mBridgeBTVideoView.setCampaign(campaign);
            mBridgeBTVideoView.setUnitId(unitId);
            mBridgeBTVideoView.setShowMute(showMute);
            mBridgeBTVideoView.setShowTime(showTime);
            mBridgeBTVideoView.setShowClose(showClose);
            mBridgeBTVideoView.setOrientation(orientation);
            mBridgeBTVideoView.setProgressBarState(progressBarState);
            
            // Set window view identifier
            BaseWebView baseWebView = (BaseWebView) modelTarget;
            WindVaneWebView windVaneWebView = baseWebView.webView;
            if (windVaneWebView != null) {
                rid = windVaneWebView.getRid();
                mBridgeBTVideoView.setCreateWebView(windVaneWebView);
            }
            
            // Store in view map
            LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
            String instanceId = generateInstanceId();
            rids.put(instanceId, rid);
            mBridgeBTVideoView.setInstanceId(instanceId);
            viewMap.put(instanceId, mBridgeBTVideoView);
            
            // Preload video data
            mBridgeBTVideoView.preLoadData();
            
            // Send callback
            if (campaign == null) {
                String callBackKey = StringDecoder.decode("", "");
                sendErrorCallback(modelTarget, callBackKey);
                LogUtils.d(StringDecoder.decode("", ""), 
                        StringDecoder.decode("", ""));
            } else {
                sendInstance(modelTarget, instanceId);
                LogUtils.d(StringDecoder.decode("", ""), 
                        StringDecoder.decode("", "") + instanceId);
            }
            
            // Register the view with VideoCommandDispatcher
            VideoCommandDispatcher.getInstance().registerView(instanceId, mBridgeBTVideoView);
            
        } catch (Throwable throwable) {
            sendErrorCallback(modelTarget, throwable.getMessage());
            LogUtils.d(StringDecoder.decode("", ""), 
                    StringDecoder.decode("", "") + throwable.getMessage());
        }
    }
    
    /**
     * Sends an instance ID callback to JavaScript.
     * 
     * @param modelTarget The bridge call context
     * @param instanceId The instance ID
     */
    public final void sendInstance(Object modelTarget, String instanceId) {
        try {
            JSONObject resultData = new JSONObject();
            resultData.put(StringDecoder.decode("", ""), sequence);
            
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode("", ""), instanceId);
            resultData.put(StringDecoder.decode("", ""), data);
            
            String response = Base64.encodeToString(resultData.toString().getBytes(), Base64.NO_WRAP);
            WebViewBridge.getInstance().sendCallback(modelTarget, response);
            
        } catch (Exception exception) {
            sendErrorCallback(modelTarget, exception.getMessage());
            LogUtils.d(StringDecoder.decode("", ""), exception.getMessage());
        }
    }
    
    /**
     * Sends an instance ID to a specific callback key.
     * 
     * @param modelTarget The bridge call context
     * @param callBackKey The callback key
     * @param instanceId The instance ID
     */
    private void sendInstanceToTarget(Object modelTarget, String callBackKey, String instanceId) {
        try {
            JSONObject resultData = new JSONObject();
            resultData.put(StringDecoder.decode("", ""), sequence);
            
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode("", ""), instanceId);
            resultData.put(StringDecoder.decode("", ""), data);
            
            String response = Base64.encodeToString(resultData.toString().getBytes(), Base64.NO_WRAP);
            WebViewBridge.getInstance().fireEvent(modelTarget, callBackKey, response);
            
        } catch (Exception exception) {
            sendErrorCallback(modelTarget, exception.getMessage());
            LogUtils.d(StringDecoder.decode("", ""), exception.getMessage());
        }
    }
}

/*
 * Handles bridge commands from a web page, each given the calling object and a JSON params object,
 * and answers through sendInstanceId, sendUnitInstance or sendError. Each command works out a
 * request id (rid), first through findRid on the instance id and otherwise from the
 * WindVaneWebView inside the WebViewWrapper caller. It then fetches the view map for that unit and
 * rid and acts on the view stored under the instance id. createContainer builds an MBTempContainer
 * under a newly generated instance id, puts it in that map and records its rid, unit id, campaign
 * and reward settings in static maps that the getters read. removeContainer takes a view and its
 * tracked children out of the map and destroys them, and every command catches any Throwable and
 * reports its message to the caller.
 */
package com.mbridge.msdk.video.bt.jsbridge;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewWrapper;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.video.bt.module.MBTempContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;
import com.mbridge.msdk.video.bt.module.MBridgeBTWebView;
import com.mbridge.msdk.videocommon.config.SettingItem;
import com.mbridge.msdk.videocommon.setting.VideoUnitSettings;
import java.util.LinkedHashMap;
import org.json.JSONObject;

import unnamed.StringDecoder;

// Bridge commands that create, remove and drive the web and video containers,
// plus lookups for campaigns, reward settings and unit ids by instance id.
public final class BTContainerManager {

    /**
     * Private, so the only instance made by the shown code is the one SingletonHolder creates.
     */
    private BTContainerManager() {
    }

    public static final class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded; class initialisation makes this thread-safe
         * without locks.
         */
        private static BTContainerManager sInstance = new BTContainerManager();

        public static BTContainerManager getInstance() {
            return sInstance;
        }
    }

    /**
     * Moves the web view registered under the instance id one step forward in its history and
     * replies with that id, or with an error if any step fails.
     */
    public final void goForwardWebView(Object object, JSONObject params) {
        try {
            // optString yields an empty string for a missing key, so a request without ids carries
            // on with empty values rather than throwing.
            String unitId = params.optString(StringDecoder.decode("", ""));
            String instanceId = params.optString(StringDecoder.decode("", ""));
            String rid = findRid(instanceId);
            // An empty rid falls back to the caller's web view; if that is null the rid stays as
            // findRid returned it.
            if (TextUtils.isEmpty(rid)) {
                // A caller that is not a WebViewWrapper throws ClassCastException here, which the
                // catch below turns into an error reply.
                WindVaneWebView windVaneWebView = ((WebViewWrapper) object).webView;
                if (windVaneWebView != null) {
                    rid = windVaneWebView.getRid();
                }
            }
            // The nested object is required: without it the request fails before any view lookup.
            if (params.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendError(object, StringDecoder.decode("", ""));
            } else {
                LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
                // An instance id absent from this unit and rid map, including the empty id, is
                // reported as an error and logged.
                if (!viewMap.containsKey(instanceId)) {
                    sendError(object, StringDecoder.decode("", ""));
                    LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                } else {
                    View view = viewMap.get(instanceId);
                    if (view instanceof MBridgeBTWebView) {
                        MBridgeBTWebView mBridgeBTWebView = (MBridgeBTWebView) view;
                        // webviewGoForward returns whether it moved; false is sent back as an
                        // error rather than the instance id.
                        if (mBridgeBTWebView.webviewGoForward()) {
                            sendInstanceId(object, instanceId);
                            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                        } else {
                            sendError(object, StringDecoder.decode("", ""));
                            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                        }
                    } else {
                        // The id exists but names a view of another type, such as a video view or
                        // container.
                        sendError(object, StringDecoder.decode("", ""));
                        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                    }
                }
            }
        } catch (Throwable t) {
            // The message may be null for some throwables; it is passed to sendError as it is.
            sendError(object, t.getMessage());
            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + t.getMessage());
        }
    }

    /**
     * Starts playback on the MBridgeBTVideoView under the instance id, with the same rid
     * resolution, nested-object check and error replies as goForwardWebView.
     */
    public final void playVideo(Object object, JSONObject params) {
        try {
            String unitId = params.optString(StringDecoder.decode("", ""));
            String instanceId = params.optString(StringDecoder.decode("", ""));
            String rid = findRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView windVaneWebView = ((WebViewWrapper) object).webView;
                if (windVaneWebView != null) {
                    rid = windVaneWebView.getRid();
                }
            }
            if (params.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendError(object, StringDecoder.decode("", ""));
            } else {
                LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
                if (!viewMap.containsKey(instanceId)) {
                    sendError(object, StringDecoder.decode("", ""));
                    LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                } else {
                    View view = viewMap.get(instanceId);
                    // Only video views accept this command; any other view type under the id gets
                    // an error reply.
                    if (view instanceof MBridgeBTVideoView) {
                        ((MBridgeBTVideoView) view).play();
                        // The reply is sent right after play returns, so it confirms the call, not
                        // that playback has begun.
                        sendInstanceId(object, instanceId);
                        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    } else {
                        sendError(object, StringDecoder.decode("", ""));
                        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                    }
                }
            }
        } catch (Throwable t) {
            sendError(object, t.getMessage());
            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + t.getMessage());
        }
    }

    /**
     * Pauses the MBridgeBTVideoView under the instance id; lookup and error handling match
     * playVideo.
     */
    public final void pauseVideo(Object object, JSONObject params) {
        try {
            String unitId = params.optString(StringDecoder.decode("", ""));
            String instanceId = params.optString(StringDecoder.decode("", ""));
            String rid = findRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView windVaneWebView = ((WebViewWrapper) object).webView;
                if (windVaneWebView != null) {
                    rid = windVaneWebView.getRid();
                }
            }
            if (params.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendError(object, StringDecoder.decode("", ""));
            } else {
                LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
                if (!viewMap.containsKey(instanceId)) {
                    sendError(object, StringDecoder.decode("", ""));
                    LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                } else {
                    View view = viewMap.get(instanceId);
                    if (view instanceof MBridgeBTVideoView) {
                        ((MBridgeBTVideoView) view).pause();
                        sendInstanceId(object, instanceId);
                        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    } else {
                        sendError(object, StringDecoder.decode("", ""));
                        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                    }
                }
            }
        } catch (Throwable t) {
            sendError(object, t.getMessage());
            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + t.getMessage());
        }
    }

    /**
     * Resumes the MBridgeBTVideoView under the instance id; lookup and error handling match
     * playVideo.
     */
    public final void resumeVideo(Object object, JSONObject params) {
        try {
            String unitId = params.optString(StringDecoder.decode("", ""));
            String instanceId = params.optString(StringDecoder.decode("", ""));
            String rid = findRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView windVaneWebView = ((WebViewWrapper) object).webView;
                if (windVaneWebView != null) {
                    rid = windVaneWebView.getRid();
                }
            }
            if (params.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendError(object, StringDecoder.decode("", ""));
            } else {
                LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
                if (!viewMap.containsKey(instanceId)) {
                    sendError(object, StringDecoder.decode("", ""));
                    LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                } else {
                    View view = viewMap.get(instanceId);
                    if (view instanceof MBridgeBTVideoView) {
                        ((MBridgeBTVideoView) view).resume();
                        sendInstanceId(object, instanceId);
                        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    } else {
                        sendError(object, StringDecoder.decode("", ""));
                        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                    }
                }
            }
        } catch (Throwable t) {
            sendError(object, t.getMessage());
            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + t.getMessage());
        }
    }

    /**
     * Static, so these maps are shared by every caller; each is keyed by instance id and filled in
     * createContainer. This one holds the rid chosen when the container was made.
     */
    private static LinkedHashMap<String, String> instanceRids = new LinkedHashMap<>();
    /**
     * Campaign parsed for each container; the value may be null when the campaign JSON could not
     * be parsed.
     */
    private static LinkedHashMap<String, CampaignEx> campaignEntries = new LinkedHashMap<>();
    /**
     * Reward unit settings for each container; the value may be null, as createContainer stores
     * whatever VideoUnitSettings.fromJson returned.
     */
    private static LinkedHashMap<String, VideoUnitSettings> containerInfos = new LinkedHashMap<>();
    /**
     * Unit id each container was created under, read back by getUnitId.
     */
    private static LinkedHashMap<String, String> extraInfos = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> eventCounters = new LinkedHashMap<>();
    private static volatile int idSeed = 10000;
    private static int idOffset = 0;

    /**
     * An unknown id and an id stored with a null campaign both give null, so callers cannot tell
     * the two apart.
     */
    public final CampaignEx getCampaign(String str) {
        if (campaignEntries.containsKey(str)) {
            return campaignEntries.get(str);
        }
        return null;
    }

    /**
     * Returns an empty string, not null, for an unknown instance id.
     */
    public final String getUnitId(String str) {
        if (extraInfos.containsKey(str)) {
            return extraInfos.get(str);
        }
        return "";
    }

    /**
     * Builds a new MBTempContainer from the nested data object, registers it in the view map and
     * static maps under a new instance id, and replies with that id.
     */
    public final void createContainer(Object object, JSONObject params) {
        try {
            String unitId = params.optString(StringDecoder.decode("", ""));
            JSONObject data;
            data = params.optJSONObject(StringDecoder.decode("", ""));
            // Both the nested data object and a non-empty unit id are required; otherwise nothing
            // is created or registered.
            if (data == null || TextUtils.isEmpty(unitId)) {
                sendError(object, StringDecoder.decode("", ""));
            } else {
                // optInt gives 0 when the mute key is missing.
                int mute = data.optInt(StringDecoder.decode("", ""));
                JSONObject campaignJson = data.optJSONObject(StringDecoder.decode("", ""));
                CampaignEx campaign = CampaignEx.parseCampaignWithBackData(campaignJson);
                String rid = "";
                // When the campaign parses, it takes the unit id and supplies the rid; a campaign
                // that fails to parse leaves rid empty so the caller's web view is used below.
                if (campaign != null && !TextUtils.isEmpty(unitId)) {
                    campaign.setCampaignUnitId(unitId);
                    rid = campaign.getRequestId();
                }
                JSONObject settingJson = data.optJSONObject(StringDecoder.decode("", ""));
                VideoUnitSettings vSettings = VideoUnitSettings.fromJson(settingJson);
                // Settings that fail to parse stay null but are still passed to the container and
                // stored in containerInfos.
                if (vSettings != null) {
                    vSettings.setUnitId(unitId);
                }
                String userId = data.optString(StringDecoder.decode("", ""));
                if (TextUtils.isEmpty(rid)) {
                    WindVaneWebView windVaneWebView = ((WebViewWrapper) object).webView;
                    if (windVaneWebView != null) {
                        rid = windVaneWebView.getRid();
                    }
                }
                LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
                // The id is created before the container so that it can be set on the container
                // and used as the key in every map.
                String instanceId = generateInstanceId();
                // The rid is recorded under the new id even when it is empty.
                instanceRids.put(instanceId, rid);
                MBTempContainer mBTempContainer = new MBTempContainer(AppInfoManager.getInstance().getContext());
                mBTempContainer.setInstanceId(instanceId);
                mBTempContainer.setUnitId(unitId);
                mBTempContainer.setCampaign(campaign);
                mBTempContainer.setRewardUnitSetting(vSettings);
                // Every container built here is marked as a big offer.
                mBTempContainer.setBigOffer(true);
                // An empty user id is not set, leaving the container's own default in place.
                if (!TextUtils.isEmpty(userId)) {
                    mBTempContainer.setUserId(userId);
                }
                JSONObject rewardJson = data.optJSONObject(StringDecoder.decode("", ""));
                if (rewardJson != null) {
                    String rewardId = rewardJson.optString(StringDecoder.decode("", ""));
                    // The setting item is built from a name string and an integer read from the
                    // reward object; optString and optInt give an empty name and 0 when keys are
                    // missing.
                    SettingItem settingItem = new SettingItem(rewardJson.optString(StringDecoder.decode("", "")), rewardJson.optInt(StringDecoder.decode("", "")));
                    // The reward id and the reward item are applied separately, each only when its
                    // string is non-empty, so a reward object may set either, both or neither.
                    if (!TextUtils.isEmpty(rewardId)) {
                        mBTempContainer.setRewardId(rewardId);
                    }
                    if (!TextUtils.isEmpty(settingItem.getName())) {
                        mBTempContainer.setReward(settingItem);
                    }
                }
                String extraData = data.optString(StringDecoder.decode("", ""));
                if (!TextUtils.isEmpty(extraData)) {
                    mBTempContainer.setDeveloperExtraData(extraData);
                }
                // Mute is applied last; a missing value sends 0.
                mBTempContainer.setMute(mute);
                // The container joins the view map only after it is fully configured; the static
                // maps are filled next, so the getters see its data once the reply is sent.
                viewMap.put(instanceId, mBTempContainer);
                extraInfos.put(instanceId, unitId);
                campaignEntries.put(instanceId, campaign);
                containerInfos.put(instanceId, vSettings);
                sendInstanceId(object, instanceId);
                LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
            }
        } catch (Throwable t) {
            sendError(object, t.getMessage());
            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + t.getMessage());
        }
    }

    /**
     * Returns null both for an unknown id and for a container whose settings failed to parse.
     */
    public final VideoUnitSettings getRewardSetting(String str) {
        if (containerInfos.containsKey(str)) {
            return containerInfos.get(str);
        }
        return null;
    }

    /**
     * Takes the view under the instance id out of the view map, detaches it from its parent,
     * destroys any tracked children and the view itself, and sends two replies.
     */
    public final void removeContainer(Object object, JSONObject params) {
        try {
            String unitId = params.optString(StringDecoder.decode("", ""));
            String instanceId = params.optString(StringDecoder.decode("", ""));
            // Unlike the other commands, removal also requires a non-empty unit id before any
            // lookup.
            if (params.optJSONObject(StringDecoder.decode("", "")) == null || TextUtils.isEmpty(unitId)) {
                sendError(object, StringDecoder.decode("", ""));
            } else {
                String rid = findRid(instanceId);
                if (TextUtils.isEmpty(rid)) {
                    WindVaneWebView windVaneWebView = ((WebViewWrapper) object).webView;
                    if (windVaneWebView != null) {
                        rid = windVaneWebView.getRid();
                    }
                }
                LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
                // Removal also checks the map itself for null; either a null map or an unknown id
                // gets an error reply.
                if (viewMap == null || !viewMap.containsKey(instanceId)) {
                    sendError(object, StringDecoder.decode("", ""));
                    LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                } else {
                    View view = viewMap.get(instanceId);
                    // The entry is removed before detaching, so the id is gone from the map even
                    // if a later step throws.
                    viewMap.remove(instanceId);
                    // Parent removal and the child sweep run only for a view that is attached to a
                    // parent; a detached view skips to being destroyed itself.
                    if (!(view == null || view.getParent() == null)) {
                        ViewGroup viewGroup = (ViewGroup) view.getParent();
                        if (viewGroup != null) {
                            viewGroup.removeView(view);
                        }
                        if (view instanceof ViewGroup) {
                            ViewGroup viewGroup2 = (ViewGroup) view;
                            if (viewGroup2.getChildCount() > 0) {
                                int childCount = viewGroup2.getChildCount();
                                // Children are never taken out of the group during this loop, so
                                // the count read above keeps every index valid. Example: a
                                // container holding a web view with id b and a video view with id
                                // c leaves the map without b and c as well.
                                for (int i = 0; i < childCount; i++) {
                                    View childAt = viewGroup2.getChildAt(i);
                                    if (childAt instanceof MBridgeBTWebView) {
                                        viewMap.remove(((MBridgeBTWebView) childAt).getInstanceId());
                                        ((MBridgeBTWebView) childAt).onDestory();
                                    } else if (childAt instanceof MBridgeBTVideoView) {
                                        viewMap.remove(((MBridgeBTVideoView) childAt).getInstanceId());
                                        ((MBridgeBTVideoView) childAt).onDestory();
                                    } else if (childAt instanceof MBTempContainer) {
                                        viewMap.remove(((MBTempContainer) childAt).getInstanceId());
                                        ((MBTempContainer) childAt).onDestroy();
                                    }
                                }
                            }
                        }
                    }
                    // The view itself is destroyed through the method its type offers; a plain
                    // View matches none of the three checks and is only removed and detached.
                    if (view instanceof MBTempContainer) {
                        ((MBTempContainer) view).onDestroy();
                    }
                    if (view instanceof MBridgeBTWebView) {
                        ((MBridgeBTWebView) view).onDestory();
                    }
                    if (view instanceof MBridgeBTVideoView) {
                        ((MBridgeBTVideoView) view).onDestory();
                    }
                    // Two replies go out on success: the removed instance id, then a unit-instance
                    // message carrying the same id.
                    sendInstanceId(object, instanceId);
                    sendUnitInstance(object, StringDecoder.decode("", ""), instanceId);
                    LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                }
            }
        } catch (Throwable t) {
            // The error reply carries the throwable's message, while the log line here does not
            // include it.
            sendError(object, t.getMessage());
            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }

}

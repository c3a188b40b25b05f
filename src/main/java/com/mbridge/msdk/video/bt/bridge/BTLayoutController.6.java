/*
 * Handles bridge commands that arrive with a WindVane call context, acting on views that are kept
 * in per-unit, per-request view maps. Each command reads ids from its JSON argument, resolves a
 * request id, finds the target view, and answers through an instance callback on success or an
 * error callback otherwise. createContainer builds an MBTempContainer, registers it under a newly
 * generated instance id, and records its unit id, campaign, unit config and request id in static
 * maps that the getters read. Because all state is static and shared through the single
 * InstanceHolder instance, a container must be created before any command or getter can use its
 * instance id.
 */
package com.mbridge.msdk.video.bt.bridge;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneCallContext;
import com.mbridge.msdk.video.bt.module.MBTempContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;
import com.mbridge.msdk.video.bt.module.MBridgeBTWebView;
import com.mbridge.msdk.videocommon.reward.RewardInfo;
import com.mbridge.msdk.videocommon.setting.UnitConfig;
import java.util.LinkedHashMap;
import org.json.JSONObject;

import unnamed.StringDecoder;

/*
 * Handles the video playback commands (go forward, play, pause, resume) and the
 * creation and removal of temporary containers that hold web and video views.
 */
public final class BTLayoutController {
	private static volatile int baseId = 10000;

	/**
	 * Campaign stored per instance id by createContainer; the stored value is null when the create
	 * call carried no parsable campaign.
	 */
	private static LinkedHashMap<String, CampaignEx> campaigns = new LinkedHashMap<String, CampaignEx>();
	/**
	 * UnitConfig stored per instance id at creation and returned by getRewardSetting.
	 */
	private static LinkedHashMap<String, UnitConfig> containerCache = new LinkedHashMap<String, UnitConfig>();
	/**
	 * Request id recorded per instance id at creation, before the container is built.
	 */
	private static LinkedHashMap<String, String> rids = new LinkedHashMap<String, String>();
	/**
	 * Unit id stored per instance id at creation and returned by getUnitId.
	 */
	private static LinkedHashMap<String, String> cachedValues = new LinkedHashMap<String, String>();
	private static LinkedHashMap<String, Integer> containerIndexes = new LinkedHashMap<String, Integer>();

	private static int sequence = 0;
	private BTLayoutController() {
	}

	/**
	 * Moves the MBridgeBTWebView registered under the container id forward. A success callback is
	 * sent only when webviewGoForward returns true; a false result, a view of another type, or an
	 * unknown id each produce an error callback.
	 */
	public final void goForward(Object obj, JSONObject arg) {
		try {
			String unitId =arg.optString(StringDecoder.decode("", ""));
			String contaienrId =arg.optString(StringDecoder.decode("", ""));
			// The request id is resolved in two steps: first from the id passed in, then from the
			// calling web view when that result is empty. If both are empty, the lookup uses the
			// empty string.
			String rid = getRid(contaienrId);
			if (TextUtils.isEmpty(rid)&&((WindVaneCallContext)obj).webView!=null) {
				rid=((WindVaneCallContext)obj).webView.getRid();
			}
			// The options object is only checked for presence, so a call without it fails before
			// any view lookup.
			JSONObject options = arg.optJSONObject(StringDecoder.decode("", ""));
			if (options == null) {
				sendErrorCallback(obj, StringDecoder.decode("", ""));
				return;
			}
			LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
			if (viewMap.containsKey(contaienrId)) {
				View view = viewMap.get(contaienrId);
				if (view instanceof MBridgeBTWebView) {
					boolean iswebviewGoForward=((MBridgeBTWebView) view).webviewGoForward();
					if (iswebviewGoForward){
						sendInstance(obj, contaienrId);
						LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + contaienrId);
					}else {
						sendErrorCallback(obj, StringDecoder.decode("", ""));
						LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + contaienrId);
					}
				} else {
					sendErrorCallback(obj, StringDecoder.decode("", ""));
					LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + contaienrId);
				}
			} else {
				sendErrorCallback(obj,StringDecoder.decode("", ""));
				LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + contaienrId);
			}
		} catch (Throwable e) {
			// Any throwable, including a ClassCastException when obj is not a WindVaneCallContext,
			// becomes an error callback that carries the exception message.
			sendErrorCallback(obj, e.getMessage());
			LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
		}
	}

	/**
	 * Uses the same lookup as goForward but requires an MBridgeBTVideoView; it starts playback and
	 * answers with the instance id.
	 */
	public final void play2(Object obj, JSONObject arg) {
		try {
			String unitId = arg.optString(StringDecoder.decode("", ""));
			String instanceId = arg.optString(StringDecoder.decode("", ""));
			String rid = getRid(instanceId);
			if (TextUtils.isEmpty(rid)&&((WindVaneCallContext)obj).webView!=null) {
				rid=((WindVaneCallContext)obj).webView.getRid();
			}
			JSONObject options = arg.optJSONObject(StringDecoder.decode("", ""));
			if (options == null) {
				sendErrorCallback(obj, StringDecoder.decode("", ""));
				return;
			}
			LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
			if (viewMap.containsKey(instanceId)) {
				View view = viewMap.get(instanceId);
				if (view instanceof MBridgeBTVideoView) {
					((MBridgeBTVideoView) view).play();
					sendInstance(obj, instanceId);
					LogUtils.log(StringDecoder.decode("", ""),  StringDecoder.decode("", ""));
				} else {
					sendErrorCallback(obj, StringDecoder.decode("", ""));
					LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
				}
			} else {
				sendErrorCallback(obj, StringDecoder.decode("", ""));
				LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
			}
		} catch (Throwable e) {
			sendErrorCallback(obj, e.getMessage());
			LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
		}
	}

	/**
	 * Same lookup and replies as play2, but it pauses the video view instead.
	 */
	public final void pause2(Object obj, JSONObject arg) {
		try {
			String unitId = arg.optString(StringDecoder.decode("", ""));
			String instanceId = arg.optString(StringDecoder.decode("", ""));
			String rid = getRid(instanceId);
			if (TextUtils.isEmpty(rid)&&((WindVaneCallContext)obj).webView!=null) {
				rid=((WindVaneCallContext)obj).webView.getRid();
			}
			JSONObject options = arg.optJSONObject(StringDecoder.decode("", ""));
			if (options == null) {
				sendErrorCallback(obj, StringDecoder.decode("", ""));
				return;
			}
			LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
			if (viewMap.containsKey(instanceId)) {
				View view = viewMap.get(instanceId);
				if (view instanceof MBridgeBTVideoView) {
					((MBridgeBTVideoView) view).pause();
					sendInstance(obj, instanceId);
					LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
				} else {
					sendErrorCallback(obj, StringDecoder.decode("", ""));
					LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
				}
			} else {
				sendErrorCallback(obj, StringDecoder.decode("", ""));
				LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
			}
		} catch (Throwable e) {
			sendErrorCallback(obj, e.getMessage());
			LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
		}
	}

	/**
	 * Same lookup and replies as play2, but it resumes the video view instead.
	 */
	public final void resume2(Object obj, JSONObject arg) {
		try {
			String unitId = arg.optString(StringDecoder.decode("", ""));
			String instanceId = arg.optString(StringDecoder.decode("", ""));
			String rid = getRid(instanceId);
			if (TextUtils.isEmpty(rid)&&((WindVaneCallContext)obj).webView!=null) {
				rid=((WindVaneCallContext)obj).webView.getRid();
			}
			JSONObject options = arg.optJSONObject(StringDecoder.decode("", ""));
			if (options == null) {
				sendErrorCallback(obj, StringDecoder.decode("", ""));
				return;
			}
			LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
			if (viewMap.containsKey(instanceId)) {
				View view = viewMap.get(instanceId);
				if (view instanceof MBridgeBTVideoView) {
					((MBridgeBTVideoView) view).resume();
					sendInstance(obj, instanceId);
					LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
				} else {
					sendErrorCallback(obj, StringDecoder.decode("", ""));
					LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
				}
			} else {
				sendErrorCallback(obj, StringDecoder.decode("", ""));
				LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
			}
		} catch (Throwable e) {
			sendErrorCallback(obj, e.getMessage());
			LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
		}
	}

	/**
	 * Returns an empty string, not null, for an instance id that createContainer never registered.
	 */
	public final String getUnitId(String instanceId) {
		if (cachedValues.containsKey(instanceId)) {
			return cachedValues.get(instanceId);
		}
		return "";
	}

	/**
	 * Returns null both for an unknown id and for a container that was created without a campaign.
	 */
	public final CampaignEx getCampaign(String instanceId) {
		if (campaigns.containsKey(instanceId)) {
			return campaigns.get(instanceId);
		}
		return null;
	}

	/**
	 * Returns null for an unknown id, and also when UnitConfig.parse produced null at creation.
	 */
	public final UnitConfig getRewardSetting(String instanceId) {
		if (containerCache.containsKey(instanceId)) {
			return containerCache.get(instanceId);
		}
		return null;
	}

	/**
	 * Builds a container from params, registers it in the view map for its unit and request id,
	 * records its metadata under a new instance id, and replies with that id.
	 */
	public final void createContainer(Object obj, JSONObject arg) {

		try {
			String unitId = arg.optString(StringDecoder.decode("", ""));
			JSONObject params = arg.optJSONObject(StringDecoder.decode("", ""));

			// A missing params object or an empty unit id stops the call with an error before
			// anything is registered.
			if (params == null || TextUtils.isEmpty(unitId)) {
				sendErrorCallback(obj, StringDecoder.decode("", ""));
				return;
			}

			// optInt yields 0 when the key is absent, and this value is passed unchanged to
			// setMute.
			int vs = params.optInt(StringDecoder.decode("", ""));

			String rid = "";
			// When a campaign parses, its request id becomes the rid, so the container joins that
			// campaign's view map instead of the caller's.
			CampaignEx campaign = CampaignEx.parseCampaignWithBackData(params.optJSONObject(StringDecoder.decode("", "")));
			if (campaign != null && !TextUtils.isEmpty(unitId)) {
				campaign.setCampaignUnitId(unitId);
				rid = campaign.getRequestId();
			}
			UnitConfig unitSetting = UnitConfig.parse(params.optJSONObject(StringDecoder.decode("", "")));
			if (unitSetting != null) {
				unitSetting.setUnitId(unitId);
			}
			String userId = params.optString(StringDecoder.decode("", ""));
			// Without a campaign request id, fall back to the rid of the calling web view
			if (TextUtils.isEmpty(rid)&&((WindVaneCallContext)obj).webView!=null) {
				rid=((WindVaneCallContext)obj).webView.getRid();
			}
			LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);

			String instanceId = generateInstanceId();
			// Later commands pass this instance id to getRid before falling back to the web view's
			// rid.
			rids.put(instanceId, rid);
			MBTempContainer container = new MBTempContainer(SdkContextHolder.getInstance().getAppContext());
			container.setInstanceId(instanceId);
			container.setUnitId(unitId);
			container.setCampaign(campaign);
			container.setRewardUnitSetting(unitSetting);
			container.setBigOffer(true);

			if (!TextUtils.isEmpty(userId)) {
				container.setUserId(userId);
			}

			JSONObject rewardObject = params.optJSONObject(StringDecoder.decode("", ""));
			if (rewardObject != null) {
				String rewardId = rewardObject.optString(StringDecoder.decode("", ""));
				// The reward is attached only when its name is non-empty. A reward object with an
				// empty name and amount 5 still allows setRewardId, but no RewardInfo is set.
				RewardInfo reward = new RewardInfo(rewardObject.optString(StringDecoder.decode("", "")), rewardObject.optInt(StringDecoder.decode("", "")));
				if (!TextUtils.isEmpty(rewardId)) {
					container.setRewardId(rewardId);
				}
				if (!TextUtils.isEmpty(reward.getName())) {
					container.setReward(reward);
				}
			}

			String extra = params.optString(StringDecoder.decode("", ""));
			if (!TextUtils.isEmpty(extra)) {
				container.setDeveloperExtraData(extra);
			}

			container.setMute(vs);

			// This entry is what goForward, play2 and the other commands look up when given the
			// same unit id and resolved rid.
			viewMap.put(instanceId, container);

			cachedValues.put(instanceId, unitId);
			campaigns.put(instanceId, campaign);
			containerCache.put(instanceId, unitSetting);
			// The generated instance id goes back to the caller, which must keep it for later
			// commands and for removal.
			sendInstance(obj, instanceId);
			LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
		} catch (Throwable e) {
			sendErrorCallback(obj, e.getMessage());
			LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
		}
	}

	/**
	 * Removes the view registered under the instance id, detaches it from its parent, and destroys
	 * it along with any direct bridge children.
	 */
	public final void removeContainer(Object obj, JSONObject arg) {
		try {
			String unitId = arg.optString(StringDecoder.decode("", ""));
			String instanceId = arg.optString(StringDecoder.decode("", ""));

			JSONObject params = arg.optJSONObject(StringDecoder.decode("", ""));
			// Requires a params object and a non-empty unit id, the same checks that
			// createContainer makes, even though params is not read afterwards.
			if (params == null || TextUtils.isEmpty(unitId)) {
				sendErrorCallback(obj, StringDecoder.decode("", ""));
				return;
			}
			String invocationRid = getRid(instanceId);
			if (TextUtils.isEmpty(invocationRid)&&((WindVaneCallContext)obj).webView!=null) {
				invocationRid=((WindVaneCallContext)obj).webView.getRid();
			}
			LinkedHashMap<String, View> viewMap = getViewMap(unitId, invocationRid);
			if (viewMap != null && viewMap.containsKey(instanceId)) {
				View view = viewMap.get(instanceId);
				// The entry is dropped before teardown, so a lookup made during destruction no
				// longer finds this view.
				viewMap.remove(instanceId);
				if (view != null && view.getParent() != null) {
					ViewGroup parent = (ViewGroup) view.getParent();
					if (parent != null) {
						parent.removeView(view);
					}
					// Only direct children are visited. For a container holding one web view and
					// one video view, both children's instance ids are removed from the same map
					// and both are destroyed before the container itself.
					if (view instanceof ViewGroup) {
						ViewGroup viewGroup = (ViewGroup) view;
						if (viewGroup.getChildCount() > 0) {
							int len = viewGroup.getChildCount();
							for (int i = 0; i < len; i++) {
								View c = viewGroup.getChildAt(i);
								if (c instanceof MBridgeBTWebView) {
									viewMap.remove(((MBridgeBTWebView) c).getInstanceId());
									((MBridgeBTWebView) c).onDestory();
								}else if (c instanceof MBridgeBTVideoView) {
									viewMap.remove(((MBridgeBTVideoView) c).getInstanceId());
									((MBridgeBTVideoView) c).onDestory();
								}else if (c instanceof MBTempContainer) {
									viewMap.remove(((MBTempContainer) c).getInstanceId());
									((MBTempContainer) c).onDestroy();
								}
							}
						}
					}
				}
				// Self-destruction follows the view's type and runs whether or not the view had a
				// parent.
				if (view instanceof MBTempContainer) {
					((MBTempContainer) view).onDestroy();
				}
				if (view instanceof MBridgeBTWebView) {
					((MBridgeBTWebView) view).onDestory();
				}
				if (view instanceof MBridgeBTVideoView) {
					((MBridgeBTVideoView) view).onDestory();
				}
				sendInstance(obj, instanceId);
				// Besides the reply to the caller, a second notification carrying the instance id
				// is sent through sendInstanceToTarget.
				sendInstanceToTarget(obj, StringDecoder.decode("", ""), instanceId);
				LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
			} else {
				sendErrorCallback(obj, StringDecoder.decode("", ""));
				LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
			}
		} catch (Throwable e) {
			sendErrorCallback(obj, e.getMessage());
			LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		}

	}

	/**
	 * The controller is created eagerly when this holder class initializes; with the private
	 * constructor, getInstance returns the only instance, and that instance owns the shared static
	 * maps.
	 */
	public static final class InstanceHolder {
		private static BTLayoutController holder = new BTLayoutController();

		public static BTLayoutController getInstance() {
			return holder;
		}
	}
}

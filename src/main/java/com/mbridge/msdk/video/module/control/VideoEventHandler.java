/*
 * Turns video playback events into tracking reports and download or cache actions, then passes
 * each event on to the module listener. dispatchEvent picks its work by numeric action type: close
 * codes, a threshold override, progress updates, start and end signals, and three download or
 * record commands. Boolean flags on the instance keep each one-time report from repeating across
 * calls. Any Throwable is logged, and the listener call is then skipped for that event.
 */
package com.mbridge.msdk.video.module.control;

import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.controller.SdkInitializer;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.tasks.ThreadPools;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.video.module.MBridgeVideoView;
import com.mbridge.msdk.video.module.listener.VideoModuleListener;
import com.mbridge.msdk.video.module.report.NativeVideoTracker;
import com.mbridge.msdk.videocommon.download.DownloadController;
import com.mbridge.msdk.videocommon.download.DownloadTask;
import com.mbridge.msdk.videocommon.setting.AdUnitSetting;

import java.util.Map;

import unnamed.StringDecoder;

public class VideoEventHandler extends CampaignPlaybackController {
	/**
	 * Set on the first progress event whose position reaches the completion threshold, and never
	 * cleared in this class, so the event is rewritten to 17 at most once.
	 */
	private boolean rewardTriggered = false;
	
	/**
	 * Completion threshold, compared directly with the progress position. Zero means the reported
	 * or campaign duration is used instead, and action 130 can replace it.
	 */
	public int videoCompleteTime = 0;
	/**
	 * One-time guards for the start, end, close and shown reports.
	 */
	private boolean startReported;
	private boolean endReported;
	private boolean closeReported;
	private boolean shownReported;
	/** The Adv imp list. */
	private Map<Integer, String> advImpList;
	private int lastPosition = -1;

	public VideoEventHandler(CampaignEx campaignEx, AdUnitSetting adUnitSetting,
							 DownloadTask downloadTask, String unitId, String placementId, VideoModuleListener listener, int sourceType,
							 boolean videoEndShowEndcard) {
		super(campaignEx, downloadTask, adUnitSetting, unitId, placementId, listener, sourceType, videoEndShowEndcard);
		// valid comes from the superclass. campaignEx is read on the next line either way, so it
		// must not be null.
		if (this.valid) {
			this.advImpList = campaignEx.getAdvImpList();
		}
		this.videoCompleteTime = campaignEx.getVideoCompleteTime();
	}

	@Override
	public void dispatchEvent(int actionType, Object params) {
		try {
			switch (actionType) {
				// Actions 2, 6 and 16 share one close path, and closeReported keeps the close
				// report and stopDownload to the first of them.
				case 2:
				case 6:
				case 16:
					if (this.valid && !closeReported) {
						closeReported = true;
						stopDownload();
						NativeVideoTracker.reportClose(SdkContextHolder.getInstance().getAppContext(), this.campaign);
					}
					break;
				case 130:
					// Non-Integer params are ignored, but the event is still forwarded.
					if (params instanceof Integer) {
						this.videoCompleteTime = (int) params;
					}
					break;
				default:
					if (actionType == 15) {
						reportPvUrls();
						reportImpression();
						reportOnlyImpression();
						// Both values stay 0 unless params is a ProgressInfo.
						int pos = 0;
						int totalTime = 0;
						if (params != null) {
							if (params instanceof MBridgeVideoView.ProgressInfo) {
								pos = ((MBridgeVideoView.ProgressInfo) params).position;
								totalTime = ((MBridgeVideoView.ProgressInfo) params).duration;
							}
						}
						if (totalTime == 0 && this.campaign != null) {
							totalTime = this.campaign.getVideoLength();
						}
						NativeVideoTracker.reportProgress(SdkContextHolder.getInstance().getAppContext(), this.campaign, pos, totalTime, this.sourceType);
						NativeVideoTracker.reportAdvImpressions(this.campaign, this.advImpList, this.placementId, pos);

						if (!shownReported) {
							shownReported = true;
							NativeVideoTracker.reportShown(this.campaign, this.placementId);
						}
						if (!rewardTriggered) {
							// With videoCompleteTime 0 and totalTime 30, a position of 30 triggers
							// the reward. With videoCompleteTime 15, position 15 triggers it
							// whatever the duration. If both are 0, the first event at position 0
							// meets the threshold.
							int compareTime = videoCompleteTime != 0 ? videoCompleteTime : totalTime;
							if (pos >= compareTime) {
								rewardTriggered = true;
								// the listener gets this progress event as event 17 instead
								actionType = 17;
							}
						}
						LogUtils.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + pos);
						lastPosition = pos;
					} else if (actionType == 7) {
						if (this.valid) {
							// Param 2 sends the start report and param 1 the end report, each
							// once. Other values do nothing.
							if (params != null && (params instanceof Integer)) {
								int eType = (int) params;
								if (eType == 2) {
									if (!startReported) {
										startReported = true;
										NativeVideoTracker.reportStart(SdkContextHolder.getInstance().getAppContext(), this.campaign);
									}
								} else if (eType == 1) {
									if (!endReported) {
										endReported = true;
										NativeVideoTracker.reportEnd(SdkContextHolder.getInstance().getAppContext(), this.campaign);
									}
								}
							}
						}
					} else if (actionType == 11) {
						// Turns downloading off on the shared DownloadController, not just for
						// this campaign.
						DownloadController.getInstance().setDownloadEnabled(false);
						stopDownload();
					} else if (actionType == 12) {
						Runnable stopDownloadRunnable = new Runnable() {
							@Override
							public final void run() {
								if (params != null) {
									if (params instanceof String) {
										String msg = (String) params;
										VideoEventHandler.this.saveReportRecord(msg);
									}
								}
							}
						};
						// On first run the record and the cleanup go to the default pool, so they
						// may finish after the synchronous steps that follow. Otherwise they run
						// inline, in order.
						if (SdkInitializer.getInstance().isFirstRun()) {
							ThreadPools.getDefaultPool().execute(stopDownloadRunnable);
						} else {
							stopDownloadRunnable.run();
						}
						stopDownload();
						saveRecord();
						updateCampaignCache();
						Runnable cleanRunnable = new CacheFileCleaner(this);
						if (SdkInitializer.getInstance().isFirstRun()) {
							ThreadPools.getDefaultPool().execute(cleanRunnable);
						} else {
							cleanRunnable.run();
						}
						DownloadController.getInstance().setDownloadEnabled(false);
					} else if (actionType == 13) {
						// Saves and refreshes the cache without stopping the download.
						saveRecord();
						updateCampaignCache();
					}
					break;
			}
			// Reached for every action type, including those no case matched. Progress events may
			// arrive here as 17.
			listener.onEvent(actionType, params);
		} catch (Throwable throwable) {
			LogUtils.error(StringDecoder.decode("", ""), throwable.getMessage(), throwable);
		}

	}

}

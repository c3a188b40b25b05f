/*
 * Builds tracking report strings by joining fixed encoded fragments with caller values. When
 * batching is on, the string is queued with BatchReportManager; otherwise it becomes request
 * params posted to the analytics host. reportArrays joins two URL arrays, reportCampaignEvent
 * pulls ids and template data from a campaign and hands them to reportEvent, and reportWithIds
 * takes its ids directly. Each public method returns quietly when a required value is missing and
 * swallows exceptions, so a failed report never reaches the caller.
 */
package com.mbridge.msdk.video.module.report;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.report.BatchReportManager;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.same.report.http.HttpReportPoster;
import com.mbridge.msdk.foundation.same.report.http.ReportResponseHandler;
import com.mbridge.msdk.foundation.tools.StringTools;
import com.mbridge.msdk.videocommon.setting.ConfigManager;

import unnamed.StringDecoder;

public final class VideoReporter {
	public static void reportArrays(String domainType, String requestId, String faceType, String hostUrl, String[] trackUrls, String[] responseUrls) {
		// Only domainType, requestId and the two arrays are checked. A null faceType or hostUrl is
		// appended as the text "null".
		if (TextUtils.isEmpty(domainType) || TextUtils.isEmpty(requestId) || trackUrls == null || trackUrls.length == 0 || responseUrls == null || responseUrls.length == 0) {
			return;
		}

		try {
			StringBuilder reportUrl = new StringBuilder(StringDecoder.decode("", ""));
			reportUrl.append(StringDecoder.decode("", ""));
			reportUrl.append(faceType);
			reportUrl.append(StringDecoder.decode("", ""));
			reportUrl.append(StringDecoder.decode("", ""));
			reportUrl.append(requestId);
			reportUrl.append(StringDecoder.decode("", ""));
			reportUrl.append(StringDecoder.decode("", ""));
			reportUrl.append(domainType);
			reportUrl.append(StringDecoder.decode("", ""));
			reportUrl.append(StringDecoder.decode("", ""));
			reportUrl.append(hostUrl);
			reportUrl.append(StringDecoder.decode("", ""));
			String urlRecords = "";
			int i = 0;

			// Empty entries are skipped. A separator follows each kept entry except the one at the
			// last index. So ["a","","b"] gives a, separator, b, while ["a","b",""] ends with a
			// trailing separator after b.
			for (int trackCount = trackUrls.length; i < trackCount; ++i) {
				String s = trackUrls[i];
				if (!TextUtils.isEmpty(s)) {
					urlRecords = urlRecords + s;
					if (i < trackUrls.length - 1) {
						urlRecords = urlRecords + StringDecoder.decode("", "");
					}
				}
			}

			reportUrl.append(StringDecoder.decode("", ""));
			reportUrl.append(urlRecords);
			reportUrl.append(StringDecoder.decode("", ""));
			// The buffer and the index are reset so the response array is joined under the same
			// rules.
			urlRecords = "";
			i = 0;

			for (int responseCount = responseUrls.length; i < responseCount; ++i) {
				String s = responseUrls[i];
				if (!TextUtils.isEmpty(s)) {
					urlRecords = urlRecords + s;
					if (i < responseUrls.length - 1) {
						urlRecords = urlRecords + StringDecoder.decode("", "");
					}
				}
			}

			reportUrl.append(StringDecoder.decode("", ""));
			reportUrl.append(urlRecords);
			// Batching only queues the string here. Sending happens elsewhere.
			if (BatchReportManager.getInstance().isBatchEnabled()) {
				BatchReportManager.getInstance().addReport(reportUrl.toString());
			} else {
				RequestParams params = ReportRequestFactory.create(reportUrl.toString(), SdkContextHolder.getInstance().getAppContext(), domainType);
				// A null result from the factory means the report is dropped with no error.
				if (params != null) {
					postReport(params);
				}
			}
		} catch (Exception ignored) {
		}

	}

	/**
	 * Private, and in this class called only from reportCampaignEvent. The four id strings must be
	 * non-empty. errorMessage, mics and retry are appended unchecked, and errorCode is appended as
	 * a decimal number.
	 */
	private static void reportEvent(String domainType, String requestId, String campaignId, String faceType, int errorCode, String errorMessage, String mics, String retry) {
		if (!TextUtils.isEmpty(domainType) && !TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(campaignId) && !TextUtils.isEmpty(faceType)) {
			try {
				StringBuilder reportUrl = new StringBuilder(StringDecoder.decode("", ""));
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(requestId);
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(campaignId);
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(faceType);
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(errorCode);
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(domainType);
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(errorMessage);
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(mics);
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(retry);
				if (BatchReportManager.getInstance().isBatchEnabled()) {
					BatchReportManager.getInstance().addReport(reportUrl.toString());
				} else {
					RequestParams params = ReportRequestFactory.create(reportUrl.toString(), SdkContextHolder.getInstance().getAppContext(), domainType);
					if (params != null) {
						postReport(params);
					}
				}
			} catch (Exception ignored) {
			}

		}
	}

	/**
	 * The arguments shift position when passed to reportEvent: requestIdNotice fills the faceType
	 * slot, the converted template fills mics, and the template id as text fills retry.
	 */
	public static void reportCampaignEvent(String domainType, CampaignEx campaignEx, int errorCode, String errorMessage) {
		if (!TextUtils.isEmpty(domainType) && campaignEx != null) {
			String messageRequestId = null;
			String messageCampaignId = null;
			String messageRequestIdNotice = null;
			String messageTemplate = null;
			String messagePercentage = null;

			try {
				messageRequestId = campaignEx.getRequestId();
				messageCampaignId = campaignEx.getId();
				messageRequestIdNotice = campaignEx.getRequestIdNotice();
				CampaignEx.RewardTemplateMode mode = campaignEx.getRewardTemplateMode();
				// These stay empty when the campaign has no reward template mode. The template is
				// converted only when it is non-empty.
				messageTemplate = "";
				messagePercentage = "";
				if (mode != null) {
					String template = mode.getTemplate();
					messagePercentage = String.valueOf(mode.getTemplateId());
					if (!TextUtils.isEmpty(template)) {
						messageTemplate = StringTools.convert(template, StringDecoder.decode("", ""));
					}
				}
			} catch (Exception e) {
				// empty ids: reportEvent sends nothing
				messageRequestId = "";
				messageCampaignId = "";
				messageRequestIdNotice = "";
				messageTemplate = "";
				messagePercentage = "";
			} finally {
				// Runs whether or not the lookups threw. A null or empty request id, campaign id
				// or notice from the campaign also makes reportEvent send nothing.
				reportEvent(domainType, messageRequestId, messageCampaignId, messageRequestIdNotice, errorCode, errorMessage, messageTemplate, messagePercentage);
			}

		}
	}

	public static void reportWithIds(String domainType, String requestId, String campaignId, String faceType, String errorCode, String errorMessage, String mics, String retry) {
		// The required set differs from reportEvent: errorMessage and mics must be non-empty,
		// while campaignId, faceType, errorCode and retry may be empty or null. errorCode is a
		// String here, not an int.
		if (!TextUtils.isEmpty(domainType) && !TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(errorMessage) && !TextUtils.isEmpty(mics)) {
			try {
				StringBuilder reportUrl = new StringBuilder(StringDecoder.decode("", ""));
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(requestId);
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(errorMessage);
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(mics);
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(faceType);
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(domainType);
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(errorCode);
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(campaignId);
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(StringDecoder.decode("", ""));
				reportUrl.append(retry);
				if (BatchReportManager.getInstance().isBatchEnabled()) {
					BatchReportManager.getInstance().addReport(reportUrl.toString());
				} else {
					RequestParams params = ReportRequestFactory.create(reportUrl.toString(), SdkContextHolder.getInstance().getAppContext(), domainType);
					if (params != null) {
						postReport(params);
					}
				}
			} catch (Exception ignored) {
			}

		}
	}

	private static void postReport(RequestParams requestParams) {
		if (requestParams == null) {
			return;
		}
		try {
			// A new poster is created for each report, and the configured user agent is attached
			// as an extra parameter.
			RequestSender httpManager = new HttpReportPoster(SdkContextHolder.getInstance().getAppContext());
			String ua = ConfigManager.getInstance().getGlobalConfig().getUserAgent();
			requestParams.addParam(StringDecoder.decode("", ""), ua);
			// Both callbacks are empty, so the server response is ignored and failed posts are not
			// retried.
			ReportResponseHandler callBack = new ReportResponseHandler() {
				@Override
				public final void onFailed(String msg) {

				}

				@Override
				public final void onSuccess(String result) {

				}
			};
			// The target host is read from DomainConfig on each call, so a host change there
			// applies to the next report.
			httpManager.post(0, DomainConfig.getInstance().analyticsHost, requestParams, callBack);
		} catch (Exception ignored) {
		}

	}
}

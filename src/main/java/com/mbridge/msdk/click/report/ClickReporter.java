/*
 * Sends a click report for a campaign and tells the caller whether the campaign's fac flag is set.
 * Reporting happens only for campaigns whose tp-offer value is 1. The message may be a file URL,
 * in which case the referenced file's text is sent instead. A report string is built from the
 * click type, message, user agent and campaign identifiers. It goes through ReportManager when
 * that is enabled, otherwise straight through ReportRequestFactory.
 */
package com.mbridge.msdk.click.report;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.FileUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;

import unnamed.StringDecoder;

public final class ClickReporter {
    private static String reportHead;
    private static String logTag;

    public static int codeOne = 1;
    public static int codeTwo = 2;
    public static int delayMillis = 1500;

    static {
        reportHead = StringDecoder.decode("", "");
        logTag = StringDecoder.decode("", "");
    }

    /**
     * Returns true only when the campaign is non-null, its tp-offer is 1 and getFac() is non-zero.
     * The flag is computed before the try block, so a missing context or a reporting failure never
     * changes the result.
     */
    public static boolean reportClick(CampaignEx campaign, String message, int clickType) {
        boolean isFac = false;
        if (campaign != null && campaign.getTpOffer() == 1) {
            isFac = campaign.getFac() != 0;

            try {
                Context mContext = SdkContextHolder.getInstance().getContext();
                if (mContext != null) {
                    // Three decoded prefixes are stripped to turn the URL into a file path. If no
                    // file exists at that path, the raw URL itself is reported as the message.
                    if (URLUtil.isFileUrl(message)) {
                        String path = message.replace(StringDecoder.decode("", ""), "");
                        path = path.replace(StringDecoder.decode("", ""), "");
                        path = path.replace(StringDecoder.decode("", ""), "");
                        File file = new File(path);
                        if (file.exists()) {
                            message = FileUtils.readText(file);
                        }
                    }

                    // Each segment is wrapped in decoded delimiters. The campaign id is always the
                    // last field and has no closing delimiter.
                    StringBuffer sb = new StringBuffer();
                    sb.append(StringDecoder.decode("", "") + reportHead + StringDecoder.decode("", ""));
                    sb.append(StringDecoder.decode("", "") + clickType + StringDecoder.decode("", ""));
                    sb.append(StringDecoder.decode("", "") + message + StringDecoder.decode("", ""));
                    String userAgentString = DeviceUtils.getUserAgent(mContext);
                    sb.append(StringDecoder.decode("", "") + userAgentString + StringDecoder.decode("", ""));
                    sb.append(StringDecoder.decode("", "") + campaign.getCampaignUnitId() + StringDecoder.decode("", ""));
                    // The request-id and notice request-id segments appear only when their values
                    // are non-empty. A bid campaign adds a fixed segment made only of decoded
                    // constants.
                    if (!TextUtils.isEmpty(campaign.getRequestId())) {
                        sb.append(StringDecoder.decode("", ""));
                        sb.append(campaign.getRequestId());
                        sb.append(StringDecoder.decode("", ""));
                    }
                    if (campaign.isBidCampaign()) {
                        sb.append(StringDecoder.decode("", ""));
                        sb.append(StringDecoder.decode("", ""));
                        sb.append(StringDecoder.decode("", ""));
                    }
                    if (!TextUtils.isEmpty(campaign.getRequestIdNotice())) {
                        sb.append(StringDecoder.decode("", ""));
                        sb.append(campaign.getRequestIdNotice());
                        sb.append(StringDecoder.decode("", ""));
                    }
                    sb.append(StringDecoder.decode("", "") + campaign.getId());
                    // Exactly one path sends the report: ReportManager when it is enabled,
                    // otherwise ReportRequestFactory using the same context.
                    if (ReportManager.getInstance().isEnabled()) {
                        ReportManager.getInstance().report(sb.toString());
                    } else {
                        ReportRequestFactory.send(mContext, sb.toString());
                    }
                }
            } catch (Throwable t) {
                // Any failure is only logged at debug level, so callers never see an exception
                // from reporting.
                LogUtils.debug(logTag, t.getMessage());
            }

        }
        return isFac;
    }
}

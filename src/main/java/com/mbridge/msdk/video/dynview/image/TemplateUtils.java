/*
 * Helpers that pick reward-template details from the device string and campaign data.
 * getTemplateSuffix matches the string returned by t.d against a chain of decoded prefixes and
 * returns a decoded suffix, adding an orientation-dependent part on most branches.
 * getRewardOrientation maps the template mode id of a campaign to one of three codes, calling
 * isRewardUrl to decide the 904 case.
 */
package com.mbridge.msdk.video.dynview.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.t;

import unnamed.StringDecoder;

/**
 * 工具类
 */
public final class TemplateUtils {


    /**
     * Orientation 1 selects one decoded part and every other value the other; the prefixes are
     * tested in order and the first match wins, so reordering them can change results when one
     * prefix begins another. Only the first branch omits oriStr, choosing between two results by
     * whether model contains either of two substrings, and a string matching no prefix falls
     * through to the default plus oriStr.
     */
    public static String getTemplateSuffix(Context context, int orientation) {
        String oriStr;
        if (orientation == 1) {
            oriStr = StringDecoder.decode("", "");
        } else {
            oriStr = StringDecoder.decode("", "");
        }
        String model = t.d(context);
        if (model.startsWith(StringDecoder.decode("", ""))) {
            if (model.contains(StringDecoder.decode("", "")) || model.contains(StringDecoder.decode("", ""))) {
                return StringDecoder.decode("", "");
            } else {
                return StringDecoder.decode("", "");
            }
        } else if (model.startsWith(StringDecoder.decode("", ""))) {
            return StringDecoder.decode("", "") + oriStr;
        } else if (model.startsWith(StringDecoder.decode("", ""))) {
            return StringDecoder.decode("", "") + oriStr;
        } else if (model.startsWith(StringDecoder.decode("", ""))) {
            return StringDecoder.decode("", "") + oriStr;
        } else if (model.startsWith(StringDecoder.decode("", ""))) {
            return StringDecoder.decode("", "") + oriStr;
        } else if (model.startsWith(StringDecoder.decode("", ""))) {
            return StringDecoder.decode("", "") + oriStr;
        } else if (model.startsWith(StringDecoder.decode("", ""))) {
            return StringDecoder.decode("", "") + oriStr;
        }else {
            return StringDecoder.decode("", "") + oriStr;
        }
    }

    /**
     * True only when the URL carries the decoded query parameter with exactly the decoded value;
     * null or empty input returns false at once, and an opaque URI makes getQueryParameter throw
     * UnsupportedOperationException, which the Throwable catch turns into false.
     */
    public static boolean isRewardUrl(String temUrl) {
        if (TextUtils.isEmpty(temUrl)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(temUrl);
            if (uri != null) {
                    String reaward = uri.getQueryParameter(StringDecoder.decode("", ""));
                    if (!TextUtils.isEmpty(reaward) && reaward.equals(StringDecoder.decode("", ""))) {
                        return true;
                    }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Worked cases: a null campaign or null mode gives 100; ids 302 and 802 give -3; id 904 gives
     * -3 when isRewardUrl accepts the mode's e() string and -1 otherwise, such as a URL without
     * the parameter; any other id, for example 500, gives 100.
     */
    public static int getRewardOrientation(CampaignEx campaignEx) {
        if (campaignEx == null || campaignEx.getRewardTemplateMode() == null) {
            return 100;
        }
        int rewardTemplateModeId = campaignEx.getRewardTemplateMode().b();
        if (rewardTemplateModeId == 302 || rewardTemplateModeId == 802) {
            return -3;
        }
        if (rewardTemplateModeId == 904) {
            String rewardUrl = campaignEx.getRewardTemplateMode().e();

            return isRewardUrl(rewardUrl) ? -3 : -1;
        } else {
            return 100;
        }

    }
}

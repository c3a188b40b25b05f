/*
 * Helpers for reward templates. One picks a template name from the device language and
 * orientation, one tests a URL query parameter, and one maps a campaign's template id to an
 * integer flag. Every input is checked with StringDecoder-decoded strings rather than inline
 * literals.
 */
package com.mbridge.msdk.video.dynview.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.DeviceInfoUtil;

import unnamed.StringDecoder;

public final class RewardUtils {
    public static String buildTemplateName(Context context, int orientation) {
        String suffix;
        // Orientation 1 picks one suffix and any other value picks the other; the first language
        // branch below does not append it.
        if(orientation == 1) {
            suffix = StringDecoder.decode("", "");
        } else {
            suffix = StringDecoder.decode("", "");
        }

        String language = DeviceInfoUtil.getLanguage(context);
        // For this language prefix, one of two fixed names is returned, chosen by whether the
        // language contains either of two markers.
        if(language.startsWith(StringDecoder.decode("", ""))) {
            return !language.contains(StringDecoder.decode("", "")) && !language.contains(StringDecoder.decode("", ""))?StringDecoder.decode("", ""):StringDecoder.decode("", "");
        } else {
            // Six prefixes are tested in order, and the first match wins; each yields its own name
            // plus the suffix, and an unmatched language gets a default name plus the suffix.
            return language.startsWith(StringDecoder.decode("", "")) ?StringDecoder.decode("", "") + suffix:(language.startsWith(StringDecoder.decode("", "")) ?StringDecoder.decode("", "") + suffix:(language.startsWith(StringDecoder.decode("", "")) ?StringDecoder.decode("", "") + suffix:(language.startsWith(StringDecoder.decode("", "")) ?StringDecoder.decode("", "") + suffix:(language.startsWith(StringDecoder.decode("", "")) ?StringDecoder.decode("", "") + suffix:(language.startsWith(StringDecoder.decode("", "")) ?StringDecoder.decode("", "") + suffix:StringDecoder.decode("", "") + suffix)))));
        }
    }

    /**
     * Null or empty input returns false. Any Throwable also gives false, for example the
     * UnsupportedOperationException that getQueryParameter throws on an opaque URI.
     */
    public static boolean isRewardUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            return false;
        } else {
            boolean result = false;

            try {
                Uri uri = Uri.parse(url);
                if(uri != null) {
                    String value = uri.getQueryParameter(StringDecoder.decode("", ""));
                    if(!TextUtils.isEmpty(value) && value.equals(StringDecoder.decode("", ""))) {
                        result = true;
                    }
                }
            } catch (Throwable e) {
            }

            return result;
        }
    }

    public static int resolveRewardFlag(CampaignEx campaign) {
        // A null campaign or a null template mode gives 100.
        if(campaign != null && campaign.getRewardTemplateMode() != null) {
            int templateId = campaign.getRewardTemplateMode().getTemplateId();
            // Ids 302 and 802 give -3. Id 904 gives -3 only when its template URL passes
            // isRewardUrl and -1 otherwise, and any other id gives 100.
            if(templateId != 302 && templateId != 802) {
                if(templateId != 904) {
                    return 100;
                }
            } else {
                return -3;
            }

            return !isRewardUrl(campaign.getRewardTemplateMode().getTemplateUrl())?-1:-3;
        } else {
            return 100;
        }
    }
}

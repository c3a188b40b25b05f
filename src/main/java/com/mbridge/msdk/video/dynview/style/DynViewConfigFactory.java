/*
 * Builds DyViewParams records describing how a dynamic ad view should be rendered, with one public
 * method per view kind: campaign list (type 1), single view (type 3), dynamic template (type 5),
 * reward (type equal to its template id) and end card (type 4). Each method reads fields from the
 * first or only CampaignEx and picks a class-name key and an orientation. Where a template id and
 * URL exist, it also resolves local template files through TemplatePathUtils and FileUtils, then
 * passes everything to DyViewParams.Builder. The class keeps no state. Each public method catches
 * any Exception, logs its message and returns null, so callers must handle null.
 */
package com.mbridge.msdk.video.dynview.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.FileUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.OrientationUtils;
import com.mbridge.msdk.foundation.tools.StringUtils2;
import com.mbridge.msdk.foundation.tools.TemplatePathUtils;
import com.mbridge.msdk.video.dynview.DyViewParams;
import com.mbridge.msdk.video.dynview.image.TemplateUtils;
import com.mbridge.msdk.videocommon.setting.ConfigManager;
import com.mbridge.msdk.videocommon.setting.UnitConfig;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

public final class DynViewConfigFactory {
    /**
     * A null list returns null, but an empty list still yields params with template mode 1,
     * template id 0 and an empty file list.
     */
    public final DyViewParams createCampaignListConfig(Context context, List<CampaignEx> cams) {
        List<String> localList;
        if (cams == null) {
            return null;
        } else {
            try {
                float width = StringUtils2.getScreenWidth(SdkContextHolder.getInstance().getAppContext());
                float height = StringUtils2.getScreenHeight(SdkContextHolder.getInstance().getAppContext());
                List<String> urlList2 = new ArrayList<>();
                int templateMode = 1;
                int mofTpId = 0;
                String templateUrl = "";
                // Only the first campaign sets the template mode, id and URL; the whole list is
                // still passed on through setCampaigns.
                if (cams.size() > 0 && cams.get(0) != null) {
                    CampaignEx campaign = cams.get(0);
                    // A campaign without a reward template mode falls back to mode 1.
                    if (campaign != null && campaign.getRewardTemplateMode() != null) {
                        templateMode = campaign.getRewardTemplateMode().getOrientation();
                    } else {
                        templateMode = 1;
                    }
                    mofTpId = cams.get(0).getMof_tplid();
                    templateUrl = cams.get(0).getMof_template_url();
                }
                // Local files are looked up only when the id is nonzero and the URL is non-empty.
                // The folder suffix joins the id and the mode as text: id 7 and mode 2 make it end
                // in "72".
                if (mofTpId != 0 && !TextUtils.isEmpty(templateUrl)) {
                    String resBasePath = TemplatePathUtils.getTemplateFileName(0, "" + mofTpId, templateUrl);
                    String dynamicPath = StringDecoder.decode("", "") + mofTpId + templateMode;
                    localList = FileUtils.getFileList(resBasePath, dynamicPath);
                } else {
                    localList = urlList2;
                }
                // Mode 1 gives orientation 1 and mode 2 gives 2. Any other mode follows the
                // device: a Configuration orientation of 2 (landscape) keeps 2, and anything else
                // gives 1, each with its own class key.
                int oritentation = 2;
                String className = "";
                if (templateMode == 1) {
                    className = StringDecoder.decode("", "");
                    oritentation = templateMode;
                } else {
                    if (templateMode != 2) {
                        if (context.getResources().getConfiguration().orientation == 2) {
                            className = StringDecoder.decode("", "");
                        } else {
                            className = StringDecoder.decode("", "");
                            oritentation = 1;
                        }
                    } else {
                        className = StringDecoder.decode("", "");
                        oritentation = templateMode;
                    }
                }
                // Width and height come from the application context's screen, not from the
                // context passed in.
                return new DyViewParams.Builder().setContext(context).setClassName(className).setType(1).setHeight(height).setWidth(width).setCampaigns(cams).setOrientation(oritentation).setFileList(localList).build();
            } catch (Exception e) {
                LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
                return null;
            }
        }
    }

    /**
     * Type and template id are both fixed at 3, and getTemplateKey(3) supplies the class name. A
     * null view throws inside the try block, so the method returns null.
     */
    public final DyViewParams createViewConfig(View view, CampaignEx campaign) {
        if (campaign == null) return null;
        try {


            String unitId   = campaign.getCampaignUnitId();
            String className = getTemplateKey(3);

            // 单位配置
            UnitConfig unit = ConfigManager.getInstance().getUnitConfigOrDefault(SdkContextHolder.getInstance().getDeviceId(),unitId, false);
            // A missing unit config makes image-off 0.
            int imgOff = unit != null ? unit.getImageOff() : 0;

            // The builder takes a list, so the single campaign is wrapped in a new one.
            List<CampaignEx> tempCampaigns = new ArrayList<>();
            tempCampaigns.add(campaign);

            return new DyViewParams.Builder()
                    .setClassName(className)
                    .setType(3)
                    .setCampaigns(tempCampaigns)
                    .setContext(view.getContext())
                    .setView(view)
                    .setImageOff(imgOff)
                    .setOrientation(OrientationUtils.getOrientation(view.getContext()))
                    .setTemplateId(3)
                    .build();
        } catch (Exception e) {
            LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
            return null;
        }
    }

    /**
     * Null or empty lists return null before any screen or file work is done.
     */
    public final DyViewParams createDynamicTempConfig( Context context , List<CampaignEx> campaignList) {
        try {
            if (campaignList == null || campaignList.size() == 0) return null;
            float width = StringUtils2.getScreenWidth(SdkContextHolder.getInstance().getAppContext());
            float height = StringUtils2.getScreenHeight(SdkContextHolder.getInstance().getAppContext());
            List<String> localList = new ArrayList<>();

            // The first campaign's dynamic template code is used as both the dynamic temp code and
            // the template id.
            int dynamicTempCode = campaignList.get(0).getDynamicTempCode();
            int tplId = campaignList.get(0).getMof_tplid();
            String templateUrl = campaignList.get(0).getMof_template_url();
            // This orientation, read from the passed context, sets both the file suffix and the
            // class key: 1 picks one key and any other value picks the second.
            int orientation = OrientationUtils.getOrientation(context);
            // The suffix is a decoded prefix plus the orientation, so orientation 2 appends "2".
            // Without a template id and URL, the file list stays empty.
            if (tplId != 0 && !TextUtils.isEmpty(templateUrl)) {
                String resBasePath = TemplatePathUtils.getTemplateFileName(0, "" + tplId, templateUrl);
                String dynamicPath = StringDecoder.decode("", "") + orientation;
                localList = FileUtils.getFileList(resBasePath, dynamicPath);
            }
            String className = "";
            if (orientation == 1) {
                className = StringDecoder.decode("","");
            } else {
                className = StringDecoder.decode("","");
            }

            return new DyViewParams.Builder()
                    .setClassName(className)
                    .setType(5)
                    .setContext(context)
                    .setHeight(height)
                    .setWidth(width)
                    .setCampaigns(campaignList)
                    .setOrientation(orientation)
                    .setFileList(localList)
                    .setDynamicTempCode(dynamicTempCode)
                    .setTemplateId(dynamicTempCode)
                    .build();
        } catch (Exception e) {
            LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
            return null;
        }
    }


    /**
     * With no reward template mode, template id 102 and an empty URL are used. The empty URL fails
     * the check below, so no files load, and 102 takes getTemplateKey's fallback key.
     */
    public final DyViewParams createRewardConfig(View view, CampaignEx campaign) {
        if (campaign == null) return null;
        try {


            List<String> localUrls = new ArrayList<>();
            String unitId   = campaign.getCampaignUnitId();
            // templateId feeds the type, the template id and the class key alike.
            int templateId  = 102;
            String templateUrl = "";
            if (campaign.getRewardTemplateMode() != null) {
                templateId  = campaign.getRewardTemplateMode().getTemplateId();
                templateUrl = campaign.getRewardTemplateMode().getTemplateUrl();
            }

            String className = getTemplateKey(templateId);
            // Whether the template URL counts as a reward URL is passed to the builder as the
            // reward-URL flag.
            boolean need_cbt  = TemplateUtils.isRewardUrl(templateUrl);

            // 单位配置
            UnitConfig unit = ConfigManager.getInstance().getUnitConfigOrDefault(SdkContextHolder.getInstance().getDeviceId(),unitId, false);
            int imgOff = unit != null ? unit.getImageOff() : 0;
            // getTemplateFileName gets kind 1 here, against 0 for the list and dynamic configs and
            // 2 for the end card. The suffix is a decoded prefix plus the template id.
            if (templateId != 0 && !TextUtils.isEmpty(templateUrl)) {
                String localResBasePath = TemplatePathUtils.getTemplateFileName(1, "" + templateId, templateUrl);
                String orientation = StringDecoder.decode("", "") + templateId;
                localUrls   = FileUtils.getFileList(localResBasePath, orientation);
            }

            List<CampaignEx> tempCampaigns = new ArrayList<>();
            tempCampaigns.add(campaign);
            return new DyViewParams.Builder()
                    .setClassName(className)
                    .setType(templateId)
                    .setCampaigns(tempCampaigns)
                    .setContext(view.getContext())
                    .setView(view)
                    .setImageOff(imgOff)
                    .setOrientation(OrientationUtils.getOrientation(view.getContext()))
                    .setTemplateId(templateId)
                    .setRewardUrl(need_cbt)
                    .setFileList(localUrls)
                    .setDynamicTempCode(campaign.getDynamicTempCode())
                    .build();
        } catch (Exception e) {
            LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
            return null;
        }
    }



    /**
     * 生成endCard的Config
     */
    public final DyViewParams createEndCardConfig(Context context , CampaignEx campaign , int adSpaceT,String videoUrlEncode) {
        // The class name depends only on orientation, and adSpaceT serves as both the template
        // source id and the template id.
        if (campaign == null) return null;

        try {
            int orientation = OrientationUtils.getOrientation(context);
            String orientationStr = "";
            if (orientation == 1) {
                orientationStr = StringDecoder.decode("", "");
            } else {
                orientationStr = StringDecoder.decode("", "");
            }
            String ecUrl = campaign.getendcard_url();
            List<String> realEcUrls = new ArrayList<>();
            // Without an end card URL the file list stays empty. Otherwise the suffix joins a
            // decoded prefix, videoUrlEncode and the orientation: "abc" with orientation 1 ends in
            // "abc1".
            if (!TextUtils.isEmpty(ecUrl)) {
                String sourceId = "" + adSpaceT;
                String lrurl = TemplatePathUtils.getTemplateFileName(2, sourceId, ecUrl);
                String orientationEc = StringDecoder.decode("", "") + videoUrlEncode + orientation;
                realEcUrls = FileUtils.getFileList(lrurl, orientationEc);
            }

            return new DyViewParams.Builder()
                    .setClassName(orientationStr)
                    .setType(4)
                    .setContext(context)
                    .setOrientation(OrientationUtils.getOrientation(context))
                    .setFileList(realEcUrls)
                    .setDynamicTempCode(campaign.getDynamicTempCode())
                    .setTemplateId(adSpaceT)
                    .setVideoUrlEncode(videoUrlEncode)
                    .build();
        } catch (Exception e) {
            LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
            return null;
        }
    }

    /**
     * Template ids 3, 302, 802 and 904 each map to their own decoded key, checked in that order by
     * the nested conditional. Every other id, such as the reward default 102, shares one fallback
     * key.
     */
    private String getTemplateKey(int i) {
        return i != 3 ? i != 302 ? i != 802 ? i != 904 ? StringDecoder.decode("", "") : StringDecoder.decode("", "") : StringDecoder.decode("", "") : StringDecoder.decode("", "") : StringDecoder.decode("", "");
    }
}

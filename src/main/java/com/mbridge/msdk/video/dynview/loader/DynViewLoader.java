/*
 * Produces the view for a reward template and reports the outcome through a DynViewCallback.
 * Either constructor runs render at once, so creating the loader performs the work. render prefers
 * a dynamically created view when file directories are configured and otherwise inflates a layout
 * resource named by the template. The chosen path is recorded in a static flag, which is also
 * written into the params map before data and event binding.
 */
package com.mbridge.msdk.video.dynview.loader;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mbridge.msdk.dycreator.wrapper.DyAdType;
import com.mbridge.msdk.dycreator.wrapper.DyOption;
import com.mbridge.msdk.dycreator.wrapper.DynamicViewCreator;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.ReportParamsBuilder;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.ResourceHelper;
import com.mbridge.msdk.video.dynview.DynViewConfig;
import com.mbridge.msdk.video.dynview.DynViewResult;
import com.mbridge.msdk.video.dynview.binder.DynViewDataBinder;
import com.mbridge.msdk.video.dynview.binder.DynViewEventBinder;
import com.mbridge.msdk.video.dynview.error.DynViewError;
import com.mbridge.msdk.video.dynview.listener.DynViewCallback;
import com.mbridge.msdk.video.dynview.listener.DynViewListener;
import com.mbridge.msdk.video.dynview.style.DynViewConfigFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StringDecoder;

public final class DynViewLoader {
   /**
    * Static, so every loader instance shares it, and each render overwrites it.
    */
   private static boolean rewardDisplayed = false;

   public static boolean getRewardDisplayed() {
      return rewardDisplayed;
   }

   /**
    * With a null callback nothing is done. Otherwise checks run in order and report one error
    * each: null config, then null context, then an empty template name.
    */
   private void render(DynViewConfig config, final DynViewCallback callback, Map<String, Object> params) {
      if(callback != null) {
         if(config == null) {
            callback.onError(DynViewError.NULL_CONFIG);
         } else if(config.getContext() == null) {
            callback.onError(DynViewError.NULL_CONTEXT);
         } else if(TextUtils.isEmpty(config.getTemplateName())) {
            callback.onError(DynViewError.EMPTY_TEMPLATE);
         } else {
            try {
               View view;
               // Only with file directories configured is dynamic creation attempted; every other
               // path sets the flag false and inflates a layout.
               if(config.getFileDirs() != null) {
                  CampaignEx campaign;
                  if(config.getCampaigns() != null && config.getCampaigns().size() > 0) {
                     // Only the first campaign is used; with none, null is passed on to reporting
                     // and the options.
                     campaign = (CampaignEx)config.getCampaigns().get(0);
                  } else {
                     campaign = null;
                  }

                  try {
                     // A report is sent before creation and another after it succeeds; a reporting
                     // failure is printed and does not stop rendering.
                     ReportParamsBuilder.report(AppInfoManager.getInstance().getContext(), DyAdType.REWARD + "", config.getTemplateType(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), campaign);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }

                  DyOption.IViewOptionBuilder optionBuilder = (new DyOption.Builder()).campaignEx(campaign).fileDirs(config.getFileDirs());
                  DyAdType adType = DyAdType.REWARD;
                  DyOption option = optionBuilder.dyAdType(adType).orientation(config.getOrientation()).templateType(config.getTemplateType()).build();
                  view = DynamicViewCreator.getInstance().createDynamicView(option);
                  if(view != null) {
                     rewardDisplayed = true;

                     try {
                        ReportParamsBuilder.report(AppInfoManager.getInstance().getContext(), adType + "", config.getTemplateType(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), campaign);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  } else {
                     rewardDisplayed = false;
                     // This is the fallback when dynamic creation returns null. An unresolved id
                     // makes inflate throw, and the outer catch turns that into
                     // DynViewError.EXCEPTION.
                     int layoutId = ResourceHelper.getResId(config.getContext(), config.getTemplateName(), StringDecoder.decode("", ""));
                     view = LayoutInflater.from(config.getContext()).inflate(layoutId, null);
                  }
               } else {
                  rewardDisplayed = false;
                  int layoutId = ResourceHelper.getResId(config.getContext(), config.getTemplateName(), StringDecoder.decode("", ""));
                  view = LayoutInflater.from(config.getContext()).inflate(layoutId, null);
               }

               // A map supplied by the caller is modified in place by the put below.
               if(params == null) {
                  params = new HashMap<>();
               }

               params.put(StringDecoder.decode("", ""), rewardDisplayed);
               DynViewDataBinder.getInstance().bind(view, config, params);
               // onRendered reads the static flag when the listener fires, not the value set
               // during this render.
               DynViewEventBinder.getInstance().bind(view, config, params, new DynViewListener() {
                  @Override
                  public final void onRendered(View renderedView, List<View> views) {
                     DynViewResult result = new DynViewResult();
                     result.setView(renderedView);
                     result.setViews(views);
                     result.setRewardDisplayed(DynViewLoader.getRewardDisplayed());
                     callback.onRendered(result);
                  }

                  @Override
                  public final void onError(DynViewError error) {
                     callback.onError(error);
                  }
               });
            } catch (Exception e) {
               // Any exception from creation, inflation or binding ends in one EXCEPTION error
               // after its message is logged.
               LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
               callback.onError(DynViewError.EXCEPTION);
            }
         }
      }
   }

   public DynViewLoader() {
   }

   /**
    * Builds the config from the campaigns through DynViewConfigFactory and then runs the same
    * render path.
    */
   public DynViewLoader(Context context, List<CampaignEx> campaigns, DynViewCallback callback, Map<String, Object> params) {
      DynViewConfigFactory factory = new DynViewConfigFactory();
      this.render(factory.buildFromCampaigns(context, campaigns), callback, params);
   }

   public DynViewLoader(DynViewConfig config, DynViewCallback callback, Map<String, Object> params) {
      this.render(config, callback, params);
   }
}

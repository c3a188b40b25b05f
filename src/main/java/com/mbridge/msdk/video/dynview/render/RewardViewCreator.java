/*
 * Builds the root view of a reward ad and reports it, or an error code, through a g callback. The
 * constructors do all the work: params arrive directly or from c.a(context, campaignList), and
 * renderView validates them. It then tries a dynamic view from the file directories in params.l()
 * and falls back to inflating a layout resource found by q.a. Which path succeeded is stored in
 * the static rewardViewCreated flag and in the options map, and two binders then receive the view.
 * The second binder's callback wraps its result in an a_2 or forwards its error.
 */
package com.mbridge.msdk.video.dynview.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mbridge.msdk.dycreator.wrapper.DyAdType;
import com.mbridge.msdk.dycreator.wrapper.DyOption;
import com.mbridge.msdk.dycreator.wrapper.DynamicViewCreator;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.e;
import com.mbridge.msdk.foundation.tools.q;
import com.mbridge.msdk.foundation.tools.x;
import com.mbridge.msdk.video.dynview.a_2;
import com.mbridge.msdk.video.dynview.c_2;
import com.mbridge.msdk.video.dynview.e.g;
import com.mbridge.msdk.video.dynview.style.c;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StringDecoder;

public final class RewardViewCreator {
    
    /**
     * Static, so every instance shares one value and the most recent render sets it; the binding
     * callback reads it through isRewardViewCreated when it runs.
     */
    private static boolean rewardViewCreated = false;
    public static boolean isRewardViewCreated(){
        return rewardViewCreated;
    }
    /**
     * Renders nothing and reports nothing to any callback.
     */
    public RewardViewCreator() {
        //do nothing
    }

    public RewardViewCreator(Context context,List<CampaignEx> campaignList, g loadCallback, Map<String ,Object> options) {
        c_2 params = new c().a(context, campaignList);
        renderView(params,  loadCallback, options);
    }

    public RewardViewCreator(c_2 params, g loadCallback, Map<String, Object> options) {
        renderView(params, loadCallback, options);
    }

    /**
     * Checks run in a fixed order and the first failure is reported: null params gives code a, a
     * null params.a() gives b, an empty params.b() gives c. A null callback returns silently
     * because there is nowhere to report. params.a() must be a Context, since LayoutInflater.from
     * and q.a receive it.
     */
    private void renderView(final c_2 params,  final g loadCallback, Map<String,Object> options) {
        if (loadCallback == null) {
            return;
        }
        if (params == null) {
            loadCallback.a(com.mbridge.msdk.video.dynview.c.a.a);
            return;
        }
        if (params.a() == null) {
            loadCallback.a(com.mbridge.msdk.video.dynview.c.a.b);
            return;
        }
        if (TextUtils.isEmpty(params.b())) {
            loadCallback.a(com.mbridge.msdk.video.dynview.c.a.c);
            return;
        }
        try {
            View rootView;
            if (params.l() != null) {
                CampaignEx mCampaignEx = null;
                // The first campaign feeds both the report calls and DyOption; an empty or null
                // list leaves it null.
                if (params.g() != null && params.g().size() > 0) {
                    mCampaignEx = params.g().get(0);
                }
                try {
                    // This report call and the one after a successful dynamic build are each
                    // wrapped so that a failure is printed and rendering goes on.
                    e.a(com.mbridge.msdk.foundation.controller.a.d().f(), DyAdType.REWARD + "", params.i(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), mCampaignEx);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                DyOption option = new DyOption.Builder()
                        .campaignEx(mCampaignEx)
                        .fileDirs(params.l())
                        .dyAdType(DyAdType.REWARD)
                        .orientation(params.e())
                        .templateType(params.i())
                        .build();

                // A null view here leads to the same layout-resource fallback as the case with no
                // file directories.
                rootView = DynamicViewCreator.getInstance().createDynamicView(option);
                if (rootView != null) {
                    rewardViewCreated = true;
                    try {
                        e.a(com.mbridge.msdk.foundation.controller.a.d().f(), DyAdType.REWARD + "", params.i(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), mCampaignEx);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    rewardViewCreated = false;
                    int layoutId = q.a(params.a(), params.b(), StringDecoder.decode("", ""));
                    // Inflated with a null parent, so the view has no parent yet and the binders
                    // receive a detached view.
                    rootView = LayoutInflater.from(params.a()).inflate(layoutId, null);
                }
            } else {
                rewardViewCreated = false;
                int layoutId = q.a(params.a(), params.b(), StringDecoder.decode("", ""));
                rootView = LayoutInflater.from(params.a()).inflate(layoutId, null);
            }

            // A caller's non-null map is changed in place; a fresh map is made only so the flag
            // can be stored when none was passed.
            if (options == null) {
                options = new HashMap<>();
            }
            options.put(StringDecoder.decode("", ""),rewardViewCreated);
            // b.b runs first and b.a second; only b.a is given the callback that completes
            // loadCallback.
            com.mbridge.msdk.video.dynview.b.b.a().a(rootView, params, options);
            com.mbridge.msdk.video.dynview.b.a.a().a(rootView, params, options, new com.mbridge.msdk.video.dynview.e.e() {
                @Override
                public void a(View rootView, List<View> adViewChildren) {
                    a_2 binding = new a_2();
                    binding.a(rootView);
                    binding.a(adViewChildren);
                    // Reads the shared static flag at callback time rather than a value captured
                    // before binding.
                    binding.a(isRewardViewCreated());
                    loadCallback.a(binding);
                }

                @Override
                public void a(com.mbridge.msdk.video.dynview.c.a errorCode) {
                    loadCallback.a(errorCode);
                }
            });
        } catch (Exception ex) {
            x.d(StringDecoder.decode("", ""), ex.getMessage());
            loadCallback.a(com.mbridge.msdk.video.dynview.c.a.e);
        }
    }
}

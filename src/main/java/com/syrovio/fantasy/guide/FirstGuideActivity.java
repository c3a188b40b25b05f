/*
 * First onboarding screen: it shows a shuffled, endlessly auto-scrolling two-column image grid, a
 * bottom text with two tappable link spans, and a continue button. Leaving the screen waits for
 * three volatile flags, set by the observers of VipUtil.vipStatus, the ControlFlags config and
 * MainApp.vipStatus. A tap when all three are set moves on at once. Otherwise the tap shows
 * loading, sets timeoutPassed and schedules skipRunnable, and whichever observer completes the set
 * first cancels that runnable and moves on. navigateNext chooses the next screen and then always
 * finishes this activity.
 */
package com.syrovio.fantasy.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivityLeadFlowBinding;
import com.syrovio.fantasy.guide.adapter.LeadFlowAdapter;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.view.MStaggeredGridLayoutManager;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.syrovio.fantasy.tool.control.bean.FtConfigBean;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.VipUtil;

public class FirstGuideActivity extends BaseVBActivity<ActivityLeadFlowBinding> {

    public LeadFlowAdapter adapter;

    public final List<Integer> flowImages = new ArrayList<>();
    /**
     * These flags only go from false to true. The observers set them whatever value arrives, so
     * any emission counts as ready.
     */
    public volatile boolean flagReady = false;
    public volatile boolean vipReady = false;
    public volatile boolean configReady = false;
    public volatile boolean timeoutPassed = false;

    /**
     * Kept as one field so that the same instance can be passed to removeCallbacks when the last
     * signal arrives within the 3 s delay.
     */
    public final Runnable skipRunnable = this::navigateNext;

    @Override
    public View createContentView() {
        binding = ActivityLeadFlowBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        AnalyticsTracker.trackDailyEvent();
        MStaggeredGridLayoutManager staggeredGridLayoutManager = new MStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);


        try {
            String sourceText = StringDecoder.decode("", "");
            SpannableStringBuilder sb = new SpannableStringBuilder(sourceText);
            // Span offsets count back from the end of the decoded text. For a 100-character text
            // the first link covers indices 69 to 82 and the second covers 88 to 99. For text
            // shorter than 31 characters setSpan throws, and the catch leaves the bottom text
            // unset by this block.
            int privacyStart = sourceText.length() - 31;
            int privacyEnd = privacyStart + 14;
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        // The URI is chosen by comparing two decoded strings. NEW_TASK is added,
                        // and a failure to start is only logged.
                        Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(StringDecoder.decode("", "").equals(StringDecoder.decode("", "")) ?
                                StringDecoder.decode("", "") :
                                StringDecoder.decode("", "")));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivitySafely(FirstGuideActivity.this,intent);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder.decode("", ""))); // 高亮色
                    ds.setUnderlineText(true);
                }
            }, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int termsStart = sourceText.length() - 12;
            int termsEnd = termsStart + 12;
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(StringDecoder.decode("", "").equals(StringDecoder.decode("", "")) ?
                                StringDecoder.decode("", "") :
                                StringDecoder.decode("", "")));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivitySafely(FirstGuideActivity.this,intent);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder.decode("", "")));
                    ds.setUnderlineText(true);
                }
            }, termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A transparent highlight stops the view from painting a background behind a pressed
            // link. LinkMovementMethod is what routes taps to the ClickableSpans.
            binding.bottomText.setHighlightColor(Color.TRANSPARENT);
            binding.bottomText.setText(sb);
            binding.bottomText.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }


        binding.leadRecycler.setLayoutManager(staggeredGridLayoutManager);
        adapter = new LeadFlowAdapter(this, flowImages);
        binding.leadRecycler.setAdapter(adapter);


        // If the status is already known, the first flag is set at once instead of waiting for the
        // observer.
        if (VipUtil.isVipStatusKnown()) {
            flagReady = true;
        }


        binding.update.setOnClickListener(this::onContinueClick);

        // Runs after the adapter is created, because loadFlowImages calls notifyDataSetChanged on
        // it.
        runOnUiThread(this::loadFlowImages);


        // LiveData hands an already set value to a new observer once the activity is active, so
        // these handlers can fire soon after registration.
        VipUtil.vipStatus.observe(this, this::onFlagChanged);

        ControlFlags.configLiveData().observe(this, this::onConfigChanged);

        MainApp.vipStatus.observe(this,this::onVipChanged);

    }

    /**
     * Example: config and flag have arrived but the app status has not. The tap shows loading, and
     * then onVipChanged or skipRunnable after 3 s navigates, whichever comes first.
     */
    private void onContinueClick(View v) {
        if (configReady && flagReady && vipReady) {
            navigateNext();
        } else {

            showLoading(false);
            timeoutPassed = true;
            // Wait at most 3 seconds for the remaining state before moving on
            handler.postDelayed(skipRunnable, 3000);
        }
    }

    private void loadFlowImages() {
        flowImages.clear();
        // The full set has 16 images, ai_flow_0 to ai_flow_15. The reduced set has 12 and leaves
        // out 0, 4, 7 and 11.
        if (ControlFlags.isFullFlowEnabled()) {
            flowImages.add(R.mipmap.ai_flow_0);
            flowImages.add(R.mipmap.ai_flow_1);
            flowImages.add(R.mipmap.ai_flow_2);
            flowImages.add(R.mipmap.ai_flow_3);
            flowImages.add(R.mipmap.ai_flow_4);
            flowImages.add(R.mipmap.ai_flow_5);
            flowImages.add(R.mipmap.ai_flow_6);
            flowImages.add(R.mipmap.ai_flow_7);
            flowImages.add(R.mipmap.ai_flow_8);
            flowImages.add(R.mipmap.ai_flow_9);
            flowImages.add(R.mipmap.ai_flow_10);
            flowImages.add(R.mipmap.ai_flow_11);
            flowImages.add(R.mipmap.ai_flow_12);
            flowImages.add(R.mipmap.ai_flow_13);
            flowImages.add(R.mipmap.ai_flow_14);
            flowImages.add(R.mipmap.ai_flow_15);
        } else {

            flowImages.add(R.mipmap.ai_flow_1);
            flowImages.add(R.mipmap.ai_flow_2);
            flowImages.add(R.mipmap.ai_flow_3);
            flowImages.add(R.mipmap.ai_flow_5);
            flowImages.add(R.mipmap.ai_flow_6);
            flowImages.add(R.mipmap.ai_flow_8);
            flowImages.add(R.mipmap.ai_flow_9);
            flowImages.add(R.mipmap.ai_flow_10);
            flowImages.add(R.mipmap.ai_flow_12);
            flowImages.add(R.mipmap.ai_flow_13);
            flowImages.add(R.mipmap.ai_flow_14);
            flowImages.add(R.mipmap.ai_flow_15);
        }
        Collections.shuffle(flowImages);
        adapter.notifyDataSetChanged();
        // The scroll loop starts only after the shuffled data is in the adapter.
        scheduleAutoScroll();
    }


    private void onFlagChanged(Boolean ready) {
        flagReady = true;
        if (timeoutPassed && configReady && flagReady && vipReady) {
            handler.removeCallbacks(skipRunnable);
            navigateNext();
        }
    }

    private void onConfigChanged(FtConfigBean config) {
        configReady = true;
        if (timeoutPassed && configReady && flagReady && vipReady) {
            handler.removeCallbacks(skipRunnable);
            navigateNext();
        }
    }

    private void onVipChanged(Boolean isPro) {
        vipReady = true;
        if (timeoutPassed && configReady && flagReady && vipReady) {
            handler.removeCallbacks(skipRunnable);
            navigateNext();
        }
    }

    public boolean isDestroyed = false;

    /**
     * scheduleAutoScroll and autoScrollStep form a loop: each step scrolls the grid down 3 pixels
     * and posts the next step 3 ms later on the RecyclerView. The loop ends once isDestroyed is
     * set, the binding is gone, or scrollBy throws.
     */
    public final void scheduleAutoScroll() {
        binding.leadRecycler.postDelayed(this::autoScrollStep, 3);
    }

    private void autoScrollStep() {
        if (isDestroyed) return;
        if (binding == null || binding.leadRecycler == null) return;
        try {
            binding.leadRecycler.scrollBy(0, 3);
            scheduleAutoScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the guide is enabled and not skipped, this opens GuideNewActivity. Otherwise it writes
     * two preference flags as false, logs an event, and opens FantasyProActivity with
     * planIdStandard. If a launch throws, one flag is written false and HomeNewActivity is opened.
     * finish runs in every case, so the screen closes even when both launches fail.
     */
    public final void navigateNext() {
        try {
            if (ControlFlags.isGuideEnabled() && !ControlFlags.shouldSkipGuide()) {
                Intent intent = new Intent(this, GuideNewActivity.class);
                startActivitySafely(this,intent);
            } else {
                SpHelper.putBoolean(StringDecoder.decode("", ""), false);
                SpHelper.putBoolean(StringDecoder.decode("", ""), false);
                AnalyticsTracker.trackSimpleEventN();
                FantasyProActivity.startWithImage(this, FantasyProActivity.planIdStandard, StringDecoder.decode("", ""));
            }

        } catch (Exception e) {
            e.printStackTrace();
            SpHelper.putBoolean(StringDecoder.decode("", ""), false);
            try {
                Intent intent = new Intent(this, HomeNewActivity.class);
                startActivitySafely(this,intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        finish();
    }

    /**
     * A null intent is ignored. Otherwise the method logs a fixed message and starts the intent
     * from the given activity; the span handlers pass FirstGuideActivity.this.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy so that the next pending scroll step sees it and ends the
        // loop.
        isDestroyed = true;
        super.onDestroy();
    }

    /**
     * The empty body makes the back button do nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

}

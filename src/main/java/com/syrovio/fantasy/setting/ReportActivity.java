/*
 * Shows a screen where the user picks one of four report reasons for a target identified by name
 * and id, then submits it. initData reads the name and id from the launching intent and wires
 * every button. Each of the four selectors stores a reason number in reportReason and restyles all
 * four rows so only the chosen one looks selected. Submitting shows a loading state and records
 * the reason, id and name through AnalyticsTracker. Two seconds later it shows a toast, and 1.2
 * seconds after that it closes the screen.
 */
package com.syrovio.fantasy.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.databinding.ActivityReportBinding;
import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import unnamed.AnalyticsTracker;
import unnamed.StringDecoder;

public class ReportActivity extends BaseVBActivity<ActivityReportBinding> {

    /**
     * Starts at 1, so submitting without tapping any reason reports reason one. Only the selectors
     * change it, to a value from 1 to 4.
     */
    public int reportReason = 1;
    public String reportedName;
    public String reportedId;

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    @Override
    public void initData() {
        // A missing extra yields null, so each field gets a fallback value here. This means submit
        // never passes a null name or id to the tracker.
        if ((reportedName = getIntent().getStringExtra(StringDecoder.decode("", ""))) == null) {
            reportedName = "";
        }
        if ((reportedId = getIntent().getStringExtra(StringDecoder.decode("", ""))) == null) {
            reportedId = StringDecoder.decode("", "");
        }

        // binding is used here, so createContentView must already have assigned it before initData
        // runs.
        binding.backButton.setOnClickListener(this::onBackClicked);
        binding.mineSetting.setOnClickListener(this::onSettingsClicked);
        binding.reasonOne.setOnClickListener(this::selectReasonOne);
        binding.reasonTwo.setOnClickListener(this::selectReasonTwo);
        binding.reasonThree.setOnClickListener(this::selectReasonThree);
        binding.reasonFour.setOnClickListener(this::selectReasonFour);
        binding.tryButton.setOnClickListener(this::onSubmitClicked);
    }

    @Override
    public View createContentView() {
        // Assigns the inherited binding field and returns its root, so getTopView and the click
        // handlers all work on this same inflated binding.
        return (binding = ActivityReportBinding.inflate(getLayoutInflater())).getRoot();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onSettingsClicked(View view) {
        safeStartActivity(this, new Intent(this, SettingActivity.class));
    }

    /**
     * Every selector follows one pattern: set the number, give its own row the filled background
     * and selected icon, and reset the other three rows. Adding a reason means updating every
     * selector.
     */
    private void selectReasonOne(View view) {
        reportReason = 1;
        binding.reasonOne.setBackgroundResource(R.drawable.main_purple_sr12);
        binding.reasonIconOne.setImageResource(R.mipmap.ic_gender_selected);
        binding.reasonTwo.setBackgroundResource(R.drawable.s_light_purple_r12);
        binding.reasonIconTwo.setImageResource(R.mipmap.item_credits_ratio_unselected);
        binding.reasonThree.setBackgroundResource(R.drawable.s_light_purple_r12);
        binding.reasonIconThree.setImageResource(R.mipmap.item_credits_ratio_unselected);
        binding.reasonFour.setBackgroundResource(R.drawable.s_light_purple_r12);
        binding.reasonIconFour.setImageResource(R.mipmap.item_credits_ratio_unselected);
    }

    private void selectReasonTwo(View view) {
        reportReason = 2;
        binding.reasonTwo.setBackgroundResource(R.drawable.main_purple_sr12);
        binding.reasonIconTwo.setImageResource(R.mipmap.ic_gender_selected);
        binding.reasonOne.setBackgroundResource(R.drawable.s_light_purple_r12);
        binding.reasonIconOne.setImageResource(R.mipmap.item_credits_ratio_unselected);
        binding.reasonThree.setBackgroundResource(R.drawable.s_light_purple_r12);
        binding.reasonIconThree.setImageResource(R.mipmap.item_credits_ratio_unselected);
        binding.reasonFour.setBackgroundResource(R.drawable.s_light_purple_r12);
        binding.reasonIconFour.setImageResource(R.mipmap.item_credits_ratio_unselected);
    }

    private void selectReasonThree(View view) {
        reportReason = 3;
        binding.reasonThree.setBackgroundResource(R.drawable.main_purple_sr12);
        binding.reasonIconThree.setImageResource(R.mipmap.ic_gender_selected);
        binding.reasonTwo.setBackgroundResource(R.drawable.s_light_purple_r12);
        binding.reasonIconTwo.setImageResource(R.mipmap.item_credits_ratio_unselected);
        binding.reasonOne.setBackgroundResource(R.drawable.s_light_purple_r12);
        binding.reasonIconOne.setImageResource(R.mipmap.item_credits_ratio_unselected);
        binding.reasonFour.setBackgroundResource(R.drawable.s_light_purple_r12);
        binding.reasonIconFour.setImageResource(R.mipmap.item_credits_ratio_unselected);
    }

    private void selectReasonFour(View view) {
        reportReason = 4;
        binding.reasonFour.setBackgroundResource(R.drawable.main_purple_sr12);
        binding.reasonIconFour.setImageResource(R.mipmap.ic_gender_selected);
        binding.reasonTwo.setBackgroundResource(R.drawable.s_light_purple_r12);
        binding.reasonIconTwo.setImageResource(R.mipmap.item_credits_ratio_unselected);
        binding.reasonThree.setBackgroundResource(R.drawable.s_light_purple_r12);
        binding.reasonIconThree.setImageResource(R.mipmap.item_credits_ratio_unselected);
        binding.reasonOne.setBackgroundResource(R.drawable.s_light_purple_r12);
        binding.reasonIconOne.setImageResource(R.mipmap.item_credits_ratio_unselected);
    }

    private void onSubmitClicked(View view) {
        showLoading(false);

        // The tracker call is not awaited, so the delays below are fixed and do not depend on its
        // outcome.
        AnalyticsTracker.trackTripleEvent(reportReason, reportedId, reportedName);

        // Queues the success step 2000 ms after the tap. With the further 1200 ms delay there, the
        // screen finishes about 3.2 seconds after the tap.
        handler.postDelayed(this::showSuccessAndFinish, 2000L);
    }

    private void showSuccessAndFinish() {
        ToastUtils.showLong(StringDecoder.decode("",
                ""));

        // Gives the toast 1200 ms on screen before the activity finishes.
        handler.postDelayed(this::finish, 1200L);
    }

    // Logs the call and starts the activity unless the intent is null.
    public static void safeStartActivity(Activity activity, Intent intent) {
        // The log line is written before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns quietly instead of reaching startActivity.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}

/*
 * Runs a three-step guided prompt builder. The user picks a subject, then a description, then a
 * style. Each pick types text into diyText, shows the blur overlay and, after 3000 ms, moves to
 * the next step with a new preview image. nowState gates each selection handler and the submit
 * button, and delayed handler callbacks advance it, so picks made during a transition are
 * rejected. The last step chooses resultUrl from the description index, the style index and the
 * ControlFlags red-button option. Submit opens FantasyProActivity on the monthly plan, while skip
 * opens it on the basic plan, either directly or through a dialog handled by DialogChoiceListener.
 */
package com.syrovio.fantasy.guide;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivitySecondGuideBinding;
import com.syrovio.fantasy.guide.adapter.GuidePromptAdapter;
import com.syrovio.fantasy.main.view.MFlexboxLayoutManager;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.AppDialogs;
import unnamed.DimensionUtils;
import unnamed.SpHelper;
import unnamed.StringDecoder;

public class SecondGuideActivity extends BaseVBActivity<ActivitySecondGuideBinding> {
    /**
     * setupSubjects refills these option lists, and the selection callbacks index them with the
     * adapter position.
     */
    public final List<String> recyclerDatas = new ArrayList<>();
    public final List<String> childRecyclerDatas = new ArrayList<>();
    public final List<String> childRecyclerDatasOther = new ArrayList<>();

    /**
     * resultUrl is set only in showResultStep and is what submit sends. preUrl follows the current
     * preview and is what skip and the dialog send.
     */
    public String resultUrl = StringDecoder.decode("", "");
    public String preUrl = StringDecoder.decode("", "");
    /**
     * isOpen mirrors the nsSwitch image and is written to preferences only on submit.
     */
    public boolean isOpen = true;

    // 引导状态：3 等待选择主题，5 等待选择描述，7 等待选择风格，9 可提交；4、6、8 为过渡动画中
    public int nowState = 3;

    /**
     * Kept from requestReview so handleReviewInfo can launch the in-app review flow.
     */
    public ReviewInfo reviewInfo;
    public ReviewManager reviewManager;
    /**
     * Positions of the chosen description and style. Later branches treat 0 and 1 on their own and
     * any other value as the third case.
     */
    public int nowPromptType;
    public int styleType;

    /**
     * Sets up the blur overlay over the root view, shows the subject options, loads the starting
     * preview, wires both buttons and then asks for an in-app review.
     */
    @Override
    public void initData() {
        AnalyticsTracker.trackRetentionEvent();
        //blur
        View rootView = getWindow().getDecorView();
        Drawable windowBackground = rootView.getBackground();
        // Auto-update is off, so the blur is not redrawn continuously. The window background
        // clears each blur frame.
        binding.blurView.setupWith(binding.getRoot(), MainApp.getBlurAlgorithm())
                .setFrameClearDrawable(windowBackground)
                .setBlurAutoUpdate(false)
                .setBlurRadius(12.0F);
        binding.previewContainer.setVisibility(View.VISIBLE);

        setupSubjects();
        // setupSubjects does not touch nowState, so the state that accepts the first subject pick
        // is set here.
        nowState = 3;
        AnalyticsTracker.trackRewardEvent();
        // The starting preview image depends on the red-button option.
        if (!ControlFlags.isButtonRedOption()) {
            Glide.with(this).load(MainApp.buildImageUrl(StringDecoder.decode("", ""))).centerCrop().into(binding.previewImage);
        } else {
            Glide.with(this).load(MainApp.buildImageUrl(StringDecoder.decode("", ""))).centerCrop().into(binding.previewImage);
        }
        binding.createBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.light_purple_r14));
        binding.createBtn.setOnClickListener(v -> onSubmitClicked(v));
        binding.skipText.setOnClickListener(v -> onSkipClicked(v));

        requestReview();
    }

    /**
     * Asks for review info asynchronously; the result arrives in handleReviewInfo when the task
     * completes.
     */
    public final void requestReview() {
        reviewManager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(this::handleReviewInfo);
    }

    /**
     * Launches the review flow only if the request succeeded and returned info. Otherwise the
     * guide carries on with no review.
     */
    private void handleReviewInfo(Task<ReviewInfo> reviewInfoTask) {
        if (reviewInfoTask.isSuccessful()) {
            reviewInfo = reviewInfoTask.getResult();
            if (reviewInfo != null && reviewManager != null) {
                reviewManager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(SecondGuideActivity::onReviewFlowComplete);
            }
        }
    }

    /**
     * The outcome of the review flow is ignored.
     */
    public static void onReviewFlowComplete(Task<Void> task) {
    }

    /**
     * Clears all three lists before filling them, so a repeat call does not duplicate entries. It
     * then shows the subject list and the first prompt text.
     */
    public final void setupSubjects() {
        recyclerDatas.clear();
        childRecyclerDatas.clear();
        childRecyclerDatasOther.clear();
        recyclerDatas.add(StringDecoder.decode("", ""));
        childRecyclerDatas.add(StringDecoder.decode("", ""));
        childRecyclerDatas.add(StringDecoder.decode("", ""));
        // Only the third description option depends on the red-button option. The subject list
        // ends with one entry, and the description and style lists end with three each.
        if (ControlFlags.isButtonRedOption()) {
            childRecyclerDatas.add(StringDecoder.decode("", ""));
        } else {
            childRecyclerDatas.add(StringDecoder.decode("", ""));
        }
        childRecyclerDatasOther.add(StringDecoder.decode("", ""));
        childRecyclerDatasOther.add(StringDecoder.decode("", ""));
        childRecyclerDatasOther.add(StringDecoder.decode("", ""));
        MFlexboxLayoutManager layoutManager = new MFlexboxLayoutManager(this);
        // The adapter gets onSubjectSelected's result; false means the tap came in the wrong
        // state.
        GuidePromptAdapter adapter = new GuidePromptAdapter(recyclerDatas, pos -> {
            return onSubjectSelected(pos);
        });
        binding.promptRecycler.setLayoutManager(layoutManager);
        binding.promptRecycler.setAdapter(adapter);
        scheduleLayoutUpdate();
        binding.promptText.setText(getResString(R.string.want_to_draw));
    }

    public final void scheduleLayoutUpdate() {
        binding.promptContainer.post(this::resizePreview);
    }

    /**
     * Accepts a pick only in state 3 and moves to 4, so repeated taps fail until enableDetailStep
     * sets 5. For example, a tap at time 0 types the subject at 50 ms per character, shows step
     * two at 3000 ms and allows the next pick at 4000 ms.
     */
    private boolean onSubjectSelected(int position) {
        if (nowState == 3) {
            nowState = 4;
            AnalyticsTracker.trackPurchaseEvent();
            binding.blurView.setVisibility(View.VISIBLE);
            binding.clickLottie.setVisibility(View.VISIBLE);
            binding.loadingLottie.setVisibility(View.GONE);
            // The click animation replaces the loading animation, which is also stopped.
            binding.loadingLottie.cancelAnimation();
            typeText(recyclerDatas.get(position), 0);
            handler.postDelayed(this::showStepTwo, 3000);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Switches the recycler to the description options and gives the create button the light
     * background. nowState is left for the delayed enableDetailStep.
     */
    public final void setupDetailOptions() {
        GuidePromptAdapter adapter = new GuidePromptAdapter(childRecyclerDatas, pos -> {
            return onDetailSelected(pos);
        });
        binding.promptText.setText(getResString(R.string.add_dec));
        binding.promptRecycler.setAdapter(adapter);
        scheduleLayoutUpdate();

        binding.createBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.light_purple_r14));
    }

    /**
     * Same swap as setupDetailOptions, but with the style options and their prompt text.
     */
    public final void setupStyleOptions() {
        GuidePromptAdapter adapter = new GuidePromptAdapter(childRecyclerDatasOther, pos -> {
            return onStyleSelected(pos);
        });
        binding.promptText.setText(getResString(R.string.choose_style1));
        binding.promptRecycler.setAdapter(adapter);
        scheduleLayoutUpdate();

        binding.createBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.light_purple_r14));
    }

    /**
     * Accepts a pick only in state 5. The position goes to nowPromptType, which picks the
     * step-three preview and, together with styleType, the final result.
     */
    private boolean onDetailSelected(int position) {
        if (nowState == 5) {
            nowState = 6;
            AnalyticsTracker.trackCoinEvent();
            binding.blurView.setVisibility(View.VISIBLE);
            nowPromptType = position;
            // The typed text is a decoded prefix plus the chosen description. It is appended after
            // what diyText already shows, because typing only appends.
            String text = StringDecoder.decode("", "");
            text += childRecyclerDatas.get(position);
            typeText(text, 0);
            handler.postDelayed(this::showStepThree, 3000);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts a pick only in state 7 and stores the position in styleType for showResultStep.
     */
    private boolean onStyleSelected(int position) {
        if (nowState == 7) {
            nowState = 8;
            AnalyticsTracker.trackBattleEvent();
            binding.blurView.setVisibility(View.VISIBLE);
            styleType = position;
            String text = StringDecoder.decode("", "");
            text += childRecyclerDatasOther.get(position);
            typeText(text, 0);
            // nsContainer stays hidden during the transition. showResultStep shows it again only
            // when the red-button option is on.
            binding.nsContainer.setVisibility(View.INVISIBLE);
            handler.postDelayed(this::showResultStep, 3000);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs 1000 ms after its step is shown, so the new options cannot be picked before then.
     */
    private void enableDetailStep() {
        nowState = 5;
    }

    private void enableStyleStep() {
        nowState = 7;
    }

    /**
     * Step two sets the progress bar to 67, loads the description-step preview, hides the blur and
     * swaps in the description options.
     */
    private void showStepTwo() {
        handler.postDelayed(this::enableDetailStep, 1000);
        binding.skipText.setVisibility(View.VISIBLE);
        // setProgress with an animate flag exists only from API 24. Older versions set the value
        // without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.stepBar.setProgress(67, true);
        } else {
            binding.stepBar.setProgress(67);
        }
        binding.stepText.setText(getResString(R.string.step_2));
        // If the user skips from here, this preview value is what gets sent.
        preUrl = StringDecoder.decode("", "");
        Glide.with(this).load(MainApp.buildImageUrl(preUrl)).centerCrop().into(binding.previewImage);
        binding.blurView.setVisibility(View.INVISIBLE);
        setupDetailOptions();
    }

    /**
     * nowPromptType picks one of three preview pairs, and the red-button option picks within the
     * pair. Positions other than 0 and 1 use the last pair.
     */
    private void showStepThree() {
        if (nowPromptType == 0) {
            if (ControlFlags.isButtonRedOption()) {
                preUrl = StringDecoder.decode("", "");
            } else {
                preUrl = StringDecoder.decode("", "");
            }
        } else if (nowPromptType == 1) {
            if (ControlFlags.isButtonRedOption()) {
                preUrl = StringDecoder.decode("", "");
            } else {
                preUrl = StringDecoder.decode("", "");
            }
        } else {
            if (ControlFlags.isButtonRedOption()) {
                preUrl = StringDecoder.decode("", "");
            } else {
                preUrl = StringDecoder.decode("", "");
            }
        }
        handler.postDelayed(this::enableStyleStep, 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.stepBar.setProgress(100, true);
        } else {
            binding.stepBar.setProgress(100);
        }
        binding.stepText.setText(getResString(R.string.step_3));
        Glide.with(this).load(MainApp.buildImageUrl(preUrl)).centerCrop().into(binding.previewImage);
        binding.blurView.setVisibility(View.INVISIBLE);
        setupStyleOptions();
    }

    /**
     * Skip is hidden once submit becomes available; onSkipClicked also returns early in state 9.
     */
    private void enableSubmitStep() {
        nowState = 9;
        binding.skipText.setVisibility(View.INVISIBLE);
    }

    /**
     * Picks resultUrl from a three-by-three table indexed by nowPromptType and styleType. In each
     * cell, the red-button option chooses one of two values. For example, description 1 with style
     * 2 reaches the last else inside the nowPromptType 1 block.
     */
    private void showResultStep() {
        // The resize is only queued, so it measures after the nsContainer visibility change made
        // below.
        scheduleLayoutUpdate();
        if (nowPromptType == 0) {
            if (styleType == 0) {
                if (ControlFlags.isButtonRedOption()) {
                    resultUrl = StringDecoder.decode("", "");
                } else {
                    resultUrl = StringDecoder.decode("", "");
                }
            } else if (styleType == 1) {
                if (ControlFlags.isButtonRedOption()) {
                    resultUrl = StringDecoder.decode("", "");
                } else {
                    resultUrl = StringDecoder.decode("", "");
                }
            } else {
                if (ControlFlags.isButtonRedOption()) {
                    resultUrl = StringDecoder.decode("", "");
                } else {
                    resultUrl = StringDecoder.decode("", "");
                }
            }
        } else if (nowPromptType == 1) {
            if (styleType == 0) {
                if (ControlFlags.isButtonRedOption()) {
                    resultUrl = StringDecoder.decode("", "");
                } else {
                    resultUrl = StringDecoder.decode("", "");
                }
            } else if (styleType == 1) {
                if (ControlFlags.isButtonRedOption()) {
                    resultUrl = StringDecoder.decode("", "");
                } else {
                    resultUrl = StringDecoder.decode("", "");
                }
            } else {
                if (ControlFlags.isButtonRedOption()) {
                    resultUrl = StringDecoder.decode("", "");
                } else {
                    resultUrl = StringDecoder.decode("", "");
                }
            }
        } else {
            if (styleType == 0) {
                if (ControlFlags.isButtonRedOption()) {
                    resultUrl = StringDecoder.decode("", "");
                } else {
                    resultUrl = StringDecoder.decode("", "");
                }
            } else if (styleType == 1) {
                if (ControlFlags.isButtonRedOption()) {
                    resultUrl = StringDecoder.decode("", "");
                } else {
                    resultUrl = StringDecoder.decode("", "");
                }
            } else {
                if (ControlFlags.isButtonRedOption()) {
                    resultUrl = StringDecoder.decode("", "");
                } else {
                    resultUrl = StringDecoder.decode("", "");
                }
            }
        }
        // Submit opens after 200 ms, shorter than the 1000 ms wait before the earlier steps.
        handler.postDelayed(this::enableSubmitStep, 200);
        preUrl = resultUrl;
        Glide.with(this).load(MainApp.buildImageUrl(resultUrl)).centerCrop().into(binding.previewImage);
        binding.blurView.setVisibility(View.INVISIBLE);
        // With the red-button option, nsContainer reappears with its switch reset to open, the
        // preference stored as true and isOpen set, so the switch always starts on.
        if (ControlFlags.isButtonRedOption()) {
            binding.nsContainer.setVisibility(View.VISIBLE);
            binding.nsSwitch.setImageResource(R.mipmap.new_ui_switch_open_s);
            SpHelper.putBoolean(StringDecoder.decode("", ""), true);
            isOpen = true;
            binding.nsSwitch.setOnClickListener(v -> onSwitchToggled(v));
            binding.nsQs.setOnClickListener(v -> showHelpDialog(v));
        }
        // The create button switches from the light to the main purple background.
        binding.createBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.main_purple_r14));
    }

    /**
     * Does nothing until state 9. It stores two preferences, the second holding the current switch
     * state, then opens the monthly plan with resultUrl.
     */
    private void onSubmitClicked(View view) {
        if (nowState == 9) {
            AnalyticsTracker.trackFlagEventE(isOpen);
            SpHelper.putBoolean(StringDecoder.decode("", ""), false);
            SpHelper.putBoolean(StringDecoder.decode("", ""), isOpen);
            try {
                FantasyProActivity.startWithImage(this, FantasyProActivity.planIdMonthly, resultUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Flips isOpen and the switch image together.
     */
    private void onSwitchToggled(View view) {
        if (isOpen) {
            binding.nsSwitch.setImageResource(R.mipmap.new_ui_switch_close_s);
            isOpen = false;
        } else {
            binding.nsSwitch.setImageResource(R.mipmap.new_ui_switch_open_s);
            isOpen = true;
        }
    }

    /**
     * The help dialog's buttons only report back through DialogDismissListener.
     */
    private void showHelpDialog(View view) {
        AppDialogs.showIntroduceDialog(this, getLayoutInflater(), getResString(R.string.guide_ns_qs), new DialogDismissListener(this));
    }

    /**
     * 主要区域大小
     */
    private void resizePreview() {
        // The square preview fills the vertical gap between promptContainer and the next view
        // below it. That view is nsContainer when visible, otherwise createBtn, and the gap is
        // reduced by 36 or 48 dp. For example, on a 1080 px wide screen a 700 px gap stays 700
        // because it is under 864, while a 1000 px gap is capped at 918, which is 85% of the
        // width.
        int containerHeight;
        int paddingVerticalPx;
        if (binding.nsContainer.getVisibility() == View.VISIBLE) {
            containerHeight = binding.nsContainer.getTop() - binding.promptContainer.getBottom();
            paddingVerticalPx = DimensionUtils.dpToPx(36.0F);
        } else {
            containerHeight = binding.createBtn.getTop() - binding.promptContainer.getBottom();
            paddingVerticalPx = DimensionUtils.dpToPx(48.0F);
        }
        containerHeight -= paddingVerticalPx;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.previewContainer.getLayoutParams();
        // With the ratio cleared, the equal width and height set below decide the size.
        layoutParams.dimensionRatio = "";
        if (containerHeight < ScreenUtils.getScreenWidth() * 0.8f) {
            layoutParams.width = containerHeight;
            layoutParams.height = containerHeight;
        } else {
            layoutParams.width = Math.min((int) (ScreenUtils.getScreenWidth() * 0.85f), containerHeight);
            layoutParams.height = Math.min((int) (ScreenUtils.getScreenWidth() * 0.85f), containerHeight);
        }
        binding.previewContainer.setLayoutParams(layoutParams);
    }

    /**
     * The body is empty and does not call super, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Skip is ignored during the description and style transitions and once submit is ready, but
     * it works in states 3, 4, 5 and 7. With the red-button option it shows the choice dialog.
     * Otherwise it goes straight to the basic plan with the same preUrl fallback as the dialog's
     * negative button.
     */
    private void onSkipClicked(View view) {
        if (nowState == 6 || nowState == 8 || nowState == 9 || nowState == 1) {
            return;
        }
        SpHelper.putBoolean(StringDecoder.decode("", ""), false);
        AnalyticsTracker.trackSimpleEventO();
        if (ControlFlags.isButtonRedOption()) {
            AnalyticsTracker.trackEmptyEventK();
            AppDialogs.showSelectNsfwDialog(this, getLayoutInflater(), StringDecoder.decode("", ""), new DialogChoiceListener(this));
        } else {
            if (preUrl.equals(StringDecoder.decode("", ""))) {
                preUrl = StringDecoder.decode("", "");
            }
            SpHelper.putBoolean(StringDecoder.decode("", ""), false);
            try {
                FantasyProActivity.startWithImage(this, FantasyProActivity.planIdBasic, preUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Types one character every 50 ms by recursing through typeNextChar and stops when index
     * reaches the length. Empty text types nothing. For example, a 20-character text finishes 1000
     * ms after the call.
     */
    public final void typeText(final String text, final int index) {
        if (index >= text.length()) return;
        handler.postDelayed(() -> typeNextChar(text, index), 50);
    }

    private void typeNextChar(final String text, final int index) {
        try {
            // If appending throws, the recursive call is skipped, so the rest of the text is never
            // typed.
            binding.diyText.append("" + text.charAt(index));
            typeText(text, index + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View createContentView() {
        // Every other method reads the binding created here.
        binding = ActivitySecondGuideBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public View getTopView() {
        return binding.statusBar;
    }
}

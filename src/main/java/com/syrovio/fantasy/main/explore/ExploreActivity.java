/*
 * Shows a two-column grid of prompt styles and a search box whose matches replace that grid.
 * Picking a prompt or a search hit opens a detail dialog, and its try button returns the prompt
 * fields to the caller through setResult and finishes. initData gets the style list from
 * ControlFlags, either directly when it is already loaded or by observing its live data, and then
 * runs addRecommendedStyle before setupPromptList so the adapter sees the filtered list. Searches
 * go through ExploreViewModel, whose status live data decides which views are visible. Items
 * flagged nsfw pass through a confirmation dialog held in the dialog field, and paid prompts are
 * unlocked with credits through ExploreUnlockCallback, which reaches back into this activity
 * through the static accessors at the end.
 */
package com.syrovio.fantasy.main.explore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivityExploreBinding;
import com.syrovio.fantasy.databinding.DialogExploreItemBinding;
import com.syrovio.fantasy.main.bean.LexicaSearchResult;
import com.syrovio.fantasy.main.bean.PromptStyle;
import com.syrovio.fantasy.main.bean.SearchBean;
import com.syrovio.fantasy.main.view.MStaggeredGridLayoutManager;
import com.syrovio.fantasy.main.vm.ExploreViewModel;
import com.syrovio.fantasy.setting.SettingActivity;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.syrovio.fantasy.tool.control.bean.FtConfigBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.util.Iterator;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import unnamed.AnalyticsTracker;
import unnamed.AppDialogs;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.StringDecoder;
import unnamed.UnlockRecordManager;
import unnamed.UserAccountManager;

public class ExploreActivity extends BaseVBActivity<ActivityExploreBinding> {
    /**
     * Static, so once the user confirms the nsfw dialog the flag outlasts this instance and is
     * passed to every search adapter built afterwards.
     */
    public static boolean nsfwEnabled;
    public ExploreViewModel viewModel;
    /**
     * addRecommendedStyle edits this object's style list in place, removing and inserting items,
     * and the prompt adapter is built on that same list.
     */
    public PromptStyle promptStyle;
    public ExplorePromptAdapter promptAdapter;
    public ExploreSearchAdapter searchAdapter;
    /**
     * Holds only the nsfw confirmation dialog, and while it is showing both nsfw dialog methods
     * return without opening another; the prompt and search detail dialogs are locals and never
     * stored here.
     */
    public AlertDialog dialog;
    /**
     * The last submitted query; search() skips a request whose text equals it, and the empty start
     * value lets the first non-empty query through.
     */
    public String searchQuery = "";

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    @Override
    public void onBackPressed() {
        // Ignore back while a search is still loading
        if (binding.searchLoadingContainer.getVisibility() == View.VISIBLE && binding.searchLoading.getVisibility() == View.VISIBLE)
            return;
        // A visible result list means search mode, so back clears the box and restores the prompt
        // grid instead of leaving the activity.
        if (binding.searchRecycler.getVisibility() == View.VISIBLE) {
            binding.searchEdit.setText("");
            binding.searchEdit.clearFocus();
            binding.exploreTitle.setVisibility(View.VISIBLE);
            binding.exploreRecycler.setVisibility(View.VISIBLE);
            binding.searchLoading.clearAnimation();
            binding.searchLoading.setVisibility(View.GONE);
            binding.searchRecycler.setVisibility(View.GONE);
            binding.searchText.setVisibility(View.GONE);
            binding.searchLoadingContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public View createContentView() {
        binding = ActivityExploreBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // NewInstanceFactory builds ExploreViewModel through its no-argument constructor, and
        // scoping it to this activity keeps one instance across configuration changes.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(ExploreViewModel.class);
        binding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // When the style live data already holds a value the grid is built at once; otherwise a
        // load is started and the observer builds the grid on each value it receives, hiding the
        // loading indicator first.
        if (ControlFlags.getPromptStyleLiveData().getValue() != null) {
            promptStyle = ControlFlags.getPromptStyleLiveData().getValue();
            addRecommendedStyle();
            setupPromptList();
        } else {
            showLoading();
            ControlFlags.loadPromptStyle();
            ControlFlags.getPromptStyleLiveData().observe(this, new Observer<PromptStyle>() {
                @Override
                public void onChanged(PromptStyle promptStyle) {
                    hideLoading();
                    // Assigned through ExploreActivity.this because the parameter shadows the
                    // field.
                    ExploreActivity.this.promptStyle = promptStyle;

                    addRecommendedStyle();
                    setupPromptList();
                }
            });
        }

        // Both credit views open FantasyCreditActivity with the same extra.
        binding.creditsCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExploreActivity.this, FantasyCreditActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                safeStartActivity(ExploreActivity.this, intent);
            }
        });
        binding.createCredits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExploreActivity.this, FantasyCreditActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                safeStartActivity(ExploreActivity.this, intent);
            }
        });
        binding.searchLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        binding.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's search action and unspecified actions; returning true
                // consumes the event, while false lets the default editor handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // 点击搜索按钮
                    if (event == null)
                        return false;

                    search();
                    return true;
                }
                return false;
            }
        });
        initAction();
    }

    public final void initAction() {
        // Status 1 with at least one image shows the results; status 1 with a null or empty image
        // list, and status 2, each show a fixed message in the hint area; any other value hides
        // every search view and shows the prompt grid again.
        viewModel.status.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                if (status == 1) {
                    if (viewModel.searchResult != null && viewModel.searchResult.getImages() != null && viewModel.searchResult.getImages().size() > 0) {
                        showSearchResults(viewModel.searchResult);
                    } else {
                        showSearchMessage(StringDecoder.decode("", ""));
                    }
                } else if (status == 2) {
                    showSearchMessage(StringDecoder.decode("", ""));
                } else {
                    binding.searchLoadingContainer.setVisibility(View.GONE);
                    binding.searchRecycler.setVisibility(View.GONE);
                    binding.searchText.setVisibility(View.GONE);
                    binding.exploreTitle.setVisibility(View.VISIBLE);
                    binding.exploreRecycler.setVisibility(View.VISIBLE);
                }
            }
        });

        // Mirrors the account's credit balance into the counter each time it changes, while this
        // activity is at least started.
        UserAccountManager.getInstance().creditLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer credits) {
                binding.creditsCount.setText("" + credits);
            }
        });
    }

    public final void setupPromptList() {
        // Span count 2 with vertical orientation gives the two-column staggered grid.
        MStaggeredGridLayoutManager layoutManager = new MStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.exploreRecycler.setLayoutManager(layoutManager);
        // Recommended items go with their model to ControlFlags.openApp and never reach a dialog,
        // nsfw items pass through the confirmation dialog first, and all others open the detail
        // dialog directly.
        promptAdapter = new ExplorePromptAdapter(promptStyle.getStyles(), (position, item) -> {
            if (item.isRecommend()) {
                AnalyticsTracker.trackRecommendClick();
                ControlFlags.openApp(ExploreActivity.this, item.getModel(), StringDecoder.decode("", ""));
            } else if (item.isNsfw()) {
                showNsfwPromptDialog(position, item);
            } else {
                showPromptDialog(position, item);
            }
        });
        binding.exploreRecycler.setAdapter(promptAdapter);

    }

    public final void search() {
        // The keyboard is hidden first so it closes whether the query runs, is skipped or is
        // cleared.
        KeyboardUtils.hideSoftInput(ExploreActivity.this);
        // Null or empty text leaves search mode: the prompt grid returns and the spinner animation
        // stops.
        if (binding.searchEdit.getText() != null && !TextUtils.isEmpty(binding.searchEdit.getText().toString())) {
            // Resubmitting the same text is ignored, so pressing search twice on "cat" sends one
            // request.
            if (searchQuery.equals(binding.searchEdit.getText().toString())) {
                return;
            }

            searchQuery = binding.searchEdit.getText().toString();
            binding.searchLoadingContainer.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hint's layout space while the spinner takes its place.
            binding.searchHint.setVisibility(View.INVISIBLE);
            binding.searchLoading.setVisibility(View.VISIBLE);
            RotateAnimation rotateAnimation;
            // One full turn per second about the view's own center, repeating until a later state
            // calls clearAnimation.
            rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
            rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
            binding.searchLoading.startAnimation(rotateAnimation);
            // The result comes back through viewModel.status and is handled by the observer in
            // initAction.
            viewModel.search(searchQuery);
        } else {
            binding.exploreTitle.setVisibility(View.VISIBLE);
            binding.exploreRecycler.setVisibility(View.VISIBLE);
            binding.searchLoading.clearAnimation();
            binding.searchLoading.setVisibility(View.GONE);
            binding.searchRecycler.setVisibility(View.GONE);
            binding.searchText.setVisibility(View.GONE);
            binding.searchLoadingContainer.setVisibility(View.GONE);
        }
    }

    public final void showSearchMessage(final String msg) {
        // The message container and the prompt grid stay visible together, while the spinner stops
        // and any earlier result list is hidden.
        binding.searchLoadingContainer.setVisibility(View.VISIBLE);
        binding.exploreTitle.setVisibility(View.VISIBLE);
        binding.exploreRecycler.setVisibility(View.VISIBLE);

        binding.searchLoading.clearAnimation();
        binding.searchLoading.setVisibility(View.GONE);
        binding.searchHint.setVisibility(View.VISIBLE);
        binding.searchHint.setText(msg);
        binding.searchRecycler.setVisibility(View.GONE);
        binding.searchText.setVisibility(View.GONE);
    }

    public final void showSearchResults(LexicaSearchResult result) {
        MStaggeredGridLayoutManager staggeredGridLayoutManager = new MStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.searchRecycler.setLayoutManager(staggeredGridLayoutManager);

        try {
            // When nsfw content is not allowed, nsfw hits are removed from the result list in
            // place; any exception here is only logged and the empty check below still runs.
            if (!ControlFlags.isNsfwAllowed()) {
                Iterator<SearchBean> iterator = result.getImages().iterator();
                while (iterator.hasNext()) {
                    SearchBean item = iterator.next();
                    if (item.isNsfw())
                        iterator.remove();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // If filtering removed every hit, for example three images all flagged nsfw, the no-match
        // message is shown rather than an empty list.
        if (result.getImages() == null || result.getImages().size() == 0){
            showSearchMessage(getResString(R.string.search_words_ns));
            return;
        }

        binding.searchLoadingContainer.setVisibility(View.GONE);
        binding.exploreTitle.setVisibility(View.GONE);
        binding.exploreRecycler.setVisibility(View.GONE);
        binding.searchRecycler.setVisibility(View.VISIBLE);
        binding.searchText.setVisibility(View.VISIBLE);

        // The adapter gets the current nsfwEnabled value, and tapping an nsfw hit before it is
        // enabled asks for confirmation instead of opening the detail dialog.
        searchAdapter = new ExploreSearchAdapter(result.getImages(), item -> {
            if (item.isNsfw() && !nsfwEnabled) {
                showNsfwConfirmDialog();
            } else {
                showSearchDialog(item);
            }
        }, nsfwEnabled);
        binding.searchRecycler.setAdapter(searchAdapter);
    }

    public final void showNsfwConfirmDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // If nsfw is allowed but not yet enabled, the settings screen opens with an int extra of 2
        // in place of the dialog.
        if(ControlFlags.isNsfwAllowed() && !ControlFlags.isNsfwEnabled()){
            Intent intent = new Intent(this, SettingActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), 2);
            safeStartActivity(this, intent);
            return;
        }

        // Only onPositive and onNegative act; the error, rejection and loading callbacks are left
        // empty.
        dialog = AppDialogs.createArtworkSeeDialog(this, getLayoutInflater(), getResString(R.string.server_artwork_media), new AppDialogs.NsfwDialogListener() {
            @Override
            public void onPositive(AlertDialog dialog) {
                try {
                    // The field is cleared before onDialogClosed so the next tap can open a new
                    // dialog; an exception from dismiss is logged and the remaining steps still
                    // run.
                    if (ExploreActivity.this.dialog != null)
                        ExploreActivity.this.dialog.dismiss();
                    ExploreActivity.this.dialog = null;
                    onDialogClosed();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Cleared again outside the try so the field is null even when dismiss threw.
                ExploreActivity.this.dialog = null;
                // Confirming enables nsfw through the static flag, and the existing adapter
                // reveals its nsfw items without a new search.
                nsfwEnabled = true;
                if (searchAdapter != null) {
                    searchAdapter.revealNsfwItems();
                }
            }

            @Override
            public void onNegative(AlertDialog dialog) {
                try {
                    if (ExploreActivity.this.dialog != null)
                        ExploreActivity.this.dialog.dismiss();
                    ExploreActivity.this.dialog = null;
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onRequestRejected() {

            }

            @Override
            public void showLoading(boolean loading) {

            }
        });
    }

    /**
     * Same gate as showNsfwConfirmDialog, but confirming opens this item's detail dialog instead
     * of setting the global flag, so every nsfw prompt asks again.
     */
    public final void showNsfwPromptDialog(int position, PromptStyle.PromptItem item) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        if (ControlFlags.isNsfwAllowed() && !ControlFlags.isNsfwEnabled()) {
            Intent intent = new Intent(this, SettingActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), 2);
            safeStartActivity(this, intent);
            return;
        }

        dialog = AppDialogs.createArtworkSeeDialog(this, getLayoutInflater(), getResString(R.string.server_artwork_media), new AppDialogs.NsfwDialogListener() {
            @Override
            public void onPositive(AlertDialog dialog) {
                try {
                    if (ExploreActivity.this.dialog != null)
                        ExploreActivity.this.dialog.dismiss();
                    ExploreActivity.this.dialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Unlike onNegative, this path skips onDialogClosed and goes straight to the
                // detail dialog.
                showPromptDialog(position, item);
            }

            @Override
            public void onNegative(AlertDialog dialog) {
                try {
                    if (ExploreActivity.this.dialog != null)
                        ExploreActivity.this.dialog.dismiss();
                    ExploreActivity.this.dialog = null;
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onRequestRejected() {

            }

            @Override
            public void showLoading(boolean loading) {

            }
        });
    }

    public final void showPromptDialog(int position, final PromptStyle.PromptItem item) {
        // Counts every opening of the detail dialog, before the unlock check runs.
        AnalyticsTracker.trackPromptShow(item.getId());

        View view = getLayoutInflater().inflate(R.layout.dialog_explore_item, null, false);
        final DialogExploreItemBinding layoutBinding = DialogExploreItemBinding.bind(view);
        // A local dialog rather than the dialog field, so it never blocks the nsfw dialogs.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(layoutBinding.getRoot()).setCancelable(true).create();

        layoutBinding.promptText.setText(item.getPrompt());
        // A paid prompt not yet bought hides its text and try button and shows the unlock button
        // with its cost; a cost of 0 or less, or a bought item, shows try directly. INVISIBLE
        // keeps each hidden view's space, so the dialog keeps its size after an unlock.
        if (item.getCostCredits() > 0 && !UnlockRecordManager.getInstance().isPromptItemBought(item)) {
            layoutBinding.unlockBtn.setVisibility(View.VISIBLE);
            layoutBinding.promptText.setVisibility(View.INVISIBLE);
            layoutBinding.unlockBtn.setText(getResString(R.string.unlock_credits, item.getCostCredits()));
            layoutBinding.tryBtn.setVisibility(View.INVISIBLE);
        } else {
            layoutBinding.unlockBtn.setVisibility(View.INVISIBLE);
            layoutBinding.tryBtn.setVisibility(View.VISIBLE);
        }

        // Sizing runs in a post because it needs the preview card's measured width.
        schedulePromptSizing(layoutBinding, item);

        layoutBinding.unlockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPromptUnlockClick(item, layoutBinding, position, v);
            }
        });
        layoutBinding.tryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPromptSelected(dialog, item, v);
            }
        });

        layoutBinding.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPromptDialog(dialog, v);
            }
        });


        // A transparent window background means only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        try {
            dialog.show();
            // Portrait items (height greater than width) get 70% of the screen width and others
            // 80%: on a 1080 px screen that is 756 or 864 px, and a square 512x512 item gets 864.
            int width = (int) (ScreenUtils.getScreenWidth() * (item.getHeight() > item.getWidth() ? 0.7 : 0.8));
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing through the button reports onDialogClosed; an exception from dismiss is only logged.
     */
    private void dismissPromptDialog(AlertDialog dialog, View v) {
        try {
            dialog.dismiss();
            onDialogClosed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the chosen prompt to the calling activity in four extras (prompt, model, negative
     * prompt and step); RESULT_OK and finish then close this screen.
     */
    private void onPromptSelected(AlertDialog dialog, PromptStyle.PromptItem item, View v) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AnalyticsTracker.trackIndexEvent(item.getId());
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode("", ""), item.getPrompt());
        intent.putExtra(StringDecoder.decode("", ""), item.getModel());
        intent.putExtra(StringDecoder.decode("", ""), item.getNegative_prompt());
        intent.putExtra(StringDecoder.decode("", ""), item.getStep());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Three outcomes: an item already bought, for example unlocked in an earlier dialog, just
     * reveals its prompt and refreshes its grid cell; too few credits opens the credit screen;
     * otherwise a purchase starts and ExploreUnlockCallback completes the UI update.
     */
    private void onPromptUnlockClick(final PromptStyle.PromptItem item, final DialogExploreItemBinding layoutBinding, final int position, View v) {
        if (UnlockRecordManager.getInstance().isPromptItemBought(item)) {
            layoutBinding.unlockBtn.setVisibility(View.INVISIBLE);
            layoutBinding.tryBtn.setVisibility(View.VISIBLE);
            layoutBinding.promptText.setVisibility(View.VISIBLE);
            if (promptAdapter != null) {
                // Redraws only the cell at this position so its locked state updates.
                promptAdapter.notifyItemRangeChanged(position, 1);
            }
            return;
        }

        // A cost of 10 with 7 credits opens the credit screen, while 10 with 10 goes on to the
        // purchase.
        if (UserAccountManager.getInstance().getCredits() < item.getCostCredits()) {
            Intent intent = new Intent(ExploreActivity.this, FantasyCreditActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            safeStartActivity(ExploreActivity.this, intent);
            return;
        }

        // The loading indicator shown here is hidden by ExploreUnlockCallback on both success and
        // failure.
        showLoading(false);
        UnlockRecordManager.getInstance().purchase(item.getId(), StringDecoder.decode("", ""), item.getCostCredits(), new ExploreUnlockCallback(ExploreActivity.this, item, layoutBinding, position));
    }

    /**
     * Uses the same dialog layout as showPromptDialog but for a search hit, with no unlock step
     * and the image URL taken directly from the hit.
     */
    public final void showSearchDialog(final SearchBean item) {
        View view = getLayoutInflater().inflate(R.layout.dialog_explore_item, null, false);
        final DialogExploreItemBinding layoutBinding = DialogExploreItemBinding.bind(view);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(layoutBinding.getRoot()).setCancelable(true).create();

        // Each nested post runs after the previous layout pass: first the preview card is sized
        // from the aspect ratio, then the root card's measured size is copied to the background,
        // blur and image views, and only then is the image loaded.
        layoutBinding.previewCard.post(new Runnable() {
            @Override
            public void run() {
                // Height follows the image's aspect ratio, 512 when a side is unknown
                int height = layoutBinding.previewCard.getWidth() * (item.getHeight() == 0 ? 512 : item.getHeight()) / (item.getWidth() == 0 ? 512 : item.getWidth());
                ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) layoutBinding.previewCard.getLayoutParams();
                layoutParams.height = height;
                layoutBinding.previewCard.setLayoutParams(layoutParams);

                layoutBinding.previewCard.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutBinding.rootCard.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams layoutParams = layoutBinding.wrapperBg.getLayoutParams();
                                layoutParams.width = layoutBinding.rootCard.getWidth();
                                layoutParams.height = layoutBinding.rootCard.getHeight();
                                layoutBinding.wrapperBg.setLayoutParams(layoutParams);
                                layoutBinding.bgImage.setLayoutParams(layoutParams);
                                layoutBinding.exploreBgBlur.setLayoutParams(layoutParams);

                                layoutBinding.exploreBgBlur.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadSearchImage(layoutBinding, item);
                                    }
                                });
                            }
                        });
                    }
                });
                // The blur view is attached to the root card with radius 18 and auto update, so it
                // redraws as the card changes.
                layoutBinding.exploreBgBlur.setupWith(layoutBinding.rootCard, MainApp.getBlurAlgorithm()).setBlurRadius(18).setBlurAutoUpdate(true);
            }
        });

        layoutBinding.promptText.setText(item.getPrompt());

        layoutBinding.tryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSearchResult(dialog, item, v);
            }
        });
        layoutBinding.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSearchDialog(dialog, v);
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        try {
            dialog.show();
            // The same 70% or 80% width rule as in showPromptDialog.
            int width = (int) (ScreenUtils.getScreenWidth() * (item.getHeight() > item.getWidth() ? 0.7 : 0.8));
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissSearchDialog(AlertDialog dialog, View v) {
        try {
            dialog.dismiss();
            onDialogClosed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the hit's prompt and one more extra to the caller, then finishes; unlike
     * onPromptSelected, it sends no model, negative prompt or step.
     */
    private void returnSearchResult(AlertDialog dialog, SearchBean item, View v) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode("", ""), item.getPrompt());
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Starts the same post-layout chain as showSearchDialog, split across sizePromptItemByRatio,
     * deferPromptItemLayout, fitPromptItemLayout and loadPromptImage, with each step one post
     * after the last.
     */
    public final void schedulePromptSizing(final DialogExploreItemBinding layoutBinding, final PromptStyle.PromptItem item) {
        layoutBinding.previewCard.post(new Runnable() {
            @Override
            public void run() {
                sizePromptItemByRatio(layoutBinding, item);
            }
        });
    }

    private void sizePromptItemByRatio(final DialogExploreItemBinding layoutBinding, final PromptStyle.PromptItem item) {
        // Height follows the image's aspect ratio, 512 when a side is unknown
        int height = layoutBinding.previewCard.getWidth() * (item.getHeight() == 0 ? 512 : item.getHeight()) / (item.getWidth() == 0 ? 512 : item.getWidth());
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) layoutBinding.previewCard.getLayoutParams();
        layoutParams.height = height;
        layoutBinding.previewCard.setLayoutParams(layoutParams);

        layoutBinding.previewCard.post(new Runnable() {
            @Override
            public void run() {
                deferPromptItemLayout(layoutBinding, item);
            }
        });
        // The blur is configured right after the height change, before the background views take
        // on the card's size.
        layoutBinding.exploreBgBlur.setupWith(layoutBinding.rootCard, MainApp.getBlurAlgorithm()).setBlurRadius(18).setBlurAutoUpdate(true);
    }

    private void deferPromptItemLayout(final DialogExploreItemBinding layoutBinding, final PromptStyle.PromptItem item) {
        // A second post, on the root card, waits until the new preview height has changed the root
        // card's measured size.
        layoutBinding.rootCard.post(new Runnable() {
            @Override
            public void run() {
                fitPromptItemLayout(layoutBinding, item);
            }
        });
    }

    private void fitPromptItemLayout(final DialogExploreItemBinding layoutBinding, final PromptStyle.PromptItem item) {
        // One LayoutParams object sized to the root card is set on all three background views, so
        // each one matches the card.
        ViewGroup.LayoutParams layoutParams = layoutBinding.wrapperBg.getLayoutParams();
        layoutParams.width = layoutBinding.rootCard.getWidth();
        layoutParams.height = layoutBinding.rootCard.getHeight();
        layoutBinding.wrapperBg.setLayoutParams(layoutParams);
        layoutBinding.bgImage.setLayoutParams(layoutParams);
        layoutBinding.exploreBgBlur.setLayoutParams(layoutParams);

        layoutBinding.exploreBgBlur.post(new Runnable() {
            @Override
            public void run() {
                loadPromptImage(layoutBinding, item);
            }
        });
    }

    private void loadPromptImage(final DialogExploreItemBinding layoutBinding, PromptStyle.PromptItem item) {
        // Prompt item urls get a fixed prefix before loading, while search hits use getSrc
        // unchanged.
        loadImage(layoutBinding, StringDecoder.decode("", "") + item.getUrl());
    }

    private void loadSearchImage(final DialogExploreItemBinding layoutBinding, SearchBean item) {
        loadImage(layoutBinding, item.getSrc());
    }

    public final void loadImage(final DialogExploreItemBinding layoutBinding, String imageUrl) {
        // Glide throws when a load starts for a destroyed activity, so nothing is loaded once the
        // screen is finishing or destroyed.
        if (isFinishing() || isDestroyed())
            return;

        // The loaded drawable goes into previewImage and is also copied into bgImage behind the
        // blur; returning false lets Glide still set the target and handle failures as usual.
        Glide.with(this)
                .load(imageUrl)
                .centerCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        layoutBinding.bgImage.setImageDrawable(resource);
                        return false;
                    }
                })
                .into(layoutBinding.previewImage);
    }

    public final void addRecommendedStyle() {
        if (promptStyle == null)
            return;

        try {
            // One pass removes nsfw items when nsfw is not allowed and also notes whether any
            // remaining item is recommended.
            boolean hasRecommendItem = false;
            Iterator<PromptStyle.PromptItem> iterator = promptStyle.getStyles().iterator();
            while (iterator.hasNext()) {
                PromptStyle.PromptItem item = iterator.next();
                if (item.isNsfw() && !ControlFlags.isNsfwAllowed()) {
                    iterator.remove();
                    continue;
                }

                if (item.isRecommend()) {
                    hasRecommendItem = true;
                }
            }

            // At most one recommended item is added, and none at all if the loaded list already
            // has one.
            if (hasRecommendItem)
                return;

            // Takes the first recommend entry whose model matches a fixed value and builds a
            // 512x512 item with id -1 from it. The item is inserted at index 2, the third grid
            // cell, and add needs at least two items or it throws into the catch, which only logs.
            for (FtConfigBean.RecdBean recdBean : ControlFlags.getRecommendList()) {
                if (!recdBean.getModel().equals(StringDecoder.decode("", "")))
                    continue;

                PromptStyle.PromptItem item = new PromptStyle.PromptItem();
                item.setRecommend(true);
                item.setHeight(512);
                item.setWidth(512);
                item.setId(-1);
                item.setName(recdBean.getName());
                item.setUrl(recdBean.getThumb());
                item.setModel(recdBean.getPcg());
                item.setPrompt(recdBean.getRecommend_content());

                promptStyle.getStyles().add(2, item);
                break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent starts nothing.
        if (intent == null)
            return;

        activity.startActivity(intent);
    }

    // Accessors for ExploreUnlockCallback and the dialog callbacks

    public static AlertDialog getDialog(ExploreActivity activity) {
        return activity.dialog;
    }

    public static AlertDialog setDialog(ExploreActivity activity, AlertDialog dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    public static void hideLoadingAfterSuccess(ExploreActivity activity) {
        activity.hideLoading();
    }

    /**
     * Sets the static flag and returns the value passed in.
     */
    public static boolean setNsfwEnabled(boolean enabled) {
        nsfwEnabled = enabled;
        return enabled;
    }

    public static String getSuccessString(ExploreActivity activity, int resId, Object[] args) {
        return activity.getResString(resId, args);
    }

    public static ExplorePromptAdapter getPromptAdapter(ExploreActivity activity) {
        return activity.promptAdapter;
    }

    public static ExploreSearchAdapter getSearchAdapter(ExploreActivity activity) {
        return activity.searchAdapter;
    }

    public static void showPromptDialogOf(ExploreActivity activity, int position, PromptStyle.PromptItem item) {
        activity.showPromptDialog(position, item);
    }

    /**
     * All four handler getters return the same base-class handler field, which the callback checks
     * for null before posting.
     */
    public static Handler getSuccessCheckHandler(ExploreActivity activity) {
        return activity.handler;
    }

    public static Handler getSuccessPostHandler(ExploreActivity activity) {
        return activity.handler;
    }

    public static Handler getFailureCheckHandler(ExploreActivity activity) {
        return activity.handler;
    }

    public static Handler getFailurePostHandler(ExploreActivity activity) {
        return activity.handler;
    }

    public static void hideLoadingAfterFailure(ExploreActivity activity) {
        activity.hideLoading();
    }

    public static String getFailureString(ExploreActivity activity, int resId, Object[] args) {
        return activity.getResString(resId, args);
    }
}

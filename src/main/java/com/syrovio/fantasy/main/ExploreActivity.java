/*
 * Runs a screen for browsing and searching image prompts. It shows a grid of prompt styles loaded
 * through ControlFlags, plus a text search whose results come from ExploreViewModel. initData
 * either reuses the cached prompt style or starts a load and waits on its LiveData; then it drops
 * NSFW entries, may insert a recommended item and builds the grid. Submitting a query shows a
 * spinner, then result cells or a status message, driven by searchState. Tapping a cell opens a
 * detail dialog whose image is sized over several posted steps; choosing an item returns it to the
 * caller and finishes, and paid prompts are first unlocked by spending credits and recording the
 * id through SpHelper.
 */
package com.syrovio.fantasy.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.databinding.ActivityExploreBinding;
import com.syrovio.fantasy.databinding.DialogExploreItemBinding;
import com.syrovio.fantasy.main.adapter.ExplorePromptAdapter;
import com.syrovio.fantasy.main.adapter.ExploreSearchAdapter;
import com.syrovio.fantasy.main.bean.LexicaSearchResult;
import com.syrovio.fantasy.main.bean.PromptStyle;
import com.syrovio.fantasy.main.bean.SearchBean;
import com.syrovio.fantasy.main.view.MStaggeredGridLayoutManager;
import com.syrovio.fantasy.main.vm.ExploreViewModel;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.syrovio.fantasy.tool.control.bean.FtConfigBean;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.DataSource;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.util.Iterator;

import eightbitlab.com.blurview.RenderScriptBlur;
import com.syrovio.fantasy.tool.control.ControlFlags;
import unnamed.UserAccountManager;
import unnamed.DialogHelper;
import unnamed.EventLogger;
import com.bumptech.glide.load.engine.GlideException;
import unnamed.ImageLoader;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.KeyboardHelper;
import unnamed.SpHelper;
import unnamed.StringDecoder;

public class ExploreActivity extends BaseVBActivity<ActivityExploreBinding> {

    /**
     * Last query sent to the view model; performSearch compares against it so resubmitting the
     * same text starts no new search.
     */
    public String searchQuery = "";
    /**
     * Static, so once set by the search NSFW dialog it stays true for later instances of this
     * screen in the same process and onSearchItemClick skips the dialog from then on.
     */
    public static boolean nsfwUnlocked = false;
    /**
     * The NSFW confirm dialog currently open, or null; the show methods check it so a second tap
     * doesn't stack another dialog.
     */
    public AlertDialog dialog;
    public ExploreViewModel viewModel;
    public PromptStyle promptStyle;
    /**
     * Null until the first non-empty result set is shown; the NSFW confirm handler checks for
     * that.
     */
    public ExploreSearchAdapter searchAdapter;
    /**
     * Null until setupPromptList runs, which is why the unlock paths check it before notifying.
     */
    public ExplorePromptAdapter promptAdapter;

    @Override
    public View createContentView() {
        // Assigns the inherited binding field as a side effect, so this must run before any code
        // that reads binding.
        return (binding = ActivityExploreBinding.inflate(getLayoutInflater())).getRoot();
    }

    @Override
    public View getTopView() {
        return binding.statusBarView;
    }

    @Override
    public void onBackPressed() {
        // While the status area and spinner are both showing, a search is still in flight and back
        // is ignored.
        if (binding.layoutSearchStatus.getVisibility() == View.VISIBLE && binding.ivLoading.getVisibility() == View.VISIBLE) {
            return;
        }
        // Back from search results restores the prompt grid instead of leaving; only when results
        // aren't showing does the activity close.
        if (binding.rvSearchResults.getVisibility() == View.VISIBLE) {
            // searchQuery is not reset here, so submitting the same text again later starts no new
            // search.
            binding.etSearch.setText("");
            binding.etSearch.clearFocus();
            binding.promptTitle.setVisibility(View.VISIBLE);
            binding.rvPrompts.setVisibility(View.VISIBLE);
            binding.ivLoading.clearAnimation();
            binding.ivLoading.setVisibility(View.GONE);
            binding.rvSearchResults.setVisibility(View.GONE);
            binding.searchResultTitle.setVisibility(View.GONE);
            binding.layoutSearchStatus.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {
        // NewInstanceFactory needs ExploreViewModel to have a no-argument constructor; the
        // instance is scoped to this activity.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(ExploreViewModel.class);
        binding.ivBack.setOnClickListener(this::onBackClick);

        // A non-null cached value means the style list was already loaded and can be shown at once
        // without the loading overlay.
        PromptStyle cachedPromptStyle = ControlFlags.getPromptStyleLiveData().getValue();
        if (cachedPromptStyle != null) {
            promptStyle = cachedPromptStyle;
            addRecommendedStyle();
            setupPromptList();
        } else {
            showLoading();
            ControlFlags.loadPromptStyle();
            // The observer stays registered, so every later value posted to this LiveData rebuilds
            // the grid again through onPromptStyleLoaded.
            ControlFlags.getPromptStyleLiveData().observe(this, this::onPromptStyleLoaded);
        }

        binding.tvCredits.setOnClickListener(this::onCreditsClick);
        binding.ivAddCredits.setOnClickListener(this::onBuyCreditsClick);
        binding.ivSearch.setOnClickListener(this::onSearchClick);
        binding.etSearch.setOnEditorActionListener(this::onSearchEditorAction);

        observeViewModels();
    }

    // Listener methods
    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onCreditsClick(View v) {
        Intent intent = new Intent(this, FantasyCreditActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(this, intent);
    }

    private void onBuyCreditsClick(View v) {
        Intent intent = new Intent(this, FantasyCreditActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(this, intent);
    }

    private void onSearchClick(View v) {
        performSearch();
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH and 0 is IME_ACTION_UNSPECIFIED; a search runs only
        // when a KeyEvent is also supplied, otherwise false is returned and the editor handles the
        // action itself.
        if ((actionId == 0 || actionId == 3) && event != null) {
            performSearch();
            return true;
        }
        return false;
    }

    private void onPromptStyleLoaded(PromptStyle promptStyle) {
        hideLoading();
        this.promptStyle = promptStyle;
        addRecommendedStyle();
        setupPromptList();
    }

    private void onPromptClick(int position, PromptStyle.PromptItem item) {
        // Recommended entries, including the one addRecommendedStyle inserts with id -1, open
        // another app by model instead of showing the detail dialog. NSFW prompts always ask
        // first, whatever nsfwUnlocked holds.
        if (item.isRecommend()) {
            EventLogger.logRecommendClick();
            ControlFlags.openApp(this, item.getModel());
        } else if (item.isNsfw()) {
            showNsfwDialogForPrompt(position, item);
        } else {
            showPromptDialog(position, item);
        }
    }

    /**
     * State 1 shows results or, when the view model's result has no images, a status message;
     * state 2 shows a different status message; any other value hides the search views and shows
     * the prompt grid.
     */
    private void onSearchStateChanged(Integer state) {
        if (state == 1) {
            if (viewModel.searchResult == null || viewModel.searchResult.getImages() == null || viewModel.searchResult.getImages().size() <= 0) {
                showEmptyState(StringDecoder.decode(""));
            } else {
                showSearchResults(viewModel.searchResult);
            }
        } else if (state == 2) {
            showEmptyState(StringDecoder.decode(""));
        } else {
            binding.layoutSearchStatus.setVisibility(View.GONE);
            binding.rvSearchResults.setVisibility(View.GONE);
            binding.searchResultTitle.setVisibility(View.GONE);
            binding.promptTitle.setVisibility(View.VISIBLE);
            binding.rvPrompts.setVisibility(View.VISIBLE);
        }
    }

    private void onCreditsChanged(Integer credits) {
        // Concatenation with an empty string means a null value prints as the text null rather
        // than throwing.
        binding.tvCredits.setText("" + credits);
    }

    private void onSearchItemClick(SearchBean searchBean) {
        // The confirm dialog appears only until the user accepts once; after that nsfwUnlocked
        // opens NSFW results directly.
        if (searchBean.isNsfw() && !nsfwUnlocked) {
            showNsfwDialogForSearch();
        } else {
            showSearchDialog(searchBean);
        }
    }

    private void onSearchDialogCancel(AlertDialog d, View v) {
        try {
            d.dismiss();
            // onDialogClosed is skipped if dismiss throws, since both calls share the try.
            onDialogClosed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only dismiss is inside the try, so the result is still set and the activity finishes even if
     * dismissing fails.
     */
    private void onSearchItemSelected(AlertDialog d, SearchBean searchBean, View v) {
        try {
            d.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode(""), searchBean.getPrompt());
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // -1 is Activity.RESULT_OK; the caller receives the prompt through its activity-result
        // callback once finish runs.
        setResult(-1, intent);
        finish();
    }

    private void onPromptDialogCancel(AlertDialog d, View v) {
        try {
            d.dismiss();
            onDialogClosed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPromptSelected(AlertDialog d, PromptStyle.PromptItem item, View v) {
        try {
            d.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventLogger.logPromptUse(item.getId());
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode(""), item.getPrompt());
        intent.putExtra(StringDecoder.decode(""), item.getModel());
        intent.putExtra(StringDecoder.decode(""), item.getNegative_prompt());
        intent.putExtra(StringDecoder.decode(""), item.getStep());
        setResult(-1, intent);
        finish();
    }

    private void onPromptPurchaseClick(PromptStyle.PromptItem item, DialogExploreItemBinding dialogExploreItemBinding, int position, View v) {
        // An already unlocked prompt is revealed without spending again, and the grid cell at
        // position is rebound.
        if (isPromptPurchased(item)) {
            dialogExploreItemBinding.tvUnlock.setVisibility(View.INVISIBLE);
            dialogExploreItemBinding.tvUse.setVisibility(View.VISIBLE);
            dialogExploreItemBinding.tvPrompt.setVisibility(View.VISIBLE);
            if (promptAdapter != null) {
                promptAdapter.notifyItemRangeChanged(position, 1);
            }
            return;
        }
        // Too few credits sends the user to the credit screen and leaves the dialog locked;
        // nothing is spent.
        if (UserAccountManager.getInstance().getCredits() < item.getCostCredits()) {
            Intent intent = new Intent(this, FantasyCreditActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(this, intent);
            return;
        }
        showLoading(false);
        // The callback is marshalled onto the UI thread with runOnUiThread before it touches views
        // or hides the loading overlay.
        UserAccountManager.getInstance().spendCredits(item.getCostCredits(), StringDecoder.decode(""), (success, errorCode) -> {
            runOnUiThread(() -> {
                hideLoading();
                if (success) {
                    EventLogger.logPromptUnlock(item.getId());
                    ToastUtils.showShort(StringDecoder.decode(""));
                    // Records the id so isPromptPurchased returns true on later opens and no
                    // credits are charged again.
                    saveUsedPrompt(item);
                    dialogExploreItemBinding.tvUnlock.setVisibility(View.INVISIBLE);
                    dialogExploreItemBinding.tvUse.setVisibility(View.VISIBLE);
                    dialogExploreItemBinding.tvPrompt.setVisibility(View.VISIBLE);
                    if (promptAdapter != null) {
                        promptAdapter.notifyItemRangeChanged(position, 1);
                    }
                } else {
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            });
        });
    }

    // Helper methods
    public final void setupPromptList() {
        MStaggeredGridLayoutManager sglm = new MStaggeredGridLayoutManager(2, 1);
        binding.rvPrompts.setLayoutManager(sglm);
        // A new adapter is built on the current style list each time this runs, so it reflects any
        // removals or insertion made by addRecommendedStyle.
        promptAdapter = new ExplorePromptAdapter(promptStyle.getStyles(), this::onPromptClick);
        binding.rvPrompts.setAdapter(promptAdapter);
    }

    public final void performSearch() {
        KeyboardHelper.hideKeyboard(this);
        // An empty box resets to the prompt grid without touching searchQuery or calling the view
        // model.
        if (binding.etSearch.getText() == null || TextUtils.isEmpty(binding.etSearch.getText().toString())) {
            binding.promptTitle.setVisibility(View.VISIBLE);
            binding.rvPrompts.setVisibility(View.VISIBLE);
            binding.ivLoading.clearAnimation();
            binding.ivLoading.setVisibility(View.GONE);
            binding.rvSearchResults.setVisibility(View.GONE);
            binding.searchResultTitle.setVisibility(View.GONE);
            binding.layoutSearchStatus.setVisibility(View.GONE);
        } else if (!searchQuery.equals(binding.etSearch.getText().toString())) {
            searchQuery = binding.etSearch.getText().toString();
            binding.layoutSearchStatus.setVisibility(View.VISIBLE);
            binding.tvSearchStatus.setVisibility(View.INVISIBLE);
            binding.ivLoading.setVisibility(View.VISIBLE);
            // Full turn pivoting on the view's centre (type 1 is Animation.RELATIVE_TO_SELF),
            // repeating forever (mode 1 is RESTART, count -1 is INFINITE) until clearAnimation in
            // a result or reset path.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatMode(1);
            rotateAnimation.setRepeatCount(-1);
            binding.ivLoading.startAnimation(rotateAnimation);
            viewModel.search(searchQuery);
        }
    }

    public final void observeViewModels() {
        // Both observers are tied to this activity's lifecycle, so they stop when it is destroyed.
        viewModel.searchState.observe(this, this::onSearchStateChanged);
        UserAccountManager.getInstance().creditLiveData.observe(this, this::onCreditsChanged);
    }

    public final void addRecommendedStyle() {
        if (promptStyle != null) {
            boolean hasRecommended = false;
            try {
                // Removes through the iterator so the list can be changed while walking it; NSFW
                // items are dropped only when ControlFlags has NSFW turned off.
                for (Iterator<PromptStyle.PromptItem> it = promptStyle.getStyles().iterator(); it.hasNext(); ) {
                    PromptStyle.PromptItem item = it.next();
                    if (item.isNsfw() && !ControlFlags.isNsfwEnabled()) {
                        it.remove();
                    } else if (item.isRecommend()) {
                        hasRecommended = true;
                    }
                }
                // The hasRecommended check means a list that already holds a recommended item gets
                // no second one when this runs again.
                if (!hasRecommended) {
                    for (FtConfigBean.RecommendItem recommendArt : ControlFlags.getRecommendList()) {
                        if (recommendArt.getKey().equals(StringDecoder.decode(""))) {
                            PromptStyle.PromptItem recommendItem = new PromptStyle.PromptItem();
                            recommendItem.setRecommend(true);
                            recommendItem.setHeight(512);
                            recommendItem.setWidth(512);
                            recommendItem.setId(-1);
                            recommendItem.setName(recommendArt.getName());
                            recommendItem.setUrl(recommendArt.getUrl());
                            recommendItem.setModel(recommendArt.getModel());
                            recommendItem.setPrompt(recommendArt.getPrompt());
                            // Inserts at index 2, so it appears third. If fewer than two items
                            // remain, add throws, the catch below swallows it and nothing is
                            // inserted. Only the first config entry whose key matches is used,
                            // because of the return.
                            promptStyle.getStyles().add(2, recommendItem);
                            return;
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public final boolean isPromptPurchased(PromptStyle.PromptItem item) {
        // The stored value is a string of id tokens joined by a separator from StringDecoder; an
        // empty or missing value means nothing has been unlocked yet.
        String str = SpHelper.getString(StringDecoder.decode(""), "");
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (String s : str.split(StringDecoder.decode(""))) {
            if (s.equals(StringDecoder.decode("") + item.getId())) {
                return true;
            }
        }
        return false;
    }

    public final void showSearchResults(LexicaSearchResult lexicaSearchResult) {
        MStaggeredGridLayoutManager sglm = new MStaggeredGridLayoutManager(2, 1);
        binding.rvSearchResults.setLayoutManager(sglm);
        // Filters the images list in place, so NSFW entries are also gone from the result object
        // the view model holds.
        if (!ControlFlags.isNsfwEnabled()) {
            try {
                for (Iterator<SearchBean> it = lexicaSearchResult.getImages().iterator(); it.hasNext(); ) {
                    if (it.next().isNsfw()) {
                        it.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Re-checked after filtering, since a result made only of NSFW images ends up empty here.
        if (lexicaSearchResult.getImages() == null || lexicaSearchResult.getImages().size() == 0) {
            showEmptyState(StringDecoder.decode(""));
            return;
        }
        binding.layoutSearchStatus.setVisibility(View.GONE);
        binding.promptTitle.setVisibility(View.GONE);
        binding.rvPrompts.setVisibility(View.GONE);
        binding.rvSearchResults.setVisibility(View.VISIBLE);
        binding.searchResultTitle.setVisibility(View.VISIBLE);
        searchAdapter = new ExploreSearchAdapter(lexicaSearchResult.getImages(),
                this::onSearchItemClick, nsfwUnlocked);
        binding.rvSearchResults.setAdapter(searchAdapter);
    }

    public final void saveUsedPrompt(PromptStyle.PromptItem item) {
        // Appends without checking for duplicates; this is only reached after a successful spend,
        // which happens only when isPromptPurchased was false.
        String s = SpHelper.getString(StringDecoder.decode(""), "");
        if (TextUtils.isEmpty(s)) {
            s = StringDecoder.decode("") + item.getId();
        } else {
            s += StringDecoder.decode("") + item.getId();
        }
        SpHelper.putString(StringDecoder.decode(""), s);
    }

    public final void showEmptyState(String str) {
        binding.layoutSearchStatus.setVisibility(View.VISIBLE);
        // The prompt grid stays visible beneath the status message, so the user can still browse
        // after an empty or failed search.
        binding.promptTitle.setVisibility(View.VISIBLE);
        binding.rvPrompts.setVisibility(View.VISIBLE);
        binding.ivLoading.clearAnimation();
        binding.ivLoading.setVisibility(View.GONE);
        binding.tvSearchStatus.setVisibility(View.VISIBLE);
        binding.tvSearchStatus.setText(str);
        binding.rvSearchResults.setVisibility(View.GONE);
        binding.searchResultTitle.setVisibility(View.GONE);
    }

    private void loadSearchImage(DialogExploreItemBinding dialogExploreItemBinding, SearchBean searchBean) {
        loadImage(dialogExploreItemBinding, searchBean.getSrc());
    }

    private void loadPromptImage(DialogExploreItemBinding dialogExploreItemBinding, PromptStyle.PromptItem item) {
        loadImage(dialogExploreItemBinding, StringDecoder.decode("") + item.getUrl());
    }

    public final void loadImage(DialogExploreItemBinding dialogExploreItemBinding, String str) {
        // Glide rejects loads bound to a destroyed activity, and these loads run from posted
        // callbacks that may fire after the screen closes.
        if (!isFinishing() && !isDestroyed()) {
            ImageLoader.with(this).load(str).applyDefaultOptions()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                          boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                            // Copies the loaded picture into the background view behind the blur;
                            // returning false from both callbacks lets Glide still set the image
                            // into ivImage itself.
                            dialogExploreItemBinding.ivBlurBackground.setImageDrawable(drawable);
                            return false;
                        }
                    }).into(dialogExploreItemBinding.ivImage);
        }
    }

    private void sizePromptImage(DialogExploreItemBinding dialogExploreItemBinding, PromptStyle.PromptItem item) {
        ViewGroup.LayoutParams layoutParams = dialogExploreItemBinding.imageFrame.getLayoutParams();
        // Reads contentLayout's size only after the earlier posts have let it lay out, so the
        // frame, blur background and blur view all match the content area instead of 0.
        layoutParams.width = dialogExploreItemBinding.contentLayout.getWidth();
        layoutParams.height = dialogExploreItemBinding.contentLayout.getHeight();
        dialogExploreItemBinding.imageFrame.setLayoutParams(layoutParams);
        dialogExploreItemBinding.ivBlurBackground.setLayoutParams(layoutParams);
        dialogExploreItemBinding.blurView.setLayoutParams(layoutParams);
        // The image load is posted once more so the new layout params take effect before Glide
        // sizes its request.
        dialogExploreItemBinding.blurView.post(() -> loadPromptImage(dialogExploreItemBinding, item));
    }

    private void sizeSearchImage(DialogExploreItemBinding dialogExploreItemBinding, SearchBean searchBean) {
        ViewGroup.LayoutParams layoutParams = dialogExploreItemBinding.imageFrame.getLayoutParams();
        layoutParams.width = dialogExploreItemBinding.contentLayout.getWidth();
        layoutParams.height = dialogExploreItemBinding.contentLayout.getHeight();
        dialogExploreItemBinding.imageFrame.setLayoutParams(layoutParams);
        dialogExploreItemBinding.ivBlurBackground.setLayoutParams(layoutParams);
        dialogExploreItemBinding.blurView.setLayoutParams(layoutParams);
        dialogExploreItemBinding.blurView.post(() -> loadSearchImage(dialogExploreItemBinding, searchBean));
    }

    private void bindSearchImage(DialogExploreItemBinding dialogExploreItemBinding, SearchBean searchBean) {
        // The container width is only non-zero after layout, which is why this runs from a post.
        // Height follows the item's aspect ratio with 512 used for a missing dimension: width 600
        // and a 512×768 item give 600*768/512 = 900.
        int realWidth = dialogExploreItemBinding.imageContainer.getWidth();
        int height = searchBean.getHeight() == 0 ? 512 : searchBean.getHeight();
        int width = searchBean.getWidth() == 0 ? 512 : searchBean.getWidth();
        int dimension = (realWidth * height) / width;
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) dialogExploreItemBinding.imageContainer.getLayoutParams();
        layoutParams.height = dimension;
        dialogExploreItemBinding.imageContainer.setLayoutParams(layoutParams);
        dialogExploreItemBinding.imageContainer.post(() -> postSearchImage(dialogExploreItemBinding, searchBean));
        // The blur view blurs contentLayout behind it with radius 18 and keeps updating as that
        // content changes.
        dialogExploreItemBinding.blurView.setupWith(dialogExploreItemBinding.contentLayout, new RenderScriptBlur(this)).setBlurRadius(18.0f).setBlurAutoUpdate(true);
    }

    private void postSearchImage(DialogExploreItemBinding dialogExploreItemBinding, SearchBean searchBean) {
        dialogExploreItemBinding.contentLayout.post(() -> sizeSearchImage(dialogExploreItemBinding, searchBean));
    }

    private void bindPromptImage(DialogExploreItemBinding dialogExploreItemBinding, PromptStyle.PromptItem item) {
        int realWidth = dialogExploreItemBinding.imageContainer.getWidth();
        int height = item.getHeight() == 0 ? 512 : item.getHeight();
        int width = item.getWidth() == 0 ? 512 : item.getWidth();
        int dimension = (realWidth * height) / width;
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) dialogExploreItemBinding.imageContainer.getLayoutParams();
        layoutParams.height = dimension;
        dialogExploreItemBinding.imageContainer.setLayoutParams(layoutParams);
        dialogExploreItemBinding.imageContainer.post(() -> loadPromptImageLater(dialogExploreItemBinding, item));
        dialogExploreItemBinding.blurView.setupWith(dialogExploreItemBinding.contentLayout, new RenderScriptBlur(this)).setBlurRadius(18.0f).setBlurAutoUpdate(true);
    }

    private void loadPromptImageLater(DialogExploreItemBinding dialogExploreItemBinding, PromptStyle.PromptItem item) {
        dialogExploreItemBinding.contentLayout.post(() -> sizePromptImage(dialogExploreItemBinding, item));
    }

    /**
     * The first of the posted steps for the prompt dialog: bindPromptImage, then
     * loadPromptImageLater, then sizePromptImage, then loadPromptImage, each waiting for the
     * layout set by the one before.
     */
    public final void postPromptLayout(DialogExploreItemBinding dialogExploreItemBinding, PromptStyle.PromptItem item) {
        dialogExploreItemBinding.imageContainer.post(() -> bindPromptImage(dialogExploreItemBinding, item));
    }

    public final void showPromptDialog(int position, PromptStyle.PromptItem item) {
        EventLogger.logPromptOpen(item.getId());
        DialogExploreItemBinding dialogExploreItemBinding =
                DialogExploreItemBinding.bind(getLayoutInflater().inflate(R.layout.dialog_explore_item, null, false));
        AlertDialog create = new AlertDialog.Builder(this).setView(dialogExploreItemBinding.getRoot()).setCancelable(true).create();
        dialogExploreItemBinding.tvPrompt.setText(item.getPrompt());
        // Free prompts and already unlocked ones go straight to the use button; otherwise the
        // prompt text is hidden and the unlock button shows the cost.
        if (item.getCostCredits() > 0 && !isPromptPurchased(item)) {
            dialogExploreItemBinding.tvUnlock.setVisibility(View.VISIBLE);
            dialogExploreItemBinding.tvPrompt.setVisibility(View.INVISIBLE);
            dialogExploreItemBinding.tvUnlock.setText(StringDecoder.decode("") + item.getCostCredits() + StringDecoder.decode(""));
            dialogExploreItemBinding.tvUse.setVisibility(View.INVISIBLE);
        } else {
            dialogExploreItemBinding.tvUnlock.setVisibility(View.INVISIBLE);
            dialogExploreItemBinding.tvUse.setVisibility(View.VISIBLE);
        }
        postPromptLayout(dialogExploreItemBinding, item);
        dialogExploreItemBinding.tvUnlock.setOnClickListener(view -> onPromptPurchaseClick(item, dialogExploreItemBinding, position, view));
        dialogExploreItemBinding.tvUse.setOnClickListener(view -> onPromptSelected(create, item, view));
        dialogExploreItemBinding.ivClose.setOnClickListener(view -> onPromptDialogCancel(create, view));
        // A transparent window background (colour 0) so only the inflated layout's own shape is
        // drawn.
        create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        create.setCanceledOnTouchOutside(true);
        try {
            create.show();
            Window window = create.getWindow();
            // Set after show() so the dialog's own layout doesn't replace it. Portrait items get
            // 70% of screen width and others 80%: on a 1080-pixel screen that is 756 or 864.
            int dialogWidth = (int) (ScreenUtils.getScreenWidth() * (item.getHeight() > item.getWidth() ? 0.7d : 0.8d));
            window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showNsfwDialogForPrompt(int position, PromptStyle.PromptItem item) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = DialogHelper.showConfirmDialog(this, getLayoutInflater(),
                    getResString(R.string.nsfw_detected_title),
                    getResString(R.string.blur_content_hint),
                    getResString(R.string.no),
                    getResString(R.string.yes),
                    false, new DialogHelper.OnConfirmListener() {
                @Override
                public void onCancel(AlertDialog alertDialog) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        dialog = null;
                        onDialogClosed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfirm(AlertDialog alertDialog) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        dialog = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Opens the detail dialog only after the confirm dialog is dismissed and the
                    // field cleared; declining calls onDialogClosed instead.
                    showPromptDialog(position, item);
                }
            });
        }
    }


    public final void showSearchDialog(SearchBean searchBean) {
        DialogExploreItemBinding dialogExploreItemBinding =
                DialogExploreItemBinding.bind(getLayoutInflater().inflate(R.layout.dialog_explore_item, null, false));
        AlertDialog create = new AlertDialog.Builder(this).setView(dialogExploreItemBinding.getRoot()).setCancelable(true).create();
        // The search dialog starts its posted chain at bindSearchImage, then postSearchImage,
        // sizeSearchImage and loadSearchImage, mirroring the prompt path.
        dialogExploreItemBinding.imageContainer.post(() -> bindSearchImage(dialogExploreItemBinding, searchBean));
        dialogExploreItemBinding.tvPrompt.setText(searchBean.getPrompt());
        dialogExploreItemBinding.tvUse.setOnClickListener(view -> onSearchItemSelected(create, searchBean, view));
        dialogExploreItemBinding.ivClose.setOnClickListener(view -> onSearchDialogCancel(create, view));
        create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        create.setCanceledOnTouchOutside(true);
        try {
            create.show();
            Window window = create.getWindow();
            int dialogWidth = (int) (ScreenUtils.getScreenWidth() * (searchBean.getHeight() > searchBean.getWidth() ? 0.7d : 0.8d));
            window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showNsfwDialogForSearch() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = DialogHelper.showConfirmDialog(this, getLayoutInflater(),
                    getResString(R.string.nsfw_detected_title),
                    getResString(R.string.blur_content_hint),
                    getResString(R.string.no),
                    getResString(R.string.yes),
                    false, new DialogHelper.OnConfirmListener() {
                @Override
                public void onCancel(AlertDialog alertDialog) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        dialog = null;
                        onDialogClosed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfirm(AlertDialog alertDialog) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        dialog = null;
                        onDialogClosed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog = null;
                    // Unlocks NSFW search items for this and later instances because the field is
                    // static; the adapter already on screen is told through hideNsfwItems.
                    nsfwUnlocked = true;
                    if (searchAdapter != null) {
                        searchAdapter.hideNsfwItems();
                    }
                }
            });
        }
    }


    /**
     * Starts the given activity after writing a debug log line; a null intent is ignored and
     * nothing is started.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}

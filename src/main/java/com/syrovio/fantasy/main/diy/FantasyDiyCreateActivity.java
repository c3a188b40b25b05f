/*
 * Builds a do-it-yourself image creation screen from the first entry of ControlFlags' DIY items:
 * type chips, nested style lists, a strip of chosen styles, a prompt editor and a five-option
 * selector. initData closes the screen when there are no items; otherwise it picks a starting
 * style group from the intent extra, wires the adapters and listeners, and waits for the first
 * real layout either to place a first-run guide overlay or to scroll the page. The three adapters
 * stay in step through StyleState and each other's callbacks: picking in the style list adds to
 * the chosen strip, and tapping the strip updates StyleState and the style list. The create button
 * routes by pro status, a stored day mark, the chosen option and the StyleState limit to a limit
 * dialog, the pro page, a rewarded ad, or straight to CreateViewModel.startPreview.
 */
package com.syrovio.fantasy.main.diy;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivityFantasyDiyCreateBinding;
import com.syrovio.fantasy.databinding.DialogProLimitCountBinding;
import com.syrovio.fantasy.databinding.ItemDiyTypeBinding;
import com.syrovio.fantasy.main.diy.adapter.FantasyDiySelectStyleAdapter;
import com.syrovio.fantasy.main.diy.adapter.FantasyDiyStyleAdapter;
import com.syrovio.fantasy.main.diy.adapter.FantasyDiyStyleItemAdapter;
import com.syrovio.fantasy.main.diy.adapter.FantasyDiyTypeAdapter;
import com.syrovio.fantasy.main.view.MFlexboxLayoutManager;
import com.syrovio.fantasy.main.view.MLinearLayoutManager;
import com.syrovio.fantasy.main.vm.CreateViewModel;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import unnamed.SpHelper;
import unnamed.RewardedAdManager;
import unnamed.StringDecoder;
import unnamed.StyleState;
import unnamed.UnlockRecordManager;
import unnamed.UserAccountManager;
import unnamed.VipUtil;
import unnamed.AnalyticsTracker;

public class FantasyDiyCreateActivity extends BaseVBActivity<ActivityFantasyDiyCreateBinding> {

    /**
     * Read from the launching intent in initData and dereferenced in setupAdapters to choose the
     * stage, so it has to be set before that call.
     */
    public String sourceType;

    /**
     * Prefix joined with each item's image path for every Glide load of a style image.
     */
    public String imageDomain;

    public FantasyDiyTypeAdapter typeAdapter;
    public FantasyDiyStyleAdapter styleAdapter;
    public FantasyDiySelectStyleAdapter selectStyleAdapter;

    /**
     * Option index from 0 to 4, set only by the five option handlers and passed last to
     * startPreview; for non-pro users, 3 and above sends them to the pro page instead of creating.
     */
    public int styleIndex = 0;

    /**
     * Holds the most recently shown limit dialog so the cancel button and a successful purchase
     * can dismiss it later.
     */
    public AlertDialog limitDialog;
    /**
     * First item of the stage-indexed style group of the first type; it seeds StyleState, the
     * chosen strip and the guide icon.
     */
    public ExploreResponseBean.ExploreCharacterStyleItems selectedItem;
    public ExploreResponseBean.ExploreItems exploreItems;
    public LinearLayoutManager styleLayoutManager;

    /**
     * Stays 0 unless the source extra matches one of two values; it indexes the first type's style
     * groups and drives triggerNestedScroll: 0 does nothing, 1 collapses the header, 2 also
     * scrolls to the bottom.
     */
    public int stage = 0;
    /**
     * Counts guide taps: onCoverClicked branches on zero versus non-zero, and onTypeSelected also
     * increments it, so the guide moves forward one step per tap.
     */
    public int clickCount = 0;

    @Override
    public void initData() {
        // Every later step indexes element 0 of this list, so an empty list closes the screen
        // before anything can throw.
        if (ControlFlags.getDiyItems().isEmpty()) {
            finish();
            return;
        }
        AnalyticsTracker.trackOrderEvent(StringDecoder.decode("", ""));
        sourceType = getIntent().getStringExtra(StringDecoder.decode("", ""));
        exploreItems = ControlFlags.getDiyItems().get(0);
        // A stored flag hides the guide overlay for users who have already been through it.
        if (SpHelper.getBoolean(StringDecoder.decode("", ""), false)) {
            binding.diyCreateGuide.setVisibility(View.GONE);
        }
        // StyleState is cleared before setupAdapters sets the default style, so a new session does
        // not inherit an earlier selection.
        StyleState.resetStyleState();
        // setupAdapters must run before watchLayoutReady, because the layout callback reads
        // styleAdapter, selectedItem and imageDomain.
        setupAdapters();
        bindListeners();
        updateProVisibility();
        watchLayoutReady();
    }

    public final void setupAdapters() {
        // Any other source value leaves stage at 0. Example: stage 2 gives
        // diyListData[0].styles[2].items[0], so the first type needs at least stage + 1 style
        // groups.
        if (sourceType.equals(StringDecoder.decode("", ""))) {
            stage = 1;
        } else if (sourceType.equals(StringDecoder.decode("", ""))) {
            stage = 2;
        }
        selectedItem = exploreItems.getDiyListData().get(0).getStyles().get(stage).getItems().get(0);
        StyleState.setDefaultStyle(selectedItem);
        List<String> typeNames = new ArrayList<>();
        for (ExploreResponseBean.FantasyDiyListData typeBean : exploreItems.getDiyListData()) {
            typeNames.add(typeBean.getType());
        }
        typeAdapter = new FantasyDiyTypeAdapter(typeNames);
        // Choosing a type only swaps the style groups shown; StyleState and the chosen strip keep
        // their contents.
        typeAdapter.setListener(new FantasyDiyTypeAdapter.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(int index) {
                styleAdapter.setStyles(exploreItems.getDiyListData().get(index).getStyles());
            }
        });
        MFlexboxLayoutManager layoutManager = new MFlexboxLayoutManager(this);
        binding.promptTypeRecycler.setLayoutManager(layoutManager);
        binding.promptTypeRecycler.setAdapter(typeAdapter);
        imageDomain = ControlFlags.getExploreData().getValue().getDomain();
        styleAdapter = new FantasyDiyStyleAdapter(imageDomain, exploreItems.getDiyListData().get(0).getStyles());
        styleAdapter.setListener(new FantasyDiyStyleAdapter.OnStyleItemListener() {
            @Override
            public void onItemDeselected(ExploreResponseBean.ExploreCharacterStyleItems item) {
                // A deselect hides the strip when StyleState reports a selected style, then
                // removes the item from it.
                if (StyleState.hasSelectedStyle()) {
                    binding.selectPromptRecycler.setVisibility(View.GONE);
                }
                selectStyleAdapter.removeItem(item);
            }

            @Override
            public void onItemSelected(ExploreResponseBean.ExploreCharacterStyleItems item) {
                // The strip is shown again whenever a new item is added while it is hidden.
                if (binding.selectPromptRecycler.getVisibility() == View.GONE) {
                    binding.selectPromptRecycler.setVisibility(View.VISIBLE);
                }
                selectStyleAdapter.addItem(item);
            }
        });
        // Stacking from the end anchors the list at its last group; nested scrolling is turned off
        // so the outer scroll view does the scrolling.
        styleLayoutManager = new LinearLayoutManager(this);
        styleLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        styleLayoutManager.setStackFromEnd(true);
        binding.promptStyleRecycler.setNestedScrollingEnabled(false);
        binding.promptStyleRecycler.setLayoutManager(styleLayoutManager);
        binding.promptStyleRecycler.setAdapter(styleAdapter);
        // The style list's callbacks use this field, which is only assigned here; they run on user
        // taps after setup, by which time it is set.
        selectStyleAdapter = new FantasyDiySelectStyleAdapter();
        selectStyleAdapter.setListener(new FantasyDiySelectStyleAdapter.OnItemClickListener() {
            @Override
            public void onItemSelected(ExploreResponseBean.ExploreCharacterStyleItems item) {
                // A tap in the strip makes that item the StyleState selection and tells the style
                // list, so both views mark the same item.
                StyleState.setSelectedStyle(item);
                if (StyleState.hasSelectedStyle()) {
                    binding.selectPromptRecycler.setVisibility(View.GONE);
                }
                styleAdapter.onStyleItemChanged(item);
            }
        });
        LinearLayoutManager hLayoutManager = new MLinearLayoutManager(this);
        hLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.selectPromptRecycler.setLayoutManager(hLayoutManager);
        binding.selectPromptRecycler.setAdapter(selectStyleAdapter);
        // The same selectStyleAdapter backs both the horizontal strip and the flex popup list, so
        // the two always show one shared list.
        MFlexboxLayoutManager flexboxLayoutManager = new MFlexboxLayoutManager(this);
        binding.diyPromptPopStyleRecycler.setLayoutManager(flexboxLayoutManager);
        binding.diyPromptPopStyleRecycler.setAdapter(selectStyleAdapter);
        // The strip starts with the default item that StyleState was given above.
        selectStyleAdapter.addItem(selectedItem);
    }

    public final void watchLayoutReady() {
        // The listener sits on the decor view and removes itself once the root has been measured
        // taller than 10 px, so its work runs once, with real positions available.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Wait until the content has actually been measured
                if (binding.getRoot().getMeasuredHeight() > 10) {
                    getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Without the stored flag the guide is positioned over real views; with it the
                    // page is scrolled toward the create button.
                    if (! SpHelper.getBoolean(StringDecoder.decode("", ""), false)) {
                        alignStylePanel();
                    } else {
                        triggerNestedScroll();
                    }
                }
            }
        });
    }

    /**
     * Lines up guide copies with live views: the icon card goes to the screen height of the first
     * style item's border, and the type chip goes over the second type. Each part is skipped when
     * its view holder is not laid out yet; the style animation plays either way.
     */
    public final void alignStylePanel() {
        RecyclerView.ViewHolder styleItemHolder;
        RecyclerView.ViewHolder typeHolder;
        ItemDiyTypeBinding typeBinding;
        if (styleAdapter.getItemCount() > 0) {
            RecyclerView.ViewHolder viewHolder = binding.promptStyleRecycler.findViewHolderForAdapterPosition(0);
            if (viewHolder != null && viewHolder instanceof FantasyDiyStyleAdapter.DiyStyleHolder) {
                FantasyDiyStyleAdapter.DiyStyleHolder groupHolder = (FantasyDiyStyleAdapter.DiyStyleHolder) viewHolder;
                // The outer list item is a group holding its own recycler, so the first item is
                // found one level down.
                styleItemHolder = groupHolder.getBinding().stylesRecycler.findViewHolderForAdapterPosition(0);
                if (styleItemHolder != null && styleItemHolder instanceof FantasyDiyStyleItemAdapter.DiyStyleItemHolder) {
                    FantasyDiyStyleItemAdapter.DiyStyleItemHolder itemHolder = (FantasyDiyStyleItemAdapter.DiyStyleItemHolder) styleItemHolder;
                    int[] loc = new int[2];
                    itemHolder.getBinding().diyStyleBorder.getLocationOnScreen(loc);
                    ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) binding.diyCreateGuideIconCard.getLayoutParams();
                    // Only the top margin changes, to the border's screen y; for example, a border
                    // at y = 640 gives a top margin of 640, and the other margins keep their
                    // values.
                    params.setMargins(params.leftMargin, loc[1], params.rightMargin, params.bottomMargin);
                    Glide.with(this).load(imageDomain + selectedItem.getImage()).centerCrop().placeholder(R.mipmap.new_ui_place_holder).format(DecodeFormat.PREFER_RGB_565).into(binding.diyCreateGuideIcon);
                }
            }
            // Position 1 is the second type, the type the guide asks the user to tap next.
            typeHolder = binding.promptTypeRecycler.findViewHolderForAdapterPosition(1);
            if (typeHolder != null && typeHolder instanceof FantasyDiyTypeAdapter.DiyTypeHolder) {
                // The type chip copy stays invisible until the first cover tap reveals it.
                binding.diyCreateGuideType.getRoot().setVisibility(View.INVISIBLE);
                binding.diyGuideClickLottieType.setVisibility(View.INVISIBLE);
                typeBinding = ((FantasyDiyTypeAdapter.DiyTypeHolder) typeHolder).getBinding();
                // The chip shows a fixed icon resource but copies its label from the live holder.
                Integer iconRes = R.mipmap.icon_diy_type_specialclothing;
                Glide.with(this).load(iconRes).format(DecodeFormat.PREFER_RGB_565).into(binding.diyCreateGuideType.typeIcon);
                binding.diyCreateGuideType.typeText.setText(typeBinding.typeText.getText());
                int[] loc = new int[2];
                typeHolder.itemView.getLocationOnScreen(loc);
                ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) binding.diyCreateGuideType.getRoot().getLayoutParams();
                params.setMargins(loc[0], loc[1], params.rightMargin, params.bottomMargin);
            }
        }
        binding.diyGuideClickLottieStyle.playAnimation();
    }

    // Collapses the header by the create button's offset; stage 2 also scrolls to the bottom
    public final void triggerNestedScroll() {
        if (stage > 0) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) binding.diyAppBarLayout.getLayoutParams()).getBehavior();
            if (behavior != null) {
                int[] loc = new int[2];
                binding.createBtn.getLocationOnScreen(loc);
                // The create button's screen y is passed as the scroll delta in a non-touch
                // pre-scroll, so the header behavior collapses as if the user had scrolled that
                // far; the consumed array is thrown away.
                behavior.onNestedPreScroll(binding.diyCoordinatorLayout, binding.diyAppBarLayout, binding.diyNestedScrollView, 0, loc[1], new int[] { 0, 0 }, ViewCompat.TYPE_NON_TOUCH);
                if (stage > 1) {
                    binding.diyNestedScrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        }
    }

    /**
     * Pro users see the plain create label; everyone else sees the ad-based labels. Called again
     * in onResume so a purchase on the pro page shows up on return.
     */
    public final void updateProVisibility() {
        if (VipUtil.isVip()) {
            binding.adCreateText.setVisibility(View.GONE);
            binding.adWatchText.setVisibility(View.GONE);
            binding.createText.setVisibility(View.VISIBLE);
        } else {
            binding.adCreateText.setVisibility(View.VISIBLE);
            binding.adWatchText.setVisibility(View.VISIBLE);
            binding.createText.setVisibility(View.GONE);
        }
    }

    public final void bindListeners() {
        binding.backBtn.setOnClickListener(this::onBackClicked);
        binding.inputPrompt.setOnClickListener(this::onTypeHintClicked);
        binding.diyPromptPopBg.setOnClickListener(this::onTypeEditDone);
        binding.diyPromptPopEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            // Shows how many characters remain out of 1000; for example, 12 typed characters show
            // 988. Empty text shows a fixed label instead, and every change is copied into
            // inputPrompt.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    binding.diyPromptPopLeftWord.setText(StringDecoder.decode("", ""));
                } else {
                    binding.diyPromptPopLeftWord.setText(String.valueOf(1000 - text.length()));
                }
                binding.inputPrompt.setText(text);
            }
            @Override public void afterTextChanged(Editable s) { }
        });
        // This listener is replaced by the one bindCategoryClicks sets on the same view; both only
        // open the selector.
        binding.diyProportionsEdit.setOnClickListener(this::showCategoryPanel);
        binding.createBtn.setOnClickListener(this::onCreateButtonClicked);
        // Static no-op listeners take the click, so taps on the toolbar and the guide mask do
        // nothing.
        binding.toolBar.setOnClickListener(FantasyDiyCreateActivity::onTouchBlockerClicked);
        binding.diyCreateGuideBg.setOnClickListener(FantasyDiyCreateActivity::onGuideMaskClicked);
        binding.diyCreateGuideIcon.setOnClickListener(this::onCoverClicked);
        binding.diyCreateGuideType.getRoot().setOnClickListener(this::onTypeSelected);
        bindCategoryClicks();
    }

    // Consumes clicks so they do not reach the views below
    public static void onTouchBlockerClicked(View v) { }

    /**
     * Takes taps on the guide backdrop so views under the guide cannot be reached.
     */
    public static void onGuideMaskClicked(View v) { }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Opens the popup editor, focuses its field and raises the keyboard; hideTypeInput reverses
     * this.
     */
    private void onTypeHintClicked(View v) {
        binding.diyPromptPop.setVisibility(View.VISIBLE);
        binding.diyPromptPopEdit.requestFocus();
        KeyboardUtils.showSoftInput(this);
    }

    private void onTypeEditDone(View v) {
        hideTypeInput();
    }

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    /**
     * Hides the popup and styles inputPrompt: real text gets one color; empty text, or text equal
     * to the hint, is reset to the hint with another color.
     */
    public void hideTypeInput() {
        binding.diyPromptPop.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(binding.inputPrompt.getText()) && !binding.inputPrompt.getText().equals(getResString(R.string.create_type_hint))) {
            binding.inputPrompt.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        } else {
            binding.inputPrompt.setText(getResString(R.string.create_type_hint));
            binding.inputPrompt.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        }
        // Each keyboard call is wrapped so a failure cannot stop the popup from closing.
        try {
            KeyboardUtils.hideSoftInput(this);
            KeyboardUtils.hideSoftInput(getWindow());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the five option views to styleIndex 0 to 4 and gives the selector view its final
     * listener.
     */
    public final void bindCategoryClicks() {
        binding.diyProportionsEdit.setOnClickListener(this::onShowCategoryClicked);
        binding.firstProportions.setOnClickListener(this::onChoose0Click);
        binding.proportions2.setOnClickListener(this::onChoose1Click);
        binding.proportions3.setOnClickListener(this::onChoose2Click);
        binding.proportions4.setOnClickListener(this::onChoose3Click);
        binding.proportions5.setOnClickListener(this::onChoose4Click);
    }

    private void onShowCategoryClicked(View v) {
        binding.proportionsSelector.setVisibility(View.VISIBLE);
    }

    private void showCategoryPanel(View v) {
        binding.proportionsSelector.setVisibility(View.VISIBLE);
    }

    private void onCreateButtonClicked(View v) {
        startCreateFlow();
    }

    public final void startCreateFlow() {
        // The flag is stored before any routing, so it is set even when the user lands on the pro
        // page or the limit dialog.
        SpHelper.putBoolean(StringDecoder.decode("", ""), true);
        AnalyticsTracker.trackStringEventM(StringDecoder.decode("", ""));
        AnalyticsTracker.trackOrderEvent(StringDecoder.decode("", ""));
        boolean dayMarked = UnlockRecordManager.getInstance().isDayMarked();
        if (VipUtil.isVip()) {
            // For pro users the day mark alone decides between the limit dialog and creating at
            // once.
            if (dayMarked) {
                showProLimitDialog();
            } else {
                startCreateTask();
            }
        } else {
            // Options from index 3 upwards are not available without pro
            boolean unlockNeeded = styleIndex >= 3;
            boolean limitReached = StyleState.isLimitReached();
            // Example: a non-pro user on option 4 with no day mark gets openProPage(false), so the
            // addon plan; with a day mark the weekly plan opens instead.
            if (unlockNeeded || limitReached || dayMarked) {
                openProPage(dayMarked);
            } else {
                checkProAndCreate();
            }
        }
    }

    /**
     * Checks pro status again; non-pro users get a loading state and a rewarded ad, and
     * onProStatusChecked continues the flow.
     */
    public final void checkProAndCreate() {
        if (VipUtil.isVip()) {
            startCreateTask();
        } else {
            AnalyticsTracker.trackPrefixedSimple(StringDecoder.decode("", ""));
            showLoading(false);
            RewardedAdManager.getInstance().showAd(this::onProStatusChecked);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 81 is handled: pro users get the limit dialog and everyone else gets
        // the pro page with the weekly plan.
        if (resultCode == 81) {
            if (VipUtil.isVip()) {
                showProLimitDialog();
            } else {
                openProPage(true);
            }
        }
    }

    private void onCoverClicked(View v) {
        // The first tap swaps the guide from the style icon to the type chip. A later tap closes
        // the guide, shows the create animation, makes the second type's first item the default,
        // adds it to the strip and stores a flag; this needs at least two types.
        if (clickCount == 0) {
            binding.diyCreateGuideIconCard.setVisibility(View.INVISIBLE);
            binding.diyGuideClickLottieStyle.setVisibility(View.INVISIBLE);
            binding.diyCreateGuideType.getRoot().setVisibility(View.VISIBLE);
            binding.diyGuideClickLottieType.setVisibility(View.VISIBLE);
            binding.diyGuideClickLottieType.playAnimation();
        } else {
            binding.diyGuideClickLottieStyle.clearAnimation();
            binding.diyCreateGuide.setVisibility(View.GONE);
            binding.diyGuideClickLottieCreate.setVisibility(View.VISIBLE);
            binding.diyGuideClickLottieCreate.playAnimation();
            ExploreResponseBean.ExploreCharacterStyleItems defaultItem = exploreItems.getDiyListData().get(1).getStyles().get(0).getItems().get(0);
            StyleState.setDefaultStyle(defaultItem);
            selectStyleAdapter.addItem(defaultItem);
            SpHelper.putBoolean(StringDecoder.decode("", ""), true);
        }
        clickCount++;
    }

    /**
     * Acts out picking the second type: selects chip 1, makes its first item the default, shows
     * its groups, and puts the guide back on the style icon with that item's image. Example: cover
     * tap (0 to 1), chip tap (1 to 2), cover tap at 2 ends the guide.
     */
    private void onTypeSelected(View v) {
        typeAdapter.setSelectedPosition(1);
        List<ExploreResponseBean.FantasyDiyStyle> styles = exploreItems.getDiyListData().get(1).getStyles();
        StyleState.setDefaultStyle(styles.get(0).getItems().get(0));
        styleAdapter.setStyles(styles);
        String image = styles.get(0).getItems().get(0).getImage();
        Glide.with(this)
                .load(imageDomain + image)
                .centerCrop()
                .placeholder(R.mipmap.new_ui_place_holder)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(binding.diyCreateGuideIcon);
        binding.diyCreateGuideIconCard.setVisibility(View.VISIBLE);
        binding.diyGuideClickLottieStyle.setVisibility(View.VISIBLE);
        binding.diyCreateGuideType.getRoot().setVisibility(View.INVISIBLE);
        binding.diyGuideClickLottieType.setVisibility(View.INVISIBLE);
        binding.diyGuideClickLottieType.clearAnimation();
        clickCount++;
    }

    /**
     * Each option handler hides the selector, sets the label and sets styleIndex; only the index
     * differs between the five.
     */
    private void onChoose0Click(View v) {
        binding.proportionsSelector.setVisibility(View.GONE);
        binding.diyProportionsEdit.setText(StringDecoder.decode("", ""));
        styleIndex = 0;
    }

    private void onChoose1Click(View v) {
        binding.proportionsSelector.setVisibility(View.GONE);
        binding.diyProportionsEdit.setText(StringDecoder.decode("", ""));
        styleIndex = 1;
    }

    private void onChoose2Click(View v) {
        binding.proportionsSelector.setVisibility(View.GONE);
        binding.diyProportionsEdit.setText(StringDecoder.decode("", ""));
        styleIndex = 2;
    }

    private void onChoose3Click(View v) {
        binding.proportionsSelector.setVisibility(View.GONE);
        binding.diyProportionsEdit.setText(StringDecoder.decode("", ""));
        styleIndex = 3;
    }

    private void onChoose4Click(View v) {
        binding.proportionsSelector.setVisibility(View.GONE);
        binding.diyProportionsEdit.setText(StringDecoder.decode("", ""));
        styleIndex = 4;
    }

    public void showProLimitDialog() {
        // The dialog cannot be closed by back or outside taps, so its two buttons are the only
        // ways out.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_pro_limit_count, null, false);
        AnalyticsTracker.trackStringEventH(StringDecoder.decode("", ""));
        DialogProLimitCountBinding dialogBinding = DialogProLimitCountBinding.bind(dialogView);
        this.limitDialog = new AlertDialog.Builder(this).setView(dialogBinding.getRoot()).setCancelable(false).create();
        dialogBinding.closeLifeDialog.setOnClickListener(this::onLimitDialogCancel);
        dialogBinding.proSubmitText.setOnClickListener(this::onLimitDialogConfirm);
        this.limitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.limitDialog.setCanceledOnTouchOutside(false);
        try {
            this.limitDialog.show();
            // Width is set after show to 90% of the screen; for example, 1080 px gives 972 px,
            // with height wrapping the content.
            this.limitDialog.getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses any stored dialog, then calls onDialogClosed; both run inside the try, so an
     * exception from either is only printed.
     */
    private void onLimitDialogCancel(View v) {
        try {
            AlertDialog dialog = this.limitDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            onDialogClosed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLimitDialogConfirm(View v) {
        showLoading(false);
        AnalyticsTracker.trackStringEventP(StringDecoder.decode("", ""));
        // Buys product index 7; loadListener receives the outcome and only that product id leads
        // to an account update.
        VipUtil.purchase(MainApp.productIds[7], this, loadListener);
    }

    private void onProStatusChecked(Boolean isPro) {
        // Loading is hidden and any pending ad show is cancelled; creation then starts whatever
        // the result, which only changes the tracked event.
        hideLoading();
        RewardedAdManager.getInstance().cancelPendingShow();
        if (isPro) {
            AnalyticsTracker.trackPrefixedSimple(StringDecoder.decode("", ""));
        } else {
            AnalyticsTracker.trackPrefixedSimple(StringDecoder.decode("", ""));
        }
        startCreateTask();
    }

    public final void startCreateTask() {
        // Uses the typed prompt unless it is empty or still shows the hint, in which case a fixed
        // default is used.
        String input = (!TextUtils.isEmpty(binding.inputPrompt.getText()) && !binding.inputPrompt.getText().equals(getResString(R.string.create_type_hint))) ?
                (String) binding.inputPrompt.getText() : StringDecoder.decode("", "");
        String prompt = exploreItems.getPrompt();
        // The negative prompt is a fixed prefix followed by the item's own negative prompt; 0.5f
        // and the empty string are passed unchanged on every call.
        String negativePrompt = StringDecoder.decode("", "") + exploreItems.getNegativePrompt();
        String sampler = StyleState.getSamplerName();
        CreateViewModel.startPreview(this,
                exploreItems.getModelName(), exploreItems.getSimpleModelFolder(),
                input, prompt, negativePrompt, sampler, 0.5f, exploreItems.getStep(), "",
                exploreItems.getAvailability(), styleIndex);
    }

    public VipUtil.PaymentCallback loadListener = new VipUtil.PaymentCallback() {
        @Override
        public void onShowLoading() { }

        @Override
        public void onPurchaseFailed(String msg, String trk) {
            hideLoading();
            if (trk != null) {
                AnalyticsTracker.trackStringEventR(trk);
            }
            if (msg != null) {
                Toast.makeText(FantasyDiyCreateActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPurchaseSuccess(String pid, String oid, String stk, String cc, double price, String by, String prod, long ts) {
            AnalyticsTracker.trackPurchaseRevenue(StringDecoder.decode("", ""), pid, oid, price, cc, StringDecoder.decode("", ""));
            // Only product index 7 is reported to the account manager; its callback may arrive off
            // the UI thread, so the result is posted back with runOnUiThread. Other products just
            // hide loading.
            if (pid.equals(MainApp.productIds[7])) {
                UserAccountManager.getInstance().buyProduct(pid, 0, oid, stk, StringDecoder.decode("", ""), cc, price, (suc, code) -> {
                    runOnUiThread(() -> applyPurchaseResult(suc));
                });
            } else {
                hideLoading();
            }
        }

        // On success the day flag is cleared, so startCreateFlow stops routing by it, and an open
        // limit dialog is dismissed; a failure only shows a toast.
        private void applyPurchaseResult(boolean success) {
            hideLoading();
            if (success) {
                UnlockRecordManager.getInstance().saveDayFlag(false);
                Toast.makeText(FantasyDiyCreateActivity.this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                if (limitDialog != null && limitDialog.isShowing()) {
                    try {
                        limitDialog.dismiss();
                        onDialogClosed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(FantasyDiyCreateActivity.this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onHideLoading() { }
    };

    /**
     * true opens the weekly plan and false the addon plan; the day mark is what picks between
     * them.
     */
    public final void openProPage(boolean showSku) {
        FantasyProActivity.start(this, showSku ? FantasyProActivity.planIdArtWeekly : FantasyProActivity.planIdAddonA);
    }

    @Override
    public void onBackPressed() {
        // The exit is tracked before the default back handling closes the screen.
        AnalyticsTracker.trackOrderEvent(StringDecoder.decode("", ""));
        super.onBackPressed();
    }

    @Override
    public View createContentView() {
        // binding is assigned here, and every other method reads it.
        binding = ActivityFantasyDiyCreateBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the create labels each time the screen returns, for example after the pro
        // page.
        updateProVisibility();
    }

}

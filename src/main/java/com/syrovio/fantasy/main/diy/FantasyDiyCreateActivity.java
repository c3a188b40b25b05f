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
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdUtil;
import unnamed.ImageLoader2;
import unnamed.Prefs;
import unnamed.RewardedAdManager;
import unnamed.ScreenUtils;
import unnamed.StringDecoder;
import unnamed.StyleState;
import unnamed.UnlockRecordManager;
import unnamed.UserAccountManager;
import unnamed.VipUtil;
import unnamed.AnalyticsTracker;

public class FantasyDiyCreateActivity extends BaseVBActivity<ActivityFantasyDiyCreateBinding> {

    public String sourceType;

    public String imageDomain;

    public FantasyDiyTypeAdapter typeAdapter;
    public FantasyDiyStyleAdapter styleAdapter;
    public FantasyDiySelectStyleAdapter selectStyleAdapter;

    public int styleIndex = 0;

    public AlertDialog limitDialog;
    public ExploreResponseBean.ExploreCharacterStyleItems selectedItem;
    public ExploreResponseBean.ExploreItems exploreItems;
    public LinearLayoutManager styleLayoutManager;

    public int stage = 0;
    public int clickCount = 0;

    @Override
    public void initData() {
        if (ControlFlags.getDiyItems().isEmpty()) {
            finish();
            return;
        }
        AnalyticsTracker.trackOrderEvent(StringDecoder.decode("", ""));
        sourceType = getIntent().getStringExtra(StringDecoder.decode("", ""));
        exploreItems = ControlFlags.getDiyItems().get(0);
        if (Prefs.getBoolean(StringDecoder.decode("", ""), false)) {
            binding.guideLayout.setVisibility(View.GONE);
        }
        StyleState.resetStyleState();
        setupAdapters();
        bindListeners();
        updateProVisibility();
        watchLayoutReady();
    }

    public final void setupAdapters() {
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
        typeAdapter.setOnTypeClickListener(new FantasyDiyTypeAdapter.OnTypeClickListener() {
            @Override
            public void onTypeSelected(int index) {
                styleAdapter.setStyles(exploreItems.getDiyListData().get(index).getStyles());
            }
        });
        MFlexboxLayoutManager layoutManager = new MFlexboxLayoutManager(this);
        binding.typeList.setLayoutManager(layoutManager);
        binding.typeList.setAdapter(typeAdapter);
        imageDomain = ControlFlags.getExploreData().getValue().getDomain();
        styleAdapter = new FantasyDiyStyleAdapter(imageDomain, exploreItems.getDiyListData().get(0).getStyles());
        styleAdapter.setOnStyleItemListener(new FantasyDiyStyleAdapter.OnStyleItemListener() {
            @Override
            public void onItemSelected(ExploreResponseBean.ExploreCharacterStyleItems item) {
                if (StyleState.hasSelectedStyle()) {
                    binding.selectedStyleList.setVisibility(View.GONE);
                }
                selectStyleAdapter.removeItem(item);
            }

            @Override
            public void onItemDeselected(ExploreResponseBean.ExploreCharacterStyleItems item) {
                if (binding.selectedStyleList.getVisibility() == View.GONE) {
                    binding.selectedStyleList.setVisibility(View.VISIBLE);
                }
                selectStyleAdapter.addItem(item);
            }
        });
        styleLayoutManager = new LinearLayoutManager(this);
        styleLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        styleLayoutManager.setStackFromEnd(true);
        binding.styleList.setNestedScrollingEnabled(false);
        binding.styleList.setLayoutManager(styleLayoutManager);
        binding.styleList.setAdapter(styleAdapter);
        selectStyleAdapter = new FantasyDiySelectStyleAdapter();
        selectStyleAdapter.setOnSelectedItemClickListener(new FantasyDiySelectStyleAdapter.OnSelectedItemClickListener() {
            @Override
            public void onItemSelected(ExploreResponseBean.ExploreCharacterStyleItems item) {
                StyleState.setSelectedStyle(item);
                if (StyleState.hasSelectedStyle()) {
                    binding.selectedStyleList.setVisibility(View.GONE);
                }
                styleAdapter.refreshItem(item);
            }
        });
        LinearLayoutManager hLayoutManager = new MLinearLayoutManager(this);
        hLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.selectedStyleList.setLayoutManager(hLayoutManager);
        binding.selectedStyleList.setAdapter(selectStyleAdapter);
        MFlexboxLayoutManager flexboxLayoutManager = new MFlexboxLayoutManager(this);
        binding.selectedStyleFlexList.setLayoutManager(flexboxLayoutManager);
        binding.selectedStyleFlexList.setAdapter(selectStyleAdapter);
        selectStyleAdapter.addItem(selectedItem);
    }

    public final void watchLayoutReady() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Wait until the content has actually been measured
                if (binding.getRoot().getMeasuredHeight() > 10) {
                    getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (! Prefs.getBoolean(StringDecoder.decode("", ""), false)) {
                        alignStylePanel();
                    } else {
                        triggerNestedScroll();
                    }
                }
            }
        });
    }

    public final void alignStylePanel() {
        RecyclerView.ViewHolder styleGroupHolder;
        RecyclerView.ViewHolder styleItemHolder;
        ItemDiyTypeBinding typeBinding;
        if (styleAdapter.getItemCount() > 0) {
            RecyclerView.ViewHolder viewHolder = binding.styleList.findViewHolderForAdapterPosition(0);
            if (viewHolder != null && viewHolder instanceof FantasyDiyStyleAdapter.DiyStyleHolder) {
                FantasyDiyStyleAdapter.DiyStyleHolder groupHolder = (FantasyDiyStyleAdapter.DiyStyleHolder) viewHolder;
                styleGroupHolder = groupHolder.getBinding().itemRecycler.findViewHolderForAdapterPosition(0);
                if (styleGroupHolder != null && styleGroupHolder instanceof FantasyDiyStyleItemAdapter.DiyStyleItemHolder) {
                    FantasyDiyStyleItemAdapter.DiyStyleItemHolder itemHolder = (FantasyDiyStyleItemAdapter.DiyStyleItemHolder) styleGroupHolder;
                    int[] loc = new int[2];
                    itemHolder.getBinding().diyTypeBorder.getLocationOnScreen(loc);
                    ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) binding.guideStyleLayout.getLayoutParams();
                    params.setMargins(params.leftMargin, loc[1], params.rightMargin, params.bottomMargin);
                    ImageLoader2.with(this).load(imageDomain + selectedItem.getImage()).L0().V(R.mipmap.new_ui_place_holder).format(DecodeFormat.PREFER_RGB_565).into(binding.guideStyleImage);
                }
            }
            styleItemHolder = binding.typeList.findViewHolderForAdapterPosition(1);
            if (styleItemHolder != null && styleItemHolder instanceof FantasyDiyTypeAdapter.DiyTypeHolder) {
                binding.guideTypeItem.getRoot().setVisibility(View.INVISIBLE);
                binding.guideTypeAnim.setVisibility(View.INVISIBLE);
                typeBinding = ((FantasyDiyTypeAdapter.DiyTypeHolder) styleItemHolder).getBinding();
                Integer iconRes = R.mipmap.icon_diy_type_specialclothing;
                ImageLoader2.with(this).load(iconRes).format(DecodeFormat.PREFER_RGB_565).into(binding.guideTypeItem.typeIcon);
                binding.guideTypeItem.typeName.setText(typeBinding.typeName.getText());
                int[] loc = new int[2];
                styleItemHolder.itemView.getLocationOnScreen(loc);
                ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) binding.guideTypeItem.getRoot().getLayoutParams();
                params.setMargins(loc[0], loc[1], params.rightMargin, params.bottomMargin);
            }
        }
        binding.guideStyleAnim.playAnimation();
    }

    // Collapses the header by the create button's offset; stage 2 also scrolls to the bottom
    public final void triggerNestedScroll() {
        if (stage > 0) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) binding.appBarLayout.getLayoutParams()).getBehavior();
            if (behavior != null) {
                int[] loc = new int[2];
                binding.createBtn.getLocationOnScreen(loc);
                behavior.onNestedPreScroll(binding.coordinatorLayout, binding.appBarLayout, binding.scrollView, 0, loc[1], new int[] { 0, 0 }, ViewCompat.TYPE_NON_TOUCH);
                if (stage > 1) {
                    binding.scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        }
    }

    public final void updateProVisibility() {
        if (VipUtil.isVip()) {
            binding.proIcon.setVisibility(View.GONE);
            binding.proText.setVisibility(View.GONE);
            binding.vipIcon.setVisibility(View.VISIBLE);
        } else {
            binding.proIcon.setVisibility(View.VISIBLE);
            binding.proText.setVisibility(View.VISIBLE);
            binding.vipIcon.setVisibility(View.GONE);
        }
    }

    public final void bindListeners() {
        binding.backBtn.setOnClickListener(this::onBackClicked);
        binding.promptText.setOnClickListener(this::onTypeHintClicked);
        binding.inputDoneBtn.setOnClickListener(this::onTypeEditDone);
        binding.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    binding.inputCountText.setText(StringDecoder.decode("", ""));
                } else {
                    binding.inputCountText.setText(String.valueOf(1000 - text.length()));
                }
                binding.promptText.setText(text);
            }
            @Override public void afterTextChanged(Editable s) { }
        });
        binding.chooseText.setOnClickListener(this::showCategoryPanel);
        binding.createBtn.setOnClickListener(this::onCreateButtonClicked);
        binding.touchBlocker.setOnClickListener(FantasyDiyCreateActivity::onTouchBlockerClicked);
        binding.guideMask.setOnClickListener(FantasyDiyCreateActivity::onGuideMaskClicked);
        binding.guideStyleImage.setOnClickListener(this::onCoverClicked);
        binding.guideTypeItem.getRoot().setOnClickListener(this::onTypeSelected);
        bindCategoryClicks();
    }

    // Consumes clicks so they do not reach the views below
    public static void onTouchBlockerClicked(View v) { }

    public static void onGuideMaskClicked(View v) { }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onTypeHintClicked(View v) {
        binding.inputLayout.setVisibility(View.VISIBLE);
        binding.inputEdit.requestFocus();
        AdUtil.showKeyboard(this);
    }

    private void onTypeEditDone(View v) {
        hideTypeInput();
    }

    @Override
    public View getRootView() {
        return binding.contentLayout;
    }

    public void hideTypeInput() {
        binding.inputLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(binding.promptText.getText()) && !binding.promptText.getText().equals(getStringById(R.string.create_type_hint))) {
            binding.promptText.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        } else {
            binding.promptText.setText(getStringById(R.string.create_type_hint));
            binding.promptText.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        }
        try {
            AdUtil.hideKeyboard(this);
            AdUtil.adjustWindow(getWindow());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindCategoryClicks() {
        binding.chooseText.setOnClickListener(this::onShowCategoryClicked);
        binding.choose0.setOnClickListener(this::onChoose0Click);
        binding.choose1.setOnClickListener(this::onChoose1Click);
        binding.choose2.setOnClickListener(this::onChoose2Click);
        binding.choose3.setOnClickListener(this::onChoose3Click);
        binding.choose4.setOnClickListener(this::onChoose4Click);
    }

    private void onShowCategoryClicked(View v) {
        binding.choosePanel.setVisibility(View.VISIBLE);
    }

    private void showCategoryPanel(View v) {
        binding.choosePanel.setVisibility(View.VISIBLE);
    }

    private void onCreateButtonClicked(View v) {
        startCreateFlow();
    }

    public final void startCreateFlow() {
        Prefs.putBoolean(StringDecoder.decode("", ""), true);
        AnalyticsTracker.trackStringEventM(StringDecoder.decode("", ""));
        AnalyticsTracker.trackOrderEvent(StringDecoder.decode("", ""));
        boolean dayMarked = UnlockRecordManager.getInstance().isDayMarked();
        if (VipUtil.isVip()) {
            if (dayMarked) {
                showProLimitDialog();
            } else {
                startCreateTask();
            }
        } else {
            // Options from index 3 upwards are not available without pro
            boolean unlockNeeded = styleIndex >= 3;
            boolean limitReached = StyleState.isLimitReached();
            if (unlockNeeded || limitReached || dayMarked) {
                openProPage(dayMarked);
            } else {
                checkProAndCreate();
            }
        }
    }

    public final void checkProAndCreate() {
        if (VipUtil.isVip()) {
            startCreateTask();
        } else {
            AnalyticsTracker.trackPrefixedSimple(StringDecoder.decode("", ""));
            setLoading(false);
            RewardedAdManager.getInstance().showAd2(this::onProStatusChecked);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 81) {
            if (VipUtil.isVip()) {
                showProLimitDialog();
            } else {
                openProPage(true);
            }
        }
    }

    private void onCoverClicked(View v) {
        if (clickCount == 0) {
            binding.guideStyleLayout.setVisibility(View.INVISIBLE);
            binding.guideStyleAnim.setVisibility(View.INVISIBLE);
            binding.guideTypeItem.getRoot().setVisibility(View.VISIBLE);
            binding.guideTypeAnim.setVisibility(View.VISIBLE);
            binding.guideTypeAnim.playAnimation();
        } else {
            binding.guideStyleAnim.clearAnimation();
            binding.guideLayout.setVisibility(View.GONE);
            binding.guideDoneAnim.setVisibility(View.VISIBLE);
            binding.guideDoneAnim.playAnimation();
            ExploreResponseBean.ExploreCharacterStyleItems defaultItem = exploreItems.getDiyListData().get(1).getStyles().get(0).getItems().get(0);
            StyleState.setDefaultStyle(defaultItem);
            selectStyleAdapter.addItem(defaultItem);
            Prefs.putBoolean(StringDecoder.decode("", ""), true);
        }
        clickCount++;
    }

    private void onTypeSelected(View v) {
        typeAdapter.setSelectedPosition(1);
        List<ExploreResponseBean.FantasyDiyStyle> styles = exploreItems.getDiyListData().get(1).getStyles();
        StyleState.setDefaultStyle(styles.get(0).getItems().get(0));
        styleAdapter.setStyles(styles);
        String image = styles.get(0).getItems().get(0).getImage();
        ImageLoader2.with(this)
                .load(imageDomain + image)
                .L0()
                .V(R.mipmap.new_ui_place_holder)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(binding.guideStyleImage);
        binding.guideStyleLayout.setVisibility(View.VISIBLE);
        binding.guideStyleAnim.setVisibility(View.VISIBLE);
        binding.guideTypeItem.getRoot().setVisibility(View.INVISIBLE);
        binding.guideTypeAnim.setVisibility(View.INVISIBLE);
        binding.guideTypeAnim.clearAnimation();
        clickCount++;
    }

    private void onChoose0Click(View v) {
        binding.choosePanel.setVisibility(View.GONE);
        binding.chooseText.setText(StringDecoder.decode("", ""));
        styleIndex = 0;
    }

    private void onChoose1Click(View v) {
        binding.choosePanel.setVisibility(View.GONE);
        binding.chooseText.setText(StringDecoder.decode("", ""));
        styleIndex = 1;
    }

    private void onChoose2Click(View v) {
        binding.choosePanel.setVisibility(View.GONE);
        binding.chooseText.setText(StringDecoder.decode("", ""));
        styleIndex = 2;
    }

    private void onChoose3Click(View v) {
        binding.choosePanel.setVisibility(View.GONE);
        binding.chooseText.setText(StringDecoder.decode("", ""));
        styleIndex = 3;
    }

    private void onChoose4Click(View v) {
        binding.choosePanel.setVisibility(View.GONE);
        binding.chooseText.setText(StringDecoder.decode("", ""));
        styleIndex = 4;
    }

    public void showProLimitDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_pro_limit_count, null, false);
        AnalyticsTracker.trackStringEventH(StringDecoder.decode("", ""));
        DialogProLimitCountBinding dialogBinding = DialogProLimitCountBinding.bind(dialogView);
        this.limitDialog = new AlertDialog.Builder(this).setView(dialogBinding.getRoot()).setCancelable(false).create();
        dialogBinding.closeLifeDialog.setOnClickListener(this::onLimitDialogCancel);
        dialogBinding.proSubmitText.setOnClickListener(this::onLimitDialogConfirm);
        this.limitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.limitDialog.setCanceledOnTouchOutside(false);
        try {
            this.limitDialog.show();
            this.limitDialog.getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLimitDialogCancel(View v) {
        try {
            AlertDialog dialog = this.limitDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            onDialogDismissed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLimitDialogConfirm(View v) {
        setLoading(false);
        AnalyticsTracker.trackStringEventP(StringDecoder.decode("", ""));
        VipUtil.startPayment(MainApp.productIds[7], this, loadListener);
    }

    private void onProStatusChecked(Boolean isPro) {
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
        String input = (!TextUtils.isEmpty(binding.promptText.getText()) && !binding.promptText.getText().equals(getStringById(R.string.create_type_hint))) ?
                (String) binding.promptText.getText() : StringDecoder.decode("", "");
        String prompt = exploreItems.getPrompt();
        String negativePrompt = StringDecoder.decode("", "") + exploreItems.getNegativePrompt();
        String sampler = StyleState.getSamplerName();
        CreateViewModel.startPreview(this,
                exploreItems.getModelName(), exploreItems.getSimpleModelFolder(),
                input, prompt, negativePrompt, sampler, 0.5f, exploreItems.getStep(), "",
                exploreItems.getAvailability(), styleIndex);
    }

    public VipUtil.PaymentCallback loadListener = new VipUtil.PaymentCallback() {
        @Override
        public void onPayStart() { }

        @Override
        public void onPayFailed(String msg, String trk) {
            hideLoading();
            if (trk != null) {
                AnalyticsTracker.trackStringEventR(trk);
            }
            if (msg != null) {
                Toast.makeText(FantasyDiyCreateActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPaySuccess(String pid, String oid, String stk, String cc, double price, String by, String prod, long ts) {
            AnalyticsTracker.trackPurchaseRevenue(StringDecoder.decode("", ""), pid, oid, price, cc, StringDecoder.decode("", ""));
            if (pid.equals(MainApp.productIds[7])) {
                UserAccountManager.getInstance().buyProduct(pid, 0, oid, stk, StringDecoder.decode("", ""), cc, price, (suc, code) -> {
                    runOnUiThread(() -> applyPurchaseResult(suc));
                });
            } else {
                hideLoading();
            }
        }

        private void applyPurchaseResult(boolean success) {
            hideLoading();
            if (success) {
                UnlockRecordManager.getInstance().saveDayFlag(false);
                Toast.makeText(FantasyDiyCreateActivity.this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                if (limitDialog != null && limitDialog.isShowing()) {
                    try {
                        limitDialog.dismiss();
                        onDialogDismissed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(FantasyDiyCreateActivity.this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPayCancel() { }
    };

    public final void openProPage(boolean showSku) {
        FantasyProActivity.launchForPlan(this, showSku ? FantasyProActivity.planIdArtWeekly : FantasyProActivity.planIdAddonA);
    }

    @Override
    public void onBackPressed() {
        AnalyticsTracker.trackOrderEvent(StringDecoder.decode("", ""));
        super.onBackPressed();
    }

    @Override
    public View createContentView() {
        binding = ActivityFantasyDiyCreateBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateProVisibility();
    }

}

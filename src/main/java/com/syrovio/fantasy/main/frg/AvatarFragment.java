/*
 * Runs the avatar screen: it fills two sideways-scrolling two-row style grids from repository data
 * and starts AvatarMakeActivity for a chosen gender. Gender is chosen either directly with the
 * chooseMan and chooseWoman views, or through a bottom sheet that createBtn opens. The sheet's
 * buttons toggle a layout, wait 200 ms, dismiss the sheet and then start the activity. Every start
 * passes categoryId 1 or 2 with request code 97, and onActivityResult forwards a successful result
 * for that code to HomeNewActivity.
 */
package com.syrovio.fantasy.main.frg;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.fantasy.avatar.AvatarMakeActivity;
import com.syrovio.fantasy.base.BaseVMFragment;
import com.syrovio.fantasy.databinding.DialogSelectGenderBinding;
import com.syrovio.fantasy.databinding.FragmentAvatarBinding;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.adapter.AvatarPreviewAdapter;
import com.syrovio.fantasy.main.bean.AvatarBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import unnamed.AnalyticsTracker;
import unnamed.AvatarRepository;
import unnamed.DimensionUtils;
import unnamed.PageStatsHelper;

public class AvatarFragment extends BaseVMFragment<FragmentAvatarBinding> {

    /**
     * Each adapter is replaced whenever the repository emits data, and stays null until a matching
     * category has arrived.
     */
    public AvatarPreviewAdapter maleAdapter;
    public AvatarPreviewAdapter femaleAdapter;
    
    // 用于性别选择的 BottomSheetDialog 及其布局绑定
    public BottomSheetDialog genderDialog; 
    public DialogSelectGenderBinding genderBinding; 

    public static AvatarFragment newInstance() {
        // The fragment gets an empty argument Bundle, so getArguments returns non-null.
        AvatarFragment fragment = new AvatarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The male button hides maleLayout and shows femaleLayout, then calls chooseMan. The 200 ms
     * delay keeps the sheet on screen long enough for that change to show before chooseMan
     * dismisses it.
     */
    private void flipToMale(View view) { // 翻转到男性布局
        genderBinding.maleLayout.setVisibility(View.GONE);
        genderBinding.femaleLayout.setVisibility(View.VISIBLE);
        contentView.postDelayed(() -> {
            chooseMan();
        }, 200); // 延迟 200ms 执行 chooseMan
    }

    private void populateCategories(AvatarBean avatarBean) {
        // Category ID 1 fills the man grid and any other ID fills the woman grid. When two
        // categories map to the same grid, the later one's adapter replaces the earlier one.
        for (AvatarBean.AvatarCategory datum : avatarBean.getCategory()) {
            if (datum.getCategoryId() == 1) {
                // 1: man, 2: woman
                maleAdapter = new AvatarPreviewAdapter(datum.getImage_list());
                binding.manStyleRecycler.setAdapter(maleAdapter);
            } else {
                femaleAdapter = new AvatarPreviewAdapter(datum.getImage_list());
                binding.womanStyleRecycler.setAdapter(femaleAdapter);
            }
        }
    }

    /**
     * This mirrors flipToMale: it shows maleLayout, hides femaleLayout, then calls chooseWoman
     * after 200 ms.
     */
    private void flipToFemale(View view) { // 翻转到女性布局
        genderBinding.maleLayout.setVisibility(View.VISIBLE);
        genderBinding.femaleLayout.setVisibility(View.GONE);
        contentView.postDelayed(() -> {
            chooseWoman();
        }, 200); // 延迟 200ms 执行 chooseWoman
    }

    private void chooseWoman() {
        // The sheet is dismissed first, which fires onDialogDismiss, before the event is logged
        // and the maker is started with category 2.
        genderDialog.dismiss();

        AnalyticsTracker.trackEvent("clickChooseBtn", true);

        PageStatsHelper.recordCategory(2); // 2: woman
        Intent intent = new Intent(getContext(), AvatarMakeActivity.class);
        intent.putExtra("categoryId", 2); // 2: woman
        // Request code 97 is the one onActivityResult checks; all four start paths use it.
        safeStartActivityForResult(this, intent, 97);
    }

    private void chooseMan() {
        genderDialog.dismiss();

        AnalyticsTracker.trackEvent("clickChooseBtn", true);

        PageStatsHelper.recordCategory(1); // 1: man
        Intent intent = new Intent(getContext(), AvatarMakeActivity.class);
        intent.putExtra("categoryId", 1); // 1: man
        safeStartActivityForResult(this, intent, 97);
    }


    /**
     * 显示选择性别的底部弹出对话框。
     * <p>此方法负责初始化和显示 {@link BottomSheetDialog }。
     * 主要功能：
     * <ul>
     *     <li>初始化对话框：首次调用时创建 {@link BottomSheetDialog } 实例和对应的布局绑定。</li>
     *     <li>设置行为监听：为对话框设置关闭时的监听器 ({@link #onDialogDismiss(DialogInterface) })。</li>
     *     <li>绑定按钮事件：为男性和女性选项按钮设置点击监听器，先切换相应布局的显示，再延迟执行选择操作。</li>
     *     <li>配置显示：确保对话框完全展开以便用户操作，允许通过触摸外部区域取消。</li>
     * </ul>
     */
    public final void showGenderDialog() {
        // 初始化对话框（仅首次调用）
        if (genderDialog == null) {
            // 通过 LayoutInflater 绑定视图
            genderBinding = DialogSelectGenderBinding.inflate(getLayoutInflater());
            // The sheet and its binding are created once and kept; later calls only reset and show
            // it again.
            genderDialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialogStyle);
            genderDialog.setContentView(genderBinding.getRoot());
            // 设置对话框关闭监听器
            genderDialog.setOnDismissListener(this::onDialogDismiss);

            // The listeners are attached only once, because the same sheet views are reused on
            // every show.
            genderBinding.femaleButton.setOnClickListener(this::flipToFemale);
            genderBinding.maleButton.setOnClickListener(this::flipToMale);
        }

        // 显示对话框
        genderBinding.femaleLayout.setVisibility(View.GONE);
        // Both layouts are reset to hidden on each show, because a previous button press left one
        // of them visible.
        genderBinding.maleLayout.setVisibility(View.GONE);

        // Setting STATE_EXPANDED on every show opens the sheet fully rather than at a partial
        // height.
        genderDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        genderDialog.setCanceledOnTouchOutside(true);
        genderDialog.show();
    }

    /**
     * 调整底部阴影（bottom_shadow）的高度。
     *
     * <p>如果 120dp 大于屏幕宽度的 1/4，则：</p>
     * <ul>
     *   <li>获取当前布局参数。</li>
     *   <li>将高度设置为 <code>屏幕宽度 / 4</code>。</li>
     *   <li>重新设置布局参数。</li>
     * </ul>
     */
    private void adjustBannerHeight() {
        // 将 120dp 换算为像素
        int targetDp = DimensionUtils.dpToPx(120.0F);
        // Example: if dpToPx(120) gives 360 and the screen is 1080 px wide, the cap is 270, so
        // bottomShadow's height becomes 270. If dpToPx gives 240, that is under the cap and the
        // height is left as laid out.
        int maxHeight = ScreenUtils.getScreenWidth() / 4; // 最大高度限制

        // 如果目标高度大于最大高度，则进行调整
        if (targetDp > maxHeight) {
            // 获取当前布局参数
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.bottomShadow.getLayoutParams();
            // 设置新的高度
            params.height = ScreenUtils.getScreenWidth() / 4;
            // 重新设置布局参数
            binding.bottomShadow.setLayoutParams(params);
        }
    }

    private void onCreateButtonClick(View v) {
        showGenderDialog();
    }


    /**
     * This is the direct path without the sheet: the same analytics, category record and activity
     * start as chooseWoman, but with no dismiss.
     */
    private void onChooseWomanClick(View view) {
        AnalyticsTracker.trackEvent("clickChooseBtn", true);

        PageStatsHelper.recordCategory(2); // 2: woman
        Intent intent = new Intent(getContext(), AvatarMakeActivity.class);
        intent.putExtra("categoryId", 2); // 2: woman
        safeStartActivityForResult(this, intent, 97);
    }

    private void onChooseManClick(View view) {
        AnalyticsTracker.trackEvent("clickChooseBtn", true);

        PageStatsHelper.recordCategory(1); // 1: man
        Intent intent = new Intent(getContext(), AvatarMakeActivity.class);
        intent.putExtra("categoryId", 1); // 1: man
        safeStartActivityForResult(this, intent, 97);
    }

    private void onDialogDismiss(DialogInterface dialog) {
        notifyDialogClosed();
    }

    @Override
    public void initViews() {
        // 设置 RecyclerView 的布局管理器（横行滑动）
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // A span count of 2 in horizontal orientation gives two rows that scroll sideways.
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        binding.manStyleRecycler.setLayoutManager(layoutManager);

        // Each RecyclerView needs its own manager instance, because a LayoutManager can be
        // attached to only one RecyclerView.
        GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 2);
        layoutManager2.setOrientation(GridLayoutManager.HORIZONTAL);
        binding.womanStyleRecycler.setLayoutManager(layoutManager2);

        // The fragment is the lifecycle owner, so updates arrive only while it is started. Each
        // emission rebuilds both adapters through populateCategories.
        AvatarRepository.getAvatarLiveData().observe(this, avatarBean -> {
            populateCategories(avatarBean);
        });


        // 点击 "choose" 按钮，跳转到 AvatarMakeActivity
        binding.chooseMan.setOnClickListener(this::onChooseManClick);
        binding.chooseWoman.setOnClickListener(this::onChooseWomanClick);
        binding.createBtn.setOnClickListener(this::onCreateButtonClick);

        // Posting defers the height check to the view's message queue, so it runs after initViews
        // returns rather than during setup.
        binding.bottomShadow.post(this::adjustBannerHeight);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The fragment framework adds the returned root to the container itself, so attachToParent
        // stays false here.
        binding = FragmentAvatarBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 97 is forwarded, and only when the host is a
        // HomeNewActivity; other results and hosts are ignored.
        if (requestCode == 97 && resultCode == Activity.RESULT_OK) {
            if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
                ((HomeNewActivity) getActivity()).onAvatarCreated();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume is recorded with PageStatsHelper each time the fragment returns to the
        // foreground.
        PageStatsHelper.recordResume();
    }

    // Logs the call through SafeDK and skips a null intent
    public static void safeStartActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }
}

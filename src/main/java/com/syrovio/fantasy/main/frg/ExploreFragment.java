package com.syrovio.fantasy.main.frg;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.base.BaseVMFragment;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.FragmentExploreViewBinding;
import com.syrovio.fantasy.main.character.CharacterDetailActivity;
import com.syrovio.fantasy.main.explore.ExploreDetailActivity;
import com.syrovio.fantasy.main.explore.ExploreItemAdapter;
import com.syrovio.fantasy.main.view.MStaggeredGridLayoutManager;
import com.syrovio.fantasy.setting.SettingActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDialogs;
import unnamed.AnalyticsTracker;
import unnamed.DateUtils;
import unnamed.StringDecoder;
import unnamed.UnlockRecordManager;
import unnamed.VipUtil;

public class ExploreFragment extends BaseVMFragment<FragmentExploreViewBinding> {

    public final List<ExploreResponseBean.ExploreItems> allItems = new ArrayList<>();
    public final List<ExploreResponseBean.ExploreItems> likeSortedItems = new ArrayList<>();
    public final List<ExploreResponseBean.ExploreItems> dateSortedItems = new ArrayList<>();
    public ExploreItemAdapter itemAdapter;
    public MStaggeredGridLayoutManager layoutManager;
    public int selectedTab = 0; // 0 = All, 1 = Popular, 2 = Recent
    public ExploreResponseBean.ExploreData exploreData;

    public AlertDialog dialog;

    public static ExploreFragment newInstance() {
        Bundle args = new Bundle();
        ExploreFragment fragment = new ExploreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        ControlFlags.getExploreData().observe(this, this::populateItems);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        binding = FragmentExploreViewBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackStartupEvent();
    }

    private void populateItems(ExploreResponseBean.ExploreData exploreData) {
        allItems.clear();
        likeSortedItems.clear();
        dateSortedItems.clear();

        this.exploreData = exploreData;
        for (ExploreResponseBean.ExploreItems item : exploreData.getItems()) {
            // Skip items of the excluded type
            if (item.getType().equals(StringDecoder.decode("", ""))) {
                continue;
            }

            // Filter out NSFW items unless they are allowed
            if (item.isNsfw()) {
                if (!ControlFlags.isNsfwSupported() || !VipUtil.isNsfwUnlocked()) {
                    continue;
                }
            }

            // 1. Add to All List (Original Server Order)
            allItems.add(item);

            // 2. Add to Popular Sorted List (Insertion Sort for Likes)
            boolean inserted = false;
            for (int i = 0; i < likeSortedItems.size(); i++) {
                if (likeSortedItems.get(i).getLikeCount() < item.getLikeCount()) {
                    likeSortedItems.add(i, item);
                    inserted = true;
                    break;
                }
            }
            if (!inserted) {
                likeSortedItems.add(item);
            }

            // 3. Add to Recent Sorted List (Insertion Sort for Date)
            // Items without createdAt go to the end of the list
            if (TextUtils.isEmpty(item.getCreatedAt())) {
                dateSortedItems.add(item);
                continue;
            }

            inserted = false;
            for (int i = 0; i < dateSortedItems.size(); i++) {
                // Insert before the first item without createdAt
                if (TextUtils.isEmpty(dateSortedItems.get(i).getCreatedAt())) {
                    dateSortedItems.add(i, item);
                    inserted = true;
                    break;
                }

                if (DateUtils.timeDiff(dateSortedItems.get(i).getCreatedAt(), item.getCreatedAt(), 1) >= 0) {
                    dateSortedItems.add(i, item);
                    inserted = true;
                    break;
                }
            }
            if (!inserted) {
                dateSortedItems.add(item);
            }
        }

        setupRecycler();
    }

    public final void setupRecycler() {
        // Hide Loading
        binding.loadingLayout.setVisibility(View.GONE);
        binding.loadingLayout.cancelAnimation();
        binding.rvItems.setVisibility(View.VISIBLE);

        layoutManager = new MStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.rvItems.setLayoutManager(layoutManager);

        itemAdapter = new ExploreItemAdapter(allItems, exploreData.getDomain(), this::onItemClicked);
        binding.rvItems.setAdapter(itemAdapter);

        // Filter Chips
        binding.tvAll.setOnClickListener(this::showAllTab);
        binding.tvPopular.setOnClickListener(this::showPopularTab);
        binding.tvRecent.setOnClickListener(this::showRecentTab);
    }

    private void onItemClicked(int position, ExploreResponseBean.ExploreItems item) {
        if (item.isNsfw()) {
            showNsfwDialog(position, item);
            return;
        }

        openDetail(item);
    }

    public final void openDetail(ExploreResponseBean.ExploreItems item) {
        if (item.getType().equals(StringDecoder.decode("", ""))) {
            AnalyticsTracker.trackCharacterClick(
                    StringDecoder.decode("", ""),
                    item.getModelName(),
                    item.getCostCredits(),
                    !UnlockRecordManager.getInstance().hasUnlockId(item.getBuyId()),
                    item.getLevel()
            );

            Intent intent = new Intent(getContext(), CharacterDetailActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            String url;
            if (ControlFlags.isNsfwEnabled() && !TextUtils.isEmpty(item.getUrlNs())) {
                url = item.getUrlNs();
            } else {
                url = item.getUrl();
            }
            intent.putExtra(StringDecoder.decode("", ""), exploreData.getDomain() + url);
            intent.putExtra(StringDecoder.decode("", ""), item.getId());
            intent.putExtra(StringDecoder.decode("", ""), item.getModelName());
            intent.putExtra(StringDecoder.decode("", ""), item.isPro());
            startActivity(intent);
        } else if (item.getType().equals(StringDecoder.decode("", ""))) {
            Intent intent = new Intent(getContext(), ExploreDetailActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), item.getId());
            intent.putExtra(StringDecoder.decode("", ""), exploreData.getDomain());
            intent.putExtra(StringDecoder.decode("", ""), item);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), ExploreDetailActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), item.getId());
            intent.putExtra(StringDecoder.decode("", ""), exploreData.getDomain());
            intent.putExtra(StringDecoder.decode("", ""), item);
            startActivity(intent);
        }
    }

    private void showAllTab(View view) {
        if (selectedTab == 0 || itemAdapter == null || layoutManager == null) return;
        selectedTab = 0;

        // Update UI
        binding.tvAll.setBackgroundResource(R.drawable.main_purple_r18);
        binding.tvAll.setTextColor(-1);
        binding.tvPopular.setBackgroundResource(R.drawable.s_light_purple_r18);
        binding.tvPopular.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        binding.tvRecent.setBackgroundResource(R.drawable.s_light_purple_r18);
        binding.tvRecent.setTextColor(Color.parseColor(StringDecoder.decode("", "")));

        // Update Adapter
        itemAdapter.setItems(allItems);
        layoutManager.scrollToPosition(0);
    }

    private void showPopularTab(View view) {
        if (selectedTab == 1 || itemAdapter == null || layoutManager == null) return;
        selectedTab = 1;

        // Update UI
        binding.tvPopular.setBackgroundResource(R.drawable.main_purple_r18);
        binding.tvPopular.setTextColor(-1);
        binding.tvAll.setBackgroundResource(R.drawable.s_light_purple_r18);
        binding.tvAll.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        binding.tvRecent.setBackgroundResource(R.drawable.s_light_purple_r18);
        binding.tvRecent.setTextColor(Color.parseColor(StringDecoder.decode("", "")));

        // Update Adapter
        itemAdapter.setItems(likeSortedItems);
        layoutManager.scrollToPosition(0);
    }

    private void showRecentTab(View view) {
        if (selectedTab == 2 || itemAdapter == null || layoutManager == null) return;
        selectedTab = 2;

        // Update UI
        binding.tvRecent.setBackgroundResource(R.drawable.main_purple_r18);
        binding.tvRecent.setTextColor(-1);
        binding.tvPopular.setBackgroundResource(R.drawable.s_light_purple_r18);
        binding.tvPopular.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        binding.tvAll.setBackgroundResource(R.drawable.s_light_purple_r18);
        binding.tvAll.setTextColor(Color.parseColor(StringDecoder.decode("", "")));

        // Update Adapter
        itemAdapter.setItems(dateSortedItems);
        layoutManager.scrollToPosition(0);
    }

    public final void showNsfwDialog(int position, ExploreResponseBean.ExploreItems item) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        if (ControlFlags.isNsfwSupported() && !ControlFlags.isNsfwEnabled()) {
            Intent intent = new Intent(requireContext(), SettingActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), 2);
            startActivity(intent);
            return;
        }

        dialog = AppDialogs.createArtworkSeeDialog(requireContext(), getLayoutInflater(), MainApp.getResString(R.string.server_artwork_media), new AppDialogs.NsfwDialogListener() {
            @Override
            public void setLoading(boolean loading) {
            }

            @Override
            public void onConfirm(AlertDialog alertDialog) {
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = null;
                    openDetail(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDone() {
            }

            @Override
            public void onCancel(AlertDialog alertDialog) {
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = null;
                    invokeActivityN();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showError(String message) {

            }
        });
    }

}

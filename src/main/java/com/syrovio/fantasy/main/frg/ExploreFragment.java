/*
 * Shows the explore feed as a two-column staggered grid with three tabs over the same items. Each
 * time the LiveData from ControlFlags.getExploreData emits, populateItems filters the items and
 * builds three lists: server order, most likes first, and ordered by creation date. It then calls
 * setupRecycler, which hides the loading animation, creates a new layout manager and adapter over
 * the server-order list, and wires the tab clicks. The tab handlers swap the adapter's content and
 * restyle the tabs. An item click on an NSFW item passes through a settings redirect or a
 * confirmation dialog before openDetail starts a detail activity chosen by item type.
 */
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

    /**
     * The three lists hold the same item objects in different orders. They are cleared and
     * refilled on every emission, and the tab handlers pass these same list objects to the
     * adapter.
     */
    public final List<ExploreResponseBean.ExploreItems> allItems = new ArrayList<>();
    public final List<ExploreResponseBean.ExploreItems> likeSortedItems = new ArrayList<>();
    public final List<ExploreResponseBean.ExploreItems> dateSortedItems = new ArrayList<>();
    public ExploreItemAdapter itemAdapter;
    public MStaggeredGridLayoutManager layoutManager;
    /**
     * Each tab handler returns early when its own index is already stored here, so tapping the
     * active tab does nothing.
     */
    public int selectedTab = 0; // 0 = All, 1 = Popular, 2 = Recent
    /**
     * Latest emitted data. Its domain is handed to the adapter and joined to item URLs in
     * openDetail.
     */
    public ExploreResponseBean.ExploreData exploreData;

    /**
     * The NSFW dialog that is currently open. While it is showing, further NSFW clicks are
     * ignored. Both button callbacks set it back to null.
     */
    public AlertDialog dialog;

    public static ExploreFragment newInstance() {
        Bundle args = new Bundle();
        ExploreFragment fragment = new ExploreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // The fragment is the lifecycle owner, so emissions are delivered only while it is active.
        // Each one reruns populateItems, and therefore also setupRecycler.
        ControlFlags.getExploreData().observe(this, this::populateItems);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // The binding is stored in the inherited field because setupRecycler and the tab handlers
        // reach every view through it.
        binding = FragmentExploreViewBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackStartupEvent();
    }

    private void populateItems(ExploreResponseBean.ExploreData exploreData) {
        // Clearing first stops a repeated emission from stacking on top of the previous items.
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
                // An NSFW item is kept only when both the ControlFlags check and the VipUtil check
                // allow it. If either one refuses, the item is dropped.
                if (!ControlFlags.isNsfwAllowed() || !VipUtil.isNsfwAllowed()) {
                    continue;
                }
            }

            // 1. Add to All List (Original Server Order)
            allItems.add(item);

            // 2. Add to Popular Sorted List (Insertion Sort for Likes)
            boolean inserted = false;
            // The new item goes in front of the first entry with a strictly smaller like count, so
            // equal counts keep their arrival order. With likes [9,5,5], a new 7 lands at index 1,
            // giving [9,7,5,5]. A new 5 passes every entry and is appended. Each insert scans the
            // list, so the total cost grows quadratically with the item count.
            for (int i = 0; i < likeSortedItems.size(); i++) {
                if (likeSortedItems.get(i).getLikeCount() < item.getLikeCount()) {
                    likeSortedItems.add(i, item);
                    inserted = true;
                    break;
                }
            }
            // Covers an empty list and an item whose count is no larger than any entry's.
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
            // Dated items are placed before the first undated entry, which keeps every dated item
            // ahead of all undated ones.
            for (int i = 0; i < dateSortedItems.size(); i++) {
                // Insert before the first item without createdAt
                if (TextUtils.isEmpty(dateSortedItems.get(i).getCreatedAt())) {
                    dateSortedItems.add(i, item);
                    inserted = true;
                    break;
                }

                // The item goes before the first dated entry for which getTimeSpan(existing, new,
                // 1) is zero or more. On a zero span it lands ahead of the existing entry, so
                // items with equal timestamps end up in reverse arrival order.
                if (DateUtils.getTimeSpan(dateSortedItems.get(i).getCreatedAt(), item.getCreatedAt(), 1) >= 0) {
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

    /**
     * Runs after every rebuild. It always starts the grid on the server-order list, whatever the
     * stored tab is.
     */
    public final void setupRecycler() {
        // Hide Loading
        binding.loadingLottie.setVisibility(View.GONE);
        binding.loadingLottie.cancelAnimation();
        binding.exploreRecycler.setVisibility(View.VISIBLE);

        // Two spans, scrolling vertically.
        layoutManager = new MStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.exploreRecycler.setLayoutManager(layoutManager);

        // The adapter's click callback sends every tap through onItemClicked, so the NSFW check
        // runs before any detail screen opens.
        itemAdapter = new ExploreItemAdapter(allItems, exploreData.getDomain(), this::onItemClicked);
        binding.exploreRecycler.setAdapter(itemAdapter);

        // Filter Chips
        binding.featureTab.setOnClickListener(this::showAllTab);
        binding.trendingTab.setOnClickListener(this::showPopularTab);
        binding.newTab.setOnClickListener(this::showRecentTab);
    }

    /**
     * NSFW items go through showNsfwDialog. All other items open directly.
     */
    private void onItemClicked(int position, ExploreResponseBean.ExploreItems item) {
        if (item.isNsfw()) {
            showNsfwDialog(position, item);
            return;
        }

        openDetail(item);
    }

    /**
     * The branch is chosen by comparing item types. The character branch first logs analytics,
     * reporting the item as locked when its buy id is not among the unlocked records.
     */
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
            // The alternate URL is used only when NSFW is enabled and the item has a non-empty
            // alternate URL. Otherwise the plain URL is used.
            if (ControlFlags.isNsfwEnabled() && !TextUtils.isEmpty(item.getUrlNs())) {
                url = item.getUrlNs();
            } else {
                url = item.getUrl();
            }
            // Domain and URL are joined by plain concatenation, with no separator added.
            intent.putExtra(StringDecoder.decode("", ""), exploreData.getDomain() + url);
            intent.putExtra(StringDecoder.decode("", ""), item.getId());
            intent.putExtra(StringDecoder.decode("", ""), item.getModelName());
            intent.putExtra(StringDecoder.decode("", ""), item.isPro());
            startActivity(intent);
        } else if (item.getType().equals(StringDecoder.decode("", ""))) {
            Intent intent = new Intent(getContext(), ExploreDetailActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), item.getId());
            intent.putExtra(StringDecoder.decode("", ""), exploreData.getDomain());
            // Putting the whole item into the intent relies on its class matching one of Intent's
            // putExtra overloads, such as Parcelable or Serializable.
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
        // Also a no-op before setupRecycler has created the adapter and layout manager.
        if (selectedTab == 0 || itemAdapter == null || layoutManager == null) return;
        selectedTab = 0;

        // Update UI
        binding.featureTab.setBackgroundResource(R.drawable.main_purple_r18);
        binding.featureTab.setTextColor(Color.WHITE);
        binding.trendingTab.setBackgroundResource(R.drawable.s_light_purple_r18);
        // Color.parseColor throws IllegalArgumentException when its argument is not a recognised
        // color string.
        binding.trendingTab.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        binding.newTab.setBackgroundResource(R.drawable.s_light_purple_r18);
        binding.newTab.setTextColor(Color.parseColor(StringDecoder.decode("", "")));

        // Update Adapter
        itemAdapter.replaceItems(allItems);
        // Scrolling to the start shows the new ordering from its first item.
        layoutManager.scrollToPosition(0);
    }

    private void showPopularTab(View view) {
        // Same guard and steps as showAllTab, but it selects the like-sorted list.
        if (selectedTab == 1 || itemAdapter == null || layoutManager == null) return;
        selectedTab = 1;

        // Update UI
        binding.trendingTab.setBackgroundResource(R.drawable.main_purple_r18);
        binding.trendingTab.setTextColor(Color.WHITE);
        binding.featureTab.setBackgroundResource(R.drawable.s_light_purple_r18);
        binding.featureTab.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        binding.newTab.setBackgroundResource(R.drawable.s_light_purple_r18);
        binding.newTab.setTextColor(Color.parseColor(StringDecoder.decode("", "")));

        // Update Adapter
        itemAdapter.replaceItems(likeSortedItems);
        layoutManager.scrollToPosition(0);
    }

    private void showRecentTab(View view) {
        // Same guard and steps as showAllTab, but it selects the date-sorted list.
        if (selectedTab == 2 || itemAdapter == null || layoutManager == null) return;
        selectedTab = 2;

        // Update UI
        binding.newTab.setBackgroundResource(R.drawable.main_purple_r18);
        binding.newTab.setTextColor(Color.WHITE);
        binding.trendingTab.setBackgroundResource(R.drawable.s_light_purple_r18);
        binding.trendingTab.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        binding.featureTab.setBackgroundResource(R.drawable.s_light_purple_r18);
        binding.featureTab.setTextColor(Color.parseColor(StringDecoder.decode("", "")));

        // Update Adapter
        itemAdapter.replaceItems(dateSortedItems);
        layoutManager.scrollToPosition(0);
    }

    /**
     * Has three outcomes: ignore the click while a dialog is open, send the user to settings, or
     * ask for confirmation. The position argument is not used.
     */
    public final void showNsfwDialog(int position, ExploreResponseBean.ExploreItems item) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // When ControlFlags allows NSFW but it is not switched on, the settings screen opens with
        // the integer extra 2 and the item itself is not opened.
        if (ControlFlags.isNsfwAllowed() && !ControlFlags.isNsfwEnabled()) {
            Intent intent = new Intent(requireContext(), SettingActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), 2);
            startActivity(intent);
            return;
        }

        // The listener captures the clicked item, so a confirmation opens the item that was
        // tapped.
        dialog = AppDialogs.createArtworkSeeDialog(requireContext(), getLayoutInflater(), MainApp.getResString(R.string.server_artwork_media), new AppDialogs.NsfwDialogListener() {
            @Override
            public void showLoading(boolean loading) {
            }

            @Override
            public void onPositive(AlertDialog alertDialog) {
                // Any exception from dismissing the dialog or starting the activity is caught and
                // printed instead of leaving the callback.
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Clearing the field lets a later NSFW click open a fresh dialog.
                    dialog = null;
                    openDetail(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestRejected() {
            }

            @Override
            public void onNegative(AlertDialog alertDialog) {
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = null;
                    // A rejection dismisses and clears the dialog, then calls notifyDialogClosed.
                    // No detail screen is opened.
                    notifyDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

}

/*
 * Shows the explore characters of one type in a two-column grid and opens the detail screen for
 * the one the user taps. It observes the account credits, shown on a button that opens the credit
 * screen, and the explore data. Each data emission filters the items, finishes the screen when
 * none are left and otherwise builds a new adapter. An optional buy id from the launching intent
 * makes the screen open that item's detail as soon as it appears in the data. Returning to the
 * screen rebinds the grid so lock and unlock state is redrawn.
 */
package com.syrovio.fantasy.main.character;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.databinding.ActivityCharacterListBinding;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.StringDecoder;
import unnamed.UnlockRecordManager;
import unnamed.UserAccountManager;
import unnamed.VipUtil;

public class CharacterListActivity extends BaseVBActivity<ActivityCharacterListBinding> {
    public CharacterListAdapter adapter;
    public GridLayoutManager layoutManager;
    public List<ExploreResponseBean.ExploreItems> items;
    /**
     * Buy id passed in by the launching intent, -1 when none; it is reset to -1 once the matching
     * item has been opened.
     */
    public int pendingBuyId = -1;
    /**
     * Buy id of the item most recently opened, set before each detail screen launch.
     */
    public int selectedBuyId;

    @Override
    public View createContentView() {
        return (binding = ActivityCharacterListBinding.inflate(getLayoutInflater())).getRoot();
    }

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after the first explore data arrives; rebinding redraws lock
        // icons and arrows that may have changed while another screen was on top.
        if (adapter != null) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    @Override
    public void initData() {
        // Read before the data observer is registered, since setupAdapter uses this value when
        // data arrives.
        pendingBuyId = getIntent().getIntExtra(StringDecoder.decode("", ""), -1);
        UserAccountManager.getInstance().creditLiveData.observe(this, this::updateCredits);
        binding.creditsCount.setOnClickListener(this::openCredits);
        ControlFlags.getExploreData().observe(this, this::onExploreLoaded);
        binding.backBtn.setOnClickListener(this::onBackClicked);
    }

    private void updateCredits(Integer credits) {
        binding.creditsCount.setText(credits + "");
    }

    private void openCredits(View view) {
        Intent intent = new Intent(this, FantasyCreditActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        startActivityWithLog(this, intent);
    }

    private void onExploreLoaded(ExploreResponseBean.ExploreData exploreData) {
        items = new ArrayList<>();
        for (ExploreResponseBean.ExploreItems item : exploreData.getItems()) {
            // An NSFW item is kept only when both the NSFW control flag and the account check
            // allow it; with the flag on but the account check false, every NSFW item is dropped.
            if ((!ControlFlags.isNsfwEnabled() || !VipUtil.isNsfwAllowed()) && item.isNsfw()) {
                continue;
            }
            // Of the remaining items, only those whose type matches the decoded value are listed.
            if (item.getType().equals(StringDecoder.decode("", ""))) {
                items.add(item);
            }
        }
        // With nothing left to show, the screen closes itself instead of showing an empty grid.
        if (items.size() == 0) {
            finish();
        } else {
            setupAdapter(exploreData.getDomain());
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    public final void setupAdapter(String domain) {
        // Two columns in vertical orientation; CharacterListAdapter pads the last row on this
        // layout.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.characterList.setLayoutManager(layoutManager);
        // Each emission of explore data replaces the adapter, with the current domain captured by
        // the listener below.
        adapter = new CharacterListAdapter(domain, items, new CharacterListAdapter.ItemActionListener() {
            @Override
            public void onItemClick(int position, ExploreResponseBean.ExploreItems item) {
                // A plain card tap opens the detail screen for every item, without the Pro check
                // that the lock and info taps make.
                selectedBuyId = item.getBuyId();
                // The boolean sent is true when the item's buy id is not yet in the unlock
                // records.
                AnalyticsTracker.trackBranchedEvent(StringDecoder.decode("", ""), item.getModelName(), item.getCostCredits(), !UnlockRecordManager.getInstance().hasUnlockId(selectedBuyId), item.getLevel());
                Intent intent = new Intent(CharacterListActivity.this, CharacterDetailActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Same path choice as in the adapters: the alternate path when enabled and
                // non-empty, else the plain one, joined to the domain.
                String url = ControlFlags.useUrlNs() && !TextUtils.isEmpty(item.getUrlNs()) ? item.getUrlNs() : item.getUrl();
                intent.putExtra(StringDecoder.decode("", ""), domain + url);
                intent.putExtra(StringDecoder.decode("", ""), item.getId());
                intent.putExtra(StringDecoder.decode("", ""), item.getModelName());
                intent.putExtra(StringDecoder.decode("", ""), item.isPro());
                startActivityWithLog(CharacterListActivity.this, intent);
            }

            @Override
            public void onLockClick(int position, ExploreResponseBean.ExploreItems item) {
                // A Pro item sends a user without VIP to the subscription screen instead of the
                // detail screen.
                if (item.isPro() && !VipUtil.isVip()) {
                    FantasyProActivity.start(CharacterListActivity.this, FantasyProActivity.chatPlanIdE);
                } else {
                    selectedBuyId = item.getBuyId();
                    AnalyticsTracker.trackBranchedEvent(StringDecoder.decode("", ""), item.getModelName(), item.getCostCredits(), !UnlockRecordManager.getInstance().hasUnlockId(selectedBuyId), item.getLevel());
                    Intent intent = new Intent(CharacterListActivity.this, CharacterDetailActivity.class);
                    intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    String url = ControlFlags.useUrlNs() && !TextUtils.isEmpty(item.getUrlNs()) ? item.getUrlNs() : item.getUrl();
                    intent.putExtra(StringDecoder.decode("", ""), domain + url);
                    intent.putExtra(StringDecoder.decode("", ""), item.getModelName());
                    intent.putExtra(StringDecoder.decode("", ""), item.getId());
                    intent.putExtra(StringDecoder.decode("", ""), item.isPro());
                    startActivityWithLog(CharacterListActivity.this, intent);
                }
            }

            @Override
            public void onInfoClick(int position, ExploreResponseBean.ExploreItems item) {
                // Same gate as the lock tap: a Pro item without VIP opens the subscription screen.
                if (item.isPro() && !VipUtil.isVip()) {
                    FantasyProActivity.start(CharacterListActivity.this, FantasyProActivity.chatPlanIdE);
                } else {
                    selectedBuyId = item.getBuyId();
                    AnalyticsTracker.trackBranchedEvent(StringDecoder.decode("", ""), item.getModelName(), item.getCostCredits(), !UnlockRecordManager.getInstance().hasUnlockId(selectedBuyId), item.getLevel());
                    Intent intent = new Intent(CharacterListActivity.this, CharacterDetailActivity.class);
                    intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    String url = ControlFlags.useUrlNs() && !TextUtils.isEmpty(item.getUrlNs()) ? item.getUrlNs() : item.getUrl();
                    intent.putExtra(StringDecoder.decode("", ""), domain + url);
                    intent.putExtra(StringDecoder.decode("", ""), item.getId());
                    intent.putExtra(StringDecoder.decode("", ""), item.getModelName());
                    intent.putExtra(StringDecoder.decode("", ""), item.isPro());
                    startActivityWithLog(CharacterListActivity.this, intent);
                }
            }
        });
        binding.characterList.setAdapter(adapter);
        // Opens the item named by the launching intent once the list is ready.
        if (pendingBuyId != -1) {
            ExploreResponseBean.ExploreItems targetItem = null;
            // The first item with the matching buy id wins, and pendingBuyId is reset so a later
            // data emission does not open it again; with pendingBuyId 7 and items with buy ids 3
            // and 7, the second item is opened and pendingBuyId becomes -1.
            for (ExploreResponseBean.ExploreItems item : items) {
                if (item.getBuyId() == pendingBuyId) {
                    pendingBuyId = -1;
                    selectedBuyId = item.getBuyId();
                    targetItem = item;
                    break;
                }
            }
            // When no item matches, pendingBuyId keeps its value, so a later emission that holds
            // the item still opens it.
            if (targetItem == null) {
                return;
            }
            AnalyticsTracker.trackBranchedEvent(StringDecoder.decode("", ""), targetItem.getModelName(), targetItem.getCostCredits(), !UnlockRecordManager.getInstance().hasUnlockId(selectedBuyId), targetItem.getLevel());
            Intent intent = new Intent(this, CharacterDetailActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            String url = ControlFlags.useUrlNs() && !TextUtils.isEmpty(targetItem.getUrlNs()) ? targetItem.getUrlNs() : targetItem.getUrl();
            intent.putExtra(StringDecoder.decode("", ""), domain + url);
            intent.putExtra(StringDecoder.decode("", ""), targetItem.getId());
            intent.putExtra(StringDecoder.decode("", ""), targetItem.getModelName());
            intent.putExtra(StringDecoder.decode("", ""), targetItem.isPro());
            startActivityWithLog(this, intent);
        }
    }

    // Logs the call before starting the activity; a null intent is ignored
    public static void startActivityWithLog(Activity activity, Intent intent) {
        // The log line is written on every call, even when the intent is null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}

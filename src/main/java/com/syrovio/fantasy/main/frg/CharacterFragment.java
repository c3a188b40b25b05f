/*
 * Shows a two-column grid of character entries taken from the explore data in ControlFlags, and
 * opens a detail screen for the entry that is tapped. initViews observes that data. Each update
 * runs filterItems, which builds a new items list and, if anything remains, calls setupGrid to
 * hide the loading animation and attach a new adapter. NSFW entries are dropped unless both the
 * ControlFlags switch and VipUtil allow them, and only entries of one type are kept. All three
 * click callbacks build the same detail intent; the lock and info callbacks first send non-VIP
 * users on pro entries to FantasyProActivity.
 */
package com.syrovio.fantasy.main.frg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.base.BaseVMFragment;
import com.syrovio.fantasy.databinding.FragmentCharacterBinding;
import com.syrovio.fantasy.main.character.CharacterDetailActivity;
import com.syrovio.fantasy.main.character.CharacterListAdapter;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.StringDecoder;
import unnamed.UnlockRecordManager;
import unnamed.VipUtil;

public class CharacterFragment extends BaseVMFragment<FragmentCharacterBinding> {

    public static CharacterFragment newInstance() {
        CharacterFragment fragment = new CharacterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public CharacterListAdapter adapter;

    public GridLayoutManager layoutManager;

    /**
     * Rebuilt from scratch on every data update and handed to the adapter by setupGrid.
     */
    public List<ExploreResponseBean.ExploreItems> items;

    @Override
    public void initViews() {
        // Every value emitted rebuilds the list and, when it is not empty, the grid.
        ControlFlags.getExploreData().observe(this, data -> {
            filterItems(data);
        });
    }

    private void filterItems(ExploreResponseBean.ExploreData data){
        items = new ArrayList<>();
        for (ExploreResponseBean.ExploreItems item : data.getItems()) {
            // The empty branch keeps the item. NSFW items pass only when both checks are true;
            // otherwise they are skipped.
            if (ControlFlags.isNsfwEnabled() && VipUtil.isNsfwAllowed()){
                //开关打开且允许时，显示全部内容，包括Nsfw内容

            } else {
                //否则不显示Nsfw内容
                if (item.isNsfw()){
                    continue;
                }
            }

            // Only items whose type equals this one string are shown.
            if (item.getType().equals(StringDecoder.decode("", ""))) {
                items.add(item);
            }
        }

        // With no matches setupGrid is not called, so the loading animation stays visible and any
        // earlier adapter is not replaced.
        if (items.size() == 0) {
            return;
        }

        setupGrid(data.getDomain());
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        binding = FragmentCharacterBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void setupGrid(String host) {
        // Runs again on every non-empty update, creating a new layout manager and adapter each
        // time.
        binding.loadingLottie.setVisibility(View.GONE);
        binding.loadingLottie.cancelAnimation();
        layoutManager = new GridLayoutManager(requireContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.characterList.setLayoutManager(layoutManager);

        adapter = new CharacterListAdapter(host, items, new CharacterListAdapter.ItemActionListener() {
            @Override
            public void onItemClick(int position, ExploreResponseBean.ExploreItems item) {
                int buyId = item.getBuyId();
                // The fourth argument is true when this buy id has not been unlocked yet.
                AnalyticsTracker.trackBranchedEvent(StringDecoder.decode("", ""), item.getModelName(), item.getCostCredits(), !UnlockRecordManager.getInstance().hasUnlockId(buyId), item.getLevel());
                Intent intent = new Intent(requireContext(), CharacterDetailActivity.class);

                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                String url;
                // The NS URL is used only when the flag is on and the item has one. The extra is
                // host and url joined with no separator added, so one of them must carry any
                // slash.
                if (ControlFlags.useUrlNs() && !TextUtils.isEmpty(item.getUrlNs())) {
                    url = item.getUrlNs();
                } else {
                    url = item.getUrl();
                }

                intent.putExtra(StringDecoder.decode("", ""), host + url);
                intent.putExtra(StringDecoder.decode("", ""), item.getId());
                intent.putExtra(StringDecoder.decode("", ""), item.getModelName());
                intent.putExtra(StringDecoder.decode("", ""), item.isPro());

                // Unlike the lock and info callbacks, a tap opens the detail screen without
                // checking pro or VIP status.
                startFragmentActivity(CharacterFragment.this,intent);
            }

            @Override
            public void onLockClick(int position, ExploreResponseBean.ExploreItems item) {
                // Pro items for non-VIP users open the subscription screen with chatPlanIdE
                // instead of the detail screen.
                if (item.isPro() && !VipUtil.isVip()) {
                    FantasyProActivity.start(requireContext(), FantasyProActivity.chatPlanIdE);
                } else {
                    int buyId = item.getBuyId();
                    AnalyticsTracker.trackBranchedEvent(StringDecoder.decode("", ""), item.getModelName(), item.getCostCredits(),
                            !UnlockRecordManager.getInstance().hasUnlockId(buyId), item.getLevel());
                    Intent intent = new Intent(requireContext(), CharacterDetailActivity.class);

                    intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                    String url;
                    if (ControlFlags.useUrlNs() && !TextUtils.isEmpty(item.getUrlNs())) {
                        url = item.getUrlNs();
                    } else {
                        url = item.getUrl();
                    }

                    intent.putExtra(StringDecoder.decode("", ""), host + url);
                    intent.putExtra(StringDecoder.decode("", ""), item.getId());

                    intent.putExtra(StringDecoder.decode("", ""), item.getModelName());
                    intent.putExtra(StringDecoder.decode("", ""), item.isPro());

                    startFragmentActivity(CharacterFragment.this,intent);
                }
            }

            @Override
            public void onInfoClick(int position, ExploreResponseBean.ExploreItems item) {
                if (item.isPro() && !VipUtil.isVip()) {
                    FantasyProActivity.start(requireContext(), FantasyProActivity.chatPlanIdE);
                } else {
                    int buyId = item.getBuyId();
                    AnalyticsTracker.trackBranchedEvent(StringDecoder.decode("", ""), item.getModelName(), item.getCostCredits(),
                            !UnlockRecordManager.getInstance().hasUnlockId(buyId), item.getLevel());
                    Intent intent = new Intent(requireContext(), CharacterDetailActivity.class);

                    intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                    String url;
                    if (ControlFlags.useUrlNs() && !TextUtils.isEmpty(item.getUrlNs())) {
                        url = item.getUrlNs();
                    } else {
                        url = item.getUrl();
                    }

                    intent.putExtra(StringDecoder.decode("", ""), host + url);
                    // Same extras as onLockClick, added in a different order.
                    intent.putExtra(StringDecoder.decode("", ""), item.getModelName());

                    intent.putExtra(StringDecoder.decode("", ""), item.getId());
                    intent.putExtra(StringDecoder.decode("", ""), item.isPro());

                    startFragmentActivity(CharacterFragment.this,intent);
                }
            }
        });
        binding.characterList.setAdapter(adapter);
    }

    /**
     * Logs the call, then starts the activity. A null intent is ignored.
     */
    public static void startFragmentActivity(Fragment frg, Intent it) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (it == null) {
            return;
        }
        frg.startActivity(it);
    }
}

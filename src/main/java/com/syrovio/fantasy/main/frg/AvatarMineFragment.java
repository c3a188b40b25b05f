/*
 * Shows the user's avatar tasks in a RecyclerView and keeps them current by polling. loadAvatars
 * fetches the list through ApiManager. onAvatarsLoaded compares the result with the cached
 * avatarList, then either rebuilds the view through showAvatars or only refreshes the existing
 * adapter. The loading flag and a 10-second timeoutRunnable allow one request at a time, while
 * refreshRunnable repeats loads from onResume until onPause removes it or needsRefresh returns
 * false. Clicking an item opens its gallery or relaunches it, depending on its status.
 */
package com.syrovio.fantasy.main.frg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovio.client.bean.AvatarItemBean;
import com.syrovio.client.bean.AvatarLaunchBean;
import com.syrovio.fantasy.avatar.AvatarGalleryActivity;
import com.syrovio.fantasy.avatar.adapter.AvatarListAdapter;
import com.syrovio.fantasy.base.BaseVMFragment;
import com.syrovio.fantasy.databinding.FragmentMineAvatarBinding;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.view.MLinearLayoutManager;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

import unnamed.ApiManager;
import unnamed.AvatarTaskRequester;
import unnamed.DebugLog2;
import unnamed.StringDecoder;

public class AvatarMineFragment extends BaseVMFragment<FragmentMineAvatarBinding> {

    /**
     * Zero means no load has started yet, and needsRefresh treats that as needing a load.
     */
    public long lastLoadTime = 0; // 上次加载数据的时间戳

    /**
     * Null until the first response arrives; isListChanged replaces it whenever a fetched list
     * differs.
     */
    public List<AvatarItemBean> avatarList; // 完整的数据列表
    /**
     * loadAvatars posts this and onAvatarsLoaded removes it, so it only runs when no response
     * arrives within 10 seconds, which lets the next load start.
     */
    public final Runnable timeoutRunnable = this::clearLoading; // 超时任务

    public static AvatarMineFragment newInstance() {
        AvatarMineFragment frg = new AvatarMineFragment();
        Bundle args = new Bundle();
        frg.setArguments(args);
        return frg;
    }

    @Override
    public void initViews() {
        binding.emptyExplore.setOnClickListener(this::openHome);
        MLinearLayoutManager mLinearLayoutManager = new MLinearLayoutManager(getContext());
        binding.avatarTaskRecycler.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentMineAvatarBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    public AvatarListAdapter adapter;

    @Override
    public void onPause() {
        super.onPause();

        try {
            // Stops the polling loop while the fragment is paused; onResume restarts it.
            mainHandler.removeCallbacks(refreshRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        DebugLog2.logInfo(StringDecoder.decode("", ""));
        // The first repost waits 60 seconds; later ones, posted by refreshRunnable itself, wait
        // 40.
        if (needsRefresh()) {
            loadAvatars();
            mainHandler.postDelayed(refreshRunnable, 60000);
        }
    }

    /**
     * Reschedules itself only while needsRefresh is true, so polling ends once nothing qualifies
     * and starts again only from onResume.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (needsRefresh()) {
                loadAvatars();
                mainHandler.postDelayed(this, 40000); // 下一次40秒
            }
        }
    };

    // 检测列表是否变化，变化时更新缓存的列表
    public final boolean isListChanged(List<AvatarItemBean> newList) {
        // Items are compared by position, so the same items in a new order count as a change; the
        // first response always counts as changed.
        if (avatarList == null) {
            avatarList = newList;
            return true;
        }
        if (avatarList.size() != newList.size()) {
            avatarList = newList;
            return true;
        }
        for (int i = 0; i < avatarList.size(); i++) {
            AvatarItemBean oldItem = avatarList.get(i);
            AvatarItemBean newItem = newList.get(i);
            // Only status, size and id are compared; a change in any other field alone leaves the
            // cached list and the views as they are.
            if (oldItem.getStatus() != newItem.getStatus() || !oldItem.getSize().equals(newItem.getSize()) || !oldItem.getId().equals(newItem.getId())) {
                avatarList = newList;
                return true;
            }
        }
        return false;
    }

    private void onAvatarsLoaded(List<AvatarItemBean> list) {
        DebugLog2.logInfo(StringDecoder.decode("", ""));
        loading = false;
        // Cancels the pending timeout so it cannot clear the flag during a later request.
        mainHandler.removeCallbacks(timeoutRunnable);
        if (isListChanged(list)) {
            // Posted to the main handler because the fetch callback may run off the UI thread, and
            // showAvatars touches views.
            mainHandler.post(() -> showAvatars(list));
        } else {
            mainHandler.post(() -> refreshAdapter());
        }
    }

    private void showAvatars(List<AvatarItemBean> list) {
        DebugLog2.logInfo(StringDecoder.decode("", ""));
        
        // 数据已加载完成，隐藏加载动画
        if (binding.loadingLottie.getVisibility() == View.VISIBLE) {
            binding.loadingLottie.setVisibility(View.GONE);
            binding.loadingLottie.cancelAnimation();

        }

        hideActivityLoading();

        // isListChanged has already set avatarList to list, so this tests the new data.
        if (avatarList.size() == 0) {
            binding.avatarTaskRecycler.setVisibility(View.GONE);
            binding.emptyGroup.setVisibility(View.VISIBLE);
        } else {
            binding.avatarTaskRecycler.setVisibility(View.VISIBLE);
            binding.emptyGroup.setVisibility(View.GONE);

            // The adapter is created once and then fed new lists, so the RecyclerView keeps the
            // same adapter instance.
            if (adapter == null) {
                adapter = new AvatarListAdapter(list, this::onAvatarClicked);
                binding.avatarTaskRecycler.setAdapter(adapter);
            } else {
                adapter.updateItems(list);
            }
        }
    }

    // 列表未变化时，仅刷新已有 Adapter 中生成中的条目
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyGeneratingItems();
        }
    }

    // 打开首页
    private void openHome(View view) {
        Intent intent = new Intent(requireContext(), HomeNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        intent.putExtras(bundle);
        startActivity(intent);

    }

    private void onAvatarClicked(AvatarItemBean bean) {
        // Status 2 opens the gallery for this id and status 3 relaunches the task; any other
        // status is ignored.
        if (bean.getStatus() == 2) {
            Intent intent = new Intent(getContext(), AvatarGalleryActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), bean.getId());
            startActivity(intent);

        } else if (bean.getStatus() == 3) {
            launchAvatar(bean);
        }
    }

    public final void launchAvatar(AvatarItemBean bean) {
        // The loading indicator shown here is hidden by showError on failure, or by showAvatars
        // once a reload returns a changed list.
        showActivityLoading();

        ApiManager.getAvatarRequester().launchAvatarTask(new AvatarLaunchBean(bean.getId(),
                bean.getCategoryId(), bean.getEmail()), new AvatarTaskRequester.AvatarLaunchCallback() {
            @Override
            public void onError(String message) {
                mainHandler.post(() -> showError(message));
            }


            @Override
            public void onSuccess() {
                // Reloads the list so the relaunched task's new status appears; if a load is
                // already running, this call returns at once.
                loadAvatars();
            }

            private void showError(String message) {
                ToastUtils.showShort(message);
                hideActivityLoading();
            }
        });
    }

    public boolean loading = false;

    public final void loadAvatars() {
        DebugLog2.logInfo(StringDecoder.decode("", "") + loading);

        // Prevents overlapping fetches; either the response or the timeout clears the flag.
        if (loading) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Set before the request goes out, so the 10-second window in needsRefresh counts from the
        // start of the load.
        this.lastLoadTime = currentTime; // 更新最后一次加载数据的时间戳

        loading = true;
        mainHandler.postDelayed(timeoutRunnable, 10_000); // 10秒超时

        ApiManager.getAvatarRequester().fetchAvatarList(list -> {
            onAvatarsLoaded(list);
        });
    }

    private void clearLoading() {
        loading = false;
    }

    // 检查是否需要刷新：尚未加载过或仍有生成中的任务时需要刷新
    public final boolean needsRefresh() {
        // A list that was never loaded, or is empty, always needs a load, even inside the
        // 10-second window.
        if (lastLoadTime == 0 || avatarList == null || avatarList.size() == 0) return true;

        long currentTime = System.currentTimeMillis();
        long cacheTimeMs = 10000; // 10秒
        
        // 如果距离上次加载时间少于缓存时间，不需要刷新
        if (currentTime - lastLoadTime < cacheTimeMs) {
            return false;
        }

        for (AvatarItemBean item : avatarList) {
            if (item.getStatus() == 1) {
                return true;
            }
        }
        return false;
    }
}

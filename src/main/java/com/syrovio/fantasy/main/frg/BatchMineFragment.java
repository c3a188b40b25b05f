/*
 * Shows the user's stored batch generation tasks in a list and polls the server for the ones still
 * pending. loadTasks reads every row from the batch task database on an IO thread and keeps the
 * result in tasks; it then either refreshes the views or goes straight to dispatchTasks.
 * dispatchTasks starts one batch: it fixes taskCount and sets taskIndex to 0, then for each item
 * either sends a result query through startTask or counts the item as skipped. Every finished or
 * skipped item advances taskIndex through finishBatch, which closes the batch once taskIndex
 * reaches taskCount. taskIndex is -1 while no batch runs, and a 12 second timeout resets it if a
 * query never answers.
 */
package com.syrovio.fantasy.main.frg;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrovio.client.bean.StableQueryBean;
import com.syrovio.database.BatchTaskDB;
import com.syrovio.database.BatchTaskEntity;
import com.syrovio.fantasy.base.BaseVMFragment;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.FragmentMineBatchBinding;
import com.syrovio.fantasy.gallery.BatchGalleryActivity;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.adapter.BatchNewAdapter;
import com.syrovio.fantasy.main.view.MLinearLayoutManager;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.ApiManager;
import unnamed.ArtworkBatchClient;
import unnamed.DebugLog2;
import unnamed.GalleryTaskItem;
import unnamed.StringDecoder;

public class BatchMineFragment extends BaseVMFragment<FragmentMineBatchBinding> {

    public static BatchMineFragment newInstance() {
        BatchMineFragment fragment = new BatchMineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in initViews and null before that, so most uses outside the click callbacks check it
     * first.
     */
    public BatchNewAdapter adapter;

    /**
     * Null until the first loadTasks finishes, and dispatchTasks does nothing while it is null. On
     * a change it is cleared and refilled rather than reassigned, so the same list object stays in
     * this field.
     */
    public List<GalleryTaskItem> tasks;


    /**
     * Starts a batch and then reposts itself every 40000 ms, so polling continues until onPause
     * removes it. onResume schedules the first run.
     */
    public final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchTasks();
            mainHandler.postDelayed(this, 40000);
        }
    };

    /**
     * Set while a database read is in flight, so calls made during a read are dropped. onSuccess
     * and onFail both clear it.
     */
    public boolean loading = false;
    /**
     * Counts the items of the current batch that are already finished or skipped. -1 means no
     * batch is running.
     */
    public volatile int taskIndex = -1;
    public int taskCount = 0;
    /**
     * Set when a query has stored a new result. The adapter then gets tasks once, when the batch
     * ends, instead of once per result.
     */
    public boolean refreshPending = false;
    /**
     * Posted for 12000 ms by dispatchTasks and removed by finishBatch. If it fires, the batch ends
     * without waiting for the callbacks still outstanding.
     */
    public final Runnable timeoutRunnable = this::resetBatchState;

    /**
     * Ends the batch whatever taskIndex has reached, then pushes any pending results to the
     * adapter, as the last step of finishBatch does.
     */
    private void resetBatchState() {
        taskIndex = -1;
        taskCount = 0;
        if (refreshPending) {
            refreshPending = false;
            if (adapter != null) {
                adapter.setItems(tasks);
            }
        }
    }

    public final void loadTasks() {
        // Repeated calls, such as the poll and onResume arriving together, are ignored until the
        // running read reports back.
        if (loading) return;
        loading = true;
        // 异步加载任务
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Integer>() {
            @Override
            public Integer doInBackground() {
                try {
                    DebugLog2.logInfo(StringDecoder.decode("", "") + loading);
                    // 读取数据库并转换为GalleryTaskItem
                    List<GalleryTaskItem> newTasks = new ArrayList<>();
                    List<BatchTaskEntity> dbTasks = BatchTaskDB.getInstance().batchTaskDao().queryAllTask();
                    // Walks the rows from last to first, so tasks holds them in the reverse of
                    // queryAllTask's order. Items of kind 2 are left out.
                    for (int i = dbTasks.size() - 1; i >= 0; i--) {
                        BatchTaskEntity task = dbTasks.get(i);
                        GalleryTaskItem item = new GalleryTaskItem(task);
                        if (item.getKind() != 2) {
                            newTasks.add(item);
                        }
                    }

                    // 首次加载，直接设置任务列表
                    if (tasks == null) {
                        // On the first load there is nothing to compare against, so the list is
                        // created and result 0 asks for a full view refresh.
                        tasks = new ArrayList<>();
                        tasks.addAll(newTasks);
                        return 0; // 结果代码：首次加载，需要刷新列表
                    }

                    // 检查任务是否有变化
                    if (isTasksChanged(newTasks)) {
                        DebugLog2.logInfo(StringDecoder.decode("", ""));
                        tasks.clear();
                        tasks.addAll(newTasks);
                        return 0; // 结果代码：任务有变化，需要刷新列表
                    }

                    // Result 1 means the stored rows match what is shown, so onSuccess only starts
                    // a batch.
                    return 1; // 结果代码：任务无变化，不需要刷新列表
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Any exception becomes result 2 here instead of reaching onFail.
                    return 2; // 结果代码：加载失败
                }
            }

            @Override
            public void onSuccess(Integer result) {
                loading = false;
                DebugLog2.logInfo(StringDecoder.decode("", "") + result);

                // Result 0 refreshes the views, which also starts a batch when the list is not
                // empty. Result 1 only starts a batch. Result 2 matters only before the first
                // successful load: an empty list is set so the empty state shows.
                if (result == 0) {
                    // 任务有变化，刷新列表
                    updateTaskViews();
                } else if (result == 1) {
                    // 任务无变化，只需要重新开始轮询
                    dispatchTasks();
                } else if (result == 2) {
                    // 加载失败，如果是首次加载则刷新列表（显示空状态）
                    if (tasks == null) {
                        tasks = new ArrayList<>();
                        updateTaskViews();
                    }
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                loading = false;
                if (tasks == null) {
                    tasks = new ArrayList<>();
                    updateTaskViews();
                }
            }
        });
    }

    /**
     * 启动任务轮询，使用简单循环查询所有任务
     */
    public final void dispatchTasks() {
        // 只有在没有活动批次时（taskIndex < 0）且有任务列表时才开始
        if (taskIndex >= 0 || tasks == null) {
            return;
        }

        // taskCount fixes how many finishBatch steps close the batch. With an empty list no step
        // ever runs, so only the 12000 ms timeout sets taskIndex back to -1.
        taskCount = tasks.size();
        taskIndex = 0;
        mainHandler.postDelayed(timeoutRunnable, 12000L);

        DebugLog2.logInfo(StringDecoder.decode("", ""));

        for (int i = 0; i < tasks.size(); i++) {
            GalleryTaskItem item = tasks.get(i);

            // 跳过非生成中的任务
            if (item.getKind() != 1 || item.getTask() == null) {
                // Skipped items advance taskIndex at once. If every item is skipped, the last
                // finishBatch call inside this loop closes the batch.
                taskIndex++;
                finishBatch();
                continue;
            }

            BatchTaskEntity entity = item.getTask();
            // 跳过已完成的任务
            if (entity.getState() != 0) {
                taskIndex++;
                finishBatch();
                continue;
            }

            // 根据预计完成时间过滤部分任务（减少API调用频率）
            int mins = entity.getCostDurationMill() / 60;
            boolean shouldQuery = false;

            // getCostDurationMill() / 60 is sorted into bands that set how near completion an item
            // must be before it is queried. For example, 600 gives 600 / 60 = 10, which falls in
            // the second band, so the item is queried only once getRemainingMinutes() is 3 or
            // less.
            if (mins <= 5) {
                shouldQuery = item.getRemainingMinutes() <= 2;
            } else if (mins <= 15) {
                shouldQuery = item.getRemainingMinutes() <= 3;
            } else if (mins <= 30) {
                shouldQuery = item.getRemainingMinutes() <= 5;
            } else {
                shouldQuery = item.getRemainingMinutes() <= 10;
            }

            if (shouldQuery) {
                // A queried item advances taskIndex later, from startTask's callback, so the batch
                // stays open until every answer arrives or the timeout fires.
                startTask(item, entity);
            } else {
                // 通知UI更新状态，虽然跳过了这次查询
                try {
                    // The catch keeps a failing adapter call from ending the loop before taskIndex
                    // is advanced.
                    adapter.notifyItemRangeChanged(i + 1, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                taskIndex++;
                finishBatch();
            }
        }
    }

    /**
     * 启动单个任务查询
     */
    public final void startTask(GalleryTaskItem item, BatchTaskEntity entity) {
        // Queries one task's result by its id. On error only the batch counter moves. On success
        // the entity is set to state 1, the result JSON is stored and parsed into the item, and
        // the row is written back to the database before the counter moves.
        DebugLog2.logInfo(StringDecoder.decode("", "") + entity.getState());

        ApiManager.getInstance().queryTaskResult(entity.getTaskId(),
                new ArtworkBatchClient.QueryCallback() {
                    @Override
                    public void onError(String error) {
                        // Counter changes are posted to mainHandler, so taskIndex and finishBatch
                        // always run on that handler's thread, whichever thread the callback
                        // arrives on.
                        mainHandler.post(() -> {
                            taskIndex++;
                            finishBatch();
                        });
                    }

                    @Override
                    public void onSuccess(String result) {
                        AnalyticsTracker.trackStringEventF(entity.getModelString());

                        // dispatchTasks queries only state 0, so state 1 makes later batches skip
                        // this entity, and onItemClick uses it to open the gallery.
                        entity.setState(1);
                        entity.setResultData(result);
                        StableQueryBean.ImageData data = new Gson().fromJson(result, StableQueryBean.ImageData.class);
                        item.setImageData(data);
                        BatchTaskDB.getInstance().batchTaskDao().updateBatchTask(entity);

                        mainHandler.post(() -> {
                            refreshPending = true;
                            // When called from a click while no batch runs, taskIndex goes from -1
                            // to 0. That equals taskCount 0, so finishBatch resets the batch at
                            // once and still applies refreshPending.
                            taskIndex++;
                            finishBatch();
                        });
                    }
                });
    }

    /**
     * 刷新列表和空状态显示，有任务时开始轮询
     */
    public final void updateTaskViews() {
        // 更新列表显示
        if (adapter != null) {
            adapter.setItems(tasks);
        }

        // 更新空状态显示
        if (tasks.size() == 0) {
            // With an empty list the empty group replaces the recycler, and no batch starts.
            binding.emptyGroup.setVisibility(View.VISIBLE);
            binding.galleryRecycler.setVisibility(View.GONE);
        } else {
            binding.emptyGroup.setVisibility(View.GONE);
            binding.galleryRecycler.setVisibility(View.VISIBLE);

            // 开始任务轮询
            dispatchTasks();
        }
    }

    /**
     * Called once per finished or skipped item and does nothing until taskIndex reaches taskCount.
     * With 3 items, the first two calls do nothing; the third resets the counters, cancels the
     * timeout and, if any query stored a result, hands tasks to the adapter.
     */
    public final void finishBatch() {
        if (taskIndex >= taskCount) {
            taskIndex = -1;
            taskCount = 0;
            try {
                mainHandler.removeCallbacks(timeoutRunnable);
                if (refreshPending) {
                    refreshPending = false;
                    DebugLog2.logInfo(StringDecoder.decode("", ""));
                    if (adapter != null) {
                        adapter.setItems(tasks);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initViews() {
        LinearLayoutManager layoutManager = new MLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.galleryRecycler.setLayoutManager(layoutManager);

        adapter = new BatchNewAdapter(new BatchNewAdapter.BatchActionListener() {
            @Override
            public void onItemClick(int position, GalleryTaskItem item) {
                // Only items of kind 1 that have a task respond; all others show an error toast. A
                // task in state 1 opens the gallery with request code 3728, passing the item
                // through the static sharedSession field. Any other state is queried at once.
                if (item.getKind() == 1) {
                    if (item.getTask() != null) {
                        if (item.getTask().getState() == 1) {
                            //已完成
                            BatchGalleryActivity.sharedSession = item;
                            Intent intent = new Intent(getContext(), BatchGalleryActivity.class);
                            startFragmentActivityForResult(BatchMineFragment.this,intent, 3728);
                        } else {
                            //生成中，点击的时候启动该任务查询
                            ToastUtils.showShort(MainApp.getResString(R.string.artwork_creating1));
                            startTask(item, item.getTask());
                        }
                    } else {
                        ToastUtils.showShort(MainApp.getResString(R.string.generate_error));
                    }
                } else {
                    ToastUtils.showShort(MainApp.getResString(R.string.generate_error));
                }
            }

            @Override
            public void onItemLongClick(int position, GalleryTaskItem item) {
                if (item.getKind() == 1) {
                    //长按复制任务信息到剪贴板
                    if (item.getTask() != null && item.getTask().getState() != 1) {
                        try {
                            BatchTaskEntity entity = item.getTask();
                            String info = entity.getTaskId() + StringDecoder.decode("", "") + item.getRequest().getArgs().getTags();
                            DebugLog2.logInfo(StringDecoder.decode("", "") + info);

                            String code = StringDecoder.decode("", "") + new String(android.util.Base64.encode(
                                    info.getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT));
                            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(StringDecoder.decode("", ""));
                            ClipData clipData = ClipData.newPlainText(StringDecoder.decode("", ""), code);
                            cmb.setPrimaryClip(clipData);
                            ToastUtils.showShort(MainApp.getResString(R.string.task_clipboard));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        binding.galleryRecycler.setAdapter(adapter);
        binding.emptyExplore.setOnClickListener(this::openHome);
    }

    /**
     * Opens HomeNewActivity with a single string extra in its bundle.
     */
    private void openHome(View view) {
        Intent photoIntent = new Intent(requireContext(), HomeNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        photoIntent.putExtras(bundle);
        startFragmentActivity(BatchMineFragment.this,photoIntent);
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        binding = FragmentMineBatchBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3728 is the request code onItemClick uses for the gallery. On RESULT_OK every row is
        // redrawn, not only the one that was opened.
        if (requestCode == 3728) {
            if (resultCode == Activity.RESULT_OK) {
                if (adapter != null) {
                    try {
                        adapter.notifyItemRangeChanged(0, tasks.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Only the poll loop stops here. A batch already under way still completes through its
            // posted callbacks or the timeout.
            mainHandler.removeCallbacks(pollRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the database and schedules the first poll after 30000 ms.
        loadTasks();
        DebugLog2.logInfo(StringDecoder.decode("", ""));
        // 更新正在生成的任务状态，确保UI显示最新进度
        if (adapter != null) {
            adapter.refreshGeneratingItems();
        }
        mainHandler.postDelayed(pollRunnable, 30000);//30秒后开始轮询图片状态
    }

    /**
     * 检查任务列表是否有变化
     *
     * @param newTasks 新的任务列表
     * @return true: 有变化，false: 无变化
     */
    public final boolean isTasksChanged(List<GalleryTaskItem> newTasks) {
        // 1. 检查列表大小是否变化
        if (tasks == null) {
            DebugLog2.logInfo(StringDecoder.decode("", ""));
            return true;
        }
        if (tasks.size() != newTasks.size()) {
            DebugLog2.logInfo(StringDecoder.decode("", ""));
            return true;
        }

        // 2. 检查每个任务项是否有变化
        try {
            // Items are compared position by position, so the same rows in another order count as
            // a change. Only state and result data are compared, and positions whose old item has
            // no task are not checked.
            for (int i = 0; i < tasks.size(); i++) {
                GalleryTaskItem oldItem = tasks.get(i);
                GalleryTaskItem newItem = newTasks.get(i);

                // 检查任务项是否为null
                if (oldItem.getTask() != null) {
                    if (newItem.getTask() == null) {
                        DebugLog2.logInfo(StringDecoder.decode("", ""));
                        return true;
                    }

                    // 检查任务状态是否变化
                    if (oldItem.getTask().getState() != newItem.getTask().getState()) {
                        DebugLog2.logInfo(StringDecoder.decode("", ""));
                        return true;
                    }

                    // 检查结果数据是否变化
                    if (!oldItem.getTask().getResultData().equals(newItem.getTask().getResultData())) {
                        DebugLog2.logInfo(StringDecoder.decode("", ""));
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null result data on an old item making equals fail, counts
            // as a change, so the list is reloaded.
            e.printStackTrace();
            DebugLog2.logInfo(StringDecoder.decode("", "") + e.getMessage());
            return true;
        }

        return false;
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

    /**
     * Same as startFragmentActivity, but passes requestCode so that onActivityResult receives the
     * answer.
     */
    public static void startFragmentActivityForResult(Fragment frg, Intent it, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (it == null) {
            return;
        }
        frg.startActivityForResult(it, requestCode);
    }
}

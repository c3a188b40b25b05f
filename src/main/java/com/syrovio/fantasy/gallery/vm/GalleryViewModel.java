/*
 * Builds the gallery list of TaskItems from batch task rows and saved artworks, keeps it in tasks
 * and signals observers through loadResult. loadData merges the rows into items, deletes artwork
 * records whose media file is gone, and compares the result with the kept list through
 * isListChanged. When nothing changed and includeTask is set, resumePendingTasks runs every task
 * in state 0 through TaskRunner, stores each success as state 1 with its result data, and reloads
 * once every task has been counted, provided at least one run has succeeded. The loading flag and
 * pendingCount stop loads and resume runs from overlapping.
 */
package com.syrovio.fantasy.gallery.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syrovio.database.BatchTaskDB;
import com.syrovio.database.BatchTaskEntity;
import com.syrovio.database.UserGalleryArt;
import com.syrovio.database.UserGalleryArtDB;
import com.blankj.utilcode.util.e;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.FileUtils;
import unnamed.DebugLog;
import unnamed.StringDecoder;
import unnamed.TaskItem;
import unnamed.TaskProgress;
import unnamed.TaskRunner;

@Deprecated
public class GalleryViewModel extends ViewModel {

    /**
     * Only the value 1 is ever posted here: on the first load, when the list changed, or when a
     * load fails before any list exists.
     */
    public MutableLiveData<Integer> loadResult = new MutableLiveData<>();

    /**
     * Set while a load is in flight and cleared in both completion paths.
     */
    public boolean loading = false;
    /**
     * Null until the first load finishes; after that the same instance is cleared and refilled, so
     * anyone holding it sees the new items.
     */
    public List<TaskItem> tasks;
    /**
     * A value of -1 means no resume run is in progress; from 0 upward it counts the tasks that
     * have finished in the current run.
     */
    public int pendingCount = -1;
    /**
     * Set as soon as any resumed task succeeds, so the final count triggers a reload.
     */
    public boolean pendingRefresh = false;

    /**
     * Items are compared by position on type, name and key, and also on task state when the kept
     * item has a task. For example, kept [A, B] against new [A, B] where B's task went from state
     * 0 to 1 gives true. Any exception during the comparison also counts as a change.
     */
    public final boolean isListChanged(List<TaskItem> currentTaskList) {

        if (tasks == null) {
            DebugLog.log(StringDecoder.decode(""));
            return true;
        }

        if (tasks.size() != currentTaskList.size()) {
            DebugLog.log(StringDecoder.decode(""));
            return true;
        }
        try {
            for (int i = 0; i < tasks.size(); i++) {
                TaskItem task = tasks.get(i);
                TaskItem other = currentTaskList.get(i);
                if (task.getType() != other.getType() || !task.getName().equals(other.getName()) || !task.getKey().equals(other.getKey())) {
                    DebugLog.log(StringDecoder.decode(""));
                    return true;
                } else {
                    if (task.getTask() != null) {
                        if (other.getTask() == null) {
                            DebugLog.log(StringDecoder.decode(""));
                            return true;
                        } else if (task.getTask().getState() != other.getTask().getState()) {
                            DebugLog.log(StringDecoder.decode(""));
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log(StringDecoder.decode("") + e.getMessage());
            return true;
        }

        return false;
    }

    public void loadData(final boolean includeTask) {
        // A call made during a load is dropped rather than queued, so its includeTask request is
        // lost as well.
        if (loading) {
            return;
        }

        loading = true;

        e.f(new e.e_2<Integer>() {
            @Override
            public Integer d() {
                try {
                    DebugLog.log(StringDecoder.decode("") + includeTask);
                    List<TaskItem> currentTaskList = new ArrayList<>();

                    // 查询所有任务列表
                    List<BatchTaskEntity> taskList = BatchTaskDB.getInstance().batchTaskDao().queryAllTask();
                    // Rows are walked from last to first, so items end up in reverse query order;
                    // items of type 2 are left out.
                    for (int i = taskList.size() - 1; i >= 0; i--) {
                        BatchTaskEntity task = taskList.get(i);
                        TaskItem item = new TaskItem(task);
                        if (item.getType() != 2) {
                            currentTaskList.add(item);
                        }
                    }

                    // 获取所有保存过的本地数据库作品信息
                    List<UserGalleryArt> artworks = UserGalleryArtDB.getInstance().userGalleryArtDao().queryAllArtwork();

                    // Walking backwards keeps the loop valid while remove shrinks the list,
                    // because only entries already visited shift.
                    for (int i = artworks.size() - 1; i >= 0; i--) {
                        UserGalleryArt artwork = artworks.get(i);
                        // 本地文件无效时删除该作品记录
                        if (!FileUtils.isFileExists(artwork.getMediaPath())) {
                            artworks.remove(artwork);
                            UserGalleryArtDB.getInstance().userGalleryArtDao().deleteArtwork(artwork);
                        } else {
                            boolean found = false;
                            // 从currentTaskList中，找到该作品所在任务
                            for (TaskItem task : currentTaskList) {
                                // There is no break, so an artwork claimed by several tasks is
                                // added to each of them.
                                if (task.belongsTo(artwork)) {
                                    // 添加到相同任务的artworks
                                    task.getArtworks().add(artwork);
                                    found = true;
                                }
                            }
                            // 新的任务（不同于已经存在的任务）
                            if (!found) {
                                // An artwork that matches no task becomes its own item, placed
                                // after the task items.
                                currentTaskList.add(new TaskItem(artwork));
                            }
                        }
                    }

                    // The first load and a changed list both return 0 before the includeTask
                    // check, so pending tasks resume only on a load where nothing changed.
                    if (tasks == null) {
                        tasks = new ArrayList<>();
                        tasks.addAll(currentTaskList);
                        return 0;
                    }
                    if (isListChanged(currentTaskList)) {
                        DebugLog.log(StringDecoder.decode(""));
                        tasks.clear();
                        tasks.addAll(currentTaskList);
                        return 0;
                    }
                    if (includeTask) {
                        resumePendingTasks();
                    }
                } catch (Throwable te) {
                    te.printStackTrace();
                    return 2;
                }
                return 1;
            }

            @Override
            public void h(Throwable throwable) {
                loading = false;
                if (tasks != null) {
                    return;
                }
                tasks = new ArrayList<>();
                loadResult.setValue(1);
            }

            @Override
            public void i(Integer result) {
                loading = false;
                // Result 0 means the list was replaced and observers are told, 1 means unchanged
                // and is silent, and 2 sets an empty list only when none exists yet.
                if (result == 0)
                    loadResult.setValue(1);
                else if (result == 2) {
                    if (tasks != null)
                        return;
                    tasks = new ArrayList<>();
                    loadResult.setValue(1);
                }
            }
        });
    }

    // 待进行的任务
    public void resumePendingTasks() {
        DebugLog.log(StringDecoder.decode(""));

        // A non-negative count means a run is still in progress, so a second run is not started.
        if (pendingCount >= 0) {
            return;
        }

        DebugLog.log(StringDecoder.decode(""));
        final List<BatchTaskEntity> taskList = BatchTaskDB.getInstance().batchTaskDao().queryAllTask();

        // Example: three tasks in states 0, 1 and 0. The state-1 task counts at once; each run
        // counts when its listener fires, and at 3 the list reloads if a run succeeded and the
        // count goes back to -1.
        pendingCount = 0;

        for (int i = taskList.size() - 1; i >= 0; i--) {
            final BatchTaskEntity task = taskList.get(i);
            if (task.getState() == 0) {

                TaskRunner.getInstance().runTask(task.getTaskId(), new TaskProgress.Listener() {
                    @Override
                    public void onSuccess(String data) {
                        final String artJson = data;

                        AnalyticsTracker.track(task.getModelString());

                        pendingRefresh = true;
                        // The task is stored as state 1 with its result, so a later query does not
                        // run it again.
                        task.setState(1);
                        task.setResultData(artJson);
                        BatchTaskDB.getInstance().batchTaskDao().updateBatchTask(task);

                        pendingCount++;
                        if (pendingCount == taskList.size()) {
                            // loadData
                            if (pendingRefresh) {
                                // The reload goes through the loading guard, so it is skipped if a
                                // load is already running.
                                loadData(false);
                            }
                            pendingCount = -1;
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        pendingCount++;
                        if (pendingCount == taskList.size()) {
                            // loadData
                            if (pendingRefresh) {
                                loadData(false);
                            }
                            pendingCount = -1;
                        }
                    }
                });

            } else {
                pendingCount++;
                if (pendingCount == taskList.size()) {
                    // loadData
                    if (pendingRefresh) {
                        loadData(false);
                    }
                    pendingCount = -1;
                }
            }
        }

    }

}

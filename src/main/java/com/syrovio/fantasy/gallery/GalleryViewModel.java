/*
 * Builds the gallery list from stored batch tasks and artworks, and pushes pending batch tasks
 * through the upload manager. loadItems passes an anonymous callback object to e.f: its d method
 * merges both tables into a fresh list and returns a code (0 replaced, 1 unchanged, 2 failed), and
 * its h and i methods clear the loading flag and post 1 to statusLiveData when the view should
 * redraw. With syncPending set and nothing changed, d starts uploadPending. That round calls
 * loadItems(false) once every task is accounted for, and a false flag cannot start another upload
 * round.
 */
package com.syrovio.fantasy.gallery;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syrovio.database.ArtworkDB;
import com.syrovio.database.BatchTaskDB;
import com.blankj.utilcode.util.e;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.Artwork;
import unnamed.BatchTask;
import unnamed.GalleryItem;
import unnamed.DebugLog;
import unnamed.FileUtils;
import unnamed.StringDecoder;
import unnamed.UploadCallbacks;
import unnamed.UploadManager;

public class GalleryViewModel extends ViewModel {
    /**
     * Null until the first load finishes; callers should treat null as not yet loaded, not as
     * empty.
     */
    public List<GalleryItem> items;
    public MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();
    /**
     * Set before the callback is queued and cleared in both h and i, so a loadItems call made
     * during a load, including the one fired from an upload round, is dropped.
     */
    public boolean loading = false;
    /**
     * -1 means no upload round is running; any value from 0 up counts tasks already settled in the
     * current round.
     */
    public int pendingCount = -1;
    public boolean refreshPending = false;

    public void loadItems(final boolean syncPending) {
        if (loading) {
            return;
        }
        loading = true;
        e.f(new e.e_2<Integer>() {
            @Override
            public Integer d() {
                try {
                    DebugLog.log(StringDecoder.decode("") + syncPending);
                    List<GalleryItem> arrayList = new ArrayList<>();
                    int i = 0;
                    List<BatchTask> tasks = BatchTaskDB.getInstance().batchTaskDao().getAll();
                    // Walks tasks from the end so the newest rows come first. The index i advances
                    // even for type 2 items that are dropped: with three tasks where the middle
                    // one is type 2, the kept items get 0 and 2 and artworks start at 3.
                    for (int size = tasks.size() - 1; size >= 0; size--) {
                        BatchTask batchTask = tasks.get(size);
                        int i2 = i + 1;
                        GalleryItem galleryItem = new GalleryItem(i, batchTask);
                        if (galleryItem.getType() != 2) {
                            arrayList.add(galleryItem);
                        }
                        i = i2;
                    }
                    List<Artwork> artworks = ArtworkDB.getInstance().artworkDao().getAll();
                    for (int size2 = artworks.size() - 1; size2 >= 0; size2--) {
                        Artwork artwork = artworks.get(size2);
                        if (!FileUtils.isFileExists(artwork.getPath())) {
                            // Artworks whose file is gone are dropped from the list here and never
                            // reach the gallery.
                            artworks.remove(artwork);
                        } else {
                            Iterator<GalleryItem> it = arrayList.iterator();
                            boolean matched = false;
                            // Does not stop at the first match, so one artwork can be prepended to
                            // several items.
                            while (it.hasNext()) {
                                GalleryItem next = it.next();
                                if (next.matchesArtwork(artwork)) {
                                    next.getArtworks().add(0, artwork);
                                    matched = true;
                                }
                            }
                            if (!matched) {
                                arrayList.add(new GalleryItem(i, artwork));
                                i++;
                            }
                        }
                    }
                    if (items == null) {
                        items = new ArrayList<>();
                        items.addAll(arrayList);
                        return 0;
                    } else if (listChanged(arrayList)) {
                        DebugLog.log(StringDecoder.decode(""));
                        items.clear();
                        items.addAll(arrayList);
                        return 0;
                    } else if (syncPending) {
                        uploadPending();
                        return 1;
                    } else {
                        return 1;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    return 2;
                }
            }

            @Override
            public void h(Throwable th) {
                loading = false;
                if (items == null) {
                    items = new ArrayList<>();
                    statusLiveData.setValue(1);
                }
            }

            @Override
            public void i(Integer num) {
                loading = false;
                // Only code 0 triggers a redraw. Code 2 redraws only on the first load, so the
                // view gets an empty list rather than waiting forever.
                if (num.intValue() == 0) {
                    statusLiveData.setValue(1);
                } else if (num.intValue() == 2 && items == null) {
                    items = new ArrayList<>();
                    statusLiveData.setValue(1);
                }
            }
        });
    }

    /**
     * Compares position by position on type, key, date and, when the old item has an artwork, its
     * id, and stops at the first difference. An old item without an artwork is not compared
     * against a new one that has one. Any exception counts as changed.
     */
    public final boolean listChanged(List<GalleryItem> list) {
        boolean z = false;
        if (items == null) {
            DebugLog.log(StringDecoder.decode(""));
            return true;
        } else if (items.size() != list.size()) {
            DebugLog.log(StringDecoder.decode(""));
            return true;
        } else {
            try {
                int i = 0;
                while (true) {
                    if (i < items.size()) {
                        GalleryItem galleryItem = items.get(i);
                        GalleryItem galleryItem2 = list.get(i);
                        if (galleryItem.getType() != galleryItem2.getType() || !galleryItem.getKey().equals(galleryItem2.getKey()) || !galleryItem.getDate().equals(galleryItem2.getDate())) {
                            DebugLog.log(StringDecoder.decode(""));
                            z = true;
                        } else if (galleryItem.getArtwork() != null) {
                            if (galleryItem2.getArtwork() == null) {
                                DebugLog.log(StringDecoder.decode(""));
                                z = true;
                            } else if (galleryItem.getArtwork().getId() != galleryItem2.getArtwork().getId()) {
                                DebugLog.log(StringDecoder.decode(""));
                                z = true;
                            }
                        }
                        if (z) {
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
                return z;
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.log(StringDecoder.decode("") + e.getMessage());
                return true;
            }
        }
    }

    public void uploadPending() {
        DebugLog.log(StringDecoder.decode(""));
        // A second call while a round is open returns here, so uploads are not started twice for
        // the same tasks.
        if (pendingCount >= 0) {
            return;
        }
        DebugLog.log(StringDecoder.decode(""));
        final List<BatchTask> tasks = BatchTaskDB.getInstance().batchTaskDao().getAll();
        pendingCount = 0;
        // nothing to wait for: return to idle so later calls are not skipped
        if (tasks.isEmpty()) {
            pendingCount = -1;
            return;
        }
        // Every task raises pendingCount exactly once. Tasks not at status 0 count at once, and
        // tasks at status 0 count when their upload succeeds or fails. With three tasks of which
        // one is at status 0, the loop brings the count to 2 and that upload's callback brings it
        // to 3, which closes the round.
        for (int size = tasks.size() - 1; size >= 0; size--) {
            final BatchTask batchTask = tasks.get(size);
            if (batchTask.getStatus() == 0) {
                UploadManager.getInstance().upload(batchTask.getSourcePath(), new UploadCallbacks.Listener() {
                    @Override
                    public void onSuccess(String str) {
                        AnalyticsTracker.logUploadSuccess(batchTask.getName());
                        refreshPending = true;
                        // A success marks the task as status 1 with the returned url and saves it,
                        // so later rounds skip it.
                        batchTask.setStatus(1);
                        batchTask.setResultUrl(str);
                        BatchTaskDB.getInstance().batchTaskDao().update(batchTask);
                        pendingCount++;
                        if (pendingCount == tasks.size()) {
                            if (refreshPending) {
                                loadItems(false);
                            }
                            pendingCount = -1;
                        }
                    }

                    @Override
                    public void onFailure(String str) {
                        pendingCount++;
                        if (pendingCount == tasks.size()) {
                            if (refreshPending) {
                                loadItems(false);
                            }
                            pendingCount = -1;
                        }
                    }
                });
            } else {
                // Non-pending tasks count toward the total so the round can close. If every task
                // is already done, it closes inside this loop.
                pendingCount = pendingCount + 1;
                if (pendingCount == tasks.size()) {
                    if (refreshPending) {
                        loadItems(false);
                    }
                    pendingCount = -1;
                }
            }
        }
    }
}

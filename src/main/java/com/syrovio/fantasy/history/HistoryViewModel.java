/*
 * Loads saved artworks on an IO thread, groups them into GalleryTaskItem entries and publishes
 * them through the artworks LiveData. A failure publishes an empty list, so observers get a value
 * for every load.
 */
package com.syrovio.fantasy.history;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syrovio.database.UserGalleryArt;
import com.syrovio.database.UserGalleryArtDB;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.GalleryTaskItem;

public class HistoryViewModel extends ViewModel {
    public MutableLiveData<List<GalleryTaskItem>> artworks = new MutableLiveData<>();

    public void loadArtworks() {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<GalleryTaskItem>>() {
            @Override
            public void onFail(Throwable e) {
                // setValue needs the main thread, and ThreadUtils delivers onFail and onSuccess
                // there.
                artworks.setValue(new ArrayList<>());
            }

            @Override
            public List<GalleryTaskItem> doInBackground() {
                try {
                    List<GalleryTaskItem> retList = new ArrayList<>();
                    List<UserGalleryArt> galleryArts = UserGalleryArtDB.getInstance().userGalleryArtDao().queryAllArtwork();

                    // Walking backward reverses the query order in retList, and lets the loop
                    // remove the current element without shifting any index still to be visited.
                    for (int i = galleryArts.size() - 1; i >= 0; --i) {
                        UserGalleryArt art = galleryArts.get(i);
                        // drop records whose media file no longer exists
                        if (!FileUtils.isFileExists(art.getMediaPath())) {
                            galleryArts.remove(art);
                            // The stale record is also deleted from the database.
                            UserGalleryArtDB.getInstance().userGalleryArtDao().deleteArtwork(art);
                            continue;
                        }

                        boolean exists = false;

                        // An art joins every existing group that matches it, not just the first;
                        // only an art with no match starts a new group.
                        for (GalleryTaskItem item : retList) {
                            if (item.matchesArt(art)) {
                                item.getArts().add(art);
                                exists = true;
                            }
                        }

                        if (!exists) {
                            retList.add(new GalleryTaskItem(art));
                        }
                    }
                    return retList;
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Reached only after an exception, which is printed and turned into an empty list
                // instead of reaching onFail.
                return new ArrayList<>();
            }

            @Override
            public void onSuccess(List<GalleryTaskItem> obj) {
                artworks.setValue(obj);
            }
        });
    }
}

/*
 * Holds the artworks of one folder in artworkList and edits the stored folder names.
 * loadFolderArtworks fills artworkList from the database on an IO thread. removeFolder and
 * renameFolder act on whatever that list holds when they are called, and they write each artwork
 * back on the calling thread. They then rewrite the preference string of folder names, which joins
 * the names with MainApp.folderSeparator.
 */
package com.syrovio.fantasy.gallery.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syrovio.database.UserGalleryArt;
import com.syrovio.database.UserGalleryArtDB;
import com.syrovio.fantasy.base.MainApp;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpHelper;
import unnamed.StringDecoder;

public class GalleryListViewModel extends ViewModel {

    private MutableLiveData<String> savedPath = new MutableLiveData<>();
    public MutableLiveData<List<UserGalleryArt>> artworkList = new MutableLiveData<>();

    /**
     * Clears the folder field of every artwork in artworkList, not only those matching folderName.
     * If no list is loaded, only the stored names change.
     */
    public void removeFolder(String folderName) {
        List<UserGalleryArt> value = artworkList.getValue();
        if (value != null && value.size() > 0) {
            for (UserGalleryArt userGalleryArt : value) {
                userGalleryArt.setFolderList("");
                UserGalleryArtDB.getInstance()
                        .userGalleryArtDao()
                        .updateArtwork(userGalleryArt);
            }
        }


        List<String> stringList = new ArrayList<>();
        // Every stored name equal to folderName is dropped, duplicates included. With A, B, C
        // stored and B removed, the new value is A, separator, C.
        String[] folders = SpHelper.getString(StringDecoder.decode("", ""), "").split(MainApp.folderSplitRegex);
        for (String s : folders) {
            if (!s.equals(folderName)) {
                stringList.add(s);
            }
        }

        String key = "";
        // A separator is added after each name except the last, so the saved string has none at
        // either end.
        for (int i = 0; i < stringList.size(); i++) {
            String s = stringList.get(i);
            if (i != stringList.size() - 1) {
                key = key + s + MainApp.folderSeparator;
            } else {
                key = key + s;
            }
        }
        SpHelper.putString(StringDecoder.decode("", ""), key);
    }

    /**
     * Sets newName on every loaded artwork whatever its current folder. It then replaces each
     * stored name equal to oldName in place, and the other names keep their order.
     */
    public void renameFolder(String oldName, String newName) {
        List<UserGalleryArt> value = artworkList.getValue();
        if (value != null && value.size() > 0) {
            for (UserGalleryArt userGalleryArt : value) {
                userGalleryArt.setFolderList(newName);
                UserGalleryArtDB.getInstance()
                        .userGalleryArtDao()
                        .updateArtwork(userGalleryArt);
            }
        }

        List<String> stringList = new ArrayList<>();
        String[] folders = SpHelper.getString(StringDecoder.decode("", ""), "").split(MainApp.folderSplitRegex);
        for (String s : folders) {
            if (s.equals(oldName)) {
                s = newName;
            }
            stringList.add(s);
        }

        String key = "";
        for (int i = 0; i < stringList.size(); i++) {
            String s = stringList.get(i);
            if (i != stringList.size() - 1) {
                key = key + s + MainApp.folderSeparator;
            } else {
                key = key + s;
            }
        }
        SpHelper.putString(StringDecoder.decode("", ""), key);
    }

    public void loadFolderArtworks(String folderName) {

        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<UserGalleryArt>>() {

            @Override
            public List<UserGalleryArt> doInBackground() {
                try {
                    List<UserGalleryArt> userGalleryArts = new ArrayList<>();
                    List<UserGalleryArt> all = UserGalleryArtDB.getInstance().userGalleryArtDao().queryFolderLikeArtwork(folderName);
                    // Walks the query result from last to first, so artworkList holds it in
                    // reverse order. Only rows whose media file still exists are kept.
                    for (int i = all.size() - 1; i >= 0; i--) {
                        UserGalleryArt userGalleryArt = all.get(i);
                        if (FileUtils.isFileExists(userGalleryArt.getMediaPath())) {
                            userGalleryArts.add(userGalleryArt);
                        }
                    }
                    return userGalleryArts;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return new ArrayList<>();
            }

            @Override
            public void onSuccess(List<UserGalleryArt> userGalleryArts) {
                // setValue is used here instead of postValue, since ThreadUtils delivers onSuccess
                // on the main thread.
                artworkList.setValue(userGalleryArts);
            }

            @Override
            public void onFail(Throwable throwable) {
                artworkList.setValue(new ArrayList<>());
            }
        });

    }

}

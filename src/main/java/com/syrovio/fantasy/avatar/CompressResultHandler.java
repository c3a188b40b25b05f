/*
 * Relays each Luban compression result to the picker's key/value callback: on success it passes
 * the compressed file's absolute path under the same key, and on failure it passes null for that
 * key.
 */
package com.syrovio.fantasy.avatar;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;

import top.zibin.luban.OnNewCompressListener;

public class CompressResultHandler implements OnNewCompressListener {

    private final OnKeyValueResultCallbackListener listener;

    public CompressResultHandler(AvatarMakeActivity activity, OnKeyValueResultCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String key, File file) {
        listener.onCallback(key, file.getAbsolutePath());
    }

    @Override
    public void onError(String key, Throwable e) {
        listener.onCallback(key, null);
    }
}

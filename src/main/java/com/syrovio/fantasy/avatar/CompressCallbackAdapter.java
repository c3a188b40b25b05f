/*
 * Turns an image compressor's result events into a key-value callback: each original path is
 * reported with the compressed file's absolute path on success or with null on failure.
 */
package com.syrovio.fantasy.avatar;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;

import top.zibin.luban.OnNewCompressListener;

public class CompressCallbackAdapter implements OnNewCompressListener {
    private final OnKeyValueResultCallbackListener listener;

    public CompressCallbackAdapter(AvatarMakeActivity activity, OnKeyValueResultCallbackListener call) {
        listener = call;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String origin, File compressFile) {
        listener.onCallback(origin, compressFile.getAbsolutePath());
    }

    @Override
    public void onError(String origin, Throwable e) {
        // A failed compression still calls the listener, with null as its value.
        listener.onCallback(origin, null);
    }

}

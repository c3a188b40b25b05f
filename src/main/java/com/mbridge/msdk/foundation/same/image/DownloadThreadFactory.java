/*
 * Creates plain threads for the download pool, each given the same decoded name and default
 * settings otherwise.
 */
package com.mbridge.msdk.foundation.same.image;

import java.util.concurrent.ThreadFactory;

import unnamed.StringDecoder;

final class DownloadThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable r) {
        Thread beanThread = new Thread(r);
        beanThread.setName(StringDecoder.decode("", ""));
        return beanThread;
    }
}

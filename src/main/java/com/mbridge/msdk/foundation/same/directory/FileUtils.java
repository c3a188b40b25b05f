/*
 * Creates the directory tree on disk and maps each DirConstants key to its created File, through
 * one process-wide instance. init must run first with a DirBase. createDirectories then walks
 * depth-first from that base's root node, creating each folder under its parent's already-recorded
 * File and appending an Entry. getFile and getPath search those entries by key and return null
 * when the instance, its entries or the key are missing.
 */
package com.mbridge.msdk.foundation.same.directory;

import android.util.Log;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.tools.AppStorage;
import com.mbridge.msdk.foundation.tools.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import unnamed.StringDecoder;

/**
 * 磁盘管理
 */
public final class FileUtils {

    private DirBase base;
    /**
     * Filled by createNode in walk order; getFile returns the first entry whose key matches, so a
     * key recorded twice resolves to its first directory.
     */
    private ArrayList<Entry> entries;

    /**
     * Pairs a directory key with the File created for it.
     */
    public static final class Entry {
        public DirConstants key;
        public File dir;

        public Entry(DirConstants key, File file) {
            this.key = key;
            this.dir = file;
        }
    }

    private static FileUtils instance;

    private FileUtils(DirBase base) {
        this.base = base;
        entries = new ArrayList<>();
    }

    /**
     * Only the first call takes effect; later calls with another DirBase are ignored.
     */
    public static synchronized void init(DirBase base) {
        if (instance == null) {
            instance = new FileUtils(base);
        }
    }

    /**
     * This method never assigns instance itself, so without a prior init it logs an error and
     * returns null.
     */
    public static synchronized FileUtils getInstance() {
        if (instance == null && AppInfoManager.getInstance().getContext() != null) {
            AppStorage.init(AppInfoManager.getInstance().getContext());
        }
        if (instance == null) {
            Log.e(StringDecoder.decode("", ""),
                  StringDecoder.decode("", ""));
        }

        return instance;
    }

    public final boolean createDirectories() {
        return createNode(base.getRoot());
    }

    /**
     * A child's path is built from its parent's recorded entry, so each node is added to entries
     * before its children are visited. The walk stops at the first failure and leaves the
     * directories and entries made so far in place.
     */
    private boolean createNode(DirNode node) {
        String path;
        DirNode parentNode = node.getParent();
        if (parentNode == null) {
            // The root node's name is used as the whole path.
            path = node.getName();
        } else {
            File parent = getFile(parentNode.getKey());
            if (parent == null) {
                return false;
            }

            path = parent.getAbsolutePath() + File.separator + node.getName();
        }

        File file = new File(path);
        boolean created = true;
        // A directory that already exists counts as created; only a failed mkdirs aborts the walk.
        if (!file.exists()) {
            created = file.mkdirs();
        }

        if (!created) {
            return false;
        }

        entries.add(new Entry(node.getKey(), file));

        Collection<DirNode> children = node.getChildren();
        if (children != null) {
            for (DirNode child : children) {
                boolean bool = createNode(child);
                if (!bool) {
                    return false;
                }
            }
        }

        return true;
    }

    public static File getFile(DirConstants key) {
        try {
            if (getInstance() != null && getInstance().entries != null && getInstance().entries.size() > 0) {
                for (Entry entry : getInstance().entries) {
                    if (entry.key.equals(key)) {
                        return entry.dir;
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable raised during the lookup is logged and the method falls through to
            // return null.
            LogUtil.e(StringDecoder.decode("", ""), e.getMessage(), e);
        }

        return null;
    }

    /**
     * Returns the absolute path of the mapped directory, or null when getFile finds none.
     */
    public static String getPath(DirConstants key) {
        File file = getFile(key);
        if (file != null) {
            return file.getAbsolutePath();
        }
        return null;
    }
}

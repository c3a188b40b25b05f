/*
 * Creates the folder tree described by a BaseDirectory and looks up the resulting folders by their
 * Constants key. init stores the BaseDirectory once in a process-wide instance. createDirectories
 * then walks the tree depth-first from its root, making each folder and recording a key-to-File
 * Entry in a list. getDirectory and getPath read that list through getInstance, so they return
 * null until createDirectories has recorded the matching key.
 */
package com.mbridge.msdk.foundation.same.directory;

import android.util.Log;

import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.tools.AppInit;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import unnamed.StringDecoder;

public final class DirectoryManager {

    private static DirectoryManager instance;
    private BaseDirectory directory;
    private ArrayList<Entry> entries;

    private DirectoryManager(BaseDirectory baseDirectory) {
        this.directory = baseDirectory;
        this.entries = new ArrayList<>();
    }

    /**
     * Later calls are ignored once an instance exists, so the first BaseDirectory wins.
     */
    public static synchronized void init(BaseDirectory baseDirectory) {
        if (instance == null) {
            instance = new DirectoryManager(baseDirectory);
        }
    }

    public static String getPath(Constants constants) {
        File directory = getDirectory(constants);
        if (directory != null) {
            return directory.getAbsolutePath();
        }
        return null;
    }

    public final boolean createDirectories() {
        return createTree(this.directory.getRoot());
    }

    /**
     * When no instance exists yet but an app context is known, AppInit.init runs first; if the
     * instance is still missing, an error is logged and null is returned.
     */
    public static synchronized DirectoryManager getInstance() {
        if (instance == null && SdkContextHolder.getInstance().getAppContext() != null) {
            AppInit.init(SdkContextHolder.getInstance().getAppContext());
        }
        if (instance == null) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        return instance;
    }

    /**
     * A linear scan returns the first entry whose key equals the argument; any Throwable, such as
     * one from an entry with a null key, is logged and turns into null.
     */
    public static File getDirectory(Constants constants) {
        try {
            if (getInstance() != null && getInstance().entries != null && getInstance().entries.size() > 0) {
                for (Entry entry : getInstance().entries) {
                    if (entry.key.equals(constants)) {
                        return entry.dir;
                    }
                }
            }
        } catch (Throwable th) {
            LogUtils.error(StringDecoder.decode("", ""), th.getMessage(), th);
        }
        return null;
    }

    // Creates the node's folder under its parent's folder, then its children recursively.
    private boolean createTree(DirectoryNode directoryNode) {
        String path;
        DirectoryNode parent = directoryNode.getParent();
        // A root node's name is used as the full path. A child finds its parent's folder through
        // getDirectory, which works only because the parent's Entry is added before its children
        // are visited.
        if (parent == null) {
            path = directoryNode.getName();
        } else {
            File directory = getDirectory(parent.getType());
            if (directory == null) {
                return false;
            }
            path = directory.getAbsolutePath() + File.separator + directoryNode.getName();
        }
        File file = new File(path);
        // An existing folder is reused; if a folder cannot be created, the whole walk stops and
        // the entries recorded so far stay in the list.
        if (!file.exists() && !file.mkdirs()) {
            return false;
        }
        this.entries.add(new Entry(directoryNode.getType(), file));
        Collection<DirectoryNode> children = directoryNode.getChildren();
        if (children != null) {
            for (DirectoryNode child : children) {
                if (!createTree(child)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static final class Entry {
        public Constants key;
        public File dir;

        public Entry(Constants constants, File file) {
            this.key = constants;
            this.dir = file;
        }
    }
}

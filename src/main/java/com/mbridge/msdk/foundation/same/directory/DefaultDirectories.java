/*
 * Describes the default folder tree as a list of top-level nodes, each tagged with a Constants key
 * and a decoded name; the node returned by addDirectory takes child nodes through addChild.
 */
package com.mbridge.msdk.foundation.same.directory;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

public final class DefaultDirectories extends BaseDirectory {
    public DefaultDirectories(String str) {
        super(str);
    }

    /**
     * Each addDirectory call receives the same list; in this method children are attached only to
     * the SECOND_DIR and THIRD_DIR nodes, and the rest get none.
     */
    @Override
    public final List<DirectoryNode> buildDirectories() {
        ArrayList<DirectoryNode> arrayList = new ArrayList<>();
        addDirectory(arrayList, Constants.FIRST_DIR, StringDecoder.decode("", ""));
        addDirectory(arrayList, Constants.SECOND_DIR, StringDecoder.decode("", ""))
                .addChild(Constants.SECOND_DIR_CHILD, StringDecoder.decode("", ""));
        // The third node is kept in a local so all six children attach to the same parent.
        DirectoryNode thirdDir = addDirectory(arrayList, Constants.THIRD_DIR, StringDecoder.decode("", ""));
        thirdDir.addChild(Constants.THIRD_DIR_FIRST_CHILD, StringDecoder.decode("", ""));
        thirdDir.addChild(Constants.THIRD_DIR_SECOND_CHILD, StringDecoder.decode("", ""));
        thirdDir.addChild(Constants.THIRD_DIR_THIRD_CHILD, StringDecoder.decode("", ""));
        thirdDir.addChild(Constants.THIRD_DIR_FOURTH_CHILD, StringDecoder.decode("", ""));
        thirdDir.addChild(Constants.THIRD_DIR_FIFTH_CHILD, StringDecoder.decode("", ""));
        thirdDir.addChild(Constants.THIRD_DIR_SIXTH_CHILD, StringDecoder.decode("", ""));
        addDirectory(arrayList, Constants.FOURTH_DIR, StringDecoder.decode("", ""));
        addDirectory(arrayList, Constants.FIFTH_DIR, StringDecoder.decode("", ""));
        addDirectory(arrayList, Constants.FOURTH_DIR, StringDecoder.decode("", ""));
        return arrayList;
    }
}

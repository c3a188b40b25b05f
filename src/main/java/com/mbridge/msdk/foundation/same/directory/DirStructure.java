/*
 * Builds the directory layout as a list of top-level DirNode entries. Each entry is keyed by a
 * DirConstants value and given a decoded name. Child directories are attached to their parent node
 * through put.
 */
package com.mbridge.msdk.foundation.same.directory;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

public final class DirStructure extends DirBase {

    public DirStructure(String root) {
        super(root);
    }

    @Override
    public final List<DirNode> buildNodes() {
        List<DirNode> nodes = new ArrayList<>();

        addNode(nodes, DirConstants.ROOT, StringDecoder.decode("", ""));
        // addNode returns the node it added, which is why put can be chained here to give the
        // image node its one temporary child.
        addNode(nodes, DirConstants.IMAGE, StringDecoder.decode("", ""))
                .put(DirConstants.IMAGE_TMP, StringDecoder.decode("", ""));

        // The video node is kept in a local because six children are attached to it: temporary,
        // cache, APK, APK temporary, config and config temporary.
        DirNode videoNode = addNode(nodes, DirConstants.VIDEO, StringDecoder.decode("", ""));
        videoNode.put(DirConstants.VIDEO_TMP, StringDecoder.decode("", ""));
        videoNode.put(DirConstants.VIDEO_CACHE, StringDecoder.decode("", ""));
        videoNode.put(DirConstants.APK, StringDecoder.decode("", ""));
        videoNode.put(DirConstants.APK_TMP, StringDecoder.decode("", ""));
        videoNode.put(DirConstants.CONFIG, StringDecoder.decode("", ""));
        videoNode.put(DirConstants.CONFIG_TMP, StringDecoder.decode("", ""));

        addNode(nodes, DirConstants.TEMP, StringDecoder.decode("", ""));
        addNode(nodes, DirConstants.LOG, StringDecoder.decode("", ""));

        addNode(nodes, DirConstants.TEMP, StringDecoder.decode("", ""));

        return nodes;
    }
}

/*
 * Contract for a named content element that receives two lists of content nodes to update itself
 * from.
 */
package unnamed;

import java.util.List;

public interface ContentNode {
    void updateContents(List<ContentNode> oldNodes, List<ContentNode> newNodes);

    String getName();
}

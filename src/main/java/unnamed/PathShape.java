/*
 * Content node that supplies its geometry as an android Path.
 */
package unnamed;

import android.graphics.Path;

public interface PathShape extends ContentNode {
  Path getPath();
}

/*
 * Combines the path shapes that precede this node in a content list into one android Path,
 * according to a merge mode. consumeSiblings first moves those shapes into its own list, and
 * updateContents forwards to them. getPath rebuilds the result on each call, either by appending
 * every path or by a Path boolean operation between the first consumed shape and the union of the
 * rest.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class MergePathsContent implements PathShape, SiblingConsumer {
  public final Path firstPath = new Path();
  public final Path tailPath = new Path();
  /**
   * getPath returns this same object, so each call overwrites what an earlier caller received.
   */
  public final Path outputPath = new Path();
  public final List<PathShape> shapes = new ArrayList<>();
  public final MergePathsSpec mergeMode;

  public MergePathsContent(MergePathsSpec mergeMode) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      throw new IllegalStateException(StringDecoder.decode("", ""));
    }
    mergeMode.getName();
    this.mergeMode = mergeMode;
  }

  public final void mergeShapes() {
    for (int i = 0; i < shapes.size(); i++) {
      outputPath.addPath(shapes.get(i).getPath());
    }
  }

  @Override
  public void updateContents(List<ContentNode> contentsBefore, List<ContentNode> contentsAfter) {
    for (int i = 0; i < shapes.size(); i++) {
      shapes.get(i).updateContents(contentsBefore, contentsAfter);
    }
  }

  @Override
  public void consumeSiblings(ListIterator<ContentNode> itr) {
    while (itr.hasPrevious() && itr.previous() != this);
    while (itr.hasPrevious()) {
      ContentNode content = itr.previous();
      if (content instanceof PathShape) {
        shapes.add((PathShape) content);
        itr.remove();
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  public final void combine(Path.Op op) {
    tailPath.reset();
    firstPath.reset();
    // Groups are flattened, with the group transform applied to each child path; index 0 is left
    // out here because it becomes the first operand.
    for (int i = shapes.size() - 1; i >= 1; i--) {
      PathShape path = shapes.get(i);
      if (path instanceof ContentGroup) {
        ContentGroup groupPath = (ContentGroup) path;
        List<PathShape> paths = groupPath.getPathList();
        for (int j = paths.size() - 1; j >= 0; j--) {
          Path path1 = paths.get(j).getPath();
          path1.transform(groupPath.getTransformMatrix());
          tailPath.addPath(path1);
        }
      } else {
        tailPath.addPath(path.getPath());
      }
    }

    // Needs at least one consumed shape; with none, get(0) throws IndexOutOfBoundsException.
    PathShape head = shapes.get(0);
    if (head instanceof ContentGroup) {
      ContentGroup groupHead = (ContentGroup) head;
      List<PathShape> paths = groupHead.getPathList();
      for (int i = 0; i < paths.size(); i++) {
        Path path = paths.get(i).getPath();
        path.transform(groupHead.getTransformMatrix());
        firstPath.addPath(path);
      }
    } else {
      firstPath.set(head.getPath());
    }

    outputPath.op(firstPath, tailPath, op);
  }

  @Override
  public Path getPath() {
    outputPath.reset();
    if (mergeMode.isHidden()) {
      return outputPath;
    }

    switch (mergeMode.getMode()) {
      case MERGE:
        mergeShapes();
        break;
      case ADD:
        combine(Path.Op.UNION);
        break;
      case SUBTRACT:
        // REVERSE_DIFFERENCE subtracts the first operand from the second, so the result is the
        // union of the other shapes minus shape 0.
        combine(Path.Op.REVERSE_DIFFERENCE);
        break;
      case INTERSECT:
        combine(Path.Op.INTERSECT);
        break;
      case EXCLUDE_INTERSECTIONS:
        combine(Path.Op.XOR);
    }

    return outputPath;
  }
}

/*
 * Reads and writes a text field at tag 0 and a string list at tag 1 through StructReader and
 * StructWriter. The static defaultList is created lazily with one empty string and passed to
 * readList. Writing skips the list when it is null. appendTo adds nothing.
 */
package unnamed;

import java.util.ArrayList;

public final class TextListMessage extends TreeNode implements Cloneable {

  public static ArrayList<String> defaultList;

  private String text = "";

  private ArrayList<String> items = null;

  @Override
  public final void visitLeft(final StructReader _input) {
    text = _input.readString(0, true);
    if (defaultList == null) {
      defaultList = new ArrayList<String>();
      defaultList.add("");
    }
    items = (ArrayList<String>) _input.readList(defaultList, 1, false);
  }

  @Override
  public final void visitRight(final StructWriter _stream) {
    _stream.writeString(text, 0);
    if (items != null) {
      _stream.writeList(items, 1);
    }
  }


  @Override
  public final void appendTo(StringBuilder _text, int _num) {
  }

}

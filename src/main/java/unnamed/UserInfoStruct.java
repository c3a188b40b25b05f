/*
 * Tagged record holding a type byte, a title, content, a Record list and a string map. visitRight
 * writes each field under tags 0 to 4 and skips null ones. visitLeft reads them back by the same
 * tags and treats only the type as required.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class UserInfoStruct extends TreeNode implements Cloneable {
    public String title = "";
    public String content = "";
    public byte type = (byte) 0;
    /**
     * Static prototype, built once on first read, whose single Record tells the reader which
     * element type the list holds.
     */
    public static ArrayList<Record> cache_items;
    public ArrayList<Record> items = null;
    public static Map<String, String> cache_extras;
    public Map<String, String> extras = null;

    @Override
    public final void visitRight(StructWriter writer) {
        writer.write(this.type, 0);
        if (this.title != null) {
            writer.writeString(this.title, 1);
        }
        if (this.content != null) {
            writer.writeString(this.content, 2);
        }
        if (this.items != null) {
            writer.writeList(this.items, 3);
        }
        if (this.extras != null) {
            writer.writeMap(this.extras, 4);
        }
    }

    @Override
    public final void visitLeft(StructReader reader) {
        this.type = reader.read(this.type, 0, true);
        this.title = reader.readString(1, false);
        this.content = reader.readString(2, false);
        if (cache_items == null) {
            cache_items = new ArrayList<>();
            Record _record = new Record();
            cache_items.add(_record);
        }
        this.items = (ArrayList) reader.readObject(cache_items, 3, false);
        if (cache_extras == null) {
            cache_extras = new HashMap<>();
            // A one-entry prototype that marks both keys and values as strings for the reader.
            cache_extras.put("", "");
        }
        this.extras = (Map) reader.readObject(cache_extras, 4, false);
    }

    @Override
    public final void appendTo(StringBuilder sb, int n) {
    }
}

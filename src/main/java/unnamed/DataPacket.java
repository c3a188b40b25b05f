/*
 * A record of string, numeric, map, list and nested-struct fields that serializes itself through
 * numbered tags 0 to 20. visitRight writes each field under its tag and visitLeft reads the same
 * tags back, so the tag of a field must stay identical in both methods. The first three tags are
 * read with the flag set to true and the rest with false. The static defaults, built once in the
 * class initializer, are passed to the reader for every map, list and struct tag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class DataPacket extends TreeNode {

    public String name;

    public long timestamp;

    public String token;

    public String title = "";

    public String summary = "";

    public String author = "";

    public String url = "";

    /**
     * Null by default, like the other collection and struct fields, so visitRight leaves tag 7 out
     * until something is assigned.
     */
    public Map<String, String> extras = null;

    public String category = "";

    public TextListMessage origin = null;

    public int level = 0;

    public String status = "";

    public String message = "";

    public Node parent = null;

    public ArrayList<Node> children = null;

    public ArrayList<Node> siblings = null;

    public ArrayList<ProtocolMessage> items = null;

    public Map<String, String> tags = null;

    public Map<String, String> attributes = null;

    public String label = "";

    /**
     * Private with no accessor here; it leaves or enters the object only through tag 20, and the
     * constructor starts it true.
     */
    private boolean enabled;

    /**
     * Shared by all instances and handed to readValue for tag 7; the static block is the only
     * place it is assigned.
     */
    public static Map<String, String> defaultStringMap;

    public static TextListMessage defaultOrigin  ;

    public static Node defaultParent ;

    public static ArrayList<Node> defaultChildren;

    public static ArrayList<Node> defaultSiblings;

    public static ArrayList<ProtocolMessage> defaultItems;

    public static Map<String, String> defaultTags;

    public static Map<String, String> defaultAttributes;

    static {

        // Each default collection gets exactly one entry or element, so the reader receives
        // non-empty objects.
        defaultStringMap = new HashMap<>();
        defaultStringMap.put("", "");

    defaultOrigin = new TextListMessage();
    defaultParent = new Node();
    defaultChildren = new ArrayList<>();
    defaultChildren.add(new Node());
    defaultSiblings = new ArrayList<>();
    defaultSiblings.add(new Node());
    defaultItems = new ArrayList<>();
    defaultItems.add(new ProtocolMessage());
    defaultTags = new HashMap<>();
    defaultTags.put("", "");
    defaultAttributes = new HashMap<>();
    defaultAttributes.put("", "");
    }

    /**
     * Only the three leading tags and enabled are set here; the other fields keep their declared
     * initial values.
     */
    public DataPacket() {
        name = "";
        timestamp = 0;
        token = "";
        enabled = true;
    }

    @Override
    public final void visitRight(StructWriter ostream) {
        ostream.writeString(name, 0);
        // Tags 0, 1, 2, 10 and 20 are written unconditionally; every other field is written only
        // when non-null.
        ostream.writeLong(timestamp, 1);
        ostream.writeString(token, 2);

        if (title != null) {
            ostream.writeString(title, 3);
        }

        if (summary != null) {
            ostream.writeString(summary, 4);
        }

        if (author != null) {
            ostream.writeString(author, 5);
        }

        if (url != null) {
            ostream.writeString(url, 6);
        }

        if (extras != null) {
            ostream.writeMap(extras, 7);
        }

        if (category != null) {
            ostream.writeString(category, 8);
        }

        if (origin != null) {
            ostream.writeStruct(origin, 9);
        }

        // A primitive, so it is always written; a zero level still goes out under tag 10.
        ostream.writeInt(level, 10);

        if (status != null) {
            ostream.writeString(status, 11);
        }

        if (message != null) {
            ostream.writeString(message, 12);
        }

        if (parent != null) {
            ostream.writeStruct(parent, 13);
        }

        if (children != null) {
            ostream.writeList(children, 14);
        }

        if (siblings != null) {
            ostream.writeList(siblings, 15);
        }

        if (items != null) {
            ostream.writeList(items, 16);
        }

        if (tags != null) {
            ostream.writeMap(tags, 17);
        }

        if (attributes != null) {
            ostream.writeMap(attributes, 18);
        }

        if (label != null) {
            ostream.writeString(label, 19);
        }

        ostream.writeBoolean(enabled, 20);
    }

    @Override
    public final void visitLeft(StructReader istream) {
        name = istream.readString(0, true);

        {
            // timestamp and level pass their current values to the reader as the first argument,
            // while the string reads take no such argument.
            timestamp = istream.readLong(timestamp, 1, true);
        }

        token = istream.readString(2, true);

        {
            title = istream.readString(3, false);
        }

        {
            summary = istream.readString(4, false);
        }

        {
            author = istream.readString(5, false);
        }

        {
            url = istream.readString(6, false);
        }

        {
            // The raw Map and ArrayList casts are unchecked; the actual element types are whatever
            // the reader builds for the tag.
            extras = (Map) istream.readValue(defaultStringMap, 7, false);
        }

        {
            category = istream.readString(8, false);
        }

        {
            // defaultOrigin and defaultParent are shared instances passed to readStruct for every
            // packet read.
            origin = (TextListMessage) istream.readStruct(defaultOrigin, 9, false);
        }

        {
            level = istream.readInt(level, 10, false);
        }

        {
            status = istream.readString(11, false);
        }

        {
            message = istream.readString(12, false);
        }

        {
            parent = (Node) istream.readStruct(defaultParent, 13, false);
        }

        {
            children = (ArrayList) istream.readValue(defaultChildren, 14, false);
        }

        {
            siblings = (ArrayList) istream.readValue(defaultSiblings, 15, false);
        }

        {
            items = (ArrayList) istream.readValue(defaultItems, 16, false);
        }

        {
            tags = (Map) istream.readValue(defaultTags, 17, false);
        }

        {
            attributes = (Map) istream.readValue(defaultAttributes, 18, false);
        }

        {
            label = istream.readString(19, false);
        }

        {
            // Read last, under the same tag 20 that visitRight writes last.
            enabled = istream.readBoolean(20, false);
        }
    }
}

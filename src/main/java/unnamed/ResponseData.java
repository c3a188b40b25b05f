/*
 * Message of 21 numbered fields, tags 0 to 20, serialized by writeTo and filled back by readFrom
 * using the same tags. Struct, list and map fields are read by handing the reader a static default
 * instance of the matching type. Each read replaces the field with whatever the reader returns, so
 * the reader decides what an absent tag yields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ResponseData extends BaseMessage {


    // ─── 默认实例 ──────────────────────────────────────────

    public static Map<String, String> EMPTY_MAP;

    /**
     * Shared defaults built once in the static block and given to the reader as its first
     * argument; this class does not change them after setup.
     */
    public static StringListMessage DEFAULT_DEVICE;

    public static TextFieldsMessage DEFAULT_ERROR;
    public static ArrayList<TextFieldsMessage> DEFAULT_ERRORS;
    public static ArrayList<TextFieldsMessage> DEFAULT_WARNINGS;
    public static ArrayList<SettingsPacket> DEFAULT_ITEMS;

    public static Map<String, String> DEFAULT_EXTRAS;
    public static Map<String, String> DEFAULT_METADATA;

    // ─── 字段（field 0-20）────────────────────────────────

    public String key = "";

    public long timestamp = 0;
    public String source = "";

    public String title = "";
    public String description = "";
    public String url = "";
    public String imageUrl = "";

    /**
     * Fields that start as null are left out by writeTo until they are set.
     */
    public Map<String, String> headers = null;
    public String token = "";

    public StringListMessage device = null;
    public int version = 0;

    public String region = "";
    public String locale = "";

    public TextFieldsMessage error = null;
    public ArrayList<TextFieldsMessage> errors = null;
    public ArrayList<TextFieldsMessage> warnings = null;
    public ArrayList<SettingsPacket> items = null;

    public Map<String, String> extras = null;
    public Map<String, String> metadata = null;
    public String message = "";

    /**
     * The only private field; it starts true and is carried as tag 20.
     */
    private boolean enabled = true;

    static {
        // Each default list gets one element and each default map gets one entry, so none of these
        // containers is empty.
        EMPTY_MAP = new HashMap<>();
        EMPTY_MAP.put("", "");

        DEFAULT_DEVICE = new StringListMessage();

        DEFAULT_ERROR = new TextFieldsMessage();
        DEFAULT_ERRORS = new ArrayList<>();
        TextFieldsMessage _tmp_errors = new TextFieldsMessage();
        DEFAULT_ERRORS.add(_tmp_errors);
        DEFAULT_WARNINGS = new ArrayList<>();
        TextFieldsMessage _tmp_warnings = new TextFieldsMessage();
        DEFAULT_WARNINGS.add(_tmp_warnings);
        DEFAULT_ITEMS = new ArrayList<>();
        SettingsPacket _tmp_items = new SettingsPacket();
        DEFAULT_ITEMS.add(_tmp_items);

        DEFAULT_EXTRAS = new HashMap<>();
        DEFAULT_EXTRAS.put("", "");
        DEFAULT_METADATA = new HashMap<>();
        DEFAULT_METADATA.put("", "");
    }

    // ─── 序列化 ────────────────────────────────────────────

    @Override
    public final void writeTo(BinaryEncoder encoder) {
        // Tags 0, 1, 2, 10 and 20 are always written; every other field is skipped when null,
        // which leaves its tag absent from the output.
        encoder.writeString(key, 0);
        encoder.writeLong(timestamp, 1);
        encoder.writeString(source, 2);
        if (title != null)
            encoder.writeString(title, 3);
        if (description != null)
            encoder.writeString(description, 4);
        if (url != null)
            encoder.writeString(url, 5);
        if (imageUrl != null)
            encoder.writeString(imageUrl, 6);
        if (headers != null)
            encoder.writeMap(headers, 7);
        if (token != null)
            encoder.writeString(token, 8);
        if (device != null)
            encoder.writeStruct(device, 9);
        encoder.writeInt(version, 10);
        if (region != null)
            encoder.writeString(region, 11);
        if (locale != null)
            encoder.writeString(locale, 12);
        if (error != null)
            encoder.writeStruct(error, 13);
        if (errors != null)
            encoder.writeList(errors, 14);
        if (warnings != null)
            encoder.writeList(warnings, 15);
        if (items != null)
            encoder.writeList(items, 16);
        if (extras != null)
            encoder.writeMap(extras, 17);
        if (metadata != null)
            encoder.writeMap(metadata, 18);
        if (message != null)
            encoder.writeString(message, 19);
        encoder.writeBoolean(enabled, 20);
    }

    // ─── 反序列化 ──────────────────────────────────────────

    @Override
    public final void readFrom(ProtoReader reader) {
        // The last argument is true only for tags 0 to 2 and false for every later tag, including
        // 10 and 20, which writeTo always emits.
        key = reader.readString(0, true);
        // Numeric reads pass the field's current value, 0 on a new instance, together with the
        // tag.
        timestamp = reader.readLong(timestamp, 1, true);
        source = reader.readString(2, true);
        title = reader.readString(3, false);
        description = reader.readString(4, false);
        url = reader.readString(5, false);
        imageUrl = reader.readString(6, false);
        // Only the raw Map or ArrayList type is checked by these casts; a wrong element type
        // surfaces only when an entry is used.
        headers = (Map<String, String>) reader.readObject(EMPTY_MAP, 7, false);
        token = reader.readString(8, false);
        device = (StringListMessage) reader.readStruct(DEFAULT_DEVICE, 9, false);
        version = reader.readInt(version, 10, false);
        region = reader.readString(11, false);
        locale = reader.readString(12, false);
        error = (TextFieldsMessage) reader.readStruct(DEFAULT_ERROR, 13, false);
        errors = (ArrayList<TextFieldsMessage>) reader.readObject(DEFAULT_ERRORS, 14, false);
        warnings = (ArrayList<TextFieldsMessage>) reader.readObject(DEFAULT_WARNINGS, 15, false);
        items = (ArrayList<SettingsPacket>) reader.readObject(DEFAULT_ITEMS, 16, false);
        extras = (Map<String, String>) reader.readObject(DEFAULT_EXTRAS, 17, false);
        metadata = (Map<String, String>) reader.readObject(DEFAULT_METADATA, 18, false);
        message = reader.readString(19, false);
        // Unlike the numeric reads, the boolean read passes no current value.
        enabled = reader.readBoolean(20, false);
    }
}

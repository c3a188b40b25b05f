/*
 * Holds one event record and moves its fields to and from numbered tags through BinaryEncoder and
 * ProtoReader. writeTo emits tags 0 to 7 in order, skipping string and map fields that are null.
 * readFrom reads the same tags back and passes the shared defaultProperties map to readMap.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class EventRecord extends BaseMessage {
    public long timestamp = 0L;
    public byte type = 0;
    public String eventName = "";
    public String eventCategory = "";
    public String eventLabel = "";
    public Map<String, String> properties = null;
    public String source = "";
    public boolean enabled = true;
    /**
     * Static and shared by every instance; filled once when the class loads.
     */
    public static Map<String, String> defaultProperties = new HashMap();

    @Override
    public final void writeTo(BinaryEncoder binaryEncoder) {
        // Tags 0, 1 and 7 are always written; the others only when their field is non-null, so a
        // record with properties left null writes no tag 5.
        binaryEncoder.writeLong(this.timestamp, 0);
        binaryEncoder.writeByte(this.type, 1);
        if (this.eventName != null) {
            binaryEncoder.writeString(this.eventName, 2);
        }

        if (this.eventCategory != null) {
            binaryEncoder.writeString(this.eventCategory, 3);
        }

        if (this.eventLabel != null) {
            binaryEncoder.writeString(this.eventLabel, 4);
        }

        if (this.properties != null) {
            binaryEncoder.writeMap(this.properties, 5);
        }

        if (this.source != null) {
            binaryEncoder.writeString(this.source, 6);
        }

        binaryEncoder.writeBoolean(this.enabled, 7);
    }

    @Override
    public final void readFrom(ProtoReader protoReader) {
        // The third argument is true only for the timestamp and the type; every other field passes
        // false.
        this.timestamp = protoReader.readLong(this.timestamp, 0, true);
        this.type = protoReader.readByte(this.type, 1, true);
        this.eventName = protoReader.readString(2, false);
        this.eventCategory = protoReader.readString(3, false);
        this.eventLabel = protoReader.readString(4, false);
        this.properties = (Map)protoReader.readMap(defaultProperties, 5, false);
        this.source = protoReader.readString(6, false);
        this.enabled = protoReader.readBoolean(7, false);
    }

    static {
        // Puts a single entry into the shared default map at class load.
        defaultProperties.put("", "");
    }
}

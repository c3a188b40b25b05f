/*
 * Message with eight fields under tags 0 to 7, which write emits through a BinaryEncoder and read
 * restores from a ProtoReader with the same tags. write omits null payload, strings and extras,
 * and read passes true as the last argument only for tags 0 and 1.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class RequestInfo extends BaseMessage {

  public static byte[] ZERO_BYTE = new byte[1];

  static {
    ZERO_BYTE[0] = 0;
  }

  public static Map<String, String> DEFAULT_HEADERS;

  static {
    // A one-entry map passed to readMap when reading tag 7.
    DEFAULT_HEADERS = new HashMap<String, String>();
    DEFAULT_HEADERS.put("", "");
  }

  public byte status = 0;
  public int code = 0;
  public byte[] payload = null;
  public String message = "";
  public long timestamp = 0L;
  public String url = "";
  public String token = "";
  public Map<String, String> extras = null;

  public RequestInfo() {
  }

  @Override
  public final void write(BinaryEncoder enc) {
    // Tag numbers must match those used in read; changing one side alone misaligns every field it
    // touches.
    enc.writeByte(this.status, 0);
    enc.writeInt(this.code, 1);
    if (this.payload != null) {
      enc.writeBytes(this.payload, 2);
    }

    if (this.message != null) {
      enc.writeString(this.message, 3);
    }

    enc.writeLong(this.timestamp, 4);
    if (this.url != null) {
      enc.writeString(this.url, 5);
    }

    if (this.token != null) {
      enc.writeString(this.token, 6);
    }

    if (this.extras != null) {
      enc.writeMap(this.extras, 7);
    }

  }

  @Override
  public final void read(ProtoReader reader) {
    // Status, code and timestamp pass their current values into the reader, while payload, strings
    // and extras are replaced outright by what it returns.
    this.status = reader.readByte(this.status, 0, true);
    this.code = reader.readInt(this.code, 1, true);
    this.payload = reader.readBytes(2, false);
    this.message = reader.readString(3, false);
    this.timestamp = reader.readLong(this.timestamp, 4, false);
    this.url = reader.readString(5, false);
    this.token = reader.readString(6, false);
    this.extras = (Map<String, String>) reader.readMap(DEFAULT_HEADERS, 7, false);
  }
}

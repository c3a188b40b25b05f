/*
 * Message with a byte version, a string name and an optional byte payload, encoded under field
 * tags 0, 1 and 2. writeTo and readFrom handle the fields under the same tags in the same order,
 * and display writes nothing.
 */
package unnamed;

public final class SettingsPacket extends BaseMessage implements Cloneable {
    private byte version = (byte) 0;
    private String name = "";
    private byte[] payload = null;
    public static byte[] DEFAULT_BYTES;

    public SettingsPacket() {}


    @Override
    public final void writeTo(BinaryEncoder os) {
        os.writeByte(version, 0);
        os.writeString(name, 1);
        // The payload is written only when it is set, so a packet built with the default
        // constructor omits tag 2.
        if (null != payload) {
            os.writeBytes(payload, 2);
        }
    }


    @Override
    public final void display(StringBuilder sb, int level) {
    }


    public SettingsPacket(byte version, String name, byte[] payload) {
        this.version = version;
        this.name = name;
        this.payload = payload;
    }


    @Override
    public final void readFrom(ProtoReader is) {
        this.version = is.readByte(this.version, 0, true);
        this.name = is.readString(1, true);
        if(null == DEFAULT_BYTES) {
            DEFAULT_BYTES = new byte[1];
            byte defaultBytes[] = new byte[1];
            defaultBytes[0] = (byte) 0;
            DEFAULT_BYTES = defaultBytes;
        }
        this.payload = is.readBytes(2, false);
    }
}

/*
 * Message node holding a version byte, a name and an optional payload. visitRight writes these
 * under tags 0, 1 and 2, and visitLeft reads them back by the same tags.
 */
package unnamed;

public final class ProtocolMessage extends TreeNode implements Cloneable {
    public static byte[] DEFAULT_BYTES;


    private byte Version = (byte) 0;
    private String Name = "";
    private byte[] Payload = null;

    public ProtocolMessage() {
    }

    @Override
    public final void visitRight(StructWriter structWriter) {
        structWriter.writeByte(Version, (int) 0);
        structWriter.writeString(Name, 1);
        byte[] bArr = Payload;
        // A null payload is left out, so tag 2 may be absent from the output.
        if (bArr != null) {
            structWriter.writeBytes(bArr, 2);
        }
    }

    public ProtocolMessage(byte b, String str, byte[] bArr) {
        Version = b;
        Name = str;
        Payload = bArr;
    }

    @Override
    public final void visitLeft(StructReader structReader) {
        // The current Version is passed as the fallback value for tag 0.
        Version = structReader.readByte(Version, 0, true);
        Name = structReader.readString(1, true);
        // DEFAULT_BYTES is static, so it is set once and shared by all instances.
        if (DEFAULT_BYTES == null)
            DEFAULT_BYTES = new byte[]{0};
        // Tag 2 is read with flag false, while tags 0 and 1 use true.
        Payload = structReader.readBytes(2, false);
    }

    @Override
    public final void appendTo(StringBuilder sb, int i) {
    }
}

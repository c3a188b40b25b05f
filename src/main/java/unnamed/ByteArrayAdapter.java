/*
 * Describes byte arrays to code that sizes and allocates arrays generically: the length is the
 * array's own length, new arrays are zero-filled, and each element counts as one byte.
 */
package unnamed;

/**
 * An {@link ArrayAdapter} for byte[]s.
 */
public final class ByteArrayAdapter implements ArrayAdapter<byte[]> {
  public static final String TAG = StringDecoder.decode("", "");

  @Override
  public int getArrayLength(byte[] array) {
    return array.length;
  }

  @Override
  public byte[] newArray(int length) {
    return new byte[length];
  }

  @Override
  public String getTag() {
    return TAG;
  }

  @Override
  public int getElementSize() {
    return 1;
  }
}

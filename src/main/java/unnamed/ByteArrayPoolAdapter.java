/*
 * Tells an array pool how to handle byte arrays: the size is the array length and each element
 * counts as one byte.
 */
package unnamed;

public final class ByteArrayPoolAdapter implements PoolArrayAdapter<byte[]> {
  public static final String tag = StringDecoder.decode("","");

  @Override
  public String getTag() {
    return tag;
  }

  @Override
  public int getSize(byte[] arr) {
    return arr.length;
  }

  @Override
  public byte[] newArray(int size) {
    return new byte[size];
  }

  @Override
  public int getBytesPerElement() {
    return 1;
  }
}

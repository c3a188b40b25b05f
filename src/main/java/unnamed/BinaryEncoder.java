/*
 * Serializes values into a compact tagged binary buffer. Each value starts with a header that
 * pairs a field tag with a type code: 0 byte, 1 short, 2 int, 3 long, 4 float, 5 double, 6 and 7
 * string, 8 map, 9 list, 10 and 11 struct start and end, 12 zero, 13 bytes. Integers shrink to the
 * narrowest width that holds them, and containers write a count and then their elements with tag
 * 0. Structs sit between start and end headers, and the message writes its own fields through this
 * same encoder.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class BinaryEncoder {
   /**
    * Charset used by writeString; when the name is not supported, the platform default is used
    * instead.
    */
   public String charsetName;
   /**
    * Replaced by a larger buffer on growth, so a reference taken from getBuffer can become stale
    * after further writes.
    */
   public ByteBuffer buffer;

   public BinaryEncoder() {
      this(128);
   }

   public BinaryEncoder(int capacity) {
      this.charsetName = StringDecoder.decode("", "");
      this.buffer = ByteBuffer.allocate(capacity);
   }

   public final int setCharsetName(String charsetName) {
      this.charsetName = charsetName;
      return 0;
   }

   // Grows the buffer to twice (capacity + size) when fewer than size bytes remain.
   public final void ensureCapacity(int size) {
      if (this.buffer.remaining() < size) {
         // Example: with capacity 128, position 126 and size 6, only 2 bytes remain, so the new
         // capacity is (128 + 6) * 2 = 268 and the 126 written bytes are copied over.
         ByteBuffer grown = ByteBuffer.allocate((this.buffer.capacity() + size) << 1);
         grown.put(this.buffer.array(), 0, this.buffer.position());
         this.buffer = grown;
      }

   }

   public final ByteBuffer getBuffer() {
      return this.buffer;
   }

   public final void writeBoolean(boolean value, int tag) {
      this.writeByte((byte)(value ? 1 : 0), tag);
   }

   public final void writeByte(byte value, int tag) {
      this.ensureCapacity(3);
      // Zero is written as a header alone with type 12 and no payload, so false takes a single
      // byte.
      if (value == 0) {
         this.writeHeader((byte)12, tag);
      } else {
         this.writeHeader((byte)0, tag);
         this.buffer.put(value);
      }
   }

   public final void writeBytes(byte[] value, int tag) {
      this.ensureCapacity(value.length + 8);
      this.writeHeader((byte)13, tag);
      // The raw bytes follow a second header of type 0 with tag 0 and then the length, encoded by
      // writeInt.
      this.writeHeader((byte)0, 0);
      this.writeInt(value.length, 0);
      this.buffer.put(value);
   }

   // Tags below 15 share one byte with the type; larger tags follow in a second byte.
   public final void writeHeader(byte type, int tag) {
      // Writes no capacity check of its own, so callers must reserve space with ensureCapacity
      // first.
      if (tag < 15) {
         // Example: tag 3 with type 2 gives the single byte 0x32.
         this.buffer.put((byte)(tag << 4 | type));
      } else {
         if (tag >= 256) {
            throw new EncodingException(StringDecoder.decode("", "") + tag);
         }

         // Tags from 15 to 255 take a marker byte whose high nibble is all ones, followed by the
         // tag byte; for example, tag 20 with type 6 gives 0xF6, 0x14.
         this.buffer.put((byte)(type | -16));
         this.buffer.put((byte)tag);
      }

   }

   public final void writeInt(int value, int tag) {
      this.ensureCapacity(6);
      // Small values fall through writeShort and writeByte: 0 becomes a bare type-12 header, 100 a
      // type-0 header plus 1 byte, 1000 a type-1 header plus 2 bytes, and 100000 a type-2 header
      // plus 4 bytes.
      if (value >= -32768 && value <= 32767) {
         this.writeShort((short)value, tag);
      } else {
         this.writeHeader((byte)2, tag);
         this.buffer.putInt(value);
      }

   }

   public final <T> void writeList(Collection<T> values, int tag) {
      this.ensureCapacity(8);
      this.writeHeader((byte)9, tag);
      // A null collection is written as count 0, the same as an empty one.
      this.writeInt(values == null ? 0 : values.size(), 0);
      if (values != null) {
         for (T value : values) {
            this.writeValue(value, 0);
         }
      }

   }

   public final void writeLong(long value, int tag) {
      this.ensureCapacity(10);
      // Longs in int range are narrowed the same way, so only larger magnitudes take the 8-byte
      // type-3 form.
      if (value >= -2147483648L && value <= 2147483647L) {
         this.writeInt((int)value, tag);
      } else {
         this.writeHeader((byte)3, tag);
         this.buffer.putLong(value);
      }

   }

   public final <K, V> void writeMap(Map<K, V> map, int tag) {
      this.ensureCapacity(8);
      this.writeHeader((byte)8, tag);
      this.writeInt(map == null ? 0 : map.size(), 0);
      if (map != null) {
         for (Map.Entry<K, V> entry : map.entrySet()) {
            // Keys are written with tag 0 and values with tag 1, alternating for each entry.
            this.writeValue(entry.getKey(), 0);
            this.writeValue(entry.getValue(), 1);
         }
      }

   }

   public final void writeShort(short value, int tag) {
      this.ensureCapacity(4);
      if (value >= -128 && value <= 127) {
         this.writeByte((byte)value, tag);
      } else {
         this.writeHeader((byte)1, tag);
         this.buffer.putShort(value);
      }

   }

   public final void writeString(String value, int tag) {
      byte[] bytes;
      try {
         // A null value throws NullPointerException here.
         bytes = value.getBytes(this.charsetName);
      } catch (UnsupportedEncodingException e) {
         bytes = value.getBytes();
      }

      this.ensureCapacity(bytes.length + 10);
      // Encodings over 255 bytes use type 7 with a 4-byte length; shorter ones use type 6 with a
      // one-byte length, so lengths from 128 to 255 read as negative if that byte is taken as
      // signed.
      if (bytes.length > 255) {
         this.writeHeader((byte)7, tag);
         this.buffer.putInt(bytes.length);
         this.buffer.put(bytes);
      } else {
         this.writeHeader((byte)6, tag);
         this.buffer.put((byte)bytes.length);
         this.buffer.put(bytes);
      }

   }

   public final void writeStruct(BaseMessage message, int tag) {
      this.ensureCapacity(2);
      this.writeHeader((byte)10, tag);
      // The message writes its fields into this encoder between the start and end headers. Space
      // is reserved again afterwards because those writes may have used it up.
      message.writeTo(this);
      this.ensureCapacity(2);
      this.writeHeader((byte)11, 0);
   }

   public final void writeValue(Object value, int tag) {
      // Checks run in order, so List is matched before BaseMessage and the arrays, and other
      // Collections come near the end. A null value matches nothing and throws
      // NullPointerException at getClass.
      if (value instanceof Byte) {
         this.writeByte((Byte)value, tag);
      } else if (value instanceof Boolean) {
         this.writeBoolean((Boolean)value, tag);
      } else if (value instanceof Short) {
         this.writeShort((Short)value, tag);
      } else if (value instanceof Integer) {
         this.writeInt((Integer)value, tag);
      } else if (value instanceof Long) {
         this.writeLong((Long)value, tag);
      } else if (value instanceof Float) {
         float floatValue = (Float)value;
         this.ensureCapacity(6);
         this.writeHeader((byte)4, tag);
         this.buffer.putFloat(floatValue);
      } else if (value instanceof Double) {
         double doubleValue = (Double)value;
         this.ensureCapacity(10);
         this.writeHeader((byte)5, tag);
         this.buffer.putDouble(doubleValue);
      } else if (value instanceof String) {
         this.writeString((String)value, tag);
      } else if (value instanceof Map) {
         this.writeMap((Map<?, ?>)value, tag);
      } else if (value instanceof List) {
         this.writeList((List<?>)value, tag);
      } else if (value instanceof BaseMessage) {
         BaseMessage message = (BaseMessage)value;
         this.ensureCapacity(2);
         this.writeHeader((byte)10, tag);
         message.writeTo(this);
         this.ensureCapacity(2);
         this.writeHeader((byte)11, 0);
      } else if (value instanceof byte[]) {
         this.writeBytes((byte[])value, tag);
      } else if (value instanceof boolean[]) {
         boolean[] items = (boolean[])value;
         this.ensureCapacity(8);
         this.writeHeader((byte)9, tag);
         this.writeInt(items.length, 0);
         for (boolean item : items) {
            this.writeBoolean(item, 0);
         }
      } else if (value instanceof short[]) {
         short[] items = (short[])value;
         this.ensureCapacity(8);
         this.writeHeader((byte)9, tag);
         this.writeInt(items.length, 0);
         for (short item : items) {
            this.writeShort(item, 0);
         }
      } else if (value instanceof int[]) {
         int[] items = (int[])value;
         this.ensureCapacity(8);
         this.writeHeader((byte)9, tag);
         this.writeInt(items.length, 0);
         for (int item : items) {
            this.writeInt(item, 0);
         }
      } else if (value instanceof long[]) {
         long[] items = (long[])value;
         this.ensureCapacity(8);
         this.writeHeader((byte)9, tag);
         this.writeInt(items.length, 0);
         for (long item : items) {
            this.writeLong(item, 0);
         }
      } else if (value instanceof float[]) {
         // Float and double arrays write each element's own type-4 or type-5 header inline instead
         // of going through writeValue.
         float[] items = (float[])value;
         this.ensureCapacity(8);
         this.writeHeader((byte)9, tag);
         this.writeInt(items.length, 0);
         for (float item : items) {
            this.ensureCapacity(6);
            this.writeHeader((byte)4, 0);
            this.buffer.putFloat(item);
         }
      } else if (value instanceof double[]) {
         double[] items = (double[])value;
         this.ensureCapacity(8);
         this.writeHeader((byte)9, tag);
         this.writeInt(items.length, 0);
         for (double item : items) {
            this.ensureCapacity(10);
            this.writeHeader((byte)5, 0);
            this.buffer.putDouble(item);
         }
      } else if (value.getClass().isArray()) {
         // Remaining arrays are cast to Object[], and each element is encoded through writeValue
         // with tag 0.
         Object[] items = (Object[])value;
         this.ensureCapacity(8);
         this.writeHeader((byte)9, tag);
         this.writeInt(items.length, 0);
         for (Object item : items) {
            this.writeValue(item, 0);
         }
      } else if (value instanceof Collection) {
         this.writeList((Collection<?>)value, tag);
      } else {
         throw new EncodingException(StringDecoder.decode("", "") + value.getClass());
      }

   }

   public final byte[] toByteArray() {
      // Only bytes up to the current position are copied, and the position is left unchanged, so
      // writing can continue after this call.
      byte[] bytes = new byte[this.buffer.position()];
      System.arraycopy(this.buffer.array(), 0, bytes, 0, this.buffer.position());
      return bytes;
   }
}

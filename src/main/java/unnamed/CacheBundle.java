/*
 * Stores named values as encoded bytes and decodes them on demand, with a per-name object cache.
 * After useBytesMap has been called, put2 serializes a value with StructWriter into bytesMap, and
 * getObject reads it back with StructReader. Before that, put2 defers to the inherited store and
 * getObject reads from the inherited cache. Every put2 drops that name's cached object, so the
 * next getObject decodes again.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CacheBundle extends DeviceStore {

    /**
     * Null until useBytesMap runs; once set, it switches both put2 and getObject to this map.
     */
    public HashMap<String, byte[]> bytesMap = null;

    /**
     * Decoded objects keyed by name, filled by getObject and cleared per name by put2.
     */
    public HashMap<String, Object> objectCache = new HashMap<>();
    public StructReader reader = new StructReader();

    public void useBytesMap() {
        bytesMap = new HashMap<>();
    }

    @Override
    public <T> void put2(String name, T value) {
        if (this.bytesMap != null) {
            if (name == null) {
                throw new IllegalArgumentException(StringDecoder.a("", ""));
            } else if (value == null) {
                throw new IllegalArgumentException(StringDecoder.a("", ""));
            } else if (value instanceof Set) {
                // In this mode, null names, null values and Set values are rejected.
                throw new IllegalArgumentException(StringDecoder.a("", ""));
            } else {

                StructWriter os = new StructWriter();
                // namespace is applied as the writer's encoding, and the reader is given the same
                // one when decoding.
                os.setEncoding(this.namespace);
                os.writeObject(value, 0);

                byte[] sBuffer = ByteCodec.encode(os.toByteArray());
                this.bytesMap.put(name, sBuffer);
            }

        } else {
            super.put2(name, value);
        }
        this.objectCache.remove(name);
    }

    /**
     * prototype tells the reader what type to build; returns null when the name was never stored,
     * and wraps any decoding failure in DecodeException.
     */
    public final <T> T getObject(String name, T prototype) throws DecodeException {
        if (this.bytesMap != null) {
            if (!this.bytesMap.containsKey(name)) {
                return null;
            } else if (this.objectCache.containsKey(name)) {
                return (T) this.objectCache.get(name);
            } else {
                byte[] sBuffer = this.bytesMap.get(name);

                try {
                    this.reader.setBuffer(sBuffer);
                    this.reader.setEncoding(this.namespace);
                    T object = (T) this.reader.readObject(prototype, 0, true);
                    // A null result is not cached, so it is decoded again on the next call.
                    if (object != null) {
                        this.objectCache.put(name, object);
                    }

                    return object;
                } catch (Exception e) {
                    throw new DecodeException(e);
                }
            }
        } else if (!cache.containsKey(name)) {
            return null;
        } else if (this.objectCache.containsKey(name)) {
            return (T) this.objectCache.get(name);
        } else {
            HashMap<String, byte[]> typedValues = cache.get(name);
            // Stays empty if the name maps to no entries.
            byte[] sBuffer = new byte[0];

            // only the first stored entry is decoded
            for (Map.Entry<String, byte[]> entry : typedValues.entrySet()) {

                entry.getKey();
                sBuffer = entry.getValue();
                break;
            }

            try {
                this.reader.setBuffer(sBuffer);
                this.reader.setEncoding(this.namespace);
                T object = (T) this.reader.readObject(prototype, 0, true);
                // Unlike the bytesMap path, a null result is cached here too.
                this.objectCache.put(name, object);
                return object;
            } catch (Exception e) {
                throw new DecodeException(e);
            }
        }
    }
}

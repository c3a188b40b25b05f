/*
 * Mutable data holder for one cache entry, with no behavior.
 */
package unnamed;

public final class CachedEntry {

    public long timestamp;
    public int type;
    public String key;
    public String tag;
    public long expiry;
    public String encode;
    public byte[] data;

}

/*
 * Declares an object cache looked up by an int type and a class, with per-type release and a full
 * clear.
 */
package unnamed;

/**
 * ObjectCache
 * 对象缓存池接口
 */
public interface ObjectCache {

    <T> T get(int type, Class<T> clazz);

    /**
     * 将对象放入缓存池
     */
    <T> void put(T obj);

    <T> T find(int type, Class<T> clazz);

    void release(int type);

    void clear();

}

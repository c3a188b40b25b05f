/*
 * Keeps one shared AppPrefs whose accessors each read or write a single ModuleType key in a
 * ContextModule and cast the stored value back to String or Long. Token reads and clears lock on
 * tokenLock and auth-key reads on keyLock, so the two never wait on each other, while name and id
 * access takes no lock.
 */
package unnamed;

import android.content.Context;

public class AppPrefs {
    public static AppPrefs instance;
    public static final Object tokenLock = new Object();
    public static final Object keyLock = new Object();
    public final ContextModule store;

    /**
     * The outer null test skips the class lock once the instance exists, and the inner test stops
     * two threads that both saw null from each building a store. Only the first caller's Context
     * is used.
     */
    public static AppPrefs getInstance(Context context) {
        if (instance == null){
            synchronized (AppPrefs.class){
                if (instance == null){
                    instance = new AppPrefs(context);
                }
            }
        }
        return instance;
    }

    public AppPrefs(Context context){
        store = new ContextModule(context);
    }

    public void setName(String name){
        store.put(ModuleType.NAME, name);
    }

    public String getName(){
        return (String) store.get(ModuleType.NAME);
    }

    public void setId(Long id){
        store.put(ModuleType.ID, id);
    }

    public Long getId(){
        return (Long) store.get(ModuleType.ID);
    }

    public String getAuthKey(){
        synchronized (keyLock){
            return (String) store.get(ModuleType.AUTH_KEY);
        }
    }

    public void clearToken(){
        synchronized (tokenLock) {
            store.put(ModuleType.TOKEN, null);
        }
    }

    public String getToken(){
        synchronized (tokenLock){
            return (String) store.get(ModuleType.TOKEN);
        }
    }
}

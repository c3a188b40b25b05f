/*
 * Service named by a fixed prefix plus the extra argument; it builds an IntPreference and a
 * RateLimiter, which getProcessor returns by module type.
 */
package unnamed;

import android.content.Context;

public class SessionManager extends BaseService {
    public IntPreference intPreference;
    public RateLimiter rateLimiter;

    public SessionManager(Context context, String extra) {
        super(context,  StringDecoder.decode("", "") + extra);
    }

    @Override
    public void initProcessors() {
        this.intPreference = new IntPreference(appContext, 15000);
        this.rateLimiter = new RateLimiter(appContext, 20);
    }

    @Override
    public <T> PreferenceValue<T> getProcessor(ModuleType type) {
        // The casts are unchecked, so the caller's T must match. Other types, or calls made before
        // initProcessors, yield null.
        switch (type) {
            case INT_PREFERENCE: {
                return (PreferenceValue<T>) intPreference;
            }
            case RATE_LIMITER: {
                return (PreferenceValue<T>) rateLimiter;
            }
        }
        return null;
    }



}

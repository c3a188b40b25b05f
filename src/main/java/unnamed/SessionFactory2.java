/*
 * The constructor accepts a context, uploader, config manager, app config and listener but stores
 * none of them, so constructing an instance has no other effect.
 */
package unnamed;

import android.content.Context;

public final class SessionFactory2 {

    public SessionFactory2(Context context, final LogUploader uploader, ConfigManager configManager, final AppConfig appConfig,
                          final InitCallback.Listener listener) {
    }
}

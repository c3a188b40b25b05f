/*
 * Builds a set of typed preference stores under a name formed from a fixed prefix plus the given
 * identifier, and returns the store that matches a PreferenceKey. createStores fills the fields.
 * getStore returns whatever the matching field holds, so it returns null before createStores has
 * run or for any key the switch does not list.
 */
package unnamed;

import android.content.Context;

public class StoreProvider extends BasePreferenceManager {
    public StringPreference avatarStore;

    public BooleanPreference settingsStore;
    public ProfileStore profileStore;
    public ImageStore imageStore;
    public TaskStore taskStore;
    public SessionStore sessionStore;

    public StoreProvider(Context context, String identifier) {
        super(context, StringDecoder.decode("", "") + identifier);
    }

    @Override
    public void createStores() {
        this.avatarStore = new StringPreference(this.context);
        this.profileStore = new ProfileStore(this.context);
        this.taskStore = new TaskStore(this.context);
        this.imageStore = new ImageStore(this.context);
        this.sessionStore = new SessionStore(this.context);
        this.settingsStore = new BooleanPreference(this.context);
    }

    @Override
    public <T> DataStore<T> getStore(PreferenceKey key) {
        switch (key) {
            case SESSION:
                return (DataStore<T>) this.sessionStore;
            case PROFILE:
                return (DataStore<T>) this.profileStore;
            case AVATAR:
                return (DataStore<T>) this.avatarStore;
            case IMAGE:
                return (DataStore<T>) this.imageStore;
            case SETTINGS:
                return (DataStore<T>) this.settingsStore;
            case TASK:
                return (DataStore<T>) this.taskStore;
            default:
                return null;
        }
    }
}

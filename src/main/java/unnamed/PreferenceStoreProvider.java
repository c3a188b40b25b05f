/*
 * Builds four typed stores over one shared preferencesFuture and hands them out by PreferenceKey.
 * initStores fills the fields, so getPreference returns null for every key until it has run. It
 * also returns null for any key outside the four handled cases.
 */
package unnamed;

import android.content.Context;

public class PreferenceStoreProvider extends BasePreferenceManager{

    public StringPreference stringStore;
    public LongPreference longStore;
    public FloatPreference floatStore;
    public IntPreference3 intStore;

    public PreferenceStoreProvider(Context context) {
        super(context, StringDecoder.decode("", ""));
    }

    @Override
    public void initStores() {
        longStore = new LongPreference(preferencesFuture);
        stringStore = new StringPreference(preferencesFuture);
        floatStore = new FloatPreference(preferencesFuture);
        intStore = new IntPreference3(preferencesFuture);
    }

    @Override
    public <T> DataStore<T> getPreference(PreferenceKey key) {
        DataStore result;
        switch (key) {
            case STRING:
                result = stringStore;
                break;
            case LONG:
                result = longStore;
                break;
            case FLOAT:
                result = floatStore;
                break;
            case INT:
                result = intStore;
                break;
            default:
                result = null;
        }
        return result;
    }
}

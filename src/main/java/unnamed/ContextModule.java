/*
 * Service that builds four typed preference stores named after its serviceName and hands them out
 * by ModuleType.
 */
package unnamed;

import android.content.Context;

public class ContextModule extends BaseService {

	public BooleanStoreImpl booleanStore;
	public StringStoreImpl stringStore;
	public FloatPreference floatStore;
	public LongPreferenceValue longStore;

	public ContextModule(Context context) {
		super(context, StringDecoder.decode("", ""));
	}

	@Override
	public void init() {
		// getStore returns these fields, so it yields null for every type until init has run.
		stringStore = new StringStoreImpl(serviceName);
		booleanStore = new BooleanStoreImpl(serviceName);
		floatStore = new FloatPreference(serviceName);
		longStore = new LongPreferenceValue(serviceName);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> PreferenceValue<T> getStore(ModuleType type) {
		switch (type) {
			case STRING:
				return (PreferenceValue<T>) stringStore;
			case BOOLEAN:
				return (PreferenceValue<T>) booleanStore;
			case FLOAT:
				return (PreferenceValue<T>) floatStore;
			case LONG:
				return (PreferenceValue<T>) longStore;
		}
		// A type with no matching case falls through to null.
		return null;
	}

}

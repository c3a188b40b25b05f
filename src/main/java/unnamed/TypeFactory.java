/*
 * Creates fetchers, derives interface names from a provider's first declared generic interface,
 * and returns several implementations under their interface types unchanged.
 */
package unnamed;

public class TypeFactory {
    public static final String PREFIX = StringDecoder.decode("", "");

    public ResourceFetcher newFetcher(Class clazz) {
        return new ReflectionFetcher(clazz);
    }

    public NamedFetcher newNamedFetcher(Class type, String name) {
        return new NamedFetcherImpl(type, name);
    }

    public String getInterfaceName(TypedInterface provider) {
        // Only interfaces declared directly by the runtime class count; a class that declares none
        // makes index 0 throw ArrayIndexOutOfBoundsException.
        String typeName = provider.getClass().getGenericInterfaces()[0].toString();
        // PREFIX is stripped only when it starts the string; otherwise the full toString text is
        // returned.
        return typeName.startsWith(PREFIX) ? typeName.substring(PREFIX.length()) : typeName;
    }

    public String getInterfaceNameOf(ObjectSource objectSource) {
        return getInterfaceName(objectSource);
    }

    public Provider asProvider(ProviderImpl provider) {
        return provider;
    }

    public Sink2 asSink(SinkImpl sink) {
        return sink;
    }

    public Callback4 asCallback(CallbackImpl callback) {
        return callback;
    }

    public Encoder2 asEncoder(PropertyReference refProxy) {
        return refProxy;
    }

}

/*
 * Builds callable references that carry no bound receiver or an explicit one, and forwards arity,
 * owner class, name, signature and flags to ProviderImpl.
 */
package unnamed;

public class CallableReference extends ProviderImpl {
    public CallableReference(int arity, NamedFetcher fetcher, String name, String signature) {
        // The fetcher must also implement ClassOwner, because it is cast to read the owner class.
        // Flags become 0 for a ResourceFetcher and 1 for any other fetcher.
        super(arity, CallableBase.NO_RECEIVER, ((ClassOwner) fetcher).getOwnerClass(), name, signature, fetcher instanceof ResourceFetcher ? 0 : 1);
    }

    public CallableReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, CallableBase.NO_RECEIVER, owner, name, signature, flags);
    }

    public CallableReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}

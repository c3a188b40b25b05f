/*
 * Constructors forwarding to CallableReferenceBase with a parameter count, owner class, name,
 * signature and flags.
 */
package unnamed;

public class ReflectedCallable extends CallableReferenceBase {

    public ReflectedCallable(int parameterCount, KCallable callable, String name, String sig) {
        // The owner comes from casting callable to FunctionReferenceBase, so any other callable
        // throws ClassCastException. Flags are 0 for a KProperty and 1 otherwise, with no
        // receiver.
        super(parameterCount, CallableRef.NO_RECEIVER, ((FunctionReferenceBase) callable).getJavaClass(), name, sig,
                !(callable instanceof KProperty) ? 1 : 0);
    }

    public ReflectedCallable(int parameterCount, Class owner, String name, String sig, int flags) {
        super(parameterCount, CallableRef.NO_RECEIVER, owner, name, sig, flags);
    }

    public ReflectedCallable(int parameterCount, Object receiver, Class owner, String name, String sig, int flags) {
        super(parameterCount, receiver, owner, name, sig, flags);
    }
}

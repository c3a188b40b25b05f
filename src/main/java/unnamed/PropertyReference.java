/*
 * Abstract property reference that builds its reflected form through ReflectionFactory.property.
 * It forwards getter and delegate lookups to that reflected object by casting it to Encoder2.
 * Invoking it with one argument reads the property through the subclass's get.
 */
package unnamed;

public abstract class PropertyReference extends PropertyReference2 implements Encoder2 {

    public PropertyReference() {
    }

    public PropertyReference(Object receiver) {
        super(receiver);
    }

    public PropertyReference(Object receiver, Class owner, String name, String signature,
            int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public PropertyRef computeReflected() {
        return ReflectionFactory.property(this);
    }

    @Override
    public Encoder2.Getter getGetter() {
        return ((Encoder2) getReflected()).getGetter();
    }

    @Override
    public Object getDelegate(Object obj) {
        return ((Encoder2) getReflected()).getDelegate(obj);
    }

    @Override
    public Object invoke(Object obj) {
        // Function-style invocation delegates to get, so subclasses only implement get.
        return get(obj);
    }

    public abstract Object get(Object receiver);
}

package unnamed;

public abstract class ReflectedProperty extends PropertyReference implements DelegatableProperty {

    public ReflectedProperty() {
    }

    @Override
    public KPropertyReflection computeReflected() {
        return CoroutineDebugRenderer.reflectProperty(this);
    }

    /**
     * Returns the delegate that was used to create a delegated property.
     * (If the property is not delegated, null is returned.)
     */
    @Override
    public Object getDelegate() {
        return ((DelegatableProperty) getReflected()).getDelegate();
    }

    @Override
    public Object invoke() {
        return get();
    }

    public ReflectedProperty(Object receiver) {
        super(receiver);
    }

    @Override
    public DelegatableProperty.Getter getGetter() {
        return ((DelegatableProperty) getReflected()).getGetter();
    }

    public ReflectedProperty(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    public abstract Object get();
}

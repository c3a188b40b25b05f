/*
 * Base class for references to Kotlin properties, built on CallableReference2. isConst and
 * isLateinit are answered by the reflected property, and subclasses supply the getter. Against
 * another PropertyReference2, equality compares owner, name, signature and bound receiver. Against
 * any other KotlinProperty, it defers to the computed object.
 */
package unnamed;

public abstract class PropertyReference2 extends  CallableReference2 implements KotlinProperty {
	
    public PropertyReference2() {
    }

    public PropertyReference2(Object receiver) {
        super(receiver);
    }

    public PropertyReference2(Object receiver, Class owner, String name, String signature, int flags) {
        // Only the lowest bit of flags is kept and passed to the superclass as a boolean: 0x03
        // gives true and 0x02 gives false.
        super(receiver, owner, name, signature, (flags & 0x01) == 0x01);
    }

    @Override public KotlinProperty getReflected() {
        // The superclass result is cast, so a reflected object that is not a KotlinProperty throws
        // ClassCastException.
        return (KotlinProperty) super.getReflected();
    }

    @Override public boolean isConst() {
        return getReflected().isConst();
    }

    @Override public boolean isLateinit() {
        return getReflected().isLateinit();
    }

    public abstract KotlinProperty.Getter getGetter();

    @Override public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof PropertyReference2) {
            PropertyReference2 other = (PropertyReference2) obj;
            return getOwner().equals(other.getOwner()) &&
                    getName().equals(other.getName()) &&
                    getSignature().equals(other.getSignature()) &&
                    Checks.areEqual(getBoundReceiver(), other.getBoundReceiver());
        }
        if (obj instanceof KotlinProperty) {
            return obj.equals(compute());
        }
        return false;
    }

    @Override public int hashCode() {
        // The bound receiver is left out of the hash. Equal references still hash alike, because
        // equals also checks owner, name and signature.
        return ((getOwner().hashCode() * 31 + getName().hashCode()) * 31) + getSignature().hashCode();
    }

    @Override public String toString() {
        KotlinCallable reflected = compute();
        // When compute returns a different object, that object's text is used. Otherwise the text
        // is built around getName.
        if (reflected != this) {
            return reflected.toString();
        }
        return StringDecoder.decode("","") + getName() + StringDecoder.decode("","");
    }
}

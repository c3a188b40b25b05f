/*
 * Abstract property reference exposing both a getter and a setter; constructors forward receiver
 * and descriptor arguments to PropertyReference.
 */
package unnamed;

public abstract class PropertyAccessor extends PropertyReference {

   public PropertyAccessor() {
   }

   public PropertyAccessor(Object receiver) {
      super(receiver);
   }

   public PropertyAccessor(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   @Override
   public abstract ReflectedProperty.PropertyGetter getGetter();

   public abstract PropertySetter getSetter();
}

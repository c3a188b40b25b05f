/*
 * Walks the runtime class of the object up its superclass chain and reports whether any class's
 * canonical name equals the target.
 */
package unnamed;

public class ClassHierarchyUtil {
    /**
     * The walk stops at Object, so getSuperclass never yields null here; it also ends at the first
     * class with no canonical name, such as an anonymous or local class, and returns false without
     * checking its parents.
     */
    public static boolean hasSuperclassNamed(Object object, String targetSuper) {
        Class<?> clazz = object.getClass();
        while (clazz.getCanonicalName() != null) {
            if (clazz.getCanonicalName().equals(targetSuper)) {
                return true;
            }
            if (clazz == Object.class) {
                break;
            }
            clazz = clazz.getSuperclass();
        }
        return false;
    }
}

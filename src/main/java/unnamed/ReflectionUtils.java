/*
 * Reflection helpers that find a declared method by name and parameter types in an object's class
 * chain, invoke it, or create an instance through a no-argument constructor. Failures are logged
 * or printed and turned into a null return (or the loaded class) instead of being thrown.
 */
package unnamed;

import cn.thinkingdata.android.utils.TDLog;

import java.lang.reflect.Method;

public class ReflectionUtils {

    public static String tag;

    /**
     * A null result can mean the method was not found, that it threw, or that it returned null or
     * void.
     */
    public static Object invokeMethod(Object instance, String methodName, Object[] parameters, Class<?>... parameterTypes) {
        Method method = findMethod(instance, methodName, parameterTypes);
        if (method == null) {
            TDLog.i(tag,StringDecoder.decode("", "") + methodName + StringDecoder.decode("", "") + instance + StringDecoder.decode("", ""));
            return null;
        }
        try {
            return method.invoke(instance, parameters);
        } catch (Exception e) {
            TDLog.e(tag,e.getMessage());
        }
        return null;
    }

    /** On failure returns the loaded class (or null if it could not be loaded). */
    public static Object newInstance2(String name) {
        Class<?> className = null;
        try {
            className = Class.forName(name);
            return className.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return className;
        }
    }
    public static Method findMethod(Object instance, String methodName, Class<?>... parameterTypes) {
        if(instance == null){
            TDLog.i(tag,StringDecoder.decode("", ""));
            return null;
        }

        // Walks up from the runtime class through its superclasses and stops before Object, so a
        // method declared only on Object is never found. The first match, the one nearest the
        // subclass, wins.
        for (Class<?> searchType = instance.getClass(); searchType != Object.class; searchType = searchType.getSuperclass()) {
            try {
                Method method = searchType.getDeclaredMethod(methodName, parameterTypes);
                // Lets private and protected methods be invoked.
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignore) {
            }
        }
        return null;
    }

}

/*
 * Contract for components that build a Dispatcher from a list of initializers, report a load
 * priority and supply an error hint.
 */
package unnamed

import java.lang.reflect.InvocationTargetException

interface Initializer {
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun createDispatcher(initializers: MutableList<out Initializer?>?): Dispatcher?

    fun getLoadPriority(): Int

    fun hintOnError(): String?
}

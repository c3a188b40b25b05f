/*
 * StateElement that can detach itself and register a StateContext listener.
 */
package unnamed

interface Stateful<S> : StateElement<S> {
    fun detach(): Stateful<S>

    fun registerListener(listener: StateContext.Listener): StateContext
}

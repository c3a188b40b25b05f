/*
 * Linked-list node that also acts as a Throwable predicate, with an abstract handleError hook.
 */
package unnamed

abstract class ThrowableHandler : LinkedListNode(), PredicateFunction<Throwable, HandlerResult> {
    abstract fun handleError(throwable: Throwable)
}

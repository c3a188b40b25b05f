/*
 * Continuation base with a fixed arity; toString uses CoroutineDebugRenderer only while no
 * completion is attached.
 */
package unnamed

abstract class AbstractContinuation(override val arity: Int, completion: Continuation<Any?>?) : BaseContinuationImpl(completion), ArityFunction<Any?> {
    public constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null) CoroutineDebugRenderer.render(this) else super.toString()
}

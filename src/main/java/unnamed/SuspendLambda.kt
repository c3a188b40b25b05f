package unnamed

abstract class SuspendLambda(
    override val arity: Int,
    completion: ContinuationHandle<Any?>?
) :
    ContinuationBase(completion), TypedInterface<Any?> {
    constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null)
            LambdaRenderer.renderToString(this) // for lambda-like anonymous classes show human-readable string rendering
        else
            super.toString() // this is not a lambda
}

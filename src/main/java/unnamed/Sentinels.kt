/*
 * Holds shared Sentinel and BooleanSentinel markers. wrap boxes any Wrappable in a WrappedHolder
 * and returns other values unchanged. unwrap takes the wrapped field out of a WrappedHolder and
 * otherwise returns its argument as is.
 */
package unnamed

object Sentinels {

    val pending: Sentinel = Sentinel(StringDecoder.a("", ""))
    private val undefined: Sentinel = Sentinel(StringDecoder.a("", ""))
    val trueSentinel: Sentinel = Sentinel(StringDecoder.a("", ""))
    val falseSentinel: Sentinel = Sentinel(StringDecoder.a("", ""))
    val removed: Sentinel = Sentinel(StringDecoder.a("", ""))
    val closed: BooleanSentinel = BooleanSentinel(false)
    val emptySentinel: BooleanSentinel = BooleanSentinel(true)

    @JvmStatic
    fun wrap(value: Any?): Any? =
        (value as? Wrappable)
            ?.let(::WrappedHolder)
            ?: value

    @JvmStatic
    fun unwrap(value: Any?): Any? =
        ((value as? WrappedHolder)
            ?.wrapped
            ?: value)
}

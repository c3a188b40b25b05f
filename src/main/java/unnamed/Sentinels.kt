package unnamed

object Sentinels {

    val pending: Sentinel = Sentinel(jq1.a("", ""))
    private val undefined: Sentinel = Sentinel(jq1.a("", ""))
    val trueSentinel: Sentinel = Sentinel(jq1.a("", ""))
    val falseSentinel: Sentinel = Sentinel(jq1.a("", ""))
    val removed: Sentinel = Sentinel(jq1.a("", ""))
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

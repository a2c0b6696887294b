package app.coroutine

internal abstract class ContinuationImpl(
    completion: a5.d_2<Any?>?,
    private val _context: a5.i_2?
) : BaseContinuationImpl(completion) {
    /**
     * With a null completion the stored context is null, so reading context throws.
     */
    constructor(completion: a5.d_2<Any?>?) : this(completion, completion?.context)
    public override val context: a5.i_2
        get() = _context!!

    @Transient
    private var intercepted: a5.d_2<Any?>? = null

    /**
     * Built once and cached; falls back to this when the lookup finds nothing.
     */
    public fun intercepted(): a5.d_2<Any?> = intercepted
        ?: (context.I(a5.e_2.i)?.let { y5.h_2(it as t5.t_2, this) } ?: this)
            .also { intercepted = it }

    public override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context.I(a5.e_2.i)!!
            val dispatched = intercepted as y5.h_2
            // Wait until the dispatched continuation is no longer marked as reusable.
            while (y5.h_2.p.get(dispatched) === y5.a_2.d) {
            }
            (y5.h_2.p.get(dispatched) as? t5.g_2)?.n()
        }
        // Set even when nothing was intercepted or the continuation intercepted itself.
        this.intercepted = ContinuationSentinels.RELEASED
    }
}

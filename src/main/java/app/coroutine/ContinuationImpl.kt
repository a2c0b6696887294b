/*
 * Holds a coroutine context, possibly inherited from the completion, and lazily builds, caches and
 * later releases the interceptor-wrapped form of itself. intercepted() fills the cache and
 * releaseIntercepted() empties it, so release is meant to follow interception.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.CompletedContinuation

internal abstract class ContinuationImpl(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuationImpl(completion) {
    /**
     * Without an explicit context, the completion's context is inherited. A null completion leaves
     * it null, and reading context then throws through the !! below.
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)
    public override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    /**
     * The first call asks the context's interceptor to wrap this continuation, or uses this itself
     * when there is none, and stores the result. Later calls return the stored value.
     */
    public fun intercepted(): Continuation<Any?> = intercepted
        ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
            .also { intercepted = it }

    public override fun releaseIntercepted() {
        val intercepted = intercepted
        // Nothing is handed back when interception never ran or the interceptor returned this same
        // object.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // The sentinel replaces the reference so the released wrapper is not kept.
        this.intercepted = CompletedContinuation
    }
}

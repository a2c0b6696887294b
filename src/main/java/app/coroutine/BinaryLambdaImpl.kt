package app.coroutine

import kotlin.jvm.internal.x_2

internal abstract class BinaryLambdaImpl(completion: a5.d_2<Any?>?) :
    RestrictedContinuation(completion), kotlin.jvm.internal.g_2 {
    public final override val arity: Int
        get() = 2

    /**
     * With no completion, the text comes from x_2.a instead of the superclass.
     */
    public final override fun toString(): String =
        if (completion == null) x_2.a(this) else super.toString()
}

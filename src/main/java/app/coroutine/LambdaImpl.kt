package app.coroutine

import kotlin.jvm.internal.x_2

internal abstract class LambdaImpl(
    public override val arity: Int,
    completion: a5.d_2<Any?>?
) : ContinuationImpl(completion), kotlin.jvm.internal.g_2 {
    /**
     * Same rule as the two-argument form: without a completion, x_2.a supplies the text.
     */
    public override fun toString(): String =
        if (completion == null) x_2.a(this) else super.toString()
}

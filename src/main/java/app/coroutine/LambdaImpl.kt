@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class LambdaImpl(
    public override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {
    /**
     * Same rule as the two-argument form: without a completion, Reflection.renderLambdaToString supplies the text.
     */
    public override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}

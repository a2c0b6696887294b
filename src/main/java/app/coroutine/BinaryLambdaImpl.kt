@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class BinaryLambdaImpl(completion: Continuation<Any?>?) :
    RestrictedContinuation(completion), FunctionBase<Any?> {
    public final override val arity: Int
        get() = 2

    /**
     * With no completion, the text comes from Reflection.renderLambdaToString instead of the superclass.
     */
    public final override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}

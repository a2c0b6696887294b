/*
 * Suspends to move viewModel toward targetIndex, calling A.K_2.j when targetIndex is more than 22
 * away from viewModel.d.b.h() and A.K_2.f otherwise. The label field is the resume point: invoke
 * builds a fresh instance through create and runs it, and a resumed invokeSuspend only passes its
 * result to r5_2.b and returns Unit.
 */
package app.scan.ui

import H3.r5_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine that scrolls the lazy list state to a target index.
 * When the target is more than 22 items away from the first visible item,
 * a different scroll call is used than for nearby targets.
 */
class ScrollToIndexCoroutine(
    val viewModel: A.K_2,
    val targetIndex: Int,
    continuation: Continuation<Any?>?
) : c5.i_2(2, continuation), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Resume point: 0 before the first run, 1 after the j call, 2 after the f call; any other
     * value makes invokeSuspend throw.
     */
    var label: Int = 0

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return ScrollToIndexCoroutine(
            viewModel,
            targetIndex,
            continuation as Continuation<Any?>
        )
    }

    override operator fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as ScrollToIndexCoroutine).invokeSuspend(Unit)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                r5_2.b(result)
                val state = viewModel
                val distance =
                    Math.abs(state.d.b.h() - targetIndex)
                // Example: h() at 5 and targetIndex 30 give 25, so j runs; targetIndex 27 gives
                // 22, which is not above 22, so f runs.
                if (distance > 22) {
                    // Set before the call, so a resume after suspension enters the 1, 2 branch
                    // instead of repeating the distance check.
                    label = 1
                    if (A.K_2.j(state, targetIndex, this) === suspended) {
                        return suspended
                    }
                } else {
                    label = 2
                    if (A.K_2.f(state, targetIndex, this) === suspended) {
                        return suspended
                    }
                }
            }

            1, 2 -> r5_2.b(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}

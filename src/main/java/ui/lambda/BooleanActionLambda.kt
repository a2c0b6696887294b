package ui.lambda

/**
 * Mode 0 and 1 are set only by the public constructors, so the casts in invoke match the stored
 * target type.
 */
class BooleanActionLambda private constructor(
    private val mode: Int,
    private val target: Any,
    private val flag: Boolean,
) : Function0<Unit> {
    constructor(observable: ObservableFlag, flag: Boolean) : this(0, observable, flag)

    constructor(action: () -> Unit, flag: Boolean) : this(1, action, flag)

    // Mode 0 stores the flag and notifies its listener; mode 1 runs the action only when the flag is set.
    override fun invoke() {
        when (mode) {
            0 -> {
                val observable = target as ObservableFlag
                observable.setValue(flag)
                observable.notifyChanged?.invoke()
            }
            else -> {
                if (flag) (target as () -> Unit)()
            }
        }
    }
}

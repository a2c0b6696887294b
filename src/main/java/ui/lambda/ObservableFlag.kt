package ui.lambda

/**
 * A boolean flag with an optional listener, which BooleanActionLambda calls after setting it.
 */
class ObservableFlag(
    private var current: Boolean = false,
    var notifyChanged: (() -> Unit)? = null,
) {
    fun getValue(): Boolean = current

    fun setValue(value: Boolean) {
        current = value
    }
}

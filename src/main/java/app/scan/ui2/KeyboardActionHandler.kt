package app.scan.ui2

/**
 * Adaptador lambda usado como acción de teclado (tipo 0) o como manejador simple.
 * Cada instancia encapsula una lambda capturada y la ejecuta al invocarse.
 */
internal class KeyboardActionHandler(
    private val onAction: (() -> Unit)?,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        // Kind 0 ignores a null action; any other kind throws NullPointerException when onAction
        // is null.
        when (kind) {
            0 -> {
                onAction?.invoke()
            }
            else -> {
                onAction!!.invoke()
            }
        }
    }
}

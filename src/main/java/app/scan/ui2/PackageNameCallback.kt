/*
 * Acts by kind: kinds 0 and 1 pass a String argument to a (String) -> Unit callback, and any other
 * kind sets the Boolean argument as disallowIntercept on a PointerInteropFilter held in callback.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(ExperimentalComposeUiApi::class)

package app.scan.ui2

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.input.pointer.PointerInteropFilter

class PackageNameCallback private constructor(private val kind: Int, var callback: Any?) : (Any?) -> Unit {
    /**
     * Kind 2 with a null callback, so invoke does nothing until callback is assigned.
     */
    constructor() : this(2, null)

    constructor(kind: Int, callback: (String) -> Unit) : this(kind, callback as Any?)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val pkg = value as String
                (callback as (String) -> Unit).invoke(pkg)
            }
            1 -> {
                val pkg = value as String
                (callback as (String) -> Unit).invoke(pkg)
            }
            else -> {
                val flag = value as Boolean
                (callback as PointerInteropFilter?)?.disallowIntercept = flag
            }
        }
    }
}

package app.scan.ui2

import androidx.compose.runtime.MutableState

/** Flag setter the tool menu's Java actions call (PdfToolAction closes the menu before it reports a mode). */
object ToolMenuComposables {
    @JvmStatic
    fun setFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }
}

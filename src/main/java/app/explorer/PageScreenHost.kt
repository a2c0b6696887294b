package app.explorer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.util.ColorPalette

/**
 * Full-screen page over the current screen. Back and taps outside go to [onBack], which decides
 * whether the page really closes.
 */
@Composable
fun PageScreenHost(onBack: () -> Unit, properties: DialogProperties, content: @Composable () -> Unit) {
    Dialog(onDismissRequest = onBack, properties = DialogProperties(properties.dismissOnBackPress, properties.dismissOnClickOutside, properties.securePolicy, usePlatformDefaultWidth = false, decorFitsSystemWindows = properties.decorFitsSystemWindows)) {
        Box(Modifier.fillMaxSize().background(ColorPalette.background)) { content() }
    }
}

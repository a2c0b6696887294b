/*
 * Picks the icon and label for one of two toggle buttons, chosen by variant. The label text
 * follows the serverRunning or wifiDirectActive flag of the given DirectLinkStatus.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PowerSettingsNew
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material.icons.rounded.Wifi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvinia.optimizer.data.model.DirectLinkStatus

/**
 * Button content: variant 0 is the server start/stop button, any other variant the Wi-Fi Direct button.
 */
class ToggleButtonContent(private val status: DirectLinkStatus, private val variant: Int) {
    /**
     * The RowScope comes in as a parameter rather than a receiver; the icon, spacer and text are
     * emitted into whatever Row the caller composes this in.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        // Only 0 selects the server button; every other value, including negative ones, falls
        // through to the Wi-Fi Direct button.
        when (variant) {
            0 -> {
                Icon(imageVector = Icons.Rounded.PowerSettingsNew, contentDescription = null, modifier = Modifier.size(16.dp))
                Spacer(modifier = Modifier.width(6.dp))
                // status is a plain constructor value, so this label changes only when a new
                // instance is built with a new status.
                Text(text = if (status.serverRunning) "Detener" else "Iniciar")
            }
            else -> {
                Icon(imageVector = Icons.Rounded.Wifi, contentDescription = null, modifier = Modifier.size(16.dp))
                Spacer(modifier = Modifier.width(6.dp))
                // The label offers to renew while Wi-Fi Direct is active and to activate it
                // otherwise.
                Text(text = if (status.wifiDirectActive) "Renovar Wi-Fi Direct" else "Activar Wi-Fi Direct")
            }
        }
    }
}

/*
 * Draws one of several small permission, rescan and feature-entry pieces, picked by an integer
 * slot, and each branch passes the same onAction callback on. Slot 1 reuses slot 0 by building a
 * second instance and rendering it inside a tinted card. Slot 2 hands its body to
 * GroupedCardContent. No state is kept, so each render call rebuilds the layout from slot alone.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FolderOpen
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.explorer.LabeledRow
import app.scan.ui.ActionButton
import app.scan.ui.SectionCard
import app.util.ColorPalette

/**
 * The slot is fixed when the object is built, so showing a different piece needs a new instance,
 * as slot 1 does.
 */
class CacheListContent(private val slot: Int, private val onAction: () -> Unit) {

    @Composable
    fun render(scope: Any) {
        // Slots 0 to 6 map to fixed pieces. Any other value, negative ones included, falls to the
        // last branch, so slot 9 draws the 'Bóveda BCV2 y Reglas' row.
        when (slot) {
            0 -> Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f gives the texts all the width left after the spacer and button, so
                // long text wraps instead of pushing the button off the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        "Permiso 'Acceso de uso' recomendado",
                        color = ColorPalette.TextPrimary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Text(
                        "Actívalo para ver el caché exacto de cada app y cuántos días lleva sin abrirse.",
                        color = ColorPalette.TextSecondary,
                        fontSize = 11.sp
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                ActionButton(
                    onClick = onAction,
                    containerColor = ColorPalette.Accent.copy(alpha = 0.16f)
                ) {
                    Text("Activar")
                }
            }
            1 -> SectionCard(
                borderColor = ColorPalette.Accent.copy(alpha = 0.55f),
                containerColor = ColorPalette.Accent.copy(alpha = 0.08f)
            ) {
                // Building a new instance with slot 0 and the same onAction means both slots call
                // back the same way; the card's receiver is passed as the scope.
                CacheListContent(0, onAction).render(this)
            }
            // The grouped content is built from an icon, tint, callback, title, body and button
            // label, then called with the card's receiver.
            2 -> SectionCard { GroupedCardContent(
                Icons.Rounded.FolderOpen,
                ColorPalette.Accent,
                onAction,
                "Acceso completo recomendado",
                "Habilita 'Todos los archivos' para detectar WhatsApp, duplicados y APKs.",
                "Permitir",
            )(this) }
            3 -> Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f on the text keeps the rescan button at its natural size at the end of
                // the row.
                Text(
                    "Toca 'Re-escanear' si acabas de restaurar fotos antiguas para generar historias por aniversario.",
                    modifier = Modifier.weight(1f),
                    color = ColorPalette.TextSecondary,
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.width(8.dp))
                ActionButton(onClick = onAction, contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)) {
                    Text("Re-escanear")
                }
            }
            // Slots 4 to 6 and the fallback differ only in title, subtitle and colour, and each
            // uses onAction as its click handler.
            4 -> LabeledRow("Compresor por Hardware", subtitle = "PRO 02", color = ColorPalette.TertiaryAccent, onClick = onAction)
            5 -> LabeledRow("Salud UFS y Timeline", subtitle = "PRO 05", color = ColorPalette.SecondaryAccent, onClick = onAction)
            6 -> LabeledRow("Foto-Inteligencia Local", subtitle = "PRO 01", color = ColorPalette.QuaternaryAccent, onClick = onAction)
            else -> LabeledRow("Bóveda BCV2 y Reglas", subtitle = "FLAG_SECURE", color = ColorPalette.SecondaryAccent, onClick = onAction)
        }
    }
}

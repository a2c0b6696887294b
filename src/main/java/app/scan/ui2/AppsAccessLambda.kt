/*
 * Puts the gallery-access card's three composable bodies behind one three-argument function and
 * picks one of them with the constructor's `kind`. Both `MutableState` holders are read during
 * composition. The search field and the tab buttons write to them, so any body that reads them
 * recomposes after a change. The list-item body wraps the card body in `SectionCard`, so any kind
 * other than 0 or 1 shows the same header, search field and tabs as kind 1, inside a card.
 */
package app.scan.ui2

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.GalleryIcon
import app.scan.ui.ActionButton
import app.scan.ui.SectionCard
import app.theme.ColorPalette

/**
 * Contenido de la tarjeta de apps con acceso a la Galería.
 * kind 0: etiqueta del botón "Ninguna"/"Todas"; kind 1: cuerpo de la tarjeta
 * (cabecera, buscador y pestañas); otro kind: la tarjeta como item de lista.
 */
internal class AppsAccessLambda(
    private val selectedApps: MutableState<Any?>,
    private val appList: MutableState<Any?>,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * The label compares only the sizes of the two states on each composition. With 3 selected out
     * of 3 listed it reads "Ninguna", and with 2 out of 3 it reads "Todas".
     */
    private val toggleLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = if ((selectedApps.value as Set<*>).size == (appList.value as List<*>).size) "Ninguna" else "Todas",
            color = ColorPalette.TextPrimary,
            fontSize = 12.sp,
        )
    }

    /**
     * The body is used directly for kind 1 and, through `cardItem`, for every other kind except 0.
     * Changing it changes both.
     */
    private val cardContent: @Composable ColumnScope.() -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon is decorative. Its null `contentDescription` keeps accessibility services
            // from announcing it.
            Icon(
                imageVector = GalleryIcon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = ColorPalette.Accent,
            )
            Spacer(Modifier.width(10.dp))
            // `weight(1f)` gives the text column the width left after the 20 dp icon and the 10 dp
            // spacer. Long text then wraps instead of pushing past the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "Apps con acceso activo a tu Galería",
                    color = ColorPalette.TextPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    text = "Solo se muestran apps que tienen el permiso CONCEDIDO ahora. " +
                        "Toca 'Quitar permiso' para abrir su interruptor en Ajustes; al " +
                        "volver la lista se actualiza sola.",
                    color = ColorPalette.TextSecondary,
                    fontSize = 11.sp,
                )
            }
        }
        Spacer(Modifier.height(10.dp))
        OutlinedTextField(
            value = selectedApps.value as String,
            onValueChange = { value: String -> selectedApps.value = value },
            modifier = Modifier.fillMaxWidth(),
            placeholder = CardContents.searchPlaceholder,
            leadingIcon = CardContents.searchIcon,
            singleLine = true,
        )
        Spacer(Modifier.height(8.dp))
        // Pestañas desplazables en horizontal.
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Tabs appear in the declaration order of `AppTab.entries`. A tab is active when
            // `appList` holds that exact entry, and clicking it stores the entry there.
            AppTab.entries.forEach { tab ->
                ActionButton(
                    text = tab.label,
                    active = appList.value == tab,
                    onClick = { appList.value = tab },
                )
            }
        }
    }

    /**
     * `LazyItemScope` receiver, so this body can be passed as a lazy-list item. It adds only the
     * `SectionCard` around `cardContent`.
     */
    private val cardItem: @Composable LazyItemScope.() -> Unit = {
        SectionCard(content = cardContent)
    }

    /**
     * The `when` only selects the body. All three are cast to the same raw three-argument shape,
     * so the caller must pass the receiver that matches the chosen `kind`: `RowScope` for 0,
     * `ColumnScope` for 1, and `LazyItemScope` otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Un lambda @Composable compilado recibe (receptor, Composer, cambios).
        val content = when (kind) {
            0 -> toggleLabel
            1 -> cardContent
            else -> cardItem
        } as (Any?, Any?, Any?) -> Any?
        return content.invoke(p1, p2, p3)
    }
}

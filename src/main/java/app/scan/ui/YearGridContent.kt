/*
 * Renders a year and month picker made of four parts: a horizontally scrolling row of year
 * buttons, a header link that clears the month filter, a three by four grid of month cells with
 * per-month counts, and a close button. All state lives in holders owned by the caller. yearModel
 * holds the chosen year, selectedMonthState holds a zero-based month index or null for the whole
 * year, and expandedState controls whether the panel is open. Picking a year resets the month to
 * null, so a month filter never carries over from one year to the next.
 */
package app.scan.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.ColorPalette

/**
 * Each value in months is shown as a year button. monthCounts is read at indices 0 through 11 and
 * must have at least 12 entries, otherwise the grid throws. totalCount appears only in the
 * whole-year label.
 */
@Composable
internal fun YearGridContent(
    months: List<Int>,
    yearModel: MutableIntState,
    selectedMonthState: MutableState<Int?>,
    totalCount: Int,
    monthCounts: IntArray,
    expandedState: MutableState<Boolean>,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            text = "Año",
            color = ColorPalette.TextMuted,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Choosing a year also sets the month to null, which puts the grid back into
            // whole-year mode.
            months.forEach { month ->
                ActionButton(
                    label = month.toString(),
                    selected = yearModel.intValue == month,
                    onClick = {
                        yearModel.intValue = month
                        selectedMonthState.value = null
                    },
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Mes (${yearModel.intValue})",
                color = ColorPalette.TextMuted,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
            )
            val allInYear = "Todo ${yearModel.intValue} ($totalCount)"
            Text(
                text = if (selectedMonthState.value == null) allInYear else "Ver todo el año",
                modifier = Modifier.clickable { selectedMonthState.value = null },
                color = ColorPalette.Accent,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            for (row in 0 until 3) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    for (col in 0 until 4) {
                        // The index is row-major, so row 1, column 2 gives index 6, which is
                        // displayed as month 7.
                        val monthIndex = row * 4 + col
                        val count = monthCounts[monthIndex]
                        // This value is captured when the cell composes. Tapping the selected cell
                        // clears the filter, and tapping any other cell selects that month.
                        val isSelected = selectedMonthState.value == monthIndex
                        // The clip comes before clickable so that the press highlight stays inside
                        // the rounded corners.
                        Surface(
                            modifier = Modifier
                                .weight(1f)
                                .clip(RoundedCornerShape(10.dp))
                                .clickable {
                                    selectedMonthState.value = if (isSelected) null else monthIndex
                                },
                            shape = RoundedCornerShape(10.dp),
                            color = if (isSelected) {
                                ColorPalette.AccentSoft
                            } else if (count > 0) {
                                ColorPalette.CardActive
                            } else {
                                ColorPalette.Card.copy(alpha = 0.55f)
                            },
                            border = BorderStroke(1.dp, if (isSelected) ColorPalette.Accent else ColorPalette.Border),
                        ) {
                            Column(
                                modifier = Modifier.padding(vertical = 8.dp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Text(
                                    text = (monthIndex + 1).toString(),
                                    fontSize = 11.sp,
                                    fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                                )
                                // A cell with a zero count shows only its month number.
                                if (count > 0) {
                                    Text(text = count.toString(), fontSize = 10.sp)
                                }
                            }
                        }
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(2.dp))
        // Closing only clears expandedState; the chosen year and month stay as they are.
        ActionButton(
            onClick = { expandedState.value = false },
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(vertical = 10.dp),
        ) {
            Text(text = "Cerrar")
        }
    }
}

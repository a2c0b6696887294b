/*
 * Turns millisecond timestamps into calendar facts in a chosen time zone and tests them against a
 * DateFilterSpec. availableYears and countsByMonthForYear scan a sequence of timestamps to build
 * year and month choices, matches decides whether one timestamp passes a spec, and summaryLabel
 * builds the Spanish label for a spec. Timestamps at or below zero are skipped or rejected
 * everywhere except under ALL. Each method that needs a Calendar builds its own, so nothing
 * mutable is shared between calls.
 */
package com.solvinia.optimizer.data.model

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone

/**
 * Lógica pura de filtrado y etiquetado por fecha.
 */
object DateFilterMatcher {

    /**
     * Indexed by Calendar.MONTH, where 0 is "Ene", so summaryLabel checks the range 0..11 before
     * indexing.
     */
    val MONTH_SHORT_ES = listOf(
        "Ene", "Feb", "Mar", "Abr", "May", "Jun",
        "Jul", "Ago", "Sep", "Oct", "Nov", "Dic",
    )

    private fun calendarYear(ms: Long, tz: TimeZone): Int {
        val c = Calendar.getInstance(tz)
        c.timeInMillis = ms
        return c.get(Calendar.YEAR)
    }

    /** Años con al menos un timestamp válido, en orden descendente. Ventana segura 1995–2100. */
    fun availableYears(timestamps: Sequence<Number>, tz: TimeZone = TimeZone.getDefault()): List<Int> {
        // One Calendar is reused across the loop, and the set drops repeated years before sorting:
        // timestamps in 2023, 2024 and 2023 give [2024, 2023].
        val c = Calendar.getInstance(tz)
        val s = HashSet<Int>()
        for (n in timestamps) {
            val ms = n.toLong()
            if (ms <= 0L) continue
            c.timeInMillis = ms
            val y = c.get(Calendar.YEAR)
            // Years outside 1995..2100 are dropped, so very small or very large values add no
            // choice.
            if (y in 1995..2100) s.add(y)
        }
        return s.sortedByDescending { it }
    }

    /** Conteo [0..11] de cada mes (enero…diciembre) para el año indicado. */
    fun countsByMonthForYear(timestamps: Sequence<Number>, year: Int, tz: TimeZone = TimeZone.getDefault()): IntArray {
        // Each slot is a Calendar.MONTH value; a year with no matching timestamps returns twelve
        // zeros.
        val out = IntArray(12)
        val cal = Calendar.getInstance(tz)
        for (n in timestamps) {
            val ms = n.toLong()
            if (ms <= 0L) continue
            cal.timeInMillis = ms
            if (cal.get(Calendar.YEAR) != year) continue
            val m = cal.get(Calendar.MONTH)
            if (m in 0..11) out[m]++
        }
        return out
    }

    /**
     * Local midnight of the day holding millis in tz; 15:30 on a date becomes 00:00:00.000 of that
     * date.
     */
    fun startOfDayMillis(millis: Long, tz: TimeZone = TimeZone.getDefault()): Long {
        val c = Calendar.getInstance(tz)
        c.timeInMillis = millis
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c.timeInMillis
    }

    /**
     * Last millisecond of the same local day, the counterpart of startOfDayMillis.
     */
    fun endOfDayMillis(millis: Long, tz: TimeZone = TimeZone.getDefault()): Long {
        val c = Calendar.getInstance(tz)
        c.timeInMillis = millis
        c.set(Calendar.HOUR_OF_DAY, 23)
        c.set(Calendar.MINUTE, 59)
        c.set(Calendar.SECOND, 59)
        c.set(Calendar.MILLISECOND, 999)
        return c.timeInMillis
    }

    /**
     * Si [timestamp] cae dentro del rango de [spec].
     * Sin timestamp válido: solo [DateFilterPreset.ALL] cuenta como coincidencia.
     */
    fun matches(
        timestamp: Long,
        spec: DateFilterSpec,
        nowMillis: Long = System.currentTimeMillis(),
        tz: TimeZone = TimeZone.getDefault(),
    ): Boolean {
        // ALL is tested first so it also accepts timestamps at or below zero, which the next line
        // rejects for every other preset.
        if (spec.preset == DateFilterPreset.ALL) return true
        if (timestamp <= 0L) return false
        return when (spec.preset) {
            DateFilterPreset.ALL -> true
            // Only a lower bound is checked here and in the two rolling presets below.
            DateFilterPreset.TODAY -> timestamp >= startOfDayMillis(nowMillis, tz)
            // Today counts as one of the seven days: the bound is local midnight six days back, so
            // from Wednesday 10:00 it is the previous Thursday 00:00.
            DateFilterPreset.LAST_7_DAYS -> timestamp >= startOfDayMillis(nowMillis, tz) - 6L * 24L * 60L * 60L * 1000L
            DateFilterPreset.LAST_30_DAYS -> timestamp >= startOfDayMillis(nowMillis, tz) - 29L * 24L * 60L * 60L * 1000L
            DateFilterPreset.THIS_YEAR -> calendarYear(timestamp, tz) == calendarYear(nowMillis, tz)
            DateFilterPreset.YEAR_MONTH -> {
                // Without a year the preset matches everything; with a year but no month it
                // matches the whole year.
                val wantY = spec.year
                    ?: return true
                val c = Calendar.getInstance(tz)
                c.timeInMillis = timestamp
                c.get(Calendar.YEAR) == wantY &&
                    spec.month?.let { mo -> c.get(Calendar.MONTH) == mo } ?: true
            }
            // Both ends are inclusive, and a null end leaves that side open, so with neither set
            // every positive timestamp matches.
            DateFilterPreset.CUSTOM_RANGE -> {
                val a = spec.startMillis
                val b = spec.endMillis
                (a == null || timestamp >= a) && (b == null || timestamp <= b)
            }
        }
    }

    fun summaryLabel(spec: DateFilterSpec): String {
        return when (spec.preset) {
            DateFilterPreset.ALL -> "Fecha / Año"
            DateFilterPreset.TODAY -> "Hoy"
            DateFilterPreset.LAST_7_DAYS -> "7 días"
            DateFilterPreset.LAST_30_DAYS -> "30 días"
            DateFilterPreset.THIS_YEAR -> "Este año"
            DateFilterPreset.YEAR_MONTH -> {
                val y = spec.year
                val m = spec.month
                // A month outside 0..11 falls back to showing the year alone.
                if (y != null && m != null && m in 0..11) {
                    "${MONTH_SHORT_ES[m]} $y"
                } else if (y != null) {
                    "$y"
                } else {
                    "Fecha / Año"
                }
            }
            DateFilterPreset.CUSTOM_RANGE -> {
                // es-PE: fechas legibles en español
                val loc = Locale("es", "PE")
                // Month abbreviations here come from the es-PE locale, not from MONTH_SHORT_ES.
                val fmt = SimpleDateFormat("dd MMM yy", loc)
                fun fmtMs(m: Long?): String? = m?.let { fmt.format(Date(it)) }
                val s1 = fmtMs(spec.startMillis)
                val e1 = fmtMs(spec.endMillis)
                // With only a start the label is "Desde" plus the date; with neither end it is
                // "Rango".
                when {
                    s1 != null && e1 != null -> "$s1 – $e1"
                    s1 != null -> "Desde $s1"
                    e1 != null -> "Hasta $e1"
                    else -> "Rango"
                }
            }
        }
    }
}

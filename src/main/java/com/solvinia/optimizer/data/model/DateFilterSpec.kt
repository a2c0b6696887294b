package com.solvinia.optimizer.data.model

/**
 * Filtro por fecha sobre timestamps en milisegundos.
 * Los timestamps sin valor válido (<= 0) solo coinciden con [DateFilterPreset.ALL].
 */
data class DateFilterSpec(
    val preset: DateFilterPreset = DateFilterPreset.ALL,
    val year: Int? = null,
    /** 0–11, compatible con [java.util.Calendar.MONTH]. */
    val month: Int? = null,
    val startMillis: Long? = null,
    val endMillis: Long? = null,
) {
    /**
     * True for every preset except ALL, even YEAR_MONTH without a year, which matches everything.
     */
    val isActive: Boolean
        get() = preset != DateFilterPreset.ALL
}

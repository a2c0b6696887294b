/*
 * Groups photos under one month's key and title, tagged with their year.
 */
package com.solvinia.optimizer.data.model

data class PhotoMonthSection(
    val key: String,
    val title: String,
    val year: Int,
    val photos: List<ScannedFile>
)

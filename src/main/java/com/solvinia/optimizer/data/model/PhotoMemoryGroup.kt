/*
 * Groups photos from one past year with a cover photo, display texts and an anniversary flag.
 */
package com.solvinia.optimizer.data.model

data class PhotoMemoryGroup(
    val id: String,
    val yearsAgo: Int,
    val year: Int,
    val title: String,
    val subtitle: String,
    val coverPhoto: ScannedFile,
    val photos: List<ScannedFile>,
    val isAnniversary: Boolean = true
)

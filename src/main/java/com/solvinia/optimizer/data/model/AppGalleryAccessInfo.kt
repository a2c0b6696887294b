/*
 * Immutable record of one app's gallery access, with its installer, sideload flag, access level
 * and granted permission names.
 */
package com.solvinia.optimizer.data.model

/**
 * The three trailing flags default to false when a caller omits them.
 */
data class AppGalleryAccessInfo(
    val packageName: String,
    val appName: String,
    val installerLabel: String,
    val isSideloaded: Boolean,
    val accessLevel: GalleryAccessLevel,
    val grantedPermissions: List<String>,
    val hasAllFilesAccess: Boolean = false,
    val hasCameraOrMic: Boolean = false,
    val isDemo: Boolean = false
)

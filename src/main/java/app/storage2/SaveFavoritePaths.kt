/*
 * Stores the whole path set as one JSON array string under favorite_paths_json, replacing any
 * earlier value.
 */
package app.storage2

import org.json.JSONArray

internal suspend fun saveFavoritePaths(viewModel: MainViewModel, paths: Set<String>) {
    viewModel.preferences.prefs.edit().putString("favorite_paths_json", JSONArray().apply { paths.forEach { put(it) } }.toString()).apply()
}

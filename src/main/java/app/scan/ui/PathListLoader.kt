/*
 * Resolves the current path through fs, then either refreshes the listing or records the error.
 */
package app.scan.ui

import androidx.compose.runtime.MutableState
import java.io.File

/** Resolves the current path and reloads its listing */
internal suspend fun loadPathList(
    fs: suspend (String, String) -> kotlin.Result<File>,
    cat: String,
    pathState: MutableState<String>,
    errorState: MutableState<String?>,
    listState: MutableState<List<File>?>,
    lister: suspend (String) -> List<File>,
    textState: MutableState<String>,
    flagState: MutableState<Boolean>,
) {
    // On success text and flag reset first, then lister reads the new absolute path; on failure
    // path and list are left unchanged.
    fs(pathState.value, cat).fold(
        onSuccess = { canonicalRoot ->
            textState.value = ""; flagState.value = false
            pathState.value = canonicalRoot.absolutePath
            val files = pathState.value.let { path -> lister(path) }
            listState.value = files
        },
        onFailure = { errorState.value = it.message }
    )
}

package app.explorer

import java.io.File

fun moveFile(source: File, target: File): Boolean {
    // An existing target is never overwritten, and a missing source fails straight away.
    if (!source.exists() || target.exists()) return false
    // Refuse to move a directory into itself.
    if (target.canonicalPath.startsWith(source.canonicalPath + File.separator)) return false
    target.parentFile?.mkdirs()
    if (source.renameTo(target)) return true
    // Rename fails across volumes; fall back to copy and delete.
    val copied = runCatching {
        if (source.isDirectory) {
            source.copyRecursively(target, onError = { _, _ -> OnErrorAction.TERMINATE })
        } else {
            source.copyTo(target)
            // A single-file copy counts as successful only if the sizes match. Otherwise the
            // partial target is deleted.
            target.length() == source.length()
        }
    }.getOrDefault(false)
    if (!copied) {
        target.deleteRecursively()
        return false
    }
    // The source is removed only after the copy has succeeded.
    source.deleteRecursively()
    return true
}

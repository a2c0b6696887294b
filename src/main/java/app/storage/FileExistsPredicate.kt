/*
 * Reports whether a relative path exists under root; every mode runs the same File(root, path)
 * check, except mode 5, which answers false whenever root is null.
 */
package app.storage

import java.io.File

class FileExistsPredicate(private val root: File?, private val mode: Int) : (String) -> Boolean {
    override fun invoke(relativePath: String): Boolean {
        return when (mode) {
            0 -> File(root, relativePath).exists()
            1 -> File(root, relativePath).exists()
            2 -> File(root, relativePath).exists()
            3 -> File(root, relativePath).exists()
            4 -> File(root, relativePath).exists()
            // For the other modes, a null root makes File treat relativePath on its own, resolved
            // against the process working directory.
            5 -> root != null && File(root, relativePath).exists()
            6 -> File(root, relativePath).exists()
            else -> File(root, relativePath).exists()
        }
    }
}

/*
 * Predicate that accepts items whose path is not in the set: mode 0 reads a ScannedFile's path,
 * any other mode a plain String.
 */
package app.storage

import com.solvinia.optimizer.data.model.ScannedFile

class ExcludedPathFilter(
    private val dependency: HashSet<String>,
    private val mode: Int,
) : (Any?) -> Boolean {

    override fun invoke(p1: Any?): Boolean =
        when (mode) {
            0 -> (p1 as ScannedFile).path !in dependency
            else -> (p1 as String) !in dependency
        }

}

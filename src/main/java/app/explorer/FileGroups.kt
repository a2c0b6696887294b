/*
 * Each function wraps one item in a read-only one-element list; the seven named ones resolve to
 * this object's own listOf.
 */
package app.explorer

/** One-element lists (`listOf(item)`), under the names the callers use. */
object FileGroups {
    @JvmStatic fun <T> relatedFiles(item: T): List<T> = listOf(item)
    @JvmStatic fun <T> groupFiles(item: T): List<T> = listOf(item)
    @JvmStatic fun <T> groupsOf(item: T): List<T> = listOf(item)
    @JvmStatic fun <T> groupOf(item: T): List<T> = listOf(item)
    @JvmStatic fun <T> groupsFor(item: T): List<T> = listOf(item)
    @JvmStatic fun <T> collectFiles(item: T): List<T> = listOf(item)
    @JvmStatic fun <T> singletonList(item: T): List<T> = listOf(item)
    /**
     * Fully qualified, since a plain listOf here would call this member itself and never return.
     */
    @JvmStatic fun <T> listOf(item: T): List<T> = kotlin.collections.listOf(item)
}

package app.scan.ui

/**
 * Maps a lazy-list index to the value [selector] returns for the item at that index.
 * Variants 10, 11 and 21 pass the index together with the item.
 */
internal class IndexedItemMapper(
    private val selector: Function<*>,
    private val items: List<*>,
    private val variant: Int,
) : (Int) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any? =
        when (variant) {
            // For these variants selector must take (index, item); otherwise it must take (item)
            // alone.
            10, 11, 21 -> (selector as (Int, Any?) -> Any?)(index, items[index])
            else -> (selector as (Any?) -> Any?)(items[index])
        }
}

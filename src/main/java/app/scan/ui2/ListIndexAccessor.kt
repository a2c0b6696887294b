package app.scan.ui2

class ListIndexAccessor(private val kind: Int, private val items: List<*>) : (Int) -> Any? {
    // Reads the item at the index but always yields null
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws, even though the item is discarded.
        items[index]
        return null
    }
}

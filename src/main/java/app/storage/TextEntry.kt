package app.storage

/** An entry that only carries [id] and has nothing to execute. */
class TextEntry(entryName: String, val id: String) : ScanTask(entryName, true) {

    /**
     * Running it has no effect. Every instance passes true as the ScanTask flag.
     */
    override fun execute() {}

}

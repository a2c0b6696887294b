/*
 * Lists characters barred from file names and finds a free name for a PDF.
 */
package app.storage

object FileNames {

    /** Characters not allowed in file names. */
    val ILLEGAL = Regex("""[\\/:*?"<>|]""")

    /**
     * If "a.pdf" and "a (2).pdf" exist, the result is "a (3).pdf". The ".pdf" suffix is always
     * added.
     */
    fun uniqueFileName(name: String, exists: (String) -> Boolean): String {
        if (!exists(name)) return name
        val stem = name.removeSuffix(".pdf")
        var n = 2
        while (exists("$stem ($n).pdf")) n++
        return "$stem ($n).pdf"
    }

}

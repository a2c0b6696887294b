/*
 * Records one text-search match: its page, its position among the matches on that page, and a
 * snippet of the surrounding text.
 */
package app.storage

data class PdfSearchHit(
    val pageIndex: Int,
    val occurrenceInPage: Int,
    val snippet: String
)

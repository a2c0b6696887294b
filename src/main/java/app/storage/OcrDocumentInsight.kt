/*
 * Result of text recognition on a document: full text, suggested title, folder and tags.
 */
package app.storage

data class OcrDocumentInsight(
    val fullText: String,
    val suggestedTitle: String,
    val suggestedFolder: String,
    val detectedTags: List<String>
)

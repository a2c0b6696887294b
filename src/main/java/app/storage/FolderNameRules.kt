package app.storage

/** Folder-name cleanup (ActionHandler 15): characters dropped, then runs of separators that become '_'. */
object FolderNameRules {
    val strippedChars = Regex("[^\\p{L}0-9_\\- ]")
    val separators = Regex("\\s+")
}

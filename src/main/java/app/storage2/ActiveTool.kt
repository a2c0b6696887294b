package app.storage2

/** The tool shown over the current tab; NONE shows the tab itself. */
enum class ActiveTool {
    NONE,
    PHOTO_AI,
    COMPRESSOR,
    DIAGNOSTICS,
    VAULT_RULES,
    SWIPE_CLEANER,
    SECURITY_SHIELD,
    SAFE_TRASH,
    PC_EXPLORER
}

typealias ActionMode = ActiveTool
typealias ToolScreen = ActiveTool

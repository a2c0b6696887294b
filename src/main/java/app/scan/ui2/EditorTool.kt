package app.scan.ui2

/**
 * Tools of the PDF page editor.
 */
enum class EditorTool { MOVE, LINE, TEXT, PEN, HIGHLIGHT, ERASE, ENHANCE }

package com.solvinia.optimizer.data.model

/**
 * Ordered edit list with redo stack. Adding an enhancement for a page
 * replaces that page's previous one; other edits always append.
 */
class PdfEditSession {

    private val done = ArrayList<PdfEdit>()
    private val undone = ArrayList<PdfEdit>()

    val edits: List<PdfEdit> get() = done.toList()

    fun add(edit: PdfEdit) {
        // Keeps one enhancement per page; the replaced one is dropped, so undoing its replacement
        // leaves the page unenhanced.
        if (edit is EnhanceEdit) done.removeAll { it is EnhanceEdit && it.page == edit.page }
        done.add(edit)
        undone.clear()
    }

    fun undo() { if (done.isNotEmpty()) undone.add(done.removeAt(done.lastIndex)) }
    fun redo() { if (undone.isNotEmpty()) done.add(undone.removeAt(undone.lastIndex)) }

    fun isEmpty() = done.isEmpty()
    val canUndo get() = done.isNotEmpty()
    val canRedo get() = undone.isNotEmpty()

    fun editsFor(page: Int) = done.filter { it.page == page }
    fun enhanceFor(page: Int) = done.filterIsInstance<EnhanceEdit>().lastOrNull { it.page == page }

    /** Whether saving this page needs rasterization (edits that touch content). */
    fun needsRaster(pageIndex: Int, pageRotation: Int): Boolean {
        val pageEdits = editsFor(pageIndex)
        if (pageEdits.isEmpty()) return false
        // Pages without edits are never rasterized; for edited pages, any rotation off a multiple
        // of 360 forces it.
        if (pageRotation % 360 != 0) return true
        return pageEdits.any {
            (it is EnhanceEdit && it.changesPage) || (it is CoverEdit && it.secure)
        }
    }
}

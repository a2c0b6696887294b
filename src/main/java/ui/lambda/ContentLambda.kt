/*
 * Turns stored composition arguments into a Composer callback that passes them to ComposeContent,
 * always setting the lowest changed bit and ignoring the caller's changed value.
 */
package ui.lambda

import app.explorer.ComposeContent
import runtime.Composer

class ContentLambda(
    private val updatedKey: Int,
    private val contentExtension: Int,
    private val invalidateExtension: () -> Unit,
    private val reuseGroups: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val combinedChanged = updatedKey or 1
        ComposeContent(combinedChanged, contentExtension, composer, invalidateExtension, reuseGroups)
    }
}

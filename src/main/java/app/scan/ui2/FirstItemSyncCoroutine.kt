package app.scan.ui2

import A.K_2
import T.b0_2
import app.storage.PdfSearchHit

internal suspend fun firstItemSync(
    items: List<PdfSearchHit>,
    listState: K_2,
    selectedState: b0_2
) {
    val gray = PageComposables.grayscaleFilter
    // Runs before the empty check, so an empty list still resets selection to 0.
    selectedState.i(0)
    val target = items.firstOrNull()?.pageIndex ?: return
    listState.j(target)
}

package app.storage

import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PdfPageRenderCacheTest {
    @get:Rule val temp = TemporaryFolder()

    // The viewer's page cache opens a real two-page PDF, reads the page ratios and renders page 0 at the asked width
    // (Robolectric's default graphics, which run on Arm and x86 alike, draw no pixels).
    @Test
    fun opensAndRendersPage() {
        val file = temp.newFile("doc.pdf")
        PDDocument().use { doc ->
            repeat(2) { doc.addPage(PDPage(PDRectangle(200f, 300f))) }
            PDPageContentStream(doc, doc.getPage(0)).use { it.addRect(0f, 0f, 100f, 150f); it.fill() }
            doc.save(file)
        }
        val cache = PdfPageRenderCache.open(file)
        try {
            assertEquals(2, cache.pageCount)
            assertEquals(1.5f, cache.pageRatios[0], 0.001f)
            val bitmap = runBlocking { cache.renderPage(0, 400) }!!
            assertEquals(400, bitmap.width)
            assertEquals(600, bitmap.height)
        } finally {
            cache.close()
        }
    }
}

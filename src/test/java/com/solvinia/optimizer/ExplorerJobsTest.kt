package com.solvinia.optimizer

import android.content.Intent
import android.os.Environment
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.storage2.ScanProgress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import kotlinx.coroutines.flow.update
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The Folders tab's jobs (G1–G12, G14, G15), from MainActivity's screen to the files on the emulated storage. */
@RunWith(RobolectricTestRunner::class)
class ExplorerJobsTest {
    @get:Rule(order = 0) val host = object : ExternalResource() { override fun before() = StartApp.prepareHost() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val vm get() = compose.activity.viewModel
    private val state get() = vm.uiState.value
    private val root get() = Environment.getExternalStorageDirectory()
    private val download get() = File(root, "Download")

    private fun file(path: String, text: String = "hola") = File(root, path).apply { parentFile!!.mkdirs(); writeText(text) }

    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(15_000) { condition() }

    private fun waitText(text: String) = waitFor { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun text(text: String): SemanticsNodeInteraction = compose.onAllNodesWithText(text, substring = true).onFirst()

    /** A scan, then the Folders tab's "Explorador" in [dir] (through the dashboard's "open in explorer"). */
    private fun rescan() = StartApp.rescanAfterStart(compose, vm)

    private fun openExplorer(dir: File = download) {
        rescan()
        waitFor { state.explorerRootPath.isNotBlank() }
        vm.openFolderInExplorer(dir.path)
        waitFor { state.explorerCurrentPath == dir.path && state.explorerItems.isNotEmpty() && state.explorerItems.all { File(it.path).parent == dir.path } }
        waitText("carpetas ·")
    }

    /** The explorer row named [name], scrolled into view. */
    private fun row(name: String): SemanticsNodeInteraction {
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(name))
        return compose.onAllNodes(hasClickAction() and hasText(name)).onLast()
    }

    /** Opens the item menu of the row named [name] and picks [entry]. */
    private fun menu(name: String, entry: String) {
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(name))
        compose.onNode(hasClickAction() and hasParent(hasText(name, substring = true))).performClick()
        compose.onNodeWithText(entry).performScrollTo().performClick()
    }

    // G1: the tab lists the storage; the quick access creates a missing SolviNia folder; a folder row opens it and back goes up.
    @Test
    fun browsesFoldersQuickAccessAndUp() {
        file("Download/informe.txt")
        File(root, "DCIM").mkdirs()
        rescan()
        compose.onNodeWithText("Carpetas").performClick()
        text("Explorador").performClick()
        waitFor { state.explorerItems.any { it.name == "DCIM" } }
        val dirs = state.explorerItems.count { it.isDirectory }
        waitText("$dirs carpetas · ${state.explorerItems.size - dirs} archivos")
        text("SolviNia_Organizado").performClick()
        waitFor { state.explorerCurrentPath.endsWith("SolviNia_Organizado") }
        assertTrue(File(root, "SolviNia_Organizado").isDirectory)
        compose.waitForIdle()
        compose.activity.onBackPressedDispatcher.onBackPressed()
        waitFor { state.explorerCurrentPath == root.path }
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Download"))
        row("Download").performClick()
        waitText("0 carpetas · 1 archivos")
        assertEquals(download.path, state.explorerCurrentPath)
    }

    // G2: "Nueva carpeta" in the explorer creates the folder in the open one.
    @Test
    fun createsAFolder() {
        file("Download/a.txt")
        openExplorer()
        compose.onNodeWithContentDescription("Nueva carpeta").performClick()
        compose.onNode(hasSetTextAction() and !hasText("Filtrar", substring = true)).performTextInput("Facturas")
        compose.onNodeWithText("Aceptar").performClick()
        waitText("Carpeta creada: Facturas")
        assertTrue(File(download, "Facturas").isDirectory)
        waitText("1 carpetas · 1 archivos")
    }

    // G3: the item menu's "Renombrar" renames the file on disk.
    @Test
    fun renamesAFile() {
        file("Download/informe.txt")
        openExplorer()
        menu("informe.txt", "Renombrar")
        compose.onNode(hasSetTextAction() and hasText("informe.txt")).performTextReplacement("acta.txt")
        compose.onNodeWithText("Aceptar").performClick()
        waitText("Renombrado a acta.txt")
        assertTrue(File(download, "acta.txt").isFile)
        assertFalse(File(download, "informe.txt").exists())
    }

    // E1 from the explorer: "Enviar a Papelera" asks "¿Mover a la papelera?", the file goes to the trash and DESHACER puts it back.
    @Test
    fun trashesAFileAndUndoes() {
        val draft = file("Download/borrador.txt")
        openExplorer()
        menu("borrador.txt", "Enviar a Papelera")
        compose.onNodeWithText("Eliminar").performClick()
        waitText("Explorador: 1 elemento(s) a Papelera")
        assertFalse(draft.exists())
        compose.onNodeWithText("DESHACER").performClick()
        waitFor { draft.exists() }
    }

    // G4: "Mover a carpeta..." with the folder picker moves the file.
    @Test
    fun movesAFileToAFolder() {
        file("Download/informe.txt")
        File(download, "Archivo").mkdirs()
        openExplorer()
        menu("informe.txt", "Mover a carpeta...")
        compose.onAllNodesWithText("Archivo").onLast().performClick()
        compose.onNodeWithText("Usar esta carpeta").performClick()
        waitText("1 elemento(s) movidos a Archivo")
        assertTrue(File(download, "Archivo/informe.txt").isFile)
        assertFalse(File(download, "informe.txt").exists())
    }

    // G5: "Copiar a carpeta..." copies the file and keeps the original. The folder Cusco copies into its sibling
    // Cusco_fotos (whose name begins with its own), but not into its own subfolder Cusco/sub.
    @Test
    fun copiesAFileToAFolder() {
        file("Download/informe.txt")
        File(download, "Archivo").mkdirs()
        file("Download/Cusco/foto.txt"); File(download, "Cusco/sub").mkdirs(); File(download, "Cusco_fotos").mkdirs()
        openExplorer()
        menu("informe.txt", "Copiar a carpeta...")
        compose.onAllNodesWithText("Archivo").onLast().performClick()
        compose.onNodeWithText("Usar esta carpeta").performClick()
        waitText("1 elemento(s) copiados a Archivo")
        assertEquals("hola", File(download, "Archivo/informe.txt").readText())
        assertTrue(File(download, "informe.txt").isFile)
        fun copyCusco(vararg into: String) {
            compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Cusco"))
            compose.onNode(hasClickAction() and hasParent(hasText("Cusco"))).performClick()
            compose.onNodeWithText("Copiar a carpeta...").performScrollTo().performClick()
            // The picker lists a folder's subfolders once it has read them.
            into.forEach { name ->
                val entry = hasText(name) and hasAnyAncestor(isDialog())
                waitFor { compose.onAllNodes(entry).fetchSemanticsNodes().isNotEmpty() }
                compose.onNode(entry).performScrollTo().performClick()
            }
            compose.onNodeWithText("Usar esta carpeta").performClick()
        }
        copyCusco("Cusco_fotos")
        waitText("1 elemento(s) copiados a Cusco_fotos")
        assertEquals("hola", File(download, "Cusco_fotos/Cusco/foto.txt").readText())
        copyCusco("Cusco", "sub")
        waitText("No se pudieron copiar los elementos seleccionados.")
        assertFalse(File(download, "Cusco/sub/Cusco").exists())
    }

    // G6: "Comprimir a .ZIP" then "Crear ZIP" writes the archive beside the file.
    @Test
    fun compressesToZip() {
        file("Download/informe.txt")
        openExplorer()
        menu("informe.txt", "Comprimir a .ZIP")
        compose.onNodeWithText("Crear ZIP").performClick()
        waitText("ZIP creado: informe.zip")
        java.util.zip.ZipFile(File(download, "informe.zip")).use { assertEquals(listOf("informe.txt"), it.entries().toList().map { e -> e.name }) }
    }

    // G7: "Extraer ZIP aquí" extracts the entries into the ZIP's folder.
    @Test
    fun extractsAZipHere() {
        zip(File(download, "fotos.zip"), "a.txt", "b/c.txt")
        openExplorer()
        menu("fotos.zip", "Extraer ZIP aquí")
        waitText("ZIP extraído: 2 archivo(s) en 'Download'")
        assertEquals("a.txt", File(download, "a.txt").readText())
        assertTrue(File(download, "b/c.txt").isFile)
    }

    // G8: "Detalles / Propiedades" shows size, path, SHA-256 and a folder's item count; "Abrir carpeta" opens it.
    @Test
    fun showsPropertiesAndOpensTheFolder() {
        file("Download/Docs/nota.txt")
        openExplorer()
        menu("Docs", "Detalles / Propiedades")
        waitText("Carpeta (1 ítems directos)")
        compose.onNodeWithText("Abrir carpeta").performClick()
        waitFor { state.explorerCurrentPath == File(download, "Docs").path }
        waitText("0 carpetas · 1 archivos")
        menu("nota.txt", "Detalles / Propiedades")
        val sha = java.security.MessageDigest.getInstance("SHA-256").digest("hola".toByteArray()).joinToString("") { "%02x".format(it) }
        waitText(sha)
        text(File(download, "Docs/nota.txt").path).assertExists()
    }

    // G9: the menu adds and removes a favourite; the set is saved in the preferences.
    @Test
    fun addsAndRemovesAFavourite() {
        val informe = file("Download/informe.txt")
        openExplorer()
        file("Download/otro.txt")
        menu("informe.txt", "Añadir a Favoritos ★")
        waitText("Añadido a Favoritos ★")
        waitFor { vm.preferences.prefs.getString("favorite_paths_json", "")!!.contains("informe.txt") }
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
        text("Recientes").performClick()
        row("Favoritos").performScrollTo().performClick()
        waitFor { compose.onAllNodesWithText("otro.txt").fetchSemanticsNodes().isEmpty() }
        text("informe.txt").assertExists()
        text("Explorador").performClick()
        menu("informe.txt", "Quitar de Favoritos")
        waitText("Quitado de Favoritos")
        waitFor { vm.preferences.prefs.getString("favorite_paths_json", "") == "[]" }
        assertFalse(informe.path in state.favoritePaths)
    }

    // G10: a file with no in-app preview goes to the system chooser with a FileProvider URI and a read grant; a PDF opens in the app.
    @Test
    fun opensAFileWithAnotherApp() {
        file("Download/datos.bin")
        openExplorer()
        row("datos.bin").performClick()
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${compose.activity.packageName}.fileprovider", view.data!!.authority)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val pdf = File(download, "doc.pdf")
        com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(compose.activity)
        com.tom_roush.pdfbox.pdmodel.PDDocument().use { it.addPage(com.tom_roush.pdfbox.pdmodel.PDPage()); it.save(pdf) }
        vm.openFolder(download.path)
        waitFor { state.explorerItems.any { it.name == "doc.pdf" } }
        row("doc.pdf").performClick()
        waitFor { state.viewingPdfPath == pdf.path }
    }

    // G11: a text file opens a preview of its first 48 KB; an image opens as the image; audio plays and pauses.
    @Test
    fun previewsTheFirst48KbOfAText() {
        file("Download/largo.txt", "x".repeat(60 * 1024))
        openExplorer()
        row("largo.txt").performClick()
        waitText("Vista previa limitada a los primeros 48 KB")
        compose.onNodeWithText("Cerrar").performClick()
        val photo = File(download, "foto.png")
        photo.outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        vm.openFolder(download.path)
        waitFor { state.explorerItems.any { it.name == "foto.png" } }
        row("foto.png").performClick()
        waitFor { compose.onAllNodesWithContentDescription("foto.png").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Cerrar").performClick()
        val song = file("Download/cancion.mp3")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.path), ShadowMediaPlayer.MediaInfo(3_000, 0))
        vm.openFolder(download.path)
        waitFor { state.explorerItems.any { it.name == "cancion.mp3" } }
        row("cancion.mp3").performClick()
        compose.onNodeWithText("Reproducir").performClick()
        compose.onNodeWithText("Pausar").performClick()
        compose.onNodeWithText("Reproducir").assertExists()
    }

    // G12: a type group of the scanned files, narrowed by name and by year.
    @Test
    fun searchesScannedFilesByTypeNameAndYear() {
        file("Download/acta_vieja.txt").setLastModified(java.util.GregorianCalendar(2020, 2, 1).timeInMillis)
        file("Download/acta_nueva.txt")
        file("Download/foto.txt")
        rescan()
        compose.onNodeWithText("Carpetas").performClick()
        text("Descargas").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("acta")
        waitFor { compose.onAllNodesWithText("foto.txt").fetchSemanticsNodes().isEmpty() }
        text("acta_nueva.txt").assertExists()
        text("2020").performScrollTo().performClick()
        waitFor { compose.onAllNodesWithText("acta_nueva.txt").fetchSemanticsNodes().isEmpty() }
        text("acta_vieja.txt").assertExists()
    }

    // G12: the dashboard's "Buscar archivos y fotos" opens the global search: part of a name finds the files whose
    // search text holds it, a type chip narrows the list, an empty query finds nothing; a PDF result opens in the viewer.
    @Test
    fun globalSearchFindsFilesByNameAndType() {
        file("Download/Factura_luz.pdf"); file("Download/factura_app.apk"); file("Download/notas.txt")
        rescan()
        compose.onNodeWithText("Buscar archivos y fotos").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("FACTURA")
        waitText("2 resultado(s)")
        text("factura_app.apk").assertExists()
        compose.onNodeWithText("Documentos").performClick()
        compose.onNodeWithText("factura_app.apk").assertDoesNotExist()
        compose.onNodeWithContentDescription("Borrar búsqueda").performClick()
        waitText("0 resultado(s)")
        compose.onNodeWithText("Factura_luz.pdf").assertDoesNotExist()
        compose.onNode(hasSetTextAction()).performTextInput("luz")
        waitText("1 resultado(s)")
        compose.onNodeWithText("Factura_luz.pdf").performClick()
        waitFor { state.viewingPdfPath == File(download, "Factura_luz.pdf").path }
    }

    // G14: a custom folder rule is created (and saved), switched off, and deleted.
    @Test
    fun createsTogglesAndDeletesACustomRule() {
        // The start restores the saved rules; this test begins with none.
        compose.waitUntil(20_000) { state.lastScanStatusLabel.isNotEmpty() }
        compose.runOnIdle { vm.uiState.update { it.copy(customFolderRules = emptyList()) } }
        compose.onNodeWithText("Carpetas").performClick()
        text("Reglas").performClick()
        compose.onNode(hasSetTextAction() and hasText("Nombre de la regla", substring = true)).performTextInput("Clases")
        compose.onNode(hasSetTextAction() and hasText("Palabras clave", substring = true)).performTextInput("tarea, silabo")
        compose.onNode(hasSetTextAction() and hasText("Carpeta destino", substring = true)).performTextInput("Universidad 2026")
        row("Guardar y aplicar regla").performClick()
        waitText("Regla 'Clases' creada → SolviNia_Organizado/Universidad_2026")
        assertTrue(vm.preferences.prefs.getString("custom_folder_rules", "")!!.contains("Clases"))
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(isToggleable())
        compose.onNode(isToggleable()).performClick()
        waitFor { !state.customFolderRules.single().enabled }
        assertFalse(vm.preferences.loadCustomFolderRules().single { it.name == "Clases" }.enabled)
        row("Eliminar regla").performClick()
        waitText("Regla personalizada eliminada")
        assertTrue(vm.preferences.loadCustomFolderRules().none { it.name == "Clases" })
    }

    // G15: the search row opens the search over the scanned files; a found file, picked, is renamed from its dialog.
    @Test
    fun browsesScannedFilesAndRenamesOne() {
        file("Download/acta.txt")
        rescan()
        compose.onNodeWithText("Carpetas").performClick()
        text("Buscar en todo el teléfono").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("act")
        waitText("1 resultado(s)")
        compose.onNodeWithText("acta.txt").performClick()
        compose.onNode(hasSetTextAction() and hasText("acta.txt")).performTextReplacement("acta_2026.txt")
        compose.onNodeWithText("Renombrar").performClick()
        waitText("Renombrado a acta_2026.txt")
        assertTrue(File(download, "acta_2026.txt").isFile)
    }

    // Rules of the jobs above: taken and invalid names, no copy of a folder into itself, Zip Slip refused.
    @Test
    fun refusesTakenNamesSelfCopiesAndZipSlip() {
        file("Download/informe.txt")
        file("Download/otro.txt")
        File(download, "Archivo/sub").mkdirs()
        zip(File(download, "malo.zip"), "../fuera.txt")
        openExplorer()
        val informe = state.explorerItems.single { it.name == "informe.txt" }
        vm.renameExplorerItem(informe, "otro.txt")
        waitText("Ya existe 'otro.txt'")
        vm.renameExplorerItem(informe, "/")
        waitText("Nombre inválido")
        vm.copyFiles(File(download, "Archivo/sub").path, listOf(File(download, "Archivo").path))
        waitText("No se pudieron copiar los elementos seleccionados.")
        assertFalse(File(download, "Archivo/sub/Archivo").exists())
        vm.extractZip(File(download, "malo.zip").path)
        waitText("Entrada ZIP bloqueada por seguridad (Zip Slip)")
        assertFalse(File(root, "fuera.txt").exists())
        vm.createFolder("otro.txt")
        waitText("Ya existe 'otro.txt'")
    }

    private fun zip(target: File, vararg names: String) {
        target.parentFile!!.mkdirs()
        ZipOutputStream(target.outputStream()).use { out ->
            names.forEach { out.putNextEntry(ZipEntry(it)); out.write(File(it).name.toByteArray()); out.closeEntry() }
        }
    }
}

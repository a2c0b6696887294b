package app.explorer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.media.ExifInterface
import app.storage.FormFieldLoader
import app.storage.PdfFormFiller
import app.storage.PdfPageNumberStamper
import app.storage.PdfPhotoPageBuilder
import app.storage.PdfRepository
import app.storage.PdfSaveAction
import app.storage.PdfToImagesExport
import com.solvinia.optimizer.data.model.FormFieldInfo
import com.solvinia.optimizer.data.model.FormFieldType
import com.solvinia.optimizer.data.model.NumberPosition
import com.solvinia.optimizer.data.model.NumberStyle
import com.solvinia.optimizer.data.model.PhotoPageSize
import com.solvinia.optimizer.data.model.downscaledSize
import com.solvinia.optimizer.data.model.viewToPdfPoint
import java.io.ByteArrayInputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun createFormFieldInfo(field: Q4.g_2): FormFieldInfo? {
    if (field.k.d0(u4.j.i1, 1)) return null
    val name = field.a() ?: return null
    // Label order: c4 if not blank, then T3, then the field name. T3 is taken even if blank.
    val label = field.k.o0(u4.j.c4).takeUnless { it.isNullOrBlank() } ?: field.k.o0(u4.j.T3) ?: name
    return when (field) {
        is Q4.o_2 -> FormFieldInfo(
            id = name, label = label, type = if (field.k.d0(u4.j.i1, 4096)) FormFieldType.MULTILINE else FormFieldType.TEXT,
            currentValue = field.e() ?: "",
        )
        is Q4.c_2 -> FormFieldInfo(
            id = name, label = label, type = FormFieldType.CHECK,
            currentValue = if (field.h().compareTo(field.l()) == 0) "si" else "",
        )
        is Q4.l_2 -> {
            // Sin opciones en `e()` se usan las de `g()`.
            val options = field.e().ifEmpty { field.g().toList() }
            FormFieldInfo(
                id = name, label = label, type = FormFieldType.CHOICE,
                currentValue = field.h() ?: "",
                options = options.map { it to it },
            )
        }
        is Q4.d_2 -> {
            // Columna 0 del array de opciones: valores; columna 1: textos (si falta, el valor).
            val exports = H3.V_2.a(0, field.k.N(u4.j.U2))
            // When the text column is shorter than the values column, the value itself is shown.
            val display = H3.V_2.a(1, field.k.N(u4.j.U2))
            FormFieldInfo(
                id = name, label = label, type = FormFieldType.CHOICE,
                currentValue = field.e().firstOrNull() ?: "",
                options = exports.mapIndexed { i, value -> value to (display.getOrNull(i) ?: value) },
            )
        }
        else -> null
    }
}

/** Numera las páginas del documento (`PdfPageNumberStamper`). */
suspend fun stampNumber(
    repo: PdfRepository,
    docKey: String,
    style: NumberStyle,
    margin: NumberPosition,
    structure: Boolean,
    output: File,
): Result<PdfSaveResult> =
    repo.runIo(output, PdfPageNumberStamper(repo, docKey, style, structure, margin))

/** Rellena (y opcionalmente aplana) un formulario (`PdfFormFiller`). */
suspend fun applyFormValues(
    repo: PdfRepository,
    docKey: String,
    values: Map<String, String>,
    flatten: Boolean,
    output: File?,
): Result<PdfSaveResult> =
    repo.runIo(output, PdfFormFiller(repo, docKey, values, flatten))

/** Ejecuta `PdfToImagesExport` en IO. */
suspend fun runOnIoWithList(
    repo: PdfRepository,
    docKey: String,
    pages: List<Int>,
): Result<PdfToImagesExport.Output> =
    withContext(Dispatchers.IO, PdfToImagesExport(docKey, pages, repo))

/**
 * Same as addSecondaryText except that PdfSaveAction receives 1 as its last argument.
 */
suspend fun addPrimaryText(
    repo: PdfRepository,
    docKey: String,
    passwordToApply: String,
    output: File,
): Result<PdfSaveResult> =
    repo.runIo(output, PdfSaveAction(repo, docKey, passwordToApply, 1))

suspend fun addSecondaryText(
    repo: PdfRepository,
    docKey: String,
    passwordToApply: String,
    output: File,
): Result<PdfSaveResult> =
    repo.runIo(output, PdfSaveAction(repo, docKey, passwordToApply, 0))

/** Crea las páginas del PDF a partir de las imágenes ya preparadas. */
suspend fun renderPhotoPages(
    repo: PdfRepository,
    images: ArrayList<K4.a_2>,
    pageSize: PhotoPageSize,
    output: File?,
): Result<PdfSaveResult> =
    repo.runIo(output, PdfPhotoPageBuilder(images, 0, pageSize))

/** Lee los campos del formulario en IO. */
suspend fun loadFormFields(repo: PdfRepository, docKey: String): Result<List<FormFieldInfo>> =
    withContext(Dispatchers.IO, FormFieldLoader(repo, docKey))

/** Punto de la vista → coordenada PDF: se normaliza por el tamaño de la vista y se invierte la Y. */
fun viewToPdfPoint(
    viewWidth: Float, viewHeight: Float,
    page: z4.d_2,
    box: A4.g_2,
    px: Float, py: Float,
): Pair<Float, Float> = viewToPdfPoint(
    px / viewWidth,
    1f - py / viewHeight,
    page.h(),
    box.b(),
    box.c(),
    box.f(),
    box.a(),
)

/** Carga la foto corrigiendo la orientación EXIF y la convierte en imagen del documento. */
fun decodeOrientedPhoto(document: z4.b_2, file: File): K4.a_2 {
    // Primero solo las dimensiones, sin decodificar los píxeles.
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.path, bounds)
    // An unreadable file leaves outWidth non-positive, so this throws IllegalStateException before
    // any EXIF or pixel work.
    check(bounds.outWidth > 0) { "No se pudo leer la foto '${file.name}'." }
    // A failed EXIF read counts as normal orientation, so the photo is used unrotated.
    val orientation = runCatching {
        ExifInterface(file.path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    }.getOrDefault(ExifInterface.ORIENTATION_NORMAL)
    val matrix = when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> Matrix().apply { postRotate(90f) }
        ExifInterface.ORIENTATION_ROTATE_180 -> Matrix().apply { postRotate(180f) }
        ExifInterface.ORIENTATION_ROTATE_270 -> Matrix().apply { postRotate(270f) }
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> Matrix().apply { postScale(-1f, 1f) }
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> Matrix().apply { postScale(1f, -1f) }
        // postScale runs after the rotation, so transpose is a 90° turn followed by a horizontal
        // mirror. Transverse is the same with 270°.
        ExifInterface.ORIENTATION_TRANSPOSE -> Matrix().apply { postRotate(90f); postScale(-1f, 1f) }
        ExifInterface.ORIENTATION_TRANSVERSE -> Matrix().apply { postRotate(270f); postScale(-1f, 1f) }
        else -> null
    }
    // JPEG sin girar y de hasta 4096 px por lado: se incrustan sus bytes sin re-codificar.
    if (matrix == null && bounds.outMimeType == "image/jpeg" && maxOf(bounds.outWidth, bounds.outHeight) <= 4096) {
        // If stripMetadata returns null, execution continues to the decode-and-re-encode path
        // below.
        JpegMetadataStripper.stripMetadata(file.readBytes())?.let { stripped ->
            val purged = com.google.android.gms.internal.mlkit_vision_internal_vkp.S0_2.e(stripped.inputStream())
            val oriented = ByteArrayInputStream(purged)
            val info = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeStream(oriented, null, info)
            // The bounds read consumed the stream, so it is rewound to the start before it is
            // handed over.
            oriented.reset()
            return K4.a_2(
                document, oriented, u4.j.C0,
                info.outWidth, info.outHeight, I4.e_2.j_2,
            )
        }
    }
    // Resto: submuestreo por potencias de 2 y reducción a un máximo de 2400 px por lado.
    var sample = 1
    val maxSide = 2400
    // Doubles the sample while halving again still leaves at least 2400 px. A 10000 px side gives
    // sample 4 and decodes to about 2500 px, which downscaledSize then brings to 2400.
    while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) sample *= 2
    val opts = BitmapFactory.Options().apply { inSampleSize = sample }
    // The decode can still fail after bounds were read, for example on a corrupt body. That case
    // is an error too.
    val decoded = BitmapFactory.decodeFile(file.path, opts)
        ?: error("No se pudo leer la foto '${file.name}'.")
    val (targetW, targetH) = downscaledSize(decoded.width, decoded.height, maxSide)
    val sized = if (targetW != decoded.width)
        Bitmap.createScaledBitmap(decoded, targetW, targetH, true)
    else decoded
    // Rotation runs after scaling, so the matrix works on the smaller bitmap. Right-angle turns
    // only swap the sides, so the 2400 px limit still holds.
    val bitmap = if (matrix != null)
        Bitmap.createBitmap(sized, 0, 0, sized.width, sized.height, matrix, true)
    else sized
    if (bitmap.hasAlpha()) {
        // Con transparencia se funde sobre fondo blanco.
        val flat = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        Canvas(flat).apply {
            drawColor(Color.WHITE)
            drawBitmap(bitmap, 0f, 0f, null)
        }
        return G3.I4_2.a(document, flat, 0.9f)
    }
    return G3.I4_2.a(document, bitmap, 0.9f)
}

package app.storage

import com.solvinia.optimizer.data.model.ScannedFile

/** Foto con firma perceptual, nitidez y brillo. */
data class AnalyzedPhoto(
    val file: ScannedFile,
    val dHash: Long,
    val sharpness: Double,
    val brightness: Double,
)

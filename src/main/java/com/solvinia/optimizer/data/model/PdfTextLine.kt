package com.solvinia.optimizer.data.model

/**
 * Ligne de texte d'une page PDF : contenu, boîte englobante, ligne de base et police.
 */
data class PdfTextLine(
    val text: String,
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val baseline: Float,
    val fontSizePt: Float,
    val font: FontKind,
    val bold: Boolean,
)

package com.solvinia.optimizer.data.model

/** Aplica a una página un filtro de escaneo y una rotación en cuartos de vuelta. */
data class EnhanceEdit(
    override val page: Int,
    val filter: ScanFilterMode,
    val quarterTurns: Int
) : PdfEdit

package com.solvinia.optimizer.data.model

/**
 * One page in the edited document, drawn from source document [source] at [page], rotated by
 * [quarterTurns] quarter turns.
 */
data class PageRef(
    val id: Int,
    val source: Int,
    val page: Int,
    val quarterTurns: Int = 0,
)

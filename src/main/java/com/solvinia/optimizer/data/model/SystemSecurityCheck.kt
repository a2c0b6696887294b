/*
 * One check's result: its display status text and a pass flag.
 */
package com.solvinia.optimizer.data.model

data class SystemSecurityCheck(
    val title: String,
    val status: String,
    val isOk: Boolean,
)

/*
 * One form field's name, label, type, current value and optional option pairs.
 */
package com.solvinia.optimizer.data.model

data class FormFieldInfo(
    val name: String,
    val label: String,
    val type: FormFieldType,
    val value: String,
    val options: List<Pair<String, String>> = emptyList()
)

/*
 * Builds Spanish prompt texts about a file or a scanner finding. It also offers Context helpers
 * that test whether an intent resolves to an activity, copy text to the clipboard marked as
 * sensitive, and check whether the package com.google.android.apps.bard is installed.
 */
package app.explorer

import android.content.pm.PackageManager
import android.os.Build
import com.solvinia.optimizer.data.model.SecurityFinding

fun buildFilePrompt(fileName: String, mimeType: String): String {
    val lower = fileName.lowercase()
    // Branches are tried from top to bottom and the first match wins, so a .pdf name or an
    // application/pdf type is checked before any other.
    return when {
        lower.endsWith(".pdf") || mimeType == "application/pdf" ->
            "Resume este documento PDF ('$fileName') en puntos claros y extrae fechas, montos o datos importantes."
        lower.endsWith(".doc") || lower.endsWith("") || lower.endsWith(".txt") ->
            "Analiza y resume los puntos principales de este documento ('$fileName')."
        lower.endsWith("") || lower.endsWith("") || lower.endsWith(".csv") ->
            "Resume los datos y totales clave de esta hoja de cálculo ('$fileName')."
        mimeType.startsWith("image/") ->
            "Describe qué aparece en esta imagen ('$fileName'), extrae cualquier texto útil y dime cómo conviene archivarlo."
        else ->
            "Analiza este archivo ('$fileName') y explícame su contenido principal."
    }
}

fun buildFindingPrompt(finding: SecurityFinding): String = buildString {
    appendLine("Actúa como analista de seguridad Android. Evalúa este hallazgo detectado por mi escáner local Nimbus Guard y dime en español si es un peligro real o probable falso positivo, y qué pasos seguir:")
    appendLine("- Elemento: ${finding.title}")
    appendLine("- Detalle: ${finding.subtitle}")
    appendLine("- Categoría: ${finding.category}")
    appendLine("- Nivel de riesgo local: ${finding.severity.label} (${finding.riskScore}/100)")
    // Optional fields are written only when present and not blank, so missing data adds no empty
    // lines.
    finding.packageName?.takeUnless { it.isBlank() }?.let { appendLine("- Paquete Android: $it") }
    finding.sha256?.takeUnless { it.isBlank() }?.let { appendLine("- SHA-256: $it") }
    finding.onlineVerdict?.takeUnless { it.isBlank() }?.let { appendLine("- Veredicto hash online: $it") }
    // The heading is always written; an empty reasons list leaves it with no bullets.
    appendLine("- Motivos detectados:")
    finding.reasons.forEach { reason -> appendLine("  * $reason") }
}

internal fun android.content.Context.isIntentHandled(intent: android.content.Intent): Boolean {
    val pm = packageManager
    // API 33 and later take the flags wrapped in ResolveInfoFlags; older versions use the int
    // overload.
    val resolved = if (Build.VERSION.SDK_INT >= 33) {
        pm.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
    } else {
        @Suppress("DEPRECATION")
        pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
    }
    // True when at least one activity matches; MATCH_DEFAULT_ONLY limits results to activities
    // that accept CATEGORY_DEFAULT, as implicit startActivity calls require.
    return resolved.isNotEmpty()
}

/**
 * The label argument is the text that gets copied, while the clip label is fixed. Any exception is
 * swallowed, and a missing ClipboardManager makes this a no-op.
 */
internal fun android.content.Context.copyToClipboard(label: String) {
    kotlin.runCatching {
        val cm = getSystemService(android.content.Context.CLIPBOARD_SERVICE) as? android.content.ClipboardManager
        val clip = android.content.ClipData.newPlainText("Consulta Nimbus -> Gemini", label)
        // EXTRA_IS_SENSITIVE asks the system to hide the content in clipboard previews.
        clip.description.extras = android.os.PersistableBundle().apply { putBoolean(android.content.ClipDescription.EXTRA_IS_SENSITIVE, true) }
        cm?.setPrimaryClip(clip)
    }
}

internal fun android.content.Context.isBardInstalled(): Boolean {
    // getPackageInfo throws when the package is absent, and runCatching turns that into false.
    return kotlin.runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo("com.google.android.apps.bard", PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION") packageManager.getPackageInfo("com.google.android.apps.bard", 0)
        }
        true
    }.getOrDefault(false)
}

/*
 * Builds one security report for the device from three passes: installed user apps, the given list
 * of scanned files, and system settings. scan() feeds each app's permissions, install origin,
 * launcher presence and signing certificate into RiskScorer.assessRisk, and applies name, content,
 * archive and PDF heuristics to files; any score of 25 or more becomes a SecurityFinding. System
 * checks cover screen lock, USB debugging and security patch age. Findings and failed checks then
 * subtract fixed penalties from 100 to give the overall score. All work is blocking and reads,
 * parses and hashes files on the calling thread.
 */
package app.storage

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import app.explorer.RiskScorer
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.SecurityFinding
import com.solvinia.optimizer.data.model.SecurityScanReport
import com.solvinia.optimizer.data.model.SystemSecurityCheck
import com.solvinia.optimizer.data.model.ThreatSeverity
import java.io.File
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipFile

/**
 * Keeps no state between calls; each scan() rebuilds the report from the scanner's Context and app
 * list and from the fixed scannedFiles list.
 */
class DeviceSecurityScan(
    private val scanner: GalleryAccessScanner,
    private val scannedFiles: List<ScannedFile>,
) {
    /**
     * Runs the app pass, the file pass and the system checks in that order, then scores;
     * durationMs spans all of them from start.
     */
    fun scan(): SecurityScanReport {
        val start = System.currentTimeMillis()
        val installedApps = scanner.getInstalledUserApps()
        val securityFindings = mutableListOf<SecurityFinding>()

        val ctx = scanner.context
        val packageManager: PackageManager = ctx.packageManager

        // --- 1. Scan Installed APKs ---
        installedApps.forEach { packageInfo ->
            val appInfo = packageInfo.applicationInfo ?: return@forEach
            val pkg = packageInfo.packageName
            // If the label lookup throws, the package name stands in as the title.
            val appName = runCatching { packageManager.getApplicationLabel(appInfo).toString() }
                .getOrDefault(pkg)

            // A package with no requested permissions is scored with an empty set.
            val permissions = packageInfo.requestedPermissions?.toSet() ?: emptySet()
            val installerPackage = GalleryAccessScanner.getInstallerPackage(packageManager, pkg)

            val isOfficialStore = GalleryAccessScanner.knownStorePackages.contains(installerPackage)
            // Counts as sideloaded when no installer is recorded or the installer is not in
            // knownStorePackages.
            val isSideloaded = installerPackage == null || !isOfficialStore

            // Is there any launcher icon?
            val hasLauncherIcon = packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null

            // Check for debug certificates
            val isDebugCert = runCatching {
                // On API 28 and later the first signer comes from signingInfo; older releases use
                // the deprecated signatures array.
                val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.signingInfo?.apkContentsSigners?.firstOrNull()
                } else {
                    @Suppress("DEPRECATION")
                    packageInfo.signatures?.firstOrNull()
                }
                if (signatures != null) {
                    val cf = CertificateFactory.getInstance("X.509")
                    val cert = cf.generateCertificate(signatures.toByteArray().inputStream())
                    val x509 = cert as X509Certificate
                    val subject = x509.subjectX500Principal.name
                    // Flags the app when the certificate subject DN contains "CN=Android Debug" in
                    // any case; any parse failure yields false.
                    subject.contains("CN=Android Debug", ignoreCase = true)
                } else false
            }.getOrDefault(false)

            // Calculate risk
            val riskAssessment = RiskScorer.assessRisk(
                pkg,
                permissions,
                isSideloaded,
                hasLauncherIcon,
                isDebugCert
            )

            // Scores below 25 produce no finding; 25 to 59 become WARNING and 60 or more CRITICAL,
            // so a score of 40 is a warning.
            if (riskAssessment.score >= 25) {
                // SHA-256 of the APK, only for files under 120 MB
                val apkFile = File(appInfo.sourceDir)
                // Hashing is skipped, leaving sha256 null, when the APK is missing or is 120 MiB
                // or larger.
                val sha256 = if (apkFile.exists() && apkFile.length() < 120L * 1024 * 1024) { // <120MB
                    MediaIndexer.computeSha256(apkFile)
                } else null

                securityFindings.add(
                    SecurityFinding(
                        id = "app_${packageInfo.packageName}",
                        title = appName,
                        subtitle = "${packageInfo.packageName} · Origen: ${GalleryAccessScanner.storeDisplayName(installerPackage)}",
                        severity = if (riskAssessment.score >= 60) ThreatSeverity.CRITICAL else ThreatSeverity.WARNING,
                        riskScore = riskAssessment.score,
                        category = "App Instalada",
                        reasons = riskAssessment.reasons.filterIsInstance<String>(),
                        packageName = packageInfo.packageName,
                        filePath = appInfo.sourceDir,
                        sha256 = sha256
                    )
                )
            }
        }

        // Collect per-app access breakdowns
        val accessEntries = scanner.collectAccessInfo(installedApps)

        // --- 2. Static & Heuristic Scanning of Files ---
        val fileFindings = mutableListOf<SecurityFinding>()
        // Each file's score starts at 0 and is built up by the checks below.
        scannedFiles.forEach { file ->
            val lowerName = file.name.lowercase(Locale.US)
            var suspicionScore = 0
            val reasons = mutableListOf<String>()

            // Double extension scan
            val doubleExtRegex = "\\.(pdf|jpg|jpeg|png|docx?|xlsx?|mp4)\\.(apk|exe|scr|bat|vbs|sh)$".toRegex()
            // The regex is anchored at the end, so "invoice.pdf.apk" scores 70 and is also treated
            // as an APK below, while "photo.jpg" does not match.
            if (lowerName.contains(doubleExtRegex)) {
                suspicionScore = 70
                reasons.add("Doble extensión engañosa ($lowerName) típica de phishing/malware")
            } else if (lowerName.endsWith(".exe") || lowerName.endsWith(".scr") || lowerName.endsWith(".vbs") || lowerName.endsWith(".bat")) {
                // High risk executable files stored in device memory
                suspicionScore = 35
                // Reached only when no double extension matched, so "setup.exe" scores 35.
                reasons.add("Archivo ejecutable/script potencialmente riesgoso en almacenamiento")
            }

            val isApk = lowerName.endsWith(".apk")
            // Empty PDFs and PDFs over 25 MiB are not content-scanned.
            val isPdf = lowerName.endsWith(".pdf") && file.sizeBytes in 1..25L * 1024 * 1024 // up to 25MB
            // Any non-image file of 60 to 4096 bytes qualifies, including plain .txt files.
            val isSmallScript = file.sizeBytes in 60..4096 && !lowerName.endsWith(".jpg") && !lowerName.endsWith(".jpeg") && !lowerName.endsWith(".png") && !lowerName.endsWith(".webp")

            // Only files flagged by name, APKs, eligible PDFs or small files are opened; all
            // others are skipped without disk access.
            if (suspicionScore > 0 || isApk || isPdf || isSmallScript) {
                val targetFile = File(file.path)
                // A missing or unreadable file is skipped for this iteration only but still counts
                // in scannedFilesCount.
                if (!targetFile.exists() || !targetFile.canRead()) return@forEach

                // Later blocks overwrite this tag in the order EICAR, APK, PDF, so the last
                // matching one wins.
                var threatLevelTag = "Archivo Sospechoso"

                // --- EICAR signature check ---
                if (isSmallScript && targetFile.length() in 60..4096) {
                    // Rechecks the on-disk length in case it differs from sizeBytes; a read
                    // failure gives empty text and no match.
                    val content = runCatching { targetFile.readText(Charsets.UTF_8) }.getOrDefault("")
                    val eicarSignature = "X5O!P%@AP[4\\PZX54(P^)7CC)7}\$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!\$H+H*"
                    if (content.contains(eicarSignature)) {
                        // Assigns rather than adds, so an earlier 70 from a double extension
                        // becomes 100.
                        suspicionScore = 100
                        reasons.add("Detectada firma estándar de prueba antivirus EICAR")
                        threatLevelTag = "Firma Malware (EICAR)"
                    }
                }

                // --- APK Content analysis ---
                if (isApk) {
                    threatLevelTag = "APK Descargado"
                    val apkReasons = mutableListOf<String>()
                    // Use standard package manager to scan permissions if possible
                    val apkInfo = runCatching {
                        // API 33 and later require the PackageInfoFlags overload; both branches
                        // ask only for requested permissions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            packageManager.getPackageArchiveInfo(targetFile.absolutePath, PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong()))
                        } else {
                            @Suppress("DEPRECATION")
                            packageManager.getPackageArchiveInfo(targetFile.absolutePath, PackageManager.GET_PERMISSIONS)
                        }
                    }.getOrNull()

                    // Null when the archive cannot be parsed, in which case only the zip scan
                    // below contributes.
                    if (apkInfo != null) {
                        val permissions = apkInfo.requestedPermissions?.toSet() ?: emptySet()
                        // For an archive the origin is taken as sideloaded, a launcher icon is
                        // assumed, and the debug-certificate flag is false.
                        val riskAssessment = RiskScorer.assessRisk(
                            apkInfo.packageName ?: targetFile.name,
                            permissions,
                            true,
                            true, // unknown for archives, assumed true
                            false
                        )
                        // Added on top of any name score, so "report.pdf.apk" gets 70 plus the
                        // assessment.
                        suspicionScore += riskAssessment.score
                        apkReasons.addAll(riskAssessment.reasons.filterIsInstance<String>())
                    }

                    // Scan zip contents for hidden payload executables (.dex, .jar, .apk)
                    runCatching {
                        // A file that is not a valid zip throws, and runCatching drops that error
                        // so the file keeps its score so far.
                        ZipFile(targetFile).use { zip ->
                            var dexCount = 0
                            zip.entries().asSequence().forEach { entry ->
                                val entryName = entry.name.lowercase(Locale.US)
                                // Only entries under assets/ or res/raw/ count; a root-level
                                // classes.dex is ignored.
                                if ((entryName.startsWith("assets/") || entryName.startsWith("res/raw/")) &&
                                    (entryName.endsWith(".dex") || entryName.endsWith(".apk") || entryName.endsWith(".jar"))) {
                                    dexCount++
                                }
                            }
                            if (dexCount > 0) {
                                // A flat 45 is added whatever the count, so three hidden payloads
                                // still add 45.
                                suspicionScore += 45
                                apkReasons.add("Contiene $dexCount payload(s) .dex/.apk ocultos en assets/ (posible dropper)")
                            }
                        }
                    }
                    // APK reasons follow any name-based or EICAR reasons already collected.
                    reasons.addAll(apkReasons)
                }

                // --- PDF heuristic scan ---
                if (isPdf) {
                    val pdfReasons = mutableListOf<String>()
                    runCatching {
                        // Fits in Int because isPdf limits the size to 25 MiB; at most 262144
                        // bytes are examined.
                        val actualBytes = targetFile.length().toInt()
                        val readSize = minOf(actualBytes, 262144)
                        val buffer = ByteArray(readSize) // read first 256KB only
                        targetFile.inputStream().use { it.read(buffer, 0, readSize) }
                        // UTF-8 decoding is used only for substring search of the ASCII PDF name
                        // tokens below.
                        val header = String(buffer, Charsets.UTF_8)

                        // "/JS " matches only with a trailing space.
                        if (header.contains("/JavaScript") || header.contains("/JS ")) {
                            pdfReasons.add("PDF contiene etiqueta /JavaScript embebida")
                        }
                        if (header.contains("/Launch")) {
                            pdfReasons.add("PDF contiene acción /Launch (ejecución externa)")
                        }
                        if (header.contains("/OpenAction")) {
                            pdfReasons.add("PDF contiene acción automática /OpenAction al abrirse")
                        }
                        if (header.contains("/EmbeddedFile")) {
                            pdfReasons.add("PDF contiene archivo oculto embebido (/EmbeddedFile)")
                        }
                    }
                    if (pdfReasons.isNotEmpty()) {
                        // One marker adds 35 and two or more add 65, so /JavaScript plus
                        // /OpenAction alone reaches CRITICAL.
                        suspicionScore += if (pdfReasons.size >= 2) 65 else 35
                        threatLevelTag = "PDF con Script"
                        reasons.addAll(pdfReasons)
                    }
                }

                // Severity uses the raw score while riskScore is capped, so 70 + 45 = 115 is
                // CRITICAL with riskScore 100.
                if (suspicionScore >= 25) {
                    // Files are hashed up to and including 100 MiB; larger ones get a null hash.
                    val sha256 = if (targetFile.length() <= 100L * 1024 * 1024) {
                        MediaIndexer.computeSha256(targetFile)
                    } else null

                    fileFindings.add(
                        SecurityFinding(
                            id = "file_${file.path.hashCode()}",
                            title = file.name,
                            subtitle = file.path,
                            severity = if (suspicionScore >= 60) ThreatSeverity.CRITICAL else ThreatSeverity.WARNING,
                            riskScore = suspicionScore.coerceAtMost(100),
                            category = threatLevelTag,
                            reasons = reasons.toList(),
                            filePath = file.path,
                            sha256 = sha256
                        )
                    )
                }
            }
        }

        // App findings come first in the list, but the final order is set by the sort on
        // riskScore.
        securityFindings.addAll(fileFindings)

        // --- 3. Scan System Device Security Postures ---
        val systemChecks = mutableListOf<SystemSecurityCheck>()

        // Auth check
        val keyguardManager = ctx.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        // A missing KeyguardManager counts as not secure.
        val isDeviceSecure = keyguardManager?.isDeviceSecure == true
        systemChecks.add(
            SystemSecurityCheck(
                title = "Bloqueo de pantalla y cifrado",
                status = if (isDeviceSecure) "PIN / Biometría activos" else "Sin bloqueo seguro configurado",
                isOk = isDeviceSecure
            )
        )

        // ADB / USB debugging check
        val isAdbEnabled = runCatching {
            // A missing setting reads as 0, and a read failure is treated as disabled, so the
            // check passes.
            Settings.Global.getInt(ctx.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1
        }.getOrDefault(false)
        systemChecks.add(
            SystemSecurityCheck(
                title = "Depuración USB (ADB)",
                status = if (isAdbEnabled) "Activa (necesaria para USB Turbo; desactívala si no la usas)" else "Desactivada",
                isOk = !isAdbEnabled
            )
        )

        // Security patch age
        val currentPatch = Build.VERSION.SECURITY_PATCH
        val isRecentPatch = runCatching {
            // A null parse result falls back to now, giving an age of 0 and a recent result.
            val patchDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(currentPatch) ?: Date()
            // Integer division by 30-day months: 239 days gives 7 and passes, 240 days gives 8 and
            // fails.
            val diffMonths = (Date().time - patchDate.time) / (1000L * 60 * 60 * 24 * 30)
            diffMonths < 8 // mark as Ok if patch is not older than 8 months of 30 days
        }.getOrDefault(true)
        systemChecks.add(
            SystemSecurityCheck(
                title = "Parche de seguridad Android",
                status = "Nivel $currentPatch" + if (isRecentPatch) " (vigente)" else " (desactualizado)",
                isOk = isRecentPatch
            )
        )

        // --- Compile Score ---
        var suspicionWeight = 0
        // Each CRITICAL finding costs 24 points, each WARNING 9, and SAFE nothing.
        securityFindings.forEach { finding ->
            suspicionWeight += when (finding.severity) {
                ThreatSeverity.CRITICAL -> 24
                ThreatSeverity.WARNING -> 9
                ThreatSeverity.SAFE -> 0
            }
        }

        // Ensure minimum floor
        val penaltiesSystem = systemChecks.count { !it.isOk } * 6
        // Two critical, one warning and one failed check give 100 - 57 - 6 = 37; four critical
        // give 4, raised to the floor of 15.
        val healthScore = (100 - suspicionWeight - penaltiesSystem).coerceIn(15, 100)

        val elapsed = System.currentTimeMillis() - start
        return SecurityScanReport(
            overallScore = healthScore,
            scannedAppsCount = installedApps.size,
            scannedFilesCount = scannedFiles.size,
            durationMs = elapsed.coerceAtLeast(1L),
            scannedAtMs = System.currentTimeMillis(),
            findings = securityFindings.sortedByDescending { it.riskScore },
            galleryAccessApps = accessEntries,
            systemChecks = systemChecks
        )
    }
}

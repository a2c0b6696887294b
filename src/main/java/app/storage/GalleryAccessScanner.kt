/*
 * Two separate paths run through this class. getInstalledUserApps fetches non-system packages with
 * their permission data, and collectAccessInfo turns that list into one gallery-access entry per
 * app, ranked by level and labelled with its installer. lookupHash checks and normalizes a
 * SHA-256, always asks MalwareBazaar, asks VirusTotal only when a key is present, and joins both
 * verdicts into one text. Each service query catches its own errors and returns a status sentence,
 * so a network failure reaches the caller as text rather than an exception. The benchmark and the
 * full scan are handed to StorageBenchmark and DeviceSecurityScan on the IO dispatcher.
 */
package app.storage

import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.solvinia.optimizer.data.model.AppGalleryAccessInfo
import com.solvinia.optimizer.data.model.GalleryAccessLevel
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.SecurityFinding
import com.solvinia.optimizer.data.model.SecurityScanReport
import com.solvinia.optimizer.data.model.BenchmarkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import optimizer.storage.OptimizerPrefsStore
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale

/**
 * Lists the user apps and their access to the gallery, and looks a SHA-256 up in MalwareBazaar and
 * VirusTotal (only the hash leaves the device). The services' base URLs come from the preferences
 * "malwarebazaar_base_url" and "virustotal_base_url".
 */
class GalleryAccessScanner(
    @JvmField val prefsStore: OptimizerPrefsStore,
    @JvmField val application: Application,
) {
    val context: Context get() = application

    /** Installed packages without FLAG_SYSTEM, with permissions and signing info. */
    fun getInstalledUserApps(): List<PackageInfo> {
        val pm = context.packageManager
        // GET_PERMISSIONS fills requestedPermissions and requestedPermissionsFlags, which
        // collectAccessInfo reads. The signing flag depends on the API level because
        // GET_SIGNATURES is deprecated from P on.
        @Suppress("DEPRECATION")
        val flags = PackageManager.GET_PERMISSIONS or
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES
        // Any failure of the package query gives an empty list, so callers see no apps instead of
        // a crash.
        val all = runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the flags must be passed through the long-based PackageInfoFlags
                // overload.
                pm.getInstalledPackages(PackageManager.PackageInfoFlags.of(flags.toLong()))
            } else {
                @Suppress("DEPRECATION")
                pm.getInstalledPackages(flags)
            }
        }.getOrDefault(emptyList())
        // Packages without applicationInfo are dropped, along with anything that carries
        // FLAG_SYSTEM.
        return all.filter { info ->
            val appInfo = info.applicationInfo ?: return@filter false
            (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0
        }
    }

    /** One entry per app that holds a granted photo/video permission or "all files" access. */
    fun collectAccessInfo(apps: List<PackageInfo>): List<AppGalleryAccessInfo> {
        val pm = context.packageManager
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
        return apps.mapNotNull { info ->
            val appInfo = info.applicationInfo ?: return@mapNotNull null
            val requested = info.requestedPermissions ?: emptyArray()
            val flags = info.requestedPermissionsFlags
            // requestedPermissionsFlags runs parallel to requested by index. For example,
            // requested [CAMERA, READ_MEDIA_IMAGES] with flags [0, GRANTED] gives granted =
            // [READ_MEDIA_IMAGES]. Null flags, or an index past their end, count as not granted.
            val granted = requested.filterIndexed { i, _ ->
                flags != null && i < flags.size && (flags[i] and PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0
            }
            // "All files" access is a special permission, so it is checked through the app op
            // instead of the grant flags. It needs API 30+, the permission declared in the
            // manifest, and MODE_ALLOWED. A missing AppOpsManager or a throwing check yields
            // false.
            val allFiles = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                "android.permission.MANAGE_EXTERNAL_STORAGE" in requested && runCatching {
                    appOps?.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, appInfo.uid, info.packageName) ==
                        AppOpsManager.MODE_ALLOWED
                }.getOrDefault(false)
            val fullGallery = granted.any { it in fullGalleryPermissions }
            // The first match wins: all files beats full gallery, which beats partial photos. An
            // app with none of these is left out entirely.
            val level = when {
                allFiles -> GalleryAccessLevel.ALL_FILES
                fullGallery -> GalleryAccessLevel.FULL_GALLERY
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED" in granted -> GalleryAccessLevel.PARTIAL_PHOTOS
                else -> return@mapNotNull null
            }
            // A null installer counts as sideloaded and shows the manual-install label. An
            // installer outside knownStorePackages also counts as sideloaded, and its raw package
            // name becomes the label.
            val installer = getInstallerPackage(pm, info.packageName)
            // grantedPermissions keeps only the gallery permissions, plus MANAGE_EXTERNAL_STORAGE
            // when the app op allows it. hasCameraOrMic checks the full granted list. The final
            // sort orders entries by the declaration order of GalleryAccessLevel, then by
            // lowercase name.
            AppGalleryAccessInfo(
                packageName = info.packageName,
                appName = runCatching { pm.getApplicationLabel(appInfo).toString() }.getOrDefault(info.packageName),
                installerLabel = storeDisplayName(installer),
                isSideloaded = installer == null || installer !in knownStorePackages,
                accessLevel = level,
                grantedPermissions = granted.filter { it in galleryPermissions } +
                    if (allFiles) listOf("android.permission.MANAGE_EXTERNAL_STORAGE") else emptyList(),
                hasAllFilesAccess = allFiles,
                hasCameraOrMic = "android.permission.CAMERA" in granted || "android.permission.RECORD_AUDIO" in granted,
            )
        }.sortedWith(compareBy({ it.accessLevel.ordinal }, { it.appName.lowercase(Locale.ROOT) }))
    }

    /** Full Shield scan of the user apps, the given files and the device settings, on the IO dispatcher. */
    /** Sequential and random 4 K write/read timings on the app's cache (StorageBenchmark). */
    @Suppress("UNCHECKED_CAST")
    suspend fun runBenchmark(): BenchmarkResult =
        withContext(Dispatchers.IO, StorageBenchmark(this, null) as suspend CoroutineScope.() -> BenchmarkResult)

    /**
     * DeviceSecurityScan gets this scanner and the file list, which is empty by default. It runs
     * on the IO dispatcher.
     */
    suspend fun scanSecurity(files: List<ScannedFile> = emptyList()): SecurityScanReport =
        withContext(Dispatchers.IO) { DeviceSecurityScan(this@GalleryAccessScanner, files).scan() }

    /** Reputation of a hash with the VirusTotal key saved in the preferences. */
    fun lookupHash(sha256: String): String = lookupHash(sha256, prefsStore.loadVtApiKey())

    /**
     * The text comes from lookupHash, so it includes the MalwareBazaar verdict too, prefixed with
     * the finding's title. Example: "Title: MalwareBazaar: sin coincidencias · VirusTotal: hash
     * desconocido".
     */
    suspend fun checkVirusTotal(finding: SecurityFinding, sha256: String, apiKey: String): String =
        withContext(Dispatchers.IO) { "${finding.title}: ${lookupHash(sha256, apiKey)}" }

    private fun lookupHash(sha256: String, apiKey: String): String {
        // Surrounding whitespace and upper case are tolerated, so a pasted uppercase hash is
        // accepted. Anything other than exactly 64 hex characters is rejected before any network
        // call.
        val hash = sha256.trim().lowercase(Locale.US)
        if (!hash.matches(Regex("[0-9a-f]{64}"))) return "Hash SHA-256 no válido"
        // MalwareBazaar is always queried first. VirusTotal is queried only with a non-blank key,
        // and otherwise contributes a "no key" line. The two parts are joined with " · ".
        val results = mutableListOf(queryMalwareBazaar(hash))
        results += if (apiKey.isBlank()) "VirusTotal: sin clave configurada" else queryVirusTotal(hash, apiKey.trim())
        return results.joinToString(" · ")
    }

    private fun queryMalwareBazaar(hash: String): String = runCatching {
        // A saved base URL overrides the public default.
        val base = prefsStore.prefs.getString("malwarebazaar_base_url", null) ?: "https://mb-api.abuse.ch"
        // Trailing slashes are trimmed, so a base with or without "/" produces exactly one slash
        // before the API path.
        val conn = URL(base.trimEnd('/') + "/api/v1/").openConnection() as HttpURLConnection
        try {
            conn.requestMethod = "POST"
            conn.connectTimeout = 10_000
            conn.readTimeout = 15_000
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // The hash is already lowercase hex, so the URL encoding leaves it unchanged.
            conn.outputStream.use { it.write("query=get_info&hash=${URLEncoder.encode(hash, "UTF-8")}".toByteArray()) }
            val code = conn.responseCode
            // This early return still passes through finally, so the connection is disconnected.
            if (code != HttpURLConnection.HTTP_OK) return@runCatching "MalwareBazaar: error HTTP $code"
            val json = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
            when (val status = json.optString("query_status")) {
                "ok" -> {
                    val entry = json.optJSONArray("data")?.optJSONObject(0)
                    // An absent signature can come back from optString as the text "null". That
                    // value and blank strings are treated as no signature.
                    val signature = entry?.optString("signature")?.takeIf { it.isNotBlank() && it != "null" }
                    "MalwareBazaar: malware conocido" + (signature?.let { " ($it)" } ?: "")
                }
                "hash_not_found", "no_results" -> "MalwareBazaar: sin coincidencias"
                else -> "MalwareBazaar: $status"
            }
        } finally {
            conn.disconnect()
        }
    }.getOrElse { "MalwareBazaar: sin conexión" }

    private fun queryVirusTotal(hash: String, apiKey: String): String = runCatching {
        val base = prefsStore.prefs.getString("virustotal_base_url", null) ?: "https://www.virustotal.com"
        // The validated hex hash is placed directly in the path.
        val conn = URL(base.trimEnd('/') + "/api/v3/files/" + hash).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 10_000
            conn.readTimeout = 15_000
            conn.setRequestProperty("x-apikey", apiKey)
            conn.setRequestProperty("Accept", "application/json")
            when (val code = conn.responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    val json = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
                    // A missing object anywhere along this chain throws. runCatching then reports
                    // it as "sin conexión".
                    val stats = json.getJSONObject("data").getJSONObject("attributes").getJSONObject("last_analysis_stats")
                    // The total sums every key in the stats, whatever its name. For example,
                    // malicious 3, suspicious 1, undetected 60 gives "3/64 motores lo detectan, 1
                    // sospechoso(s)".
                    val total = stats.keys().asSequence().sumOf { stats.optInt(it) }
                    val malicious = stats.optInt("malicious")
                    val suspicious = stats.optInt("suspicious")
                    "VirusTotal: $malicious/$total motores lo detectan" + if (suspicious > 0) ", $suspicious sospechoso(s)" else ""
                }
                HttpURLConnection.HTTP_NOT_FOUND -> "VirusTotal: hash desconocido"
                HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN -> "VirusTotal: clave no válida"
                // 429 means the service's rate limit was hit.
                429 -> "VirusTotal: límite de consultas alcanzado"
                else -> "VirusTotal: error HTTP $code"
            }
        } finally {
            conn.disconnect()
        }
    }.getOrElse { "VirusTotal: sin conexión" }

    companion object {
        /** Plain name fragments of known stalkerware / spyware packages. */
        @JvmField
        val spywareKeywords: List<String> = listOf(
            "mspy", "flexispy", "spyzie", "cocospy", "hoverwatch", "thetruthspy", "truthspy", "spyic", "xnspy",
            "highster", "mobistealth", "spyhuman", "catwatchful", "spyera", "ikeymonitor", "clevguard", "kidsguard",
            "copy9", "mobilespy", "spymaster", "stalker", "keylogger", "spyware",
        )

        /** Installer package names of official app stores. */
        @JvmField
        val knownStorePackages: Set<String> = setOf(
            "com.android.vending", "com.google.android.feedback", "com.sec.android.app.samsungapps",
            "com.huawei.appmarket", "com.amazon.venezia", "com.xiaomi.market", "com.xiaomi.mipicks",
            "com.heytap.market", "com.oppo.market", "com.bbk.appstore", "org.fdroid.fdroid",
        )

        /**
         * Keys match knownStorePackages. storeDisplayName falls back to the raw package name for
         * any installer missing here.
         */
        private val storeNames = mapOf(
            "com.android.vending" to "Google Play", "com.google.android.feedback" to "Google Play",
            "com.sec.android.app.samsungapps" to "Galaxy Store", "com.huawei.appmarket" to "AppGallery",
            "com.amazon.venezia" to "Amazon Appstore", "com.xiaomi.market" to "Xiaomi GetApps",
            "com.xiaomi.mipicks" to "Xiaomi GetApps", "com.heytap.market" to "OPPO App Market",
            "com.oppo.market" to "OPPO App Market", "com.bbk.appstore" to "vivo App Store",
            "org.fdroid.fdroid" to "F-Droid",
        )

        private val fullGalleryPermissions = setOf(
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO",
        )
        /**
         * The partial-selection permission sits only in this set. It ranks as PARTIAL_PHOTOS, yet
         * it is still listed among the granted gallery permissions.
         */
        private val galleryPermissions = fullGalleryPermissions + "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"

        /** Package that installed [packageName], or null when unknown (e.g. an APK installed by hand). */
        @JvmStatic
        fun getInstallerPackage(pm: PackageManager, packageName: String): String? = runCatching {
            // API 30 and later use getInstallSourceInfo; older levels use the deprecated call. Any
            // exception, such as an unknown package, yields null, which later reads as a manual
            // install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pm.getInstallSourceInfo(packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                pm.getInstallerPackageName(packageName)
            }
        }.getOrNull()

        @JvmStatic
        fun storeDisplayName(installerPackage: String?): String = when (installerPackage) {
            null -> "Instalación manual (APK)"
            else -> storeNames[installerPackage] ?: installerPackage
        }
    }
}

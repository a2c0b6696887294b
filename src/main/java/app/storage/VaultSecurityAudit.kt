/*
 * Immutable vault protection snapshot. Only the keystore level and the biometric and master flags
 * are required, while the cipher, KDF and metadata descriptions default to fixed labels.
 */
package app.storage

/**
 * Snapshot de seguridad del almacenamiento seguro.
 */
data class VaultSecurityAudit(
    val hardwareKeystoreLevel: String,
    val isHardwareBacked: Boolean,
    val cipherSpec: String = "AES-256-GCM Chunked AEAD (BCV2 · 64 KB)",
    val kdfSpec: String = "PBKDF2-HMAC-SHA256 · 310,000 iteraciones (OWASP)",
    val metadataProtection: String = "Nombres opacos (<uuid>.bvault) + Cabecera AEAD",
    val biometricBound: Boolean,
    val masterConfigured: Boolean,
) {
    /**
     * Replaces the generated toString by joining all seven values in declaration order.
     */
    override fun toString(): String =
        "VaultSecurityAudit(hardwareKeystoreLevel=" + hardwareKeystoreLevel +
            ", isHardwareBacked=" + isHardwareBacked +
            ", cipherSpec=" + cipherSpec +
            "" + kdfSpec +
            ", metadataProtection=" + metadataProtection +
            ", biometricBound=" + biometricBound +
            ", masterConfigured=" + masterConfigured + ")"
}

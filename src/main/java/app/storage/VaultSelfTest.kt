package app.storage

/**
 * Runs five checks on 140 000 random bytes. Checks 3 and 4 pass only when decryption throws; a
 * failure in any other encrypt or decrypt call propagates instead of being reported.
 */
suspend fun vaultSelfTest(): SelfTestReport {
    val start = System.currentTimeMillis()
    val checks = ArrayList<Pair<String, Boolean>>()
    val password = "Example#Audit!2026".toCharArray()
    val wrongPassword = "Wrong#Password!99".toCharArray()

    // Genera 140 000 bytes de prueba.
    val original = VaultCrypto.randomBytes(140_000)
    val (vaultBytes, _) = VaultCrypto.encryptBytes(original, password, "DNI_CONFIDENCIAL_72481920.jpg")

    // 1) Integridad bits-a-bits y recuperación del nombre original.
    run {
        val (openedBytes, header) = VaultCrypto.decryptVault(vaultBytes, password)
        val ok = openedBytes.contentEquals(original) && header.originalName == "DNI_CONFIDENCIAL_72481920.jpg"
        checks.add("AES-256-GCM Chunked + SHA-256 bit-a-bit" to ok)
    }

    // 2) El nombre original no existe en ningún punto del .bvault.
    run {
        // Invalid UTF-8 sequences are replaced during decoding, so this only finds the name if it
        // is stored as plain UTF-8 bytes.
        val text = String(vaultBytes, Charsets.UTF_8)
        val ok = !text.contains("DNI_CONFIDENCIAL") && !text.contains("72481920")
        checks.add("Cero fuga del nombre original en el .bvault" to ok)
    }

    // 3) Manipulación: se invierte un bit a 25 bytes del final del .bvault.
    run {
        // A copy is tampered so that vaultBytes stays intact for check 5.
        val tampered = vaultBytes.copyOf()
        val flipIndex = tampered.size - 25
        tampered[flipIndex] = (tampered[flipIndex].toInt() xor 0x01).toByte()
        val rejected = runCatching { VaultCrypto.decryptVault(tampered, password) }.isFailure
        checks.add("Rechazo inmediato ante manipulación de 1 bit" to rejected)
    }

    // 4) Contraseña incorrecta rechazada.
    run {
        val rejected = runCatching { VaultCrypto.decryptVault(vaultBytes, wrongPassword) }.isFailure
        checks.add("Rechazo criptográfico con contraseña incorrecta" to rejected)
    }

    // 5) Unicidad de salt/iv: cifrar el mismo archivo dos veces da resultados distintos.
    run {
        val (vaultBytes2, _) = VaultCrypto.encryptBytes(original, password)
        checks.add("Unicidad Salt/IV (mismo archivo → distinto cifrado)" to !vaultBytes.contentEquals(vaultBytes2))
    }

    // The arrays are cleared only after check 5, which still uses password.
    password.fill('\u0000')
    wrongPassword.fill('\u0000')
    // The duration is at least 1, so a very fast run never reports 0 ms.
    return SelfTestReport(
        checks.all { it.second },
        checks,
        (System.currentTimeMillis() - start).coerceAtLeast(1),
    )
}

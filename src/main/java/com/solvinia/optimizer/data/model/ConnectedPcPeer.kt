/*
 * Holds a paired PC's address, token, certificate hash and access settings; writing is allowed
 * only when the mode equals "read-write", ignoring case.
 */
package com.solvinia.optimizer.data.model

data class ConnectedPcPeer(
    val pcName: String,
    val pcHost: String,
    val pcPort: Int,
    val pcToken: String,
    val certSha256: String,
    val accessMode: String = "read-only",
    val includeCloud: Boolean = false,
    val transport: String = "Direct Link",
    val connectedAtMs: Long = System.currentTimeMillis()
) {
    val canWrite: Boolean get() = accessMode.equals("read-write", ignoreCase = true)
}

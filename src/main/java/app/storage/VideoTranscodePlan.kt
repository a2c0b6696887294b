/*
 * Groups a video transcode's target MIME type, codec label, bitrate and optional short-side
 * pixels.
 */
package app.storage

internal data class VideoTranscodePlan(
        val videoMimeType: String,
        val codecLabel: String,
        val targetBitrateBps: Int,
        val targetShortSidePx: Int?,
)

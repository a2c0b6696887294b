package media

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build

/** Qué codificadores de vídeo ofrece el dispositivo. */
object CodecSupport {

    /** True when the device has an HEVC (H.265) encoder; from API 29 only hardware ones count. */
    @JvmStatic
    fun hasHevcEncoder(): Boolean = runCatching {
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
            info.isEncoder && isHardware(info) &&
                info.supportedTypes.any { it.equals(MediaFormat.MIMETYPE_VIDEO_HEVC, ignoreCase = true) }
        }
    }.getOrDefault(false)

    private fun isHardware(info: MediaCodecInfo): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || info.isHardwareAccelerated
}

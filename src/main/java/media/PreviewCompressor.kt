/*
 * Estimates and carries out compression of scanned photos and videos. createPreview predicts the
 * result size without writing anything. Images are WebP-encoded at a reduced size and scaled up by
 * pixel count, and videos are probed for their tracks and priced from the planned bitrate.
 * compressVideo runs probe, then plan, then transcode, feeding extractor samples through a
 * decoder, a nearest-neighbour YUV copy, an encoder and a muxer, with the audio track copied
 * unchanged. The result is written to a temporary file and kept only when it is smaller. Every
 * codec, extractor and muxer is released in a finally block.
 */
package media

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.Image
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import app.explorer.VideoEncoderConfigs
import app.explorer.sanitizeFileName
import app.explorer.uniqueFile
import app.storage.CompressPreviewJob
import app.storage.VideoTranscodePlan
import com.solvinia.optimizer.data.model.CompressionPreview
import com.solvinia.optimizer.data.model.ScannedFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import optimizer.storage.OptimizerPrefsStore
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import kotlin.coroutines.coroutineContext

/** Compresor de fotos (WebP) y vídeos (HEVC / H.264 con MediaCodec). */
class PreviewCompressor(private val optimizerPrefs: OptimizerPrefsStore, private val application: Application) {

    /**
     * Results go to Pictures/SolviNia_Comprimidos when it can be written, else to the app's own
     * compressed folder; temporary files always stay in the app's folder.
     */
    fun compressedDirectory(temporary: Boolean): File {
        // Temporary output always goes to a "tmp" subfolder of the app's compressed folder,
        // created on each call; an existing folder is fine.
        if (temporary) return File(optimizerPrefs.compressedDir, "tmp").apply { mkdirs() }
        val shared = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SolviNia_Comprimidos")
        // The shared folder is used only if it exists or can be created and is also writable;
        // otherwise the result falls back to the app's folder.
        if ((shared.isDirectory || shared.mkdirs()) && shared.canWrite()) return shared
        return optimizerPrefs.compressedDir.apply { mkdirs() }
    }

    /** Announces a saved copy to the media scanner so the gallery lists it. */
    fun keepCompressed(file: File) {
        // Null MIME types let the scanner infer the type from the file extension, and the null
        // callback means the call returns without waiting for the scan.
        MediaScannerConnection.scanFile(application, arrayOf(file.absolutePath), null, null)
    }

    /** Re-encodes one file at [qualityPercent] and returns its real result. */
    suspend fun compress(source: ScannedFile, qualityPercent: Int): CompressionPreview =
        CompressPreviewJob(this).execute(source, qualityPercent) {}

    /**
     * Transcodes [input] into a temporary MP4 and keeps it only when it is smaller than the
     * original. Progress runs from 5 to 100.
     */
    suspend fun compressVideo(input: File, preview: CompressionPreview, quality: Int, onProgress: (Int) -> Unit): CompressionPreview =
        withContext(Dispatchers.IO) {
            val stem = sanitizeFileName(input.nameWithoutExtension, "video")
            // The nanoTime suffix keeps repeated or concurrent runs on the same video from sharing
            // a temporary file.
            val temp = File(compressedDirectory(true), "${stem}_${System.nanoTime()}.mp4")
            try {
                // Progress goes 5 here, 10 to 90 while frames are encoded, 95 after the muxer
                // stops, and 100 only when the result is kept.
                onProgress(5)
                val plan = transcode(input, temp, quality, onProgress)
                val bytes = temp.length()
                // The result is kept only if it is non-empty and strictly smaller. An 80 MB source
                // with a 60 MB result is kept; an 85 MB result takes the else branch, which
                // reports the original size.
                if (bytes > 0 && bytes < input.length()) {
                    val output = uniqueFile(compressedDirectory(false), "${stem}_solvinia.mp4")
                    // The temporary folder and the result folder can be on different file systems,
                    // where renameTo fails, so the code falls back to a copy; finally then deletes
                    // the temporary file.
                    if (!temp.renameTo(output)) temp.copyTo(output)
                    keepCompressed(output)
                    onProgress(100)
                    preview.copy(
                        targetFormat = plan.codecLabel,
                        estimatedCompressedBytes = bytes,
                        completed = true,
                        outputPath = output.absolutePath,
                        note = "${plan.codecLabel} guardado en ${output.parentFile?.name}/${output.name}",
                    )
                } else {
                    preview.copy(
                        estimatedCompressedBytes = input.length(),
                        completed = false,
                        note = "El vídeo ya está optimizado; no se redujo más.",
                    )
                }
            } catch (e: Exception) {
                // Cancellation, including the one raised by ensureActive in transcode, is rethrown
                // so the coroutine ends instead of reporting a failed preview.
                if (e is kotlinx.coroutines.CancellationException) throw e
                preview.copy(completed = false, note = "No se pudo transcodificar el vídeo: ${e.message ?: e.javaClass.simpleName}")
            } finally {
                // This runs on every path; after a successful rename the temporary file no longer
                // exists and delete simply returns false.
                temp.delete()
            }
        }

    /** Decodes the first video track, scales each frame, re-encodes it and copies the audio track as is. */
    private suspend fun transcode(input: File, output: File, quality: Int, onProgress: (Int) -> Unit): VideoTranscodePlan {
        // A file without a video track throws here, and compressVideo turns that into the "No se
        // pudo transcodificar" note.
        val source = probe(input) ?: throw IllegalArgumentException("sin pista de vídeo")
        val extractor = MediaExtractor()
        // These stay nullable so finally releases only what was actually created before a failure.
        var decoder: MediaCodec? = null
        var encoder: MediaCodec? = null
        var muxer: MediaMuxer? = null
        try {
            extractor.setDataSource(input.absolutePath)
            val inFormat = extractor.getTrackFormat(source.videoTrack)
            val plan = source.plan(quality)
            val (outWidth, outHeight) = scaledSize(source.width, source.height, plan.targetShortSidePx)
            val outFormat = MediaFormat.createVideoFormat(plan.videoMimeType, outWidth, outHeight).apply {
                // Flexible YUV 4:2:0 input lets getInputImage hand back planes that copyScaled can
                // fill.
                setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
                setInteger(MediaFormat.KEY_BIT_RATE, plan.targetBitrateBps)
                // Without a frame rate in the source the encoder is told 30; a key frame is
                // requested every 2 seconds.
                setInteger(MediaFormat.KEY_FRAME_RATE, intOr(inFormat, MediaFormat.KEY_FRAME_RATE, 30))
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2)
            }
            encoder = MediaCodec.createEncoderByType(plan.videoMimeType).apply {
                configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                start()
            }
            // Asking the decoder for flexible YUV lets getOutputImage return planes in the same
            // layout the encoder takes.
            inFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
            decoder = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME)!!).apply {
                configure(inFormat, null, null, 0)
                start()
            }
            val mux = MediaMuxer(output.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            muxer = mux
            // Only the rotation hint is copied; frames are not rotated, so players apply the
            // source's orientation from the hint.
            mux.setOrientationHint(source.rotation)
            // Only the video track is selected on this extractor; copyAudio reads audio with its
            // own extractor.
            extractor.selectTrack(source.videoTrack)

            // One BufferInfo is shared by the decoder side and drainEncoder, so the decoder's
            // flags and time are copied out before any drain overwrites them.
            val info = MediaCodec.BufferInfo()
            var videoIndex = -1
            var audioIndex = -1
            var started = false
            var inputDone = false
            var decodeDone = false
            var encodeDone = false
            // Writes whatever the encoder has ready; the muxer starts once the encoder's format is known.
            fun drainEncoder(enc: MediaCodec) {
                // A timeout of 0 means draining never blocks; any negative index other than a
                // format change, such as try-again, ends the drain.
                while (true) {
                    val index = enc.dequeueOutputBuffer(info, 0)
                    if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // A MediaMuxer must have all its tracks added before start, so the audio
                        // track is added here together with the encoder's video format, before the
                        // muxer is started.
                        videoIndex = mux.addTrack(enc.outputFormat)
                        if (source.audioTrack >= 0) audioIndex = mux.addTrack(extractor.getTrackFormat(source.audioTrack))
                        mux.start()
                        started = true
                    } else if (index >= 0) {
                        val data = enc.getOutputBuffer(index)
                        // Codec-config buffers are not written as samples; setting the size to 0
                        // skips the write but the buffer is still released.
                        if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) info.size = 0
                        // Any sample that arrives before the muxer has started is dropped.
                        if (info.size > 0 && started && data != null) mux.writeSampleData(videoIndex, data, info)
                        enc.releaseOutputBuffer(index, false)
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                            encodeDone = true
                            return
                        }
                    } else {
                        return
                    }
                }
            }
            // Each pass feeds at most one compressed sample to the decoder, moves at most one
            // decoded frame into the encoder, and then drains the encoder.
            while (!encodeDone) {
                // When the job is cancelled this throws CancellationException, and finally still
                // releases the codecs.
                coroutineContext.ensureActive()
                if (!inputDone) {
                    val index = decoder.dequeueInputBuffer(TIMEOUT_US)
                    if (index >= 0) {
                        val size = extractor.readSampleData(decoder.getInputBuffer(index)!!, 0)
                        // A negative size means the extractor has no more samples, so an empty
                        // buffer flagged end-of-stream is queued instead.
                        if (size < 0) {
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            decoder.queueInputBuffer(index, 0, size, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }
                if (!decodeDone) {
                    val index = decoder.dequeueOutputBuffer(info, TIMEOUT_US)
                    if (index >= 0) {
                        val last = info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                        val time = info.presentationTimeUs
                        // A zero-size output buffer, such as a bare end-of-stream buffer, gives no
                        // frame. A sized buffer must yield an image, or checkNotNull throws.
                        val frame = if (info.size > 0) checkNotNull(decoder.getOutputImage(index)) { "el decodificador no entrega imágenes" } else null
                        var slot = encoder.dequeueInputBuffer(TIMEOUT_US)
                        // While the encoder has no free input slot, draining its output frees one;
                        // this retries until a slot is free.
                        while (slot < 0) {
                            drainEncoder(encoder)
                            slot = encoder.dequeueInputBuffer(TIMEOUT_US)
                        }
                        if (frame != null) {
                            copyScaled(frame, checkNotNull(encoder.getInputImage(slot)) { "el codificador no acepta imágenes" })
                            // The queued size is the YUV 4:2:0 byte count, for example 1280 × 720
                            // × 3 / 2 = 1,382,400.
                            encoder.queueInputBuffer(slot, 0, outWidth * outHeight * 3 / 2, time, if (last) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                        } else {
                            // An empty buffer still passes the end-of-stream flag on to the
                            // encoder.
                            encoder.queueInputBuffer(slot, 0, 0, time, if (last) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                        }
                        decoder.releaseOutputBuffer(index, false)
                        if (last) decodeDone = true
                        // Maps the frame time onto 10 to 90: at 30 s of a 60 s video, 10 + 80 ×
                        // 30,000,000 / 60,000,000 = 50. The update is skipped when the duration is
                        // unknown.
                        if (source.durationUs > 0) onProgress((10 + 80 * time / source.durationUs).toInt().coerceIn(10, 90))
                    }
                }
                drainEncoder(encoder)
            }
            // If started is still false, the encoder never reported a format, so no video track
            // was written.
            check(started) { "el codificador no produjo vídeo" }
            // Audio is appended only after all video samples are in, into the same started muxer.
            if (audioIndex >= 0) copyAudio(input, source.audioTrack, mux, audioIndex)
            // stop finalizes the MP4; if it is skipped by an earlier exception, finally only
            // releases the muxer.
            mux.stop()
            onProgress(95)
            return plan
        } finally {
            // stop is wrapped because it can throw for a codec in the wrong state, and release
            // must run regardless.
            runCatching { decoder?.stop() }
            decoder?.release()
            runCatching { encoder?.stop() }
            encoder?.release()
            muxer?.let { runCatching { it.release() } }
            extractor.release()
        }
    }

    /** Copies the compressed audio samples of [track] unchanged into the muxer. */
    private fun copyAudio(input: File, track: Int, muxer: MediaMuxer, muxerTrack: Int) {
        // A separate extractor leaves the video extractor's track selection and read position
        // untouched.
        val audio = MediaExtractor()
        try {
            audio.setDataSource(input.absolutePath)
            audio.selectTrack(track)
            // The buffer holds the track's largest sample, or 1 shl 20 = 1,048,576 bytes when the
            // format does not say.
            val buffer = ByteBuffer.allocate(intOr(audio.getTrackFormat(track), MediaFormat.KEY_MAX_INPUT_SIZE, 1 shl 20))
            val info = MediaCodec.BufferInfo()
            while (true) {
                val size = audio.readSampleData(buffer, 0)
                if (size < 0) break
                // Extractor sync samples are marked as key frames for the muxer.
                val flags = if (audio.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                // The offset is 0 because readSampleData wrote the sample at the start of the
                // buffer.
                info.set(0, size, audio.sampleTime, flags)
                muxer.writeSampleData(muxerTrack, buffer, info)
                audio.advance()
            }
        } finally {
            audio.release()
        }
    }

    /** What the transcoder needs to know about a video file, read from its tracks. */
    private class VideoSource(
        val videoTrack: Int,
        val audioTrack: Int,
        val width: Int,
        val height: Int,
        val rotation: Int,
        val durationUs: Long,
        val videoBitrate: Long,
        val audioBitrate: Long,
    ) {
        /**
         * The encoder plan depends on whether an HEVC encoder is available, checked again on every
         * call.
         */
        fun plan(quality: Int): VideoTranscodePlan =
            VideoEncoderConfigs.selectVideoEncoder(width, height, videoBitrate, quality, CodecSupport.hasHevcEncoder())
    }

    companion object {
        /**
         * 10_000 µs, so each dequeue in the transcode loop waits at most 10 ms.
         */
        private const val TIMEOUT_US = 10_000L

        /**
         * The before/after estimate for [file] at [quality]: images are encoded to WebP at a reduced
         * size and scaled back up by pixel count; videos use the planned bitrates times the duration.
         */
        fun createPreview(file: ScannedFile, quality: Int): CompressionPreview {
            // The file's current length is preferred; a missing or empty file falls back to the
            // size recorded by the scan.
            val original = File(file.path).length().takeIf { it > 0 } ?: file.sizeBytes
            // The estimate starts equal to the original, so an unsupported type or a failed image
            // estimate shows no saving.
            val base = CompressionPreview(file, "", quality, original, original)
            return when {
                file.mimeType.startsWith("image/") ->
                    base.copy(targetFormat = "WebP", estimatedCompressedBytes = estimateImage(file.path, quality) ?: original)
                file.mimeType.startsWith("video/") -> {
                    // A probe that throws and a file without a video track both end in the "No se
                    // pudo leer el vídeo" note.
                    val source = runCatching { probe(File(file.path)) }.getOrNull()
                        ?: return base.copy(targetFormat = "MP4", note = "No se pudo leer el vídeo.")
                    val plan = source.plan(quality)
                    val seconds = source.durationUs / 1_000_000.0
                    // Bits per second times seconds divided by 8 gives bytes. For 2,000,000 +
                    // 128,000 bps over 60 s, that is 15,960,000 bytes. The estimate is capped at
                    // the original size, and a zero estimate (unknown duration) gives the
                    // original.
                    val estimate = ((plan.targetBitrateBps + source.audioBitrate) * seconds / 8).toLong()
                    base.copy(targetFormat = plan.codecLabel, estimatedCompressedBytes = if (estimate > 0) estimate.coerceAtMost(original) else original)
                }
                else -> base.copy(note = "Tipo de archivo no compatible con el compresor.")
            }
        }

        /** Encodes a downsampled copy (long side about 512 px) and scales its size to the full image. */
        private fun estimateImage(path: String, quality: Int): Long? {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // Decoding only the bounds reads the image size without allocating pixels.
            BitmapFactory.decodeFile(path, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
            var sample = 1
            // The sample size doubles while the halved long side stays at 512 or more: a 4000 px
            // side gives 2 (2000), then 4 (1000), and stops before 8 (500). Images under 1024 px
            // decode at full size.
            while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 512) sample *= 2
            val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return null
            try {
                val out = ByteArrayOutputStream()
                // WEBP_LOSSY exists only from API 30; older devices use the deprecated WEBP
                // format.
                val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSY
                    else @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP
                // Quality is clamped to 45–95 whatever percentage the caller passes.
                bitmap.compress(format, quality.coerceIn(45, 95), out)
                val pixels = bitmap.width.toLong() * bitmap.height
                if (pixels <= 0 || out.size() == 0) return null
                // The sample's size is scaled by full pixels over decoded pixels, in Long to avoid
                // overflow. A 4000 × 3000 photo at sample 4 decodes to 1000 × 750, so 50,000 bytes
                // × 12,000,000 / 750,000 = 800,000.
                return out.size().toLong() * bounds.outWidth * bounds.outHeight / pixels
            } finally {
                // The sampled bitmap is freed as soon as its encoded size is known.
                bitmap.recycle()
            }
        }

        /** Null when the file has no video track. */
        private fun probe(file: File): VideoSource? {
            val extractor = MediaExtractor()
            try {
                extractor.setDataSource(file.absolutePath)
                var video = -1
                var audio = -1
                // Only the first video track and the first audio track are used; later ones are
                // ignored.
                for (i in 0 until extractor.trackCount) {
                    val mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME) ?: continue
                    if (video < 0 && mime.startsWith("video/")) video = i
                    if (audio < 0 && mime.startsWith("audio/")) audio = i
                }
                if (video < 0) return null
                val format = extractor.getTrackFormat(video)
                // A missing duration becomes 0, which turns off progress updates and makes the
                // estimate fall back to the original size.
                val duration = if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else 0L
                return VideoSource(
                    videoTrack = video,
                    audioTrack = audio,
                    width = intOr(format, MediaFormat.KEY_WIDTH, 0),
                    height = intOr(format, MediaFormat.KEY_HEIGHT, 0),
                    rotation = intOr(format, MediaFormat.KEY_ROTATION, 0),
                    durationUs = duration,
                    videoBitrate = intOr(format, MediaFormat.KEY_BIT_RATE, 0).toLong(),
                    audioBitrate = if (audio >= 0) intOr(extractor.getTrackFormat(audio), MediaFormat.KEY_BIT_RATE, 0).toLong() else 0L,
                )
            } finally {
                extractor.release()
            }
        }

        private fun intOr(format: MediaFormat, key: String, fallback: Int): Int =
            if (format.containsKey(key)) format.getInteger(key) else fallback

        /** Scales so the short side becomes [shortSide] (null keeps the size); encoders need even sizes. */
        private fun scaledSize(width: Int, height: Int, shortSide: Int?): Pair<Int, Int> {
            val short = minOf(width, height)
            // At or below the target the size is kept but made even by clearing the low bit, so
            // 641 × 480 becomes 640 × 480.
            if (shortSide == null || short <= shortSide) return (width and 1.inv()) to (height and 1.inv())
            // Long arithmetic avoids overflow. For 1920 × 1080 with a target of 720: 1920 × 720 /
            // 1080 = 1280 and 1080 × 720 / 1080 = 720, giving 1280 × 720.
            val w = (width.toLong() * shortSide / short).toInt()
            val h = (height.toLong() * shortSide / short).toInt()
            return (w and 1.inv()) to (h and 1.inv())
        }

        /** Nearest-neighbour copy of the three YUV 4:2:0 planes of [src] into [dst]. */
        private fun copyScaled(src: Image, dst: Image) {
            for (p in 0 until 3) {
                val from = src.planes[p]
                val to = dst.planes[p]
                // Plane 0 is full size; the two chroma planes are half size rounded up, so a width
                // of 1281 gives 641.
                val sw = if (p == 0) src.width else (src.width + 1) / 2
                val sh = if (p == 0) src.height else (src.height + 1) / 2
                val dw = if (p == 0) dst.width else (dst.width + 1) / 2
                val dh = if (p == 0) dst.height else (dst.height + 1) / 2
                val input = from.buffer
                val output = to.buffer
                for (y in 0 until dh) {
                    // Integer division picks the nearest source row and column from below; halving
                    // 720 rows to 360 takes every second row.
                    val sy = y * sh / dh
                    for (x in 0 until dw) {
                        val sx = x * sw / dw
                        // Absolute get and put with row and pixel strides handle planar and
                        // interleaved chroma alike and leave buffer positions unchanged.
                        output.put(y * to.rowStride + x * to.pixelStride, input.get(sy * from.rowStride + sx * from.pixelStride))
                    }
                }
            }
        }
    }
}

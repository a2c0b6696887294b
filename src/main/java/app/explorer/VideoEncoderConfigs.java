/*
 * Derives a video transcode plan from the source size, source bitrate, a quality value and a codec
 * choice. Quality is clamped and drives both the target resolution tier and a multiplier on a base
 * bitrate. The product is clamped to a range set by the tier, and the codec choice picks the MIME
 * type and label.
 */
package app.explorer;

import android.media.MediaFormat;

import app.storage.VideoTranscodePlan;
import kotlin.ranges.RangesKt;

public abstract class VideoEncoderConfigs {
    public static VideoTranscodePlan selectVideoEncoder(
            int originalWidth,
            int originalHeight,
            long originalVideoBitrate,
            int quality,
            boolean preferHardwareHEVC
    ) {

        // Clamping keeps the ratio below in 0..1; quality 20 is treated as 40.
        int compressionScale = RangesKt.coerceIn(quality, 40, 95);
        int smallestDimension = Math.min(originalWidth, originalHeight);
        // A zero or negative side yields null, which falls back to 1080 below.
        Integer minimumDimension = smallestDimension > 0 ? smallestDimension : null;

        int effectiveMaxDimension = minimumDimension != null ? minimumDimension : 1080;

        int targetVideoDimension;
        // Example: a 2160x3840 source at quality 70 gives effective 2160, over 1080 and under 86,
        // so target 1080; at quality 90 the target stays 2160.
        if (compressionScale < 62) {
            targetVideoDimension = 720;
        } else if (effectiveMaxDimension > 1080 && compressionScale < 86) {
            targetVideoDimension = 1080;
        } else {
            targetVideoDimension = effectiveMaxDimension;
        }

        // Null means no downscale, as when the target equals the source's short side.
        Integer targetMaxDimension = effectiveMaxDimension > targetVideoDimension ? targetVideoDimension : null;

        double bitsPerPixel;
        if (preferHardwareHEVC) {
            // Quality 40 gives ratio 0 and 0.28; quality 95 gives ratio 1 and 0.58.
            double ratio = (compressionScale - 40) / 55.0;
            bitsPerPixel = 0.28 + (ratio * 0.30);
        } else {
            double ratio = (compressionScale - 40) / 55.0;
            bitsPerPixel = 0.40 + (ratio * 0.32);
        }

        // A source bitrate of 400,000 or less is replaced by 8,000,000 for targets of 1080 or
        // more, otherwise 4,000,000.
        long baseBitrate = originalVideoBitrate > 400_000L
                ? originalVideoBitrate
                : (targetVideoDimension >= 1080 ? 8_000_000L : 4_000_000L);

        // Example: AVC at quality 70 gives 0.40 + (30/55)*0.32 ≈ 0.5745; with a 10,000,000 base at
        // target 1080 that is about 5,745,454, inside 1,100,000..12,000,000. The upper bound keeps
        // the value within int range for the cast.
        int finalBitrate = (int) RangesKt.coerceIn(
                (long) (baseBitrate * bitsPerPixel),
                targetVideoDimension >= 1080 ? 1_100_000L : 650_000L,
                targetVideoDimension >= 1080 ? 12_000_000L : 4_500_000L
        );

        String profile = preferHardwareHEVC
                ? MediaFormat.MIMETYPE_VIDEO_HEVC
                : MediaFormat.MIMETYPE_VIDEO_AVC;

        String label = preferHardwareHEVC
                ? "HEVC (H.265) Hardware"
                : "H.264 Hardware";

        return new VideoTranscodePlan(
                profile,
                label,
                finalBitrate,
                targetMaxDimension
        );
    }
}

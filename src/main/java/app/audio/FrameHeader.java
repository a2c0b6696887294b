package app.audio;

import java.io.Serializable;

/**
 * Decodes a 32-bit MPEG audio frame header into version, frame size, sample rate,
 * channel count, bitrate and samples per frame.
 */
public final class FrameHeader {

    /** Version bits of the last parsed header. */
    public int version;

    /** Entry of [MpegTables.layerNames] picked by the layer bits. */
    public Serializable layerSpec;

    /** Sample rate, halved for version 2 and quartered for version 0. */
    public int sampleRate;

    /** Number of samples per frame. */
    public int sampleCount;

    /** Bitrate value read from the bitrate tables. */
    public int bitrate;

    /** Frame size in bytes. */
    public int frameSize;

    /** Channel count: `1` for channel mode 3, otherwise `2`. */
    public int channels;

    /**
     * Parses the 32-bit header into the fields above.
     *
     * @param headerBits the 32-bit frame header.
     * @return `false` if the sync word is missing or a field holds a reserved value, `true` otherwise.
     */
    public boolean parseHeader(int headerBits) {
        // The top 11 bits must all be set (the sync word). Every check runs before any field is
        // written, so a `false` return leaves the previous header's values in place.
        if ((headerBits & 0xFFE00000) != 0xFFE00000) return false;
        int versionIndex = (headerBits >>> 19) & 3;
        // Version bits 1 are reserved and rejected.
        if (versionIndex == 1) return false;
        int layerIndex = (headerBits >>> 17) & 3;
        // Layer bits 0 are reserved and rejected.
        if (layerIndex == 0) return false;
        int bitrateIndex = (headerBits >>> 12) & 0xF;
        // Indexes 0 and 15 are rejected, so the `bitrateIndex - 1` lookups below stay within
        // 0..13.
        if (bitrateIndex == 0 || bitrateIndex == 15) return false;
        int sampleRateIndex = (headerBits >>> 10) & 3;
        // Sample rate index 3 is reserved and rejected.
        if (sampleRateIndex == 3) return false;

        version = versionIndex;
        // Layer bits run in reverse table order: bits 3 pick entry 0 and bits 1 pick entry 2.
        layerSpec = MpegTables.layerNames[3 - layerIndex];
        sampleRate = MpegTables.sampleRates[sampleRateIndex];
        // Integer division. The table rate is divided by 2 for version 2, by 4 for version 0, and
        // left as is for version 3.
        if (version == 2) sampleRate /= 2;
        else if (version == 0) sampleRate /= 4;

        int padding = (headerBits >>> 9) & 1;
        // Samples per frame depend on the layer bits and, for layer bits 1, on the version.
        switch (layerIndex) {
            // Layer bits 1 give 1152 samples only for version 3 and 576 for the other versions.
            case 1 -> sampleCount = (version == 3) ? 1152 : 576;
            case 2 -> sampleCount = 1152;
            case 3 -> sampleCount = 384;
            // This cannot be reached, because layer bits 0 were rejected above.
            default -> throw new IllegalArgumentException();
        }

        if (layerIndex == 3) {
            bitrate =
                (version == 3)
                    ? MpegTables.mpeg1LayerIBitrates[bitrateIndex - 1]
                    : MpegTables.mpeg2LayerIBitrates[bitrateIndex - 1];
            // Padding is added after the division and the sum is scaled by 4. For example, a
            // quotient of 10 with padding 1 gives 44 bytes.
            frameSize = (12 * bitrate / sampleRate + padding) * 4;
        } else {
            if (version == 3) {
                bitrate =
                    (layerIndex == 2)
                        ? MpegTables.mpeg1LayerIIBitrates[bitrateIndex - 1]
                        : MpegTables.mpeg1LayerIIIBitrates[bitrateIndex - 1];
                // The quotient truncates before padding is added, so the frame size is always at
                // least the padding.
                frameSize = 144 * bitrate / sampleRate + padding;
            } else {
                bitrate = MpegTables.mpeg2LayerIIAndIIIBitrates[bitrateIndex - 1];
                // Layer bits 1 use 72 here and layer bits 2 use 144.
                frameSize = (layerIndex == 1 ? 72 : 144) * bitrate / sampleRate + padding;
            }
        }

        // Channel mode is bits 6-7. Masking with 3 makes `>>` and `>>>` give the same result.
        channels = ((headerBits >> 6) & 3) == 3 ? 1 : 2;
        return true;
    }
}

package app.audio;

/** MPEG audio header tables: MIME type per layer, base sample rates and bitrates per version and layer. */
public abstract class MpegTables {
    /** Layer I, Layer II, Layer III. */
    public static final String[] layerNames = {"audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};

    /** MPEG-1 sample rates; MPEG-2 halves them and MPEG-2.5 quarters them. */
    public static final int[] sampleRates = {44100, 48000, 32000};

    public static final int[] mpeg1LayerIBitrates = {
        32000, 64000, 96000, 128000, 160000, 192000, 224000, 256000, 288000, 320000, 352000, 384000, 416000, 448000
    };

    public static final int[] mpeg2LayerIBitrates = {
        32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000, 176000, 192000, 224000, 256000
    };

    public static final int[] mpeg1LayerIIBitrates = {
        32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000, 384000
    };

    public static final int[] mpeg1LayerIIIBitrates = {
        32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000
    };

    public static final int[] mpeg2LayerIIAndIIIBitrates = {
        8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000
    };
}

package app.explorer;

import java.io.ByteArrayOutputStream;

/**
 * Strips metadata segments from JPEG byte data.
 *
 * <p>Walks the JPEG segments and copies them to a new buffer. APP1 (EXIF/XMP),
 * APP3–APP13, APP15, COM and every APP2 segment that is not an ICC profile are
 * dropped. APP0, APP14, APP2 ICC profiles, all other marker segments and the
 * entropy-coded scan data are copied unchanged, so byte-stuffing (0xFF 0x00)
 * in the scan data is preserved.</p>
 */
public abstract class JpegMetadataStripper {

    /**
     * Returns a metadata-stripped copy of {@code data}, or {@code null} if the
     * data is not a well-formed JPEG ending in an EOI marker.
     */
    public static final byte[] stripMetadata(byte[] data) {
        // The input must start with SOI and hold at least four bytes, which is the room for SOI
        // plus EOI.
        if (data.length < 4 || (data[0] & 0xFF) != 0xFF || (data[1] & 0xFF) != 0xD8) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        // SOI
        out.write(data, 0, 2);
        int i = 2;
        // Each pass needs a full two-byte marker at i. Running out of input before EOI falls
        // through to the null return.
        while (i + 1 < data.length) {
            if ((data[i] & 0xFF) != 0xFF) {
                return null;
            }
            int marker = data[i + 1] & 0xFF;
            if (marker == 0xFF) {
                // Fill byte, advance one and re-evaluate
                i++;
                continue;
            }
            if (marker == 0xD9) {
                // EOI: emit it and stop
                out.write(data, i, 2);
                return out.toByteArray();
            }
            // Standalone markers: TEM (0x01), RST0-RST7 (0xD0-0xD7)
            if (marker == 0x01 || (marker >= 0xD0 && marker <= 0xD7)) {
                out.write(data, i, 2);
                i += 2;
                continue;
            }
            // Segment-length-bearing markers
            if (i + 3 >= data.length) return null;
            // The length is big-endian and counts its own two bytes but not the marker, so a
            // segment spans 2 + segLen bytes. For example, 0x00 0x10 gives segLen 16 and 18 bytes
            // copied or skipped.
            int segLen = ((data[i + 2] & 0xFF) << 8) | (data[i + 3] & 0xFF);
            // A length below 2 cannot cover its own field, and a segment past the end of the data
            // is truncated. Either one makes the whole input rejected.
            if (segLen < 2 || i + 2 + segLen > data.length) return null;
            boolean keep;
            if (marker == 0xE0 || marker == 0xEE) {
                // APP0 and APP14 are always kept
                keep = true;
            } else if (marker == 0xE2) {
                // APP2: keep only segments tagged as ICC profile
                int tagStart = i + 4;
                keep = false;
                // The payload after the length field must have room for the 11 bytes of the tag
                // before it is compared.
                if (i + 2 + segLen - tagStart >= 11) {
                    keep = true;
                    for (int k = 0; k <= 10; k++) {
                        if (data[tagStart + k] != (byte) "ICC_PROFILE".charAt(k)) {
                            keep = false;
                            break;
                        }
                    }
                }
            } else {
                // Drop: APP1 (0xE1) EXIF/XMP, APP3–APP13, APP15, COM (0xFE)
                keep = (marker < 0xE1 || marker >= 0xF0) && marker != 0xFE;
            }
            if (keep) {
                out.write(data, i, 2 + segLen);
            }
            i += 2 + segLen;
            // SOS is never in the dropped range, so its header is always copied before the scan
            // data that follows it.
            if (marker == 0xDA) {
                // SOS: copy the raw scan data up to the next marker
                int scanStart = i;
                while (i + 1 < data.length) {
                    if ((data[i] & 0xFF) == 0xFF) {
                        int next = data[i + 1] & 0xFF;
                        // Stuffed 0xFF 0x00 pairs, fill bytes and restart markers belong to the
                        // scan. Stepping one byte keeps them in the copied run.
                        if (next == 0x00 || next == 0xFF || (next >= 0xD0 && next <= 0xD7)) {
                            i++;
                            continue;
                        }
                        // Any other marker ends the scan
                        break;
                    }
                    i++;
                }
                // A scan that runs to the end without a following marker has no EOI, so the input
                // is rejected.
                if (i + 1 >= data.length) return null;
                out.write(data, scanStart, i - scanStart);
                // The next iteration handles the marker that ended the scan
            }
        }
        return null; // no EOI found
    }
}

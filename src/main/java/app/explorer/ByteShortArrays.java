/*
 * Copies values between byte and short arrays in one, two and three dimensions, and compares short
 * arrays element by element. Narrowing to byte keeps only the low 8 bits. Widening masks with
 * 0xFF, so bytes come back as 0 to 255. Values in 0..255 therefore survive a round trip in either
 * direction. The multi-dimensional copies size every row from the first row, so they expect
 * rectangular input.
 */
package app.explorer;

/**
 * Conversions between byte and short arrays.
 */
public abstract class ByteShortArrays {
    /**
     * Converts a short[] to a byte[] assuming that no short
     * values are greater than 255.
     */
    public static byte[] toBytes(short[] arrayShort) {
       // Values above 255 wrap: 256 becomes 0 and 300 becomes 44. A negative short keeps its low
       // byte, so -1 becomes (byte) -1.
       byte[] arrayByte = new byte[arrayShort.length];
        
        for (int i = 0; i < arrayShort.length; i++) {
            arrayByte[i] = (byte) arrayShort[i];
        }
        return arrayByte;
    }

    /**
     * Converts a byte[] to a short[], unsigning the bytes in the process.
     */
    public static short[] toShorts(byte[] arrayByte) {
       short[] arrayShort = new short[arrayByte.length];

        for (int i = 0; i < arrayShort.length; i++) {
            // The mask removes sign extension: byte -1 becomes 255 instead of -1, and byte -128
            // becomes 128.
            arrayShort[i] = (short) (arrayByte[i] & 0xFF);
        }
        return arrayShort;
    }

    public static byte[][] toBytes2d(short[][] shorts) {
        // An empty outer array throws ArrayIndexOutOfBoundsException on shorts[0]. A row shorter
        // than row 0 throws in the inner loop, and a longer row is cut to row 0's length.
        byte[][] bytes = new byte[shorts.length][shorts[0].length];
        for (int i = 0; i < shorts.length; i++) {
            for (int j = 0; j < shorts[0].length; j++) {
                bytes[i][j] = (byte) shorts[i][j];
            }
        }
        return bytes;
    }

    public static short[][] toShorts2d(byte[][] bytes) {
        short[][] shorts = new short[bytes.length][bytes[0].length];
        for (int i = 0; i < bytes.length; i++) {
            for (int j = 0; j < bytes[0].length; j++) {
                shorts[i][j] = (short) (bytes[i][j] & 0xFF);
            }
        }
        return shorts;
    }

    public static byte[][][] toBytes3d(short[][][] shorts) {
        // Every plane and row take their sizes from shorts[0] and shorts[0][0], with the same
        // empty-array and ragged-row behaviour as the 2D copy.
        byte[][][] bytes = new byte[shorts.length][shorts[0].length][shorts[0][0].length];
        for (int i = 0; i < shorts.length; i++) {
            for (int j = 0; j < shorts[0].length; j++) {
                for (int k = 0; k < shorts[0][0].length; k++) {
                    bytes[i][j][k] = (byte) shorts[i][j][k];
                }
            }
        }
        return bytes;
    }

    public static short[][][] toShorts3d(byte[][][] bytes) {
        short[][][] shorts = new short[bytes.length][bytes[0].length][bytes[0][0].length];
        for (int i = 0; i < bytes.length; i++) {
            for (int j = 0; j < bytes[0].length; j++) {
                for (int k = 0; k < bytes[0][0].length; k++) {
                    shorts[i][j][k] = (short) (bytes[i][j][k] & 0xFF);
                }
            }
        }
        return shorts;
    }

    /** Simplified version of Arrays.equals that works with shorts. */
    public static boolean shortArraysEqual(short[] a, short[] b) {
        if (a.length != b.length) {
            return false;
        }

        boolean isEqual = true;
        // Checks every element without stopping at the first mismatch. A null argument throws
        // NullPointerException at the length check.
        for (int i = a.length - 1; i >= 0; i--) {
            isEqual &= (a[i] == b[i]);
        }
        return isEqual;
    }

    /** 2D version of shortArraysEqual. */
    public static boolean shortArrays2dEqual(short[][] a, short[][] b) {
        if (a.length != b.length) {
            return false;
        }

        boolean isEqual = true;
        for (int i = a.length - 1; i >= 0; i--) {
            // Rows of different lengths make the inner call return false, so ragged arrays are
            // still compared safely row by row.
            isEqual &= shortArraysEqual(a[i], b[i]);
        }
        return isEqual;
    }
}

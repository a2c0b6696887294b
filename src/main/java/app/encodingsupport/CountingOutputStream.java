/*
 * Measures how many bytes a writer would emit without storing them: every write adds its length to
 * count.
 */
package app.encodingsupport;

import java.io.OutputStream;

/** Discards what is written and counts the bytes. */
public final class CountingOutputStream extends OutputStream {
    public long count;

    public CountingOutputStream(int unused) {
    }

    @Override
    public void write(int b) {
        this.count++;
    }

    @Override
    public void write(byte[] b) {
        this.count += b.length;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        // Only len counts; b and off are never read.
        this.count += len;
    }
}

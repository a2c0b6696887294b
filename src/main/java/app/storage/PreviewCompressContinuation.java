/*
 * Resumption frame for PreviewCompressor.compressVideo, bound to the compressor that owns it.
 * Besides label and the resume value, it declares slots for files, a progress callback, a preview,
 * a plan, saved states and a counter; this class itself only writes value and label. invokeSuspend
 * stores the resume value, marks label and re-enters compressVideo with this frame. It returns
 * that call's result directly, without checking for suspension or boxing it.
 */
package app.storage;

import media.PreviewCompressor;
import com.solvinia.optimizer.data.model.CompressionPreview;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public final class PreviewCompressContinuation extends ContinuationImpl {
    public CompressionPreview callback;
    public VideoTranscodePlan checkpoint;
    public PreviewCompressor compressor;
    public int counter;
    public boolean finished;
    public File inputFile;
    public int label;
    public Function1 onProgress;
    public File outputFile;
    public Serializable pendingState;
    public Serializable previousState;
    public Serializable savedState;
    public Object spilledValue;
    public final PreviewCompressor owner;
    public File tempFile;
    public Object value;

    public PreviewCompressContinuation(PreviewCompressor previewCompressor, ContinuationImpl completion) {
        super(completion);
        this.owner = previewCompressor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.owner.compressVideo(null, null, 0, null, this);
    }
}

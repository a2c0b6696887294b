/*
 * Holds the paused state of ScanHelper.classifyFile between suspension points. The public fields
 * keep that call's working values, and invokeSuspend re-enters classifyFile with this object as
 * its continuation.
 */
package app.storage;

import app.coroutine.ContinuationImpl;
import app.storage.classify.ScanHelper;
import com.solvinia.optimizer.data.model.ScannedFile;

import java.util.List;
import java.util.Map;

public final class AnalyzeStepContinuation extends ContinuationImpl {
    public List entries;
    public ScannedFile file;
    public int label;
    public VisualMetrics metrics;
    public Map names;
    public Object result;
    public ScanHelper source;
    public String tag;
    public String firstPart;
    public String secondPart;
    public String thirdPart;
    public final ScanHelper helper;

    public AnalyzeStepContinuation(ScanHelper scanHelper, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.helper = scanHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objClassifyFile;
        this.result = obj;
        // Setting the sign bit of label before re-entering follows the Kotlin suspend-function
        // convention for telling a resumed call from a fresh one.
        this.label |= Integer.MIN_VALUE;
        objClassifyFile = this.helper.classifyFile(null, null, false, null, this);
        // The result is returned unwrapped, whether it is a value or the suspension marker.
        return objClassifyFile;
    }
}

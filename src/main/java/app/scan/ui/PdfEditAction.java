/*
 * Runs one of four editor actions, chosen by which constructor built the object (kinds 0 to 3).
 * Kind 0 trims a text state and, if anything remains, passes a SearchLambda built from the
 * captured states to t5.y_2.r. Kind 2 turns the current tool settings into an InkEdit, and kind 3
 * turns a dragged rectangle into a CoverEdit; both are recorded through PdfEditorPanels.addEdit.
 * Kind 1 closes one open selection or filter per call. The nine fields hold different types for
 * each kind, and each branch casts them back.
 */
package app.scan.ui;

import app.function.ContentRenderer;
import app.scan.ui2.DocumentFilter;
import app.scan.ui2.EditorTool;
import app.scan.ui2.ExplorerTab;
import app.scan.ui2.PageEditJob;
import app.scan.ui2.PdfEditorPanels;
import app.util.EmptyCollection;
import app.util.FileList;
import app.pdf.InkColor;
import app.pdf.OffsetValue;
import app.pdf.PageBounds;
import app.compose.FloatState;
import app.compose.StepCounter;
import app.explorer.BitmapRegions;

import androidx.compose.runtime.MutableState;

import com.solvinia.optimizer.data.model.CoverEdit;
import com.solvinia.optimizer.data.model.InkEdit;
import com.solvinia.optimizer.data.model.NormalizedPoint;
import com.solvinia.optimizer.data.model.PdfEditModelsKt;
import com.solvinia.optimizer.data.model.PdfEditSession;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import java.util.List;

public final class PdfEditAction implements Function0 {
    public final int kind;
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    public final Object stateD;
    public final MutableState stateE;
    public final Object handle;
    public final Object session;
    public final Object payload;

    /**
     * Kind 0: stateA is the text to trim, handle is the y5.e_2 value given to t5.y_2.r, and
     * session and payload are the renderer and callback handed to SearchLambda.
     */
    public PdfEditAction(y5.e_2 ctx, MutableState tvFocused, ContentRenderer delete, MutableState canSellOrMerge, Function2 viewModel, MutableState path, MutableState execute, MutableState isLoading) {
        kind = 0;
        this.handle = ctx;
        stateA = tvFocused;
        this.session = delete;
        stateB = canSellOrMerge;
        this.payload = viewModel;
        stateC = path;
        stateD = execute;
        stateE = isLoading;
    }

    /**
     * Kind 1: stateA with stateB and stateC with stateD form two flag-and-list pairs, stateE holds
     * the ExplorerTab, and handle, session and payload are reset on the tab path.
     */
    public PdfEditAction(MutableState viewModel, MutableState session, MutableState isLoading, MutableState question, MutableState isDirty, MutableState onClick, MutableState reason, MutableState username) {
        kind = 1;
        stateA = viewModel;
        stateB = session;
        stateC = isLoading;
        stateD = question;
        stateE = isDirty;
        handle = onClick;
        this.session = reason;
        payload = username;
    }

    /**
     * Kind 2: stateA holds the EditorTool, stateB the first InkEdit value, stateC or stateD the
     * int value, stateE the float factor, and handle the FileList supplying the colour.
     */
    public PdfEditAction(FileList handle, MutableState stateA, StepCounter stateB, StepCounter stateC, StepCounter stateD, FloatState stateE, PdfEditSession session, StepCounter payload) {
        kind = 2;
        this.handle = handle;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.session = session;
        this.payload = payload;
    }

    /**
     * Kind 3: stateA and stateB hold the drag offsets, stateD the PageBounds, stateE the first
     * CoverEdit value, stateC the CoverEdit flag, and handle the bitmap sampled for the
     * background.
     */
    public PdfEditAction(Bitmap bitmap1, MutableState state1, MutableState state2, PageBounds pageBounds, StepCounter stepCounter1, MutableState booleanState, PdfEditSession pdfEditSession, StepCounter stepCounter2) {
        kind = 3;
        handle = bitmap1;
        stateA = state1;
        stateB = state2;
        stateD = pageBounds;
        stateE = stepCounter1;
        stateC = booleanState;
        session = pdfEditSession;
        payload = stepCounter2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // A text of only spaces trims to empty and starts nothing; for example, "  a.pdf "
                // becomes "a.pdf".
                String fileName = StringsKt.trim((String) stateA.getValue()).toString();
                if (fileName.length() > 0) {
                    t5.y_2.r((y5.e_2) handle, null, null, new SearchLambda((ContentRenderer)session, fileName, stateB, (Function2)payload, stateA, stateC, (MutableState)stateD, stateE, (Continuation)null), 3);
                }

                return Unit.INSTANCE;

            } case 2: {
                List penColors = PdfEditorPanels.penColors;
                // Only the HIGHLIGHT tool takes the highlight branch; every other tool reads
                // stateD and the raw factor.
                boolean highlight = ((EditorTool)stateA.getValue() == EditorTool.HIGHLIGHT);
                int page = (int)(((StepCounter)stateB).get());
                InkColor color = ((FileList)handle).getState().color;
                int width = highlight ? ((StepCounter)stateC).get() : ((StepCounter)stateD).get();
                // Highlight strokes use six times the factor, so a factor of 2.0 gives 12.0, while
                // the pen keeps 2.0.
                float width2 = highlight ? (((FloatState)stateE).getFloatValue() * 6.0f) : ((FloatState)stateE).getFloatValue();
                InkEdit edit = new InkEdit(page, color, width, width2, highlight);
                // The edit is recorded before the FileList is cleared, so the colour has already
                // been copied into the InkEdit.
                PdfEditorPanels.addEdit((PdfEditSession)session,(StepCounter)payload, edit);
                ((FileList)handle).clear();
                return Unit.INSTANCE;

            } case 3: {
                List penColors = PdfEditorPanels.penColors;
                OffsetValue start = (OffsetValue)stateA.getValue();
                OffsetValue end = (OffsetValue)stateB.getValue();
                // If the start or end offset is missing, nothing is recorded, but both offsets are
                // still cleared below.
                if ((start != null) && (end != null)) {
                    PageBounds bounds = (PageBounds)stateD;
                    NormalizedPoint startPoint = PageEditJob.toNormalizedPoint(bounds, start.offset);
                    NormalizedPoint endPoint = PageEditJob.toNormalizedPoint(bounds, end.offset);
                    // Min and max order the corners, so a drag in any direction works; a drag from
                    // (0.6, 0.2) to (0.3, 0.5) gives l 0.3, r 0.6, t 0.2 and b 0.5.
                    float l = Math.min(startPoint.getX(), endPoint.getX());
                    float r = Math.max(startPoint.getX(), endPoint.getX());
                    float t = Math.min(startPoint.getY(), endPoint.getY());
                    float b = Math.max(startPoint.getY(), endPoint.getY());
                    // ignore selections too small to cover anything
                    if ((r - l) > 0.004f && (b - t) > 0.004f) {
                        int background = PdfEditModelsKt.estimateBackground(BitmapRegions.regionPixels((Bitmap)handle, l, t, r, b));
                        // stateC must hold a non-null Boolean, because unboxing null throws
                        // NullPointerException.
                        CoverEdit documentFilter = new CoverEdit(((StepCounter)stateE).get(), l, t, r, b, background, (boolean) ((Boolean)stateC.getValue()));
                        PdfEditorPanels.addEdit((PdfEditSession)session, (StepCounter)payload, documentFilter);
                    }
                }

                // Both offsets are reset whether or not a cover was added, ending the drag.
                stateA.setValue(null);
                stateB.setValue(null);
                return Unit.INSTANCE;

            } default: {
                // Only one state is closed per call. If stateA is true, it becomes false and
                // stateB is emptied, and stateC waits for a later call.
                if (((Boolean)stateA.getValue()).booleanValue() != false) {
                    stateA.setValue(Boolean.FALSE);
                    stateB.setValue(EmptyCollection.INSTANCE);
                } else if (((Boolean)stateC.getValue()).booleanValue() != false) {
                    stateC.setValue(Boolean.FALSE);
                    ((MutableState)stateD).setValue(EmptyCollection.INSTANCE);
                } else {
                    // With neither flag set, a reset happens only on the TYPES_RECENT tab while
                    // handle is non-null: handle becomes null, session becomes ALL and payload
                    // becomes an empty string.
                    ExplorerTab tab = (ExplorerTab)stateE.getValue();
                    if (tab == ExplorerTab.TYPES_RECENT) {
                        MutableState groupState = (MutableState)handle;
                        if (groupState.getValue() != null) {
                            groupState.setValue(null);
                            ((MutableState)session).setValue(DocumentFilter.ALL);
                            ((MutableState)payload).setValue("");
                        }
                    }
                }

                return Unit.INSTANCE;
            }
        }
    }


}

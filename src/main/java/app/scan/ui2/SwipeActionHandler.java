/*
 * Commits a swipe of one ScannedFile through SwipeReviewKt.commitSwipe, either to a fixed
 * destination or to one picked from the current drag offsets. In the ten-argument constructor,
 * modes 0 to 3 select TRASH, FAVORITE, VAULT or KEEP. The nine-argument constructor fixes mode 4,
 * which reads the offsets. Each commitSwipe call receives the same file, scope, committing value,
 * offsets, files, uiState and both callbacks, and the handler keeps no state of its own.
 */
package app.scan.ui2;

import app.explorer.SwipeReviewKt;
import app.storage.SwipeDestination;
import app.storage2.AppUiState;
import com.solvinia.optimizer.data.model.ScannedFile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class SwipeActionHandler implements Function0 {

    /**
     * Any value above 3 takes the default branch, which chooses the destination from the offsets;
     * 4 is simply the value the nine-argument constructor uses.
     */
    public final int mode;

    public final ScannedFile file;

    public final CoroutineScope scope;

    public final T.X_2 committing;

    public final t.c_2 offsetX;

    public final t.c_2 offsetY;

    public final d0.q_2 files;

    public final AppUiState uiState;

    public final Function1 firstCallback;

    public final Function1 secondCallback;

    public SwipeActionHandler(ScannedFile file, CoroutineScope scope, T.X_2 committing, t.c_2 offsetX, t.c_2 offsetY, d0.q_2 files, AppUiState uiState, Function1 firstCallback, Function1 secondCallback, int mode) {
        this.mode = mode;
        this.file = file;
        this.scope = scope;
        this.committing = committing;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.files = files;
        this.uiState = uiState;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
    }

    /**
     * Parameter order differs from the other constructor: both offsets come first and the file
     * fifth, so arguments cannot be moved between the two call forms unchanged.
     */
    public SwipeActionHandler(t.c_2 offsetX, t.c_2 offsetY, CoroutineScope scope, T.X_2 committing, ScannedFile file, d0.q_2 files, AppUiState uiState, Function1 firstCallback, Function1 secondCallback) {
        this.mode = 4;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scope = scope;
        this.committing = committing;
        this.file = file;
        this.files = files;
        this.uiState = uiState;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
    }

    @Override
    public final Object invoke() {
        ScannedFile file = this.file;
        d0.q_2 files = this.files;
        AppUiState uiState = this.uiState;
        Function1 firstCallback = this.firstCallback;
        Function1 secondCallback = this.secondCallback;
        switch (this.mode) {
            case 0:
                SwipeReviewKt.commitSwipe(file, this.scope, this.committing, this.offsetX, this.offsetY, files, uiState, firstCallback, secondCallback, SwipeDestination.TRASH);
                break;
            case 1:
                SwipeReviewKt.commitSwipe(file, this.scope, this.committing, this.offsetX, this.offsetY, files, uiState, firstCallback, secondCallback, SwipeDestination.FAVORITE);
                break;
            case 2:
                SwipeReviewKt.commitSwipe(file, this.scope, this.committing, this.offsetX, this.offsetY, files, uiState, firstCallback, secondCallback, SwipeDestination.VAULT);
                break;
            case 3:
                SwipeReviewKt.commitSwipe(file, this.scope, this.committing, this.offsetX, this.offsetY, files, uiState, firstCallback, secondCallback, SwipeDestination.KEEP);
                break;
            default:
                T.X_2 committing = this.committing;
                // While isCommitting reports true for committing, the default branch does nothing;
                // only this branch checks it.
                if (!SwipeReviewKt.isCommitting(committing)) {
                    t.c_2 offsetX = this.offsetX;
                    float horizontal = ((Number) offsetX.d()).floatValue();
                    t.c_2 offsetY = this.offsetY;
                    // Past the threshold: left trashes, right keeps, up marks as favorite.
                    if (horizontal < -210.0f) {
                        // Horizontal is tested first, so an offset of (-300, -300) trashes rather
                        // than favorites, and (250, -400) keeps.
                        SwipeReviewKt.commitSwipe(file, this.scope, committing, offsetX, offsetY, files, uiState, firstCallback, secondCallback, SwipeDestination.TRASH);
                    } else if (((Number) offsetX.d()).floatValue() > 210.0f) {
                        SwipeReviewKt.commitSwipe(file, this.scope, committing, offsetX, offsetY, files, uiState, firstCallback, secondCallback, SwipeDestination.KEEP);
                    } else if (((Number) offsetY.d()).floatValue() < -210.0f) {
                        // This is reached only when horizontal lies within [-210, 210]. An exact
                        // -210 does not count as past the threshold, and a positive vertical
                        // offset never commits here.
                        SwipeReviewKt.commitSwipe(file, this.scope, committing, offsetX, offsetY, files, uiState, firstCallback, secondCallback, SwipeDestination.FAVORITE);
                    } else {
                        // Within all three thresholds no destination is committed; the two offsets
                        // go to a new PairFlowCollector instead.
                        t5.y_2.r(this.scope, null, null, new PairFlowCollector(offsetX, offsetY, null), 3);
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}

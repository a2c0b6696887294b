package app.scan.ui2;

import com.solvinia.optimizer.data.model.PhotoAiReport;

import app.scan.ui.ActionButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Draws an action button for one photo issue. Variant 0 covers blurry photos with shapeKeyC, and
 * any other value covers old screenshots with shapeKeyE.
 */
public final class PhotoIssueSectionLambda implements Function2 {
    public final int switching;
    public final PhotoAiReport report;
    public final Function2 onResult;

    public PhotoIssueSectionLambda(int i, PhotoAiReport photoAiReport, Function2 function2) {
        this.switching = i;
        this.report = photoAiReport;
        this.onResult = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        T.p_2 composer = (T.p_2) obj;
        int intValue = ((Number) obj2).intValue();
        int i = this.switching;
        Function2 function2 = this.onResult;
        PhotoAiReport photoAiReport = this.report;
        switch (i) {
            case 0:
                // Draws only when the low two bits are not 2 or composer.B() is false. Otherwise
                // it calls composer.O().
                if ((intValue & 3) != 2 || !composer.B()) {
                    // An empty list draws nothing, so no button appears for an issue with no
                    // files.
                    if (!photoAiReport.getBlurryPhotos().isEmpty()) {
                        composer.U(774108237);
                        // Uses a plain | so that both composer.f and composer.h run on every pass.
                        boolean changed = composer.f(function2) | composer.h(photoAiReport);
                        Object rememberedValue = composer.K();
                        // The value from composer.K() is reused unless a check reports a change or
                        // it equals T.l_2.a. Only then is a new action built and stored with e0.
                        if (changed || rememberedValue == T.l_2.a) {
                            rememberedValue = new PhotoIssueListAction(0, photoAiReport, function2);
                            composer.e0(rememberedValue);
                        }
                        composer.p(false);
                        ActionButton.show((Function0) rememberedValue, null, false, 0L, null, ShapeKeys.shapeKeyC, composer, 196608, 30);
                        break;
                    }
                } else {
                    composer.O();
                    break;
                }
                break;
            default:
                if ((intValue & 3) != 2 || !composer.B()) {
                    if (!photoAiReport.getOldScreenshots().isEmpty()) {
                        composer.U(774166946);
                        boolean changed2 = composer.f(function2) | composer.h(photoAiReport);
                        Object rememberedValue2 = composer.K();
                        if (changed2 || rememberedValue2 == T.l_2.a) {
                            rememberedValue2 = new PhotoIssueListAction(1, photoAiReport, function2);
                            composer.e0(rememberedValue2);
                        }
                        composer.p(false);
                        ActionButton.show((Function0) rememberedValue2, null, false, 0L, null, ShapeKeys.shapeKeyE, composer, 196608, 30);
                        break;
                    }
                } else {
                    composer.O();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}

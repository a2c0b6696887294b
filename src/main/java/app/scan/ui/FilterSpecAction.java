/*
 * Replays one of two composable calls with captured arguments each time Compose invokes it with a
 * composer and a changed mask. The first constructor sets kind 0 and stores two strings, a
 * modifier and a ContentRenderer for ActionButton.labeledButton. The second sets kind 1 and stores
 * a DateFilterSpec, a list and a one-argument callback for FileScreenKt.DateFilterBar. The filter,
 * label and callback fields are typed loosely, so each branch casts them back to what its
 * constructor stored, and a mismatch throws ClassCastException.
 */
package app.scan.ui;

import com.solvinia.optimizer.data.model.DateFilterSpec;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.ComposeUpdater;
import app.function.ContentRenderer;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class FilterSpecAction implements Function2 {
    public final int kind;
    public final Object filter;
    public final Object label;
    public final Function callback;
    public final Modifier stateHolder;
    public final int flagsBase;
    public final int extra;

    /**
     * The first string goes into filter and the second into label; labeledButton receives them in
     * that same order, followed by the modifier and the renderer.
     */
    public FilterSpecAction(String label, String icon, Modifier action, ContentRenderer content, int priority, int index) {
        kind = 0;
        filter = label;
        this.label = icon;
        stateHolder = action;
        callback = content;
        flagsBase = priority;
        extra = index;
    }

    /**
     * In this constructor, stateHolder receives the Modifier and callback receives the Function1,
     * whatever the parameters are called.
     */
    public FilterSpecAction(DateFilterSpec filter, List isActive, Function1 stateHolder, Modifier onSetPeriod, int flags, int modifier) {
        kind = 1;
        this.filter = filter;
        label = isActive;
        callback = stateHolder;
        this.stateHolder = onSetPeriod;
        flagsBase = flags;
        extra = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // flagsBase with its lowest bit set becomes the changed mask, and extra passes
                // through unchanged as the last argument.
                int token = ComposeUpdater.updateChangedFlags(flagsBase | 1);
                String text = (String) this.filter;
                ContentRenderer composeLambda = (ContentRenderer) this.callback;
                int extraFlags = extra;
                ActionButton.labeledButton(text, (String) label, stateHolder, composeLambda, composer, token, extraFlags);
                return Unit.INSTANCE;

            } default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int token = ComposeUpdater.updateChangedFlags(flagsBase | 1);
                Modifier modifier = stateHolder;
                int extraFlags = extra;
                FileScreenKt.DateFilterBar((DateFilterSpec) filter, (List) label, (Function1) callback, modifier, composer, token, extraFlags);
                return Unit.INSTANCE;
            }
        }
    }


}

/*
 * Stores the arguments of one of four composable screens and, when called with a Composer and an
 * Integer, calls that screen again with them. Each constructor fixes kind and spreads its
 * arguments over the same untyped fields in its own order. invoke switches on kind and casts each
 * field back in the order that the matching constructor stored it. The changed bits always come
 * from changedMask with bit 0 set, never from the Integer passed in.
 */
package app.scan.ui;

import app.explorer.TransportUi;
import app.explorer.TrashScreenKt2;
import app.scan.ui2.PhotoGalleryComponents;
import app.storage2.SolviNiaUiState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Function;
import kotlin.Unit;

public final class ContentLambda implements Function2 {
    public final Function0 onClick;
    /**
     * Typed as the Function base type so it can hold a Function1 in kinds 0, 1 and 3 and the last
     * Function0 click action in kind 2.
     */
    public final Function secondary;
    public final Object tertiary;
    public final Object fifth;
    public final Function sixth;
    public final Function seventh;
    /**
     * Holds a String in kind 0, the UI state in kinds 1 and 3, and a Function0 in kind 2, so its
     * cast in invoke must follow kind.
     */
    public final Object primary;
    /**
     * Captured changed bits; invoke sets bit 0 before passing the mask through updateChangedFlags,
     * so a mask of 6 goes in as 7.
     */
    public final int changedMask;
    public final Object quaternary;
    /**
     * Selects the branch in invoke: 0 is the folder picker, 1 transport settings, 2 the photo
     * action bar and 3 the trash screen. The default branch would also catch other values, but the
     * constructors only ever set these four.
     */
    public final int kind;

    public ContentLambda(String str, String str2, String str3, List list, Function2 function2, Function3 contentRenderer, Function0 clickAction, Function1 function1, int i) {
        this.kind = 0;
        this.primary = str;
        this.tertiary = str2;
        this.quaternary = str3;
        this.fifth = list;
        this.seventh = function2;
        this.sixth = contentRenderer;
        this.onClick = clickAction;
        this.secondary = function1;
        this.changedMask = i;
    }

    public ContentLambda(SolviNiaUiState appUiState, Function1 function1, Function0 clickAction, Function0 clickAction2, Function0 clickAction3, Function0 clickAction4, Function0 clickAction5, Function0 clickAction6, int i) {
        this.kind = 1;
        this.primary = appUiState;
        this.secondary = function1;
        this.onClick = clickAction;
        this.tertiary = clickAction2;
        this.quaternary = clickAction3;
        this.fifth = clickAction4;
        this.seventh = clickAction5;
        this.sixth = clickAction6;
        this.changedMask = i;
    }

    /**
     * Differs from the kind 1 constructor in its second parameter type (Function0 here, Function1
     * there), which is what lets overload resolution tell the two apart.
     */
    public ContentLambda(SolviNiaUiState appUiState, Function0 clickAction, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function0 clickAction2, Function2 function2, int i) {
        this.kind = 3;
        this.primary = appUiState;
        this.onClick = clickAction;
        this.secondary = function1;
        this.tertiary = function12;
        this.quaternary = function13;
        this.fifth = function14;
        this.sixth = clickAction2;
        this.seventh = function2;
        this.changedMask = i;
    }

    /**
     * Here primary, tertiary, quaternary, seventh, sixth and secondary all hold Function0 click
     * actions, and the list goes into fifth rather than primary.
     */
    public ContentLambda(List list, Function0 clickAction, Function0 clickAction2, Function0 clickAction3, Function0 clickAction4, Function0 clickAction5, Function0 clickAction6, Function0 clickAction7, int i) {
        this.kind = 2;
        this.fifth = list;
        this.onClick = clickAction;
        this.primary = clickAction2;
        this.tertiary = clickAction3;
        this.quaternary = clickAction4;
        this.seventh = clickAction5;
        this.sixth = clickAction6;
        this.secondary = clickAction7;
        this.changedMask = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Fields go back in the kind 0 constructor's parameter order, with seventh before
                // sixth and then onClick and secondary.
                ExplorerDialogsKt.FolderPickerDialog((String) this.primary, (String) this.tertiary, (String) this.quaternary, (List) this.fifth, (Function2) this.seventh, (Function3) this.sixth, this.onClick, (Function1) this.secondary, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedMask | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                TransportUi.TransportSettings((SolviNiaUiState) this.primary, (Function1) this.secondary, this.onClick, (Function0) this.tertiary, (Function0) this.quaternary, (Function0) this.fifth, (Function0) this.seventh, (Function0) this.sixth, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedMask | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Passes the list from fifth first, then onClick and the six other click actions
                // in constructor order.
                PhotoGalleryComponents.PhotoActionBar((List) this.fifth, this.onClick, (Function0) this.primary, (Function0) this.tertiary, (Function0) this.quaternary, (Function0) this.seventh, (Function0) this.sixth, (Function0) this.secondary, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedMask | 1));
                return Unit.INSTANCE;
            // Reached for kind 3.
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                TrashScreenKt2.TrashScreen((SolviNiaUiState) this.primary, this.onClick, (Function1) this.secondary, (Function1) this.tertiary, (Function1) this.quaternary, (Function1) this.fifth, (Function0) this.sixth, (Function2) this.seventh, composer4, RecomposeScopeImplKt.updateChangedFlags(this.changedMask | 1));
                return Unit.INSTANCE;
        }
    }
}

package app.scan.ui2;

import app.ui.explorer.PickerActionLambda;
import com.solvinia.optimizer.data.model.ExplorerItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExplorerItemAction2 implements Function0 {
    public final int kind;
    public final PickerActionLambda onAction;
    public final ExplorerItem item;

    public ExplorerItemAction2(PickerActionLambda onAction, ExplorerItem item, int kind) {
        this.kind = kind;
        this.onAction = onAction;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.onAction.invoke(this.item);
                return Unit.INSTANCE;
            default:
                this.onAction.invoke(this.item);
                return Unit.INSTANCE;
        }
    }
}

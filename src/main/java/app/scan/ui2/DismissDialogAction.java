package app.scan.ui2;

import app.explorer.ExplorerItemViews;
import com.solvinia.optimizer.data.model.CropBounds;

import java.util.List;

public final class DismissDialogAction implements k5.a_2 {
    public final int variant;
    public final k5.a_2 action;
    public final T.X_2 state;

    public DismissDialogAction(k5.a_2 action, T.X_2 state, int variant) {
        this.variant = variant;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        V4.n_2 unit = V4.n_2.a;
        k5.a_2 action = this.action;
        T.X_2 state = this.state;
        switch (variant) {
            case 0:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 1:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 2:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 3:
                {
                    state.setValue(new CropBounds(0.05F, 0.05F, 0.95F, 0.95F));
                    action.invoke();
                    return unit;
                }
            case 4:
                {
                    List penColors = PdfEditorPanels.penColors;
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 5:
                {
                    state.setValue(Boolean.FALSE);
                    action.invoke();
                    return unit;
                }
            case 6:
                {
                    PageComposables.setFlag(state, false);
                    action.invoke();
                    return unit;
                }
            case 7:
                {
                    PageComposables.setFlag(state, false);
                    action.invoke();
                    return unit;
                }
            case 8:
                {
                    PageComposables.setFlag(state, false);
                    action.invoke();
                    return unit;
                }
            case 9:
                if (!(Boolean) state.getValue()) {
                    action.invoke();
                }
                return unit;
            case 10:
                {
                    PhotoGalleryComponents.setExpanded(state, false);
                    action.invoke();
                    return unit;
                }
            case 11:
                {
                    PhotoGalleryComponents.setExpanded(state, false);
                    action.invoke();
                    return unit;
                }
            case 12:
                {
                    PhotoGalleryComponents.setExpanded(state, false);
                    action.invoke();
                    return unit;
                }
            case 13:
                {
                    PhotoGalleryComponents.setChecked(state, false);
                    action.invoke();
                    return unit;
                }
            case 14:
                {
                    PhotoGalleryComponents.setChecked(state, false);
                    action.invoke();
                    return unit;
                }
            case 15:
                {
                    PhotoGalleryComponents.setChecked(state, false);
                    action.invoke();
                    return unit;
                }
            case 16:
                {
                    ShieldComposablesKt.setChecked(state, false);
                    action.invoke();
                    return unit;
                }
            case 17:
                {
                    ShieldComposablesKt.setChecked(state, false);
                    action.invoke();
                    return unit;
                }
            case 18:
                {
                    ShieldComposablesKt.setChecked(state, false);
                    action.invoke();
                    return unit;
                }
            case 19:
                {
                    ShieldComposablesKt.setChecked(state, false);
                    action.invoke();
                    return unit;
                }
            case 20:
                {
                    ShieldComposablesKt.setChecked(state, false);
                    action.invoke();
                    return unit;
                }
            case 21:
                {
                    ShieldComposablesKt.setChecked(state, false);
                    action.invoke();
                    return unit;
                }
            case 22:
                {
                    ExplorerItemViews.setSelectedState(state, false);
                    action.invoke();
                    return unit;
                }
            case 23:
                {
                    ExplorerItemViews.setSelectedState(state, false);
                    action.invoke();
                    return unit;
                }
            case 24:
                {
                    ExplorerItemViews.setSelectedState(state, false);
                    action.invoke();
                    return unit;
                }
            case 25:
                {
                    ExplorerItemViews.setSelectedState(state, false);
                    action.invoke();
                    return unit;
                }
            case 26:
                {
                    ExplorerItemViews.setSelectedState(state, false);
                    action.invoke();
                    return unit;
                }
            case 27:
                {
                    ExplorerItemViews.setSelectedState(state, false);
                    action.invoke();
                    return unit;
                }
            case 28:
                {
                    ExplorerItemViews.setSelectedState(state, false);
                    action.invoke();
                    return unit;
                }
            default:
                {
                    ExplorerItemViews.setSelectedState(state, false);
                    action.invoke();
                    return unit;
                }
        }
    }
}

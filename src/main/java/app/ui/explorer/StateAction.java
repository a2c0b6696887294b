/*
 * Zero-argument callback whose effect is fixed by an action code chosen at construction. Some
 * codes call a StorageViewModel operation and return Unit; others read from the view model and
 * return the value.
 */
package app.ui.explorer;

import app.storage.PdfRepository;

import app.storage2.SolviNiaUiState;
import app.storage2.StorageViewModel;

import com.solvinia.optimizer.data.model.StorageOverview;

public final class StateAction implements kotlin.jvm.functions.Function0 {
    public final int action;
    public final StorageViewModel viewModel;

    public StateAction(StorageViewModel storageViewModel, int i) {
        this.action = i;
        this.viewModel = storageViewModel;
    }

    @Override
    public final Object invoke() {
        // Codes 0 and 2 do the same thing; any code other than 0 to 7 calls persistState.
        switch (this.action) {
            case 0:
                this.viewModel.clearTool();
                return kotlin.Unit.INSTANCE;
            case 1:
                this.viewModel.clearPreview();
                return kotlin.Unit.INSTANCE;
            case 2:
                this.viewModel.clearTool();
                return kotlin.Unit.INSTANCE;
            case 3:
                this.viewModel.cancelOperation();
                return kotlin.Unit.INSTANCE;
            case 4:
                // A new PdfRepository is built on every call.
                return new PdfRepository(this.viewModel.getApplication());
            case 5:
                // Reads uiState when invoked, so the value reflects the current state rather than
                // the state at construction.
                return ((SolviNiaUiState) this.viewModel.uiState.getValue()).getLinkStatus().getPairingPin();
            case 6:
                return ((SolviNiaUiState) this.viewModel.uiState.getValue()).getOverview().getAllScannedFiles();
            case 7:
                StorageOverview storageOverview = ((SolviNiaUiState) this.viewModel.uiState.getValue()).getOverview();
                // Boxes total, used and free bytes, in that order.
                return new kotlin.Triple(Long.valueOf(storageOverview.getTotalBytes()), Long.valueOf(storageOverview.getUsedBytes()), Long.valueOf(storageOverview.getFreeBytes()));
            default:
                this.viewModel.persistState();
                return kotlin.Unit.INSTANCE;
        }
    }
}

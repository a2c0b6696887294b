package app.ui.explorer;

import app.storage.PdfRepository;

import app.viewmodel.StorageUiState;
import app.storage2.StorageViewModel;

import com.solvinia.optimizer.data.model.StorageOverview;

/**
 * Dispatches on action to one view-model operation or query. Cases 0 and 2 make the same call.
 */
public final class StateAction implements k5.a_2 {
    public final int action;
    public final StorageViewModel viewModel;

    public StateAction(StorageViewModel storageViewModel, int i) {
        this.action = i;
        this.viewModel = storageViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                this.viewModel.clearTool();
                return V4.n_2.a;
            case 1:
                this.viewModel.clearPreview();
                return V4.n_2.a;
            case 2:
                this.viewModel.clearTool();
                return V4.n_2.a;
            case 3:
                this.viewModel.cancelOperation();
                return V4.n_2.a;
            case 4:
                return new PdfRepository(this.viewModel.getAppContext());
            case 5:
                // Each query reads a snapshot of uiState at the moment of invocation.
                return ((StorageUiState) this.viewModel.uiState.getValue()).linkStatus.getPairingPin();
            case 6:
                return ((StorageUiState) this.viewModel.uiState.getValue()).overview.getAllScannedFiles();
            case 7:
                StorageOverview storageOverview = ((StorageUiState) this.viewModel.uiState.getValue()).overview;
                // Packs the total, used and free byte counts, in that order.
                return new V4.l_2(Long.valueOf(storageOverview.getTotalBytes()), Long.valueOf(storageOverview.getUsedBytes()), Long.valueOf(storageOverview.getFreeBytes()));
            default:
                // Any action outside 0 to 7 persists state.
                this.viewModel.persistState();
                return V4.n_2.a;
        }
    }
}

package app.ui.explorer;

import app.explorer.FileManagerScreen;

import app.runtime.CropState;
import app.runtime.MutableValue;

import app.storage.ClientFactory;

import app.storage2.ActiveTool;
import app.storage2.ScanProgress;
import app.storage2.StorageUiState;
import app.storage2.StorageViewModel;

import com.solvinia.optimizer.data.model.ScannedFile;

import java.util.List;

import app.functions.ClickAction;

import app.lang.UnitValue;

public final class ExplorerActions implements ClickAction {
   public final MutableValue stateHolder;
   public final StorageViewModel viewModel;
   public final int kind;

   public ExplorerActions(StorageViewModel viewModel, MutableValue stateHolder, int kind) {
      this.kind = kind;
      this.stateHolder = stateHolder;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      List<ScannedFile> junkFiles;
      switch (kind){
         case 0:
            // Back handling in this order: the PC explorer navigates back, any other active tool
            // is closed, and with no tool the folder view is shown.
            CropState state = this.stateHolder;
            if (((StorageUiState)state.getValue()).activeTool == ActiveTool.PC_EXPLORER) {
               this.viewModel.goBack();
            } else if (((StorageUiState)state.getValue()).activeTool != ActiveTool.NONE) {
               this.viewModel.clearTool();
            } else {
               this.viewModel.ensureFolderVisible();
            }
            break;
         case 1:
            // The int state is set before switching to the connect tab.
            FileManagerScreen.setIntState(this.stateHolder, 1);
            this.viewModel.selectTab(ScanProgress.CONNECT);
            break;
         default:
            // Imports all junk files from the overview as one batch under a fixed label.
            junkFiles = ((StorageUiState)this.stateHolder.getValue()).overview.getJunkFiles();
            StorageViewModel model = this.viewModel;
            model.importFiles(junkFiles, "Limpieza rápida", new ClientFactory(4));
            break;
      }

      return UnitValue.INSTANCE;
   }
}

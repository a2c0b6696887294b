/*
 * Maps one of three fixed explorer actions onto a no-argument callback, chosen by kind when the
 * object is built. Kind 0 is a back action that unwinds the UI state one step at a time. Kind 1
 * switches to the connect tab. Any other kind trashes the overview's junk files. Every branch
 * returns Unit, so the object can stand in for a Kotlin lambda.
 */
package app.ui.explorer;

import androidx.compose.runtime.MutableState;

import app.storage.ClientFactory;

import app.storage2.ActiveTool;
import app.storage2.ScanProgress;
import app.storage2.SolviNiaUiState;
import app.storage2.StorageViewModel;

import com.solvinia.optimizer.data.model.ScannedFile;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ExplorerActions implements Function0 {
   public final MutableState stateHolder;
   public final StorageViewModel viewModel;
   /**
    * 0 means back, 1 means the connect tab, and any other value means the junk-file clean-up in
    * the default branch.
    */
   public final int kind;

   public ExplorerActions(StorageViewModel viewModel, MutableState stateHolder, int kind) {
      this.kind = kind;
      this.stateHolder = stateHolder;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      List<ScannedFile> junkFiles;
      // Back order: leave the PC explorer first, then close any other active tool, and call
      // ensureFolderVisible only when no tool is active.
      switch (kind){
         case 0:
            MutableState state = this.stateHolder;
            if (((SolviNiaUiState)state.getValue()).getActiveTool() == ActiveTool.PC_EXPLORER) {
               this.viewModel.goBack();
            } else if (((SolviNiaUiState)state.getValue()).getActiveTool() != ActiveTool.NONE) {
               this.viewModel.clearTool();
            } else {
               this.viewModel.ensureFolderVisible();
            }
            break;
         case 1:
            // For kind 1 the holder is written with an Integer, so it cannot be the holder that
            // the other branches read as a SolviNiaUiState.
            this.stateHolder.setValue(1);
            this.viewModel.selectTab(ScanProgress.CONNECT);
            break;
         default:
            // Trashes all junk files from the overview as one batch under a fixed label.
            junkFiles = ((SolviNiaUiState)this.stateHolder.getValue()).getOverview().getJunkFiles();
            StorageViewModel model = this.viewModel;
            model.trashFiles(junkFiles, "Limpieza rápida", (Function0) new ClientFactory(4));
            break;
      }

      return Unit.INSTANCE;
   }
}

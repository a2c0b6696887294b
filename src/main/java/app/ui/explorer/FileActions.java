/*
 * Wraps one action on a single scanned file as a no-argument callback. Kind 0 imports the file by
 * its path. Kind 1 trashes it together with its related files under the search label. Any other
 * kind opens the path as a PDF.
 */
package app.ui.explorer;

import app.explorer.FileGroups;

import app.storage.ClientFactory;

import app.storage2.StorageViewModel;

import com.solvinia.optimizer.data.model.ScannedFile;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class FileActions implements Function0 {
   public final int kind;
   public final StorageViewModel viewModel;
   public final ScannedFile file;

   public FileActions(StorageViewModel viewModel, ScannedFile file, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
      this.file = file;
   }

   @Override
   public Object invoke() {
      switch (kind){
         case 0:
            viewModel.importFile(file.getPath());
            return Unit.INSTANCE;
         case 1:
            // Here relatedFiles receives the whole ScannedFile, not just its path.
            viewModel.trashFiles(FileGroups.relatedFiles(file), "Búsqueda", (Function0) new ClientFactory(4));
            return Unit.INSTANCE;
         default:
            viewModel.openPdf(file.getPath());
            return Unit.INSTANCE;

      }
   }
}

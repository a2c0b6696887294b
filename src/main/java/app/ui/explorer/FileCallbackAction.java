/*
 * Forwards a scanned file to a two-argument callback, and the kind decides what is sent. Kinds 1,
 * 3 and 5 send the related files of the file's path plus its MIME type. Kind 6 sends the related
 * files of the file object, with the fixed label "Archivos" in place of a MIME type. Kinds 0, 2, 4
 * and 7, and any unknown kind, send the path and the MIME type.
 */
package app.ui.explorer;

import app.explorer.FileGroups;

import com.solvinia.optimizer.data.model.ScannedFile;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class FileCallbackAction implements Function0 {
   public final int kind;
   /**
    * Gets either a path or a related-file result as its first argument, and either a MIME type or
    * a label as its second, so its implementation must accept both shapes.
    */
   public final Function2 callback;
   public final ScannedFile file;

   public FileCallbackAction(Function2 callback, ScannedFile file, int kind) {
      this.kind = kind;
      this.callback = callback;
      this.file = file;
   }

   @Override
   public Object invoke() {
      switch (this.kind){
         case 0: {
            ScannedFile file = this.file;
            this.callback.invoke(file.getPath(), file.getMimeType());
            return Unit.INSTANCE;
         }
         case 1: {
            ScannedFile file = this.file;
            this.callback.invoke(FileGroups.relatedFiles(file.getPath()), file.getMimeType());
            return Unit.INSTANCE;
         }
         case 2: {
            ScannedFile file = this.file;
            this.callback.invoke(file.getPath(), file.getMimeType());
            return Unit.INSTANCE;
         }
         case 3: {
            ScannedFile file = this.file;
            this.callback.invoke(FileGroups.relatedFiles(file.getPath()), file.getMimeType());
            return Unit.INSTANCE;
         }
         case 4: {
            ScannedFile file = this.file;
            this.callback.invoke(file.getPath(), file.getMimeType());
            return Unit.INSTANCE;
         }
         case 5: {
            ScannedFile file = this.file;
            this.callback.invoke(FileGroups.relatedFiles(file.getPath()), file.getMimeType());
            return Unit.INSTANCE;
         }
         case 6:
            // Unlike kinds 1, 3 and 5, this passes the file object itself to relatedFiles and
            // replaces the MIME type with a constant label.
            this.callback.invoke(FileGroups.relatedFiles(this.file), "Archivos");
            return Unit.INSTANCE;
         case 7: {
            ScannedFile file = this.file;
            this.callback.invoke(file.getPath(), file.getMimeType());
            return Unit.INSTANCE;
         }
      }

      // Reached for kinds above 7 or below 0, so any unknown kind behaves like kind 0 and sends
      // the path and MIME type.
      ScannedFile file = this.file;
      this.callback.invoke(file.getPath(), file.getMimeType());
      return Unit.INSTANCE;
   }
}

/*
 * Dispatches one of about thirty storage-screen actions, picked by kind, against a shared
 * StorageViewModel. Most kinds make a single view-model call or launch a job in the view model's
 * coroutine scope. Other kinds edit the immutable StorageUiState directly with a read, copy and
 * compareAndSet loop on its state store, so an update made by someone else between the read and
 * the write causes a retry instead of being overwritten. Kinds 18 and 28 and the default branch
 * act on the active pending scan page, and they do nothing when that index holds no page.
 */
package app.ui.explorer;

import app.explorer.ValueRanges;

import app.text.StringFormatUtils;

import app.storage.FileNames;

import app.storage2.ActiveTool;
import app.storage2.BenchmarkJob;
import app.storage2.DeepOcrJob;
import app.storage2.PageBitmapUpdate;
import app.storage2.RestoreOriginalPage;
import app.storage2.SecurityScanJob;
import app.storage2.StorageUiState;
import app.storage2.StorageViewModel;

import androidx.lifecycle.ViewModelKt;

import com.solvinia.optimizer.data.model.ScannedPageDraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.collections.IndexChecks;
import app.collections.ListUtils;

import app.functions.ClickAction;

import app.lang.UnitValue;

import app.dispatch.IoDispatchers;

import app.async.AsyncHandle;
import app.async.CoroutineBuilders;

import app.flow.StateStore;

public final class PageActions implements ClickAction {
   public final StorageViewModel viewModel;
   /**
    * Picks the branch in invoke; values of 29 and above, and negative values, all run the default
    * branch.
    */
   public final int kind;

   public PageActions(StorageViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public Object invoke() {
      UnitValue unit = UnitValue.INSTANCE;
      StorageViewModel viewModel = this.viewModel;
      switch (kind){
         case 0:
            viewModel.scheduleAutoRescan();
            return unit;
         case 1:
            // Kinds 1 to 5, 9 and 10 all make this same clearErrorState call.
            viewModel.clearErrorState();
            return unit;
         case 2:
            viewModel.clearErrorState();
            return unit;
         case 3:
            viewModel.clearErrorState();
            return unit;
         case 4:
            viewModel.clearErrorState();
            return unit;
         case 5:
            viewModel.clearErrorState();
            return unit;
         case 6:
            viewModel.cancelBackgroundWork();
            return unit;
         case 7: {
            // The trailing masks select which fields of the copy are reset
            StateStore flow = viewModel.uiState;
            Object updated;
            Object current;
            // The copy is rebuilt from the freshly read value on each retry, and the loop only
            // ends when compareAndSet still finds the same object that was read.
            do {
               current = flow.getValue();
               updated = StorageUiState.copy((StorageUiState)current, null, null, false, false, null, false, false, null, null, null,
                     null, null, null, null, null, false, false, null, null, null, false, false, false, null,
                     null, null, null, false, null, null, false, 0, null, 0, 0L, null, null, null, null, null,
                     null, false, null, null, null, false, null, false, false, null, null, null, false, null,
                     null, null, null, false, null, null, null, null, false, 0, 0, false, 0, null, null, false,
                     null, 0, false, null, null, null, null, null, false, null, null, false, false, false, false,
                     false, 0, null, null, null, false, false, null, false, false, null, null, false, false,
                     false, false, null, null, -1, -33685505, -1, 127);
            } while(!flow.compareAndSet(current, updated));
            return unit;
         }
         case 8: {
            StateStore flow = viewModel.uiState;
            Object updated;
            Object current;
            // Same loop as kind 7; only the trailing ints passed to copy are different.
            do {
               current = flow.getValue();
               updated = StorageUiState.copy((StorageUiState)current, null, null, false, false, null, false, false, null, null, null,
                     null, null, null, null, null, false, false, null, null, null, false, false, false, null,
                     null, null, null, false, null, null, false, 0, null, 0, 0L, null, null, null, null, null,
                     null, false, null, null, null, false, null, false, false, null, null, null, false, null,
                     null, null, null, false, null, null, null, null, false, 0, 0, false, 0, null, null, false,
                     null, 0, false, null, null, null, null, null, false, null, null, false, false, false, false,
                     false, 0, null, null, null, false, false, null, false, false, null, null, false, false,
                     false, false, null, null, -8388609, -1, -1, 127);
            } while(!flow.compareAndSet(current, updated));

            return unit;
         }
         case 9:
            viewModel.clearErrorState();
            return unit;
         case 10:
            viewModel.clearErrorState();
            return unit;
         case 11:
            // The launch handle is not kept, so nothing here can cancel this job later, unlike the
            // PDF job that kind 17 cancels through a field.
            CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new DeepOcrJob(viewModel, null), 3);
            return unit;
         case 12:
            viewModel.startDeviceScan();
            return unit;
         case 13:
            viewModel.selectTool(ActiveTool.PHOTO_AI);
            return unit;
         case 14:
            viewModel.selectTool(ActiveTool.SWIPE_CLEANER);
            return unit;
         case 15:
            viewModel.selectTool(ActiveTool.SAFE_TRASH);
            return unit;
         case 16:
            // Kinds 12 and 16 both start the device scan.
            viewModel.startDeviceScan();
            return unit;
         case 17:
            AsyncHandle asyncHandle = viewModel.pdfJob;
            // pdfJob is null when nothing was stored, so the cancel call is skipped. The field is
            // cleared in both cases, so a later check finds no job.
            if (asyncHandle != null) {
               asyncHandle.cancel(null);
            }

            viewModel.pdfJob = null;
            return unit;
         case 18: {
            // Removes the selected scanned page and keeps the selection on a neighbouring one
            StateStore flow = viewModel.uiState;
            StorageUiState state = (StorageUiState)flow.getValue();
            int pageIndex = state.activeScanPageIndex;
            List pages = state.pendingScanPages;
            // getOrNull gives null for an index outside the list, so a stale active index makes
            // this action a no-op.
            ScannedPageDraft removed = (ScannedPageDraft)ListUtils.getOrNull(pageIndex, pages);
            if (removed == null) {
               return unit;
            } else if (pages.size() == 1) {
               viewModel.clearScannedPages();
               return unit;
            } else {
               // Builds a new list without the removed position and leaves the list held in the
               // state untouched.
               ArrayList remaining = new ArrayList();
               Iterator iterator = pages.iterator();
               int index = 0;

               while(iterator.hasNext()) {
                  Object item = iterator.next();
                  // Guards the running counter against int overflow, which would make the
                  // comparison with pageIndex wrong.
                  if (index < 0) {
                     IndexChecks.throwIndexOverflow();
                  }

                  if (index != pageIndex) {
                     remaining.add(item);
                  }

                  ++index;
               }

               Object current;
               StorageUiState next;
               int newIndex;
               do {
                  current = flow.getValue();
                  next = (StorageUiState)current;
                  // lastIndex comes from the list before removal, so lastIndex - 1 is the last
                  // index of remaining. For example, with 3 pages and active index 2, remaining
                  // has 2 pages and coerceIn(2, 0, 1) gives 1, the new last page; an active index
                  // of 0 stays 0.
                  int lastIndex = pages.size() - 1;
                  IoDispatchers dispatcher = FileNames.ioDispatcher;
                  if (lastIndex <= 0) {
                     newIndex = 0;
                  } else {
                     newIndex = ValueRanges.coerceIn(pageIndex, 0, lastIndex - 1);
                  }
               } while(!(flow.compareAndSet(current, StorageUiState.copy(next, null, null, false, false, null, false, false, null, null, null, null,
                     null, null, null, null, false, false, null, null, null, false, false, false, null,
                     null, null, null, false, null, null, false, 0, remaining, newIndex,
                     ValueRanges.coerceAtLeast(next.pendingScanOriginalBytes - removed.getOriginalBytes(), 0L), StorageViewModel.joinOcrText(remaining), null, null, null, null,
                     null, false, null, null, null, false, null, false, false, null, null, null, false,
                     null, null, null, null, false, null, null, null, null, false, 0, 0, false, 0, null,
                     null, false, null, 0, false, null, null, null, null, null, false, null, null, false,
                     false, false, false, false, 0, null, null, null, false, false, null, false, false,
                     null, null, false, false, false, false, null,
                     StringFormatUtils.format("Página ", pageIndex + 1, " quitada"), -1, -16, -1, 63))));

               // Runs only after compareAndSet has succeeded, so it sees the shortened list and
               // the new active index.
               viewModel.editCurrentDraft();
               return unit;
            }
         }
         case 19: {
            StateStore flow = viewModel.uiState;
            Object updated;
            Object current;
            do {
               current = flow.getValue();
               // Same loop as kind 7, with its own trailing ints.
               updated = StorageUiState.copy((StorageUiState)current, null, null, false, false, null, false, false, null, null, null,
                     null, null, null, null, null, false, false, null, null, null, false, false, false, null,
                     null, null, null, false, null, null, false, 0, null, 0, 0L, null, null, null, null, null,
                     null, false, null, null, null, false, null, false, false, null, null, null, false, null,
                     null, null, null, false, null, null, null, null, false, 0, 0, false, 0, null, null, false,
                     null, 0, false, null, null, null, null, null, false, null, null, false, false, false, false,
                     false, 0, null, null, null, false, false, null, false, false, null, null, false, false,
                     false, false, null, null, -201326593, -1, -1, 127);
            } while(!(flow.compareAndSet(current, updated)));

            return unit;
         }
         case 20:
            // Kinds 20 and 27 both clear the active tool.
            viewModel.clearTool();
            return unit;
         case 21:
            viewModel.ensureFolderVisible();
            return unit;
         case 22:
            CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new BenchmarkJob(viewModel, null), 3);
            return unit;
         case 23: {
            StateStore flow = viewModel.uiState;
            Object updated;
            Object current;
            do {
               current = flow.getValue();
               StorageUiState state = (StorageUiState)current;
               // The toggle reads explorerGridMode from this attempt's snapshot, so two quick
               // calls flip it twice instead of both writing the same value.
               updated = StorageUiState.copy(state, null, null, false, false, null, false, false, null, null, null, null, null,
                     null, null, null, false, !state.explorerGridMode, null, null, null, false, false, false, null, null, null,
                     null, false, null, null, false, 0, null, 0, 0L, null, null, null, null, null, null, false,
                     null, null, null, false, null, false, false, null, null, null, false, null, null, null,
                     null, false, null, null, null, null, false, 0, 0, false, 0, null, null, false, null, 0,
                     false, null, null, null, null, null, false, null, null, false, false, false, false, false,
                     0, null, null, null, false, false, null, false, false, null, null, false, false, false,
                     false, null, null, -65537, -1, -1, 127);
            } while(!(flow.compareAndSet(current, updated)));

            return unit;
         }
         case 24: {
            StateStore flow = viewModel.uiState;
            Object updated;
            Object current;
            do {
               current = flow.getValue();
               StorageUiState state = (StorageUiState)current;
               // Like kind 23 but flips explorerAltView; persistState runs only after the new
               // state has been stored.
               updated = StorageUiState.copy(state, null, null, false, false, null, false, false, null, null, null, null, null,
                     null, null, null, !state.explorerAltView, false, null, null, null, false, false, false, null, null, null,
                     null, false, null, null, false, 0, null, 0, 0L, null, null, null, null, null, null, false,
                     null, null, null, false, null, false, false, null, null, null, false, null, null, null,
                     null, false, null, null, null, null, false, 0, 0, false, 0, null, null, false, null, 0,
                     false, null, null, null, null, null, false, null, null, false, false, false, false, false,
                     0, null, null, null, false, false, null, false, false, null, null, false, false, false,
                     false, null, null, -32769, -1, -1, 127);
            } while(!(flow.compareAndSet(current, updated)));

            viewModel.persistState();
            return unit;
         }
         case 25:
            CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new SecurityScanJob(viewModel, true, null), 3);
            return unit;
         case 26:
            viewModel.startScanner();
            return unit;
         case 27:
            viewModel.clearTool();
            return unit;
         case 28: {
            StorageUiState state = (StorageUiState)viewModel.uiState.getValue();
            // The index and draft are taken now and passed to the job, so a later change of
            // selection does not change what the job receives.
            int pageIndex = state.activeScanPageIndex;
            ScannedPageDraft draft = (ScannedPageDraft)ListUtils.getOrNull(pageIndex, state.pendingScanPages);
            if (draft != null) {
               CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new PageBitmapUpdate(viewModel, pageIndex, draft, null), 3);
               return unit;
            } else {
               return unit;
            }
         }
         default:
            StorageUiState stateData = (StorageUiState)viewModel.uiState.getValue();
            // Same active-page lookup as kind 28, but it launches the restore job instead.
            int byteCount2 = stateData.activeScanPageIndex;
            ScannedPageDraft draft = (ScannedPageDraft)ListUtils.getOrNull(byteCount2, stateData.pendingScanPages);
            if (draft != null) {
               CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new RestoreOriginalPage(viewModel, byteCount2, draft, null), 3);
               return unit;
            } else {
               return unit;
            }
      }
   }
}

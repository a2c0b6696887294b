/*
 * Holds the arguments of one of two composable screens so the screen can be called again later
 * with a composer. The StorageViewModel constructor sets mode 0, and invoke then renders the file
 * manager. The StorageUiState constructor sets mode 1, and invoke then renders the photo gallery.
 * Both modes share one set of fields: callbacks whose declared types differ between the two
 * screens are stored as ComposeLambda and cast back in invoke to the types that the mode's
 * constructor received. The three trailing ints go through updateChangedFlags before each call.
 */
package app.ui.explorer;

import app.explorer.FileManagerScreen;

import app.scan.ui2.PhotoGalleryComponents;

import app.storage2.StorageUiState;
import app.storage2.StorageViewModel;

import app.runtime.ComposeUpdater;
import app.runtime.UiComposer;

import app.functions.ClickAction;
import app.functions.ContentRenderer;
import app.functions.PairCallback;
import app.functions.ValueCallback;

import app.lang.ComposeLambda;
import app.lang.UnitValue;

public final class ScreenRenderAction implements PairCallback {
   public final ClickAction onFirst;
   public final ClickAction onSecond;
   public final ClickAction onThird;
   public final ClickAction onFourth;
   public final ClickAction onFifth;
   public final ComposeLambda firstCallback;
   public final ComposeLambda secondCallback;
   /**
    * Holds a StorageViewModel in mode 0 or a StorageUiState in mode 1; invoke casts it according
    * to mode.
    */
   public final Object owner;
   public final ValueCallback stringCallback;
   public final ValueCallback listCallback;
   public final ValueCallback listCallbackTwo;
   public final ComposeLambda thirdCallback;
   public final PairCallback eventCallback;
   public final PairCallback eventCallbackTwo;
   public final ValueCallback flagCallback;
   public final ValueCallback flagCallbackTwo;
   /**
    * Like pageIndex and flags, used only as input to updateChangedFlags in invoke.
    */
   public final int pageCount;
   public final int pageIndex;
   public final ValueCallback flagCallbackThree;
   public final ComposeLambda fourthCallback;
   public final ValueCallback toolCallbackTwo;
   public final PairCallback valueCallback;
   /**
    * Holds the toolCallback argument in both modes and is passed on without a cast.
    */
   public final ContentRenderer ToolCallback;
   public final ComposeLambda fifthCallback;
   /**
    * Has its lowest bit set in invoke before it is passed on.
    */
   public final int flags;
   /**
    * Fixed by the constructor that ran: 1 for the StorageUiState constructor, 0 for the
    * StorageViewModel one.
    */
   public final int mode;

   /**
    * Photo gallery arguments. The five callbacks typed here as PairCallback or ValueCallback are
    * cast to ComposeLambda when stored, so each object passed in must also implement
    * ComposeLambda, or construction throws ClassCastException.
    */
   public ScreenRenderAction(StorageUiState owner, ClickAction onFirst, ClickAction onSecond, ClickAction onThird, ClickAction onFourth, ValueCallback stringCallback, ClickAction onFifth, PairCallback eventCallback, ValueCallback listCallback, ValueCallback listCallbackTwo, ValueCallback flagCallback, ValueCallback flagCallbackTwo, PairCallback eventCallbackTwo, ValueCallback flagCallbackThree, ValueCallback toolCallbackTwo, PairCallback valueCallback, ContentRenderer toolCallback, PairCallback firstCallback, ValueCallback secondCallback, PairCallback thirdCallback, ValueCallback fourthCallback, ValueCallback fifthCallback, int flags, int pageIndex, int pageCount) {
      this.mode = 1;
      this.owner = owner;
      this.onFirst = onFirst;
      this.onSecond = onSecond;
      this.onThird = onThird;
      this.onFourth = onFourth;
      this.stringCallback = stringCallback;
      this.onFifth = onFifth;
      this.eventCallback = eventCallback;
      this.listCallback = listCallback;
      this.listCallbackTwo = listCallbackTwo;
      this.flagCallback = flagCallback;
      this.flagCallbackTwo = flagCallbackTwo;
      this.eventCallbackTwo = eventCallbackTwo;
      this.flagCallbackThree = flagCallbackThree;
      this.toolCallbackTwo = toolCallbackTwo;
      this.valueCallback = valueCallback;
      this.ToolCallback = toolCallback;
      this.firstCallback = (ComposeLambda)firstCallback;
      this.secondCallback = (ComposeLambda)secondCallback;
      this.thirdCallback = (ComposeLambda)thirdCallback;
      this.fourthCallback = (ComposeLambda)fourthCallback;
      this.fifthCallback = (ComposeLambda)fifthCallback;
      this.flags = flags;
      this.pageIndex = pageIndex;
      this.pageCount = pageCount;
   }

   /**
    * File manager arguments, in a different order from the other constructor. The ClickAction
    * values stored into the ComposeLambda fields must meet the same cast requirement.
    */
   public ScreenRenderAction(StorageViewModel owner, ClickAction onFirst, ClickAction onSecond, ClickAction onThird, ClickAction onFourth, ClickAction onFifth, ClickAction firstCallback, ClickAction secondCallback, ValueCallback stringCallback, ValueCallback listCallback, ValueCallback listCallbackTwo, ClickAction thirdCallback, PairCallback eventCallback, PairCallback eventCallbackTwo, ValueCallback flagCallback, ValueCallback flagCallbackTwo, ValueCallback flagCallbackThree, ClickAction fourthCallback, PairCallback valueCallback, ContentRenderer toolCallback, ValueCallback toolCallbackTwo, ClickAction fifthCallback, int flags, int pageIndex, int pageCount) {
      this.mode = 0;
      this.owner = owner;
      this.onFirst = onFirst;
      this.onSecond = onSecond;
      this.onThird = onThird;
      this.onFourth = onFourth;
      this.onFifth = onFifth;
      this.firstCallback = (ComposeLambda)firstCallback;
      this.secondCallback = (ComposeLambda)secondCallback;
      this.stringCallback = stringCallback;
      this.listCallback = listCallback;
      this.listCallbackTwo = listCallbackTwo;
      this.thirdCallback = (ComposeLambda)thirdCallback;
      this.eventCallback = eventCallback;
      this.eventCallbackTwo = eventCallbackTwo;
      this.flagCallback = flagCallback;
      this.flagCallbackTwo = flagCallbackTwo;
      this.flagCallbackThree = flagCallbackThree;
      this.fourthCallback = (ComposeLambda)fourthCallback;
      this.valueCallback = valueCallback;
      this.ToolCallback = toolCallback;
      this.toolCallbackTwo = toolCallbackTwo;
      this.fifthCallback = (ComposeLambda)fifthCallback;
      this.flags = flags;
      this.pageIndex = pageIndex;
      this.pageCount = pageCount;
   }

   @Override
   public Object invoke(Object composerArg, Object changedArg) {
      UiComposer composer = (UiComposer)composerArg;
      switch (this.mode){
         case 0: {
            // The lowest bit is forced on before updateChangedFlags, so flags of 4 become 5;
            // pageIndex and pageCount are passed without that change.
            int changed = ComposeUpdater.updateChangedFlags(this.flags | 1);
            int changed1 = ComposeUpdater.updateChangedFlags(this.pageIndex);
            int changed2 = ComposeUpdater.updateChangedFlags(this.pageCount);
            // These casts mirror the mode 0 constructor and turn the ComposeLambda fields back
            // into ClickAction.
            FileManagerScreen.renderFileManager((StorageViewModel)this.owner, this.onFirst, this.onSecond, this.onThird, this.onFourth, this.onFifth, (ClickAction)this.firstCallback, (ClickAction)this.secondCallback, this.stringCallback, this.listCallback, this.listCallbackTwo, (ClickAction)this.thirdCallback, this.eventCallback, this.eventCallbackTwo, this.flagCallback, this.flagCallbackTwo, this.flagCallbackThree, (ClickAction)this.fourthCallback, this.valueCallback, this.ToolCallback, this.toolCallbackTwo, (ClickAction)this.fifthCallback, composer, changed, changed1, changed2);
            return UnitValue.INSTANCE;
         }
         default: {
            int changed = ComposeUpdater.updateChangedFlags(this.flags | 1);
            int changed1 = ComposeUpdater.updateChangedFlags(this.pageIndex);
            int changed2 = ComposeUpdater.updateChangedFlags(this.pageCount);
            // These casts mirror the mode 1 constructor: firstCallback and thirdCallback go back
            // to PairCallback and the other three go back to ValueCallback.
            PhotoGalleryComponents.PhotoGalleryScreen((StorageUiState)this.owner, this.onFirst, this.onSecond, this.onThird, this.onFourth, this.stringCallback, this.onFifth, this.eventCallback, this.listCallback, this.listCallbackTwo, this.flagCallback, this.flagCallbackTwo, this.eventCallbackTwo, this.flagCallbackThree, this.toolCallbackTwo, this.valueCallback, this.ToolCallback, (PairCallback)this.firstCallback, (ValueCallback)this.secondCallback, (PairCallback)this.thirdCallback, (ValueCallback)this.fourthCallback, (ValueCallback)this.fifthCallback, composer, changed, changed1, changed2);
            return UnitValue.INSTANCE;
         }
      }
   }
}

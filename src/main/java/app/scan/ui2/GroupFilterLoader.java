/*
 * Coroutine body that turns a pending request held in SolviNiaUiState into filter changes. A
 * pending type group opens the recent-types tab filtered to that group, with the other filters
 * reset. Otherwise, a pending open-explorer flag opens the explorer tab with its selection
 * cleared. onDone is called after either change, and not at all when neither request is pending.
 * invoke builds a fresh copy through create and runs invokeSuspend once; the body has no
 * suspension point, so every write happens before invoke returns.
 */
package app.scan.ui2;

import androidx.compose.runtime.MutableState;
import app.explorer.ExplorerScreenKt;
import app.storage2.SolviNiaUiState;
import com.solvinia.optimizer.data.model.FileTypeGroup;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Extends SuspendLambda with arity 2, matching the CoroutineScope and Continuation arguments that
 * invoke casts.
 */
public final class GroupFilterLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SolviNiaUiState state;
    public final Function0 onDone;
    /**
     * Receives an ExplorerTab value; the tab written decides which of the two groups of states
     * below is reset.
     */
    public final MutableState typeFilter;
    public final MutableState groupFilter;
    public final MutableState sortFilter;
    public final MutableState queryText;
    public final MutableState selectedFlag;
    public final MutableState selectionSet;
    public final MutableState explorerFlag;
    public final MutableState explorerSelection;

    public GroupFilterLoader(SolviNiaUiState solviNiaUiState, Function0 clickAction, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, Continuation continuation) {
        super(2, continuation);
        this.state = solviNiaUiState;
        this.onDone = clickAction;
        this.typeFilter = mutableState;
        this.groupFilter = mutableState2;
        this.sortFilter = mutableState3;
        this.queryText = mutableState4;
        this.selectedFlag = mutableState5;
        this.selectionSet = mutableState6;
        this.explorerFlag = mutableState7;
        this.explorerSelection = mutableState8;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies every captured field into a new instance bound to the given continuation; the
        // scope argument is not stored.
        MutableState mutableState = this.explorerFlag;
        MutableState mutableState2 = this.explorerSelection;
        return new GroupFilterLoader(this.state, this.onDone, this.typeFilter, this.groupFilter, this.sortFilter, this.queryText, this.selectedFlag, this.selectionSet, mutableState, mutableState2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GroupFilterLoader groupFilterLoader = (GroupFilterLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        groupFilterLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when obj carries a failed result, before any state is written.
        ResultKt.throwOnFailure(obj);
        SolviNiaUiState solviNiaUiState = this.state;
        FileTypeGroup fileTypeGroup = solviNiaUiState.getPendingFoldersTypeGroup();
        kotlin.collections.EmptySet emptyCollection = kotlin.collections.EmptySet.INSTANCE;
        Function0 clickAction = this.onDone;
        MutableState mutableState = this.typeFilter;
        // The type group is checked first, so when both a group and the open-explorer flag are
        // pending, only the group branch runs.
        if (fileTypeGroup != null) {
            mutableState.setValue(ExplorerTab.TYPES_RECENT);
            // Reads the group again instead of reusing fileTypeGroup, so it stores whatever the
            // getter returns at this point.
            this.groupFilter.setValue(solviNiaUiState.getPendingFoldersTypeGroup());
            this.sortFilter.setValue(DocumentFilter.ALL);
            this.queryText.setValue("");
            this.selectedFlag.setValue(Boolean.FALSE);
            // Both branches store the same EmptySet.INSTANCE into their selection states.
            this.selectionSet.setValue(emptyCollection);
            // onDone runs after all of the branch's state writes, so it observes the updated
            // values.
            clickAction.invoke();
        } else if (solviNiaUiState.getPendingFoldersOpenExplorer()) {
            mutableState.setValue(ExplorerTab.EXPLORER);
            this.explorerFlag.setValue(Boolean.FALSE);
            this.explorerSelection.setValue(emptyCollection);
            clickAction.invoke();
        }
        return Unit.INSTANCE;
    }
}

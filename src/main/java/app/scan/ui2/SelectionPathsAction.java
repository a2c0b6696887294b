/*
 * Turns a list of selected items into a request stored in result. Kinds 0 and 1 map ScannedFile
 * paths and kinds 2 and 3 map ExplorerItem paths, pairing them with TransferMode.MOVE or COPY.
 * Kind 4 pairs the ExplorerItem paths with a name for the output, and any other kind stores a
 * plain copy of the list. The item type must match the kind, or the loop fails with
 * ClassCastException.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.ExplorerItem;
import com.solvinia.optimizer.data.model.ScannedFile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SelectionPathsAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * Element type depends on kind: ScannedFile for 0 and 1, ExplorerItem for 2 to 4, any type for
     * the rest.
     */
    public final List items;
    /**
     * Receives a mode-and-paths Pair, a paths-and-name Pair or a bare list depending on kind, so
     * whoever reads it must know which kind wrote it.
     */
    public final androidx.compose.runtime.MutableState result;

    public SelectionPathsAction(List list, androidx.compose.runtime.MutableState result, int kind) {
        this.kind = kind;
        this.items = list;
        this.result = result;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    // collectionSizeOrDefault sizes the list from the collection, falling back to
                    // 10 only for a non-collection iterable.
                    ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(this.items, 10));
                    for (ScannedFile file : (Iterable<ScannedFile>) this.items) {
                        list.add(file.getPath());
                    }
                    // Path order follows item order.
                    this.result.setValue(new kotlin.Pair(TransferMode.MOVE, list));
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(this.items, 10));
                    for (ScannedFile file : (Iterable<ScannedFile>) this.items) {
                        list.add(file.getPath());
                    }
                    this.result.setValue(new kotlin.Pair(TransferMode.COPY, list));
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(this.items, 10));
                    for (ExplorerItem item : (Iterable<ExplorerItem>) this.items) {
                        list.add(item.getPath());
                    }
                    this.result.setValue(new kotlin.Pair(TransferMode.MOVE, list));
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(this.items, 10));
                    for (ExplorerItem item : (Iterable<ExplorerItem>) this.items) {
                        list.add(item.getPath());
                    }
                    this.result.setValue(new kotlin.Pair(TransferMode.COPY, list));
                    return kotlin.Unit.INSTANCE;
                }
            case 4:
                {
                    List items = this.items;
                    // A single item names the result after itself; otherwise a default folder name is used.
                    String name = items.size() == 1 ? kotlin.text.StringsKt.substringBeforeLast(((ExplorerItem) kotlin.collections.CollectionsKt.first(items)).getName(), '.', ((ExplorerItem) kotlin.collections.CollectionsKt.first(items)).getName()) : "Carpeta_Archivos";
                    ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
                    Iterator iterator = items.iterator();
                    while (iterator.hasNext()) {
                        list.add(((ExplorerItem) iterator.next()).getPath());
                    }
                    // The order here is paths then name, the reverse of the mode-first pairs in
                    // kinds 0 to 3.
                    this.result.setValue(new kotlin.Pair(list, name));
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    // Stored as a list, not wrapped in a Pair.
                    List list = kotlin.collections.CollectionsKt.toList(this.items);
                    this.result.setValue(list);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}

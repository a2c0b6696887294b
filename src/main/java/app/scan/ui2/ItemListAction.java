/*
 * Zero-argument function that hands the stored list to the callback in a form chosen by kind, then
 * returns Unit. Kind 0 maps PdfEntry elements to their paths. Kind 1 passes the list itself, kind
 * 2 passes it only when it is non-null, and any other kind passes a copy made with toList.
 */
package app.scan.ui2;

import app.storage.PdfEntry;
import java.util.ArrayList;
import java.util.List;

/** Lambda that hands the stored list, in a form chosen by kind, to the callback. */
public final class ItemListAction implements kotlin.jvm.functions.Function0 {

    public final List items;
    public final kotlin.jvm.functions.Function1 callback;
    public final int kind;

    public ItemListAction(int kind, List items, kotlin.jvm.functions.Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.items = items;
    }

    /**
     * Always builds kind 2, so a null items list makes invoke skip the callback entirely.
     */
    public ItemListAction(List items, kotlin.jvm.functions.Function1 callback) {
        this.kind = 2;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Iterable entries = this.items;
                // The list is presized to items.size() when items is a Collection, and to 10
                // otherwise.
                ArrayList paths = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(entries, 10));

                for (Object entry : entries) {
                    // Every element must be a PdfEntry or the cast throws ClassCastException. The
                    // paths keep the input order, e.g. 3 entries give 3 paths.
                    String path = ((PdfEntry) entry).getPath();
                    paths.add(path);
                }

                this.callback.invoke(paths);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                // The same list object is passed, so the callback and this object share it, and
                // changes made through either one are seen by both.
                List list = this.items;
                this.callback.invoke(list);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                List list = this.items;
                if (list != null) {
                    this.callback.invoke(list);
                }

                return kotlin.Unit.INSTANCE;
            }
            default: {
                List list = this.items;
                // toList returns a list separate from items with the same elements, so later
                // changes to items do not reach what the callback received.
                List copy = kotlin.collections.CollectionsKt.toList(list);
                this.callback.invoke(copy);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

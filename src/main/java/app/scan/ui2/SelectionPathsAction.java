package app.scan.ui2;

import com.solvinia.optimizer.data.model.ExplorerItem;
import com.solvinia.optimizer.data.model.ScannedFile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds a result state from a selection. Kinds 0 and 1 expect ScannedFile items and kinds 2 to 4
 * expect ExplorerItem. A wrong element type throws ClassCastException while iterating.
 */
public final class SelectionPathsAction implements k5.a_2 {
    public final int kind;
    public final List items;
    public final T.X_2 result;

    public SelectionPathsAction(List list, T.X_2 result, int kind) {
        this.kind = kind;
        this.items = list;
        this.result = result;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    // Paths keep the selection order, and duplicate paths are kept.
                    ArrayList list = new ArrayList<>(W4.p_2.n(this.items));
                    for (ScannedFile file : (Iterable<ScannedFile>) this.items) {
                        list.add(file.getPath());
                    }
                    // Kinds 0 and 2 pair MOVE with the paths, and kinds 1 and 3 pair COPY.
                    this.result.setValue(new V4.g_2(TransferMode.MOVE, list));
                    return V4.n_2.a;
                }
            case 1:
                {
                    ArrayList list = new ArrayList<>(W4.p_2.n(this.items));
                    for (ScannedFile file : (Iterable<ScannedFile>) this.items) {
                        list.add(file.getPath());
                    }
                    this.result.setValue(new V4.g_2(TransferMode.COPY, list));
                    return V4.n_2.a;
                }
            case 2:
                {
                    ArrayList list = new ArrayList<>(W4.p_2.n(this.items));
                    for (ExplorerItem item : (Iterable<ExplorerItem>) this.items) {
                        list.add(item.getPath());
                    }
                    this.result.setValue(new V4.g_2(TransferMode.MOVE, list));
                    return V4.n_2.a;
                }
            case 3:
                {
                    ArrayList list = new ArrayList<>(W4.p_2.n(this.items));
                    for (ExplorerItem item : (Iterable<ExplorerItem>) this.items) {
                        list.add(item.getPath());
                    }
                    this.result.setValue(new V4.g_2(TransferMode.COPY, list));
                    return V4.n_2.a;
                }
            case 4:
                {
                    List items = this.items;
                    // A single item names the result after itself; otherwise a default folder name is used.
                    String name = items.size() == 1 ? s5.i_2.I(((ExplorerItem) W4.n_2.z(items)).getName()) : "Carpeta_Archivos";
                    ArrayList list = new ArrayList<>(W4.p_2.n(items));
                    Iterator iterator = items.iterator();
                    while (iterator.hasNext()) {
                        list.add(((ExplorerItem) iterator.next()).getPath());
                    }
                    // Unlike the other kinds, this pair holds the paths first and the name second.
                    this.result.setValue(new V4.g_2(list, name));
                    return V4.n_2.a;
                }
            default:
                {
                    // Any kind above 4 stores the W4.n_2.S result of the items themselves, not
                    // their paths.
                    List list = W4.n_2.S(this.items);
                    this.result.setValue(list);
                    return V4.n_2.a;
                }
        }
    }
}

/*
 * Composable body for two trash messages, chosen by mode. Mode 0 names the folders among the items
 * that will be moved to the trash. Any other mode asks the user to confirm permanent deletion of
 * items.size() files. Each branch skips drawing when the composer allows it. Mode 0 keeps its name
 * mapper in the composition so that recompositions reuse it.
 */
package app.scan.ui2;

import app.util.ColorPalette;
import app.core.ComposeCalls;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.collections.CollectionsKt;
import com.solvinia.optimizer.data.model.ExplorerItem;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TrashConfirmDialog implements Function2 {
    public final int mode;
    /**
     * Read as ExplorerItem only in mode 0; the other mode uses only the list's size, which counts
     * folders too.
     */
    public final List items;

    public TrashConfirmDialog(int i, List list) {
        this.mode = i;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.mode) {
            case 0:
                // If the low two bits of the changed value equal 2 and getSkipping() returns true,
                // the message is not drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // only folders are listed by name
                    ArrayList arrayList = new ArrayList();
                    // Items that are not directories are left out of the text; with no folders,
                    // the joined part is empty.
                    for (Object obj3 : this.items) {
                        if (((ExplorerItem) obj3).isDirectory()) {
                            arrayList.add(obj3);
                        }
                    }
                    // The replace group keeps the remembered slot at a fixed position, so the same
                    // KeySelector comes back on each recomposition here.
                    composer.startReplaceGroup(-1139095454);
                    Object rememberedValue = composer.rememberedValue();
                    // A new KeySelector is made only when rememberedValue() returns Composer.Empty. Otherwise the
                    // returned object is used as the name mapper.
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new KeySelector(4);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    composer.endReplaceGroup();
                    // A limit of -1 in joinToString means no limit, so every folder name is listed
                    // and the "..." marker never appears.
                    ComposeCalls.Text("Se moverá a la Papelera: " + CollectionsKt.joinToString(arrayList, ", ", "", "", -1, "...", (Function1) rememberedValue) + ", con todo su contenido. Puedes restaurarlo durante 15 días.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ComposeCalls.Text("¿Borrar definitivamente " + this.items.size() + " archivo(s)?", null, ColorPalette.warning(), 0L, null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131034);
                }
                return Unit.INSTANCE;
        }
    }
}

/*
 * A callback that adds or removes every photo id of one month section in a set of selected ids,
 * and keeps a boolean selection-mode flag in step with that set. When select is true the section's
 * ids are removed, and when it is false they are added. The two variants take the same two states
 * in swapped order. After the update, an empty set turns the flag off.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.PhotoMonthSection;
import com.solvinia.optimizer.data.model.ScannedFile;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final class MonthSelectionAction implements Function0 {
    public final int variant;
    public final PhotoMonthSection section;
    public final boolean select;
    public final MutableState primaryState;
    public final MutableState secondaryState;

    public MonthSelectionAction(PhotoMonthSection section, boolean select, MutableState primaryState, MutableState secondaryState, int variant) {
        this.variant = variant;
        this.section = section;
        this.select = select;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState secondaryState = this.secondaryState;
        boolean select = this.select;
        MutableState primaryState = this.primaryState;
        PhotoMonthSection section = this.section;
        switch (variant) {
            case 0:
                {
                    // primaryState holds the selection mode flag, secondaryState the selected ids
                    Iterable photos = section.getPhotos();
                    // collectionSizeOrDefault uses the real size when photos is a Collection and
                    // 10 otherwise. It only presizes the list.
                    ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(photos, 10));
                    for (ScannedFile file : (Iterable<ScannedFile>) photos) {
                        list.add(file.getId());
                    }
                    // Variant 0 turns the flag on before updating the set, then turns it off again
                    // if the result is empty. Example: selected {a}, section ids [a], select true.
                    // The set becomes empty, so the flag ends false.
                    primaryState.setValue(Boolean.TRUE);
                    // SetsKt.minus and plus return new sets, so the state receives a new value
                    // rather than an edited one. Ids already present are kept once.
                    secondaryState.setValue(select ? SetsKt.minus((Set) secondaryState.getValue(), (Iterable) CollectionsKt.toSet(list))
                            : SetsKt.plus((Set) secondaryState.getValue(), list));
                    if (((Set) secondaryState.getValue()).isEmpty()) {
                        primaryState.setValue(Boolean.FALSE);
                    }
                    return unit;
                }
            default:
                {
                    // primaryState holds the selected ids, secondaryState the selection mode flag
                    Iterable photos = section.getPhotos();
                    ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(photos, 10));
                    for (ScannedFile file : (Iterable<ScannedFile>) photos) {
                        list.add(file.getId());
                    }
                    Set set;
                    if (select) {
                        set = SetsKt.minus((Set) primaryState.getValue(), (Iterable) CollectionsKt.toSet(list));
                    } else {
                        set = SetsKt.plus((Set) primaryState.getValue(), list);
                    }
                    // Unlike variant 0, this branch never sets the flag to true; it only clears it
                    // when the new set is empty. Example: selected {x}, section ids [a, b], select
                    // false. The set becomes {x, a, b} and the flag is left as it was.
                    primaryState.setValue(set);
                    if (((Set) primaryState.getValue()).isEmpty()) {
                        secondaryState.setValue(Boolean.FALSE);
                    }
                    return unit;
                }
        }
    }
}

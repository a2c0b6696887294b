package app.scan.ui2;

import com.solvinia.optimizer.data.model.PhotoMonthSection;
import com.solvinia.optimizer.data.model.ScannedFile;

import java.util.ArrayList;
import java.util.Set;

public final class MonthSelectionAction implements k5.a_2 {
    public final int variant;
    public final PhotoMonthSection section;
    public final boolean select;
    public final T.X_2 primaryState;
    public final T.X_2 secondaryState;

    public MonthSelectionAction(PhotoMonthSection section, boolean select, T.X_2 primaryState, T.X_2 secondaryState, int variant) {
        this.variant = variant;
        this.section = section;
        this.select = select;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
    }

    @Override
    public final Object invoke() {
        V4.n_2 unit = V4.n_2.a;
        T.X_2 secondaryState = this.secondaryState;
        boolean select = this.select;
        T.X_2 primaryState = this.primaryState;
        PhotoMonthSection section = this.section;
        switch (variant) {
            case 0:
                {
                    // primaryState holds the selection mode flag, secondaryState the selected ids
                    Iterable photos = section.getPhotos();
                    ArrayList list = new ArrayList<>(W4.p_2.n(photos));
                    for (ScannedFile file : (Iterable<ScannedFile>) photos) {
                        list.add(file.getId());
                    }
                    m0.F_2 defaults = PhotoGalleryComponents.defaults;
                    primaryState.setValue(Boolean.TRUE);
                    secondaryState.setValue(select ? W4.D_2.c((Set) secondaryState.getValue(), (Iterable) W4.n_2.W(list))
                            : W4.D_2.d(list, (Set) secondaryState.getValue()));
                    if (((Set) secondaryState.getValue()).isEmpty()) {
                        primaryState.setValue(Boolean.FALSE);
                    }
                    return unit;
                }
            default:
                {
                    // primaryState holds the selected ids, secondaryState the selection mode flag
                    Iterable photos = section.getPhotos();
                    ArrayList list = new ArrayList<>(W4.p_2.n(photos));
                    for (ScannedFile file : (Iterable<ScannedFile>) photos) {
                        list.add(file.getId());
                    }
                    Set set;
                    if (select) {
                        m0.F_2 defaults = PhotoGalleryComponents.defaults;
                        set = W4.D_2.c((Set) primaryState.getValue(), (Iterable) W4.n_2.W(list));
                    } else {
                        m0.F_2 defaults = PhotoGalleryComponents.defaults;
                        set = W4.D_2.d(list, (Set) primaryState.getValue());
                    }
                    primaryState.setValue(set);
                    if (((Set) primaryState.getValue()).isEmpty()) {
                        secondaryState.setValue(Boolean.FALSE);
                    }
                    return unit;
                }
        }
    }
}

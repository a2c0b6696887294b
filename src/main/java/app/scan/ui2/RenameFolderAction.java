package app.scan.ui2;

public final class RenameFolderAction implements k5.a_2 {
    public final int variant;
    public final k5.c_2 onConfirm;
    public final T.X_2 nameState;
    public final T.X_2 dialogVisible;

    public RenameFolderAction(k5.c_2 onConfirm, T.X_2 nameState, T.X_2 dialogVisible, int variant) {
        this.variant = variant;
        this.onConfirm = onConfirm;
        this.nameState = nameState;
        this.dialogVisible = dialogVisible;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    String value = (String) this.nameState.getValue();
                    onConfirm.invoke(value);
                    dialogVisible.setValue(Boolean.FALSE);
                    return V4.n_2.a;
                }
            default:
                {
                    T.X_2 nameState = this.nameState;
                    String name = s5.i_2.L((String) nameState.getValue()).toString();
                    // Only confirm a non-blank name, then reset the input to the default
                    if (name.length() > 0) {
                        onConfirm.invoke(name);
                        dialogVisible.setValue(Boolean.FALSE);
                        nameState.setValue("Nueva carpeta");
                    }
                    return V4.n_2.a;
                }
        }
    }
}

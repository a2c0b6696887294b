package app.compat;

import android.content.res.ColorStateList;
import android.content.res.Resources;

/** Leaves the color state list to the framework. */
public abstract class ColorStateListFallback {
    public static ColorStateList load(Resources res, int id, Resources.Theme theme) {
        return res.getColorStateList(id, theme);
    }
}

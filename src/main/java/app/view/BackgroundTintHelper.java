/*
 * Keeps the tint settings for one View's background in three D5.j holders: backgroundTintInfo,
 * filled from a resource lookup through the tint manager; tintInfo, set through the support
 * setters; and internalTintInfo, a scratch holder. applySupportBackgroundTint chooses one holder
 * and passes it to t_2.d together with the background and the drawable state. Every setter ends by
 * calling it, so changes reach the background at once. The second constructor stores a set of
 * grouped arrays in the same fields, and such an instance cannot use the View methods, because
 * their casts would fail.
 */
package app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.WeakHashMap;

import W1.c0_2;
import l3.e_2;
import m.l0_2;
import m.t_2;
import q1.I_2;
import q1.T_2;

/**
 * Applies background tints to a view. The second constructor reuses the same fields
 * to hold a set of grouped arrays instead.
 */
public final class BackgroundTintHelper {
    /**
     * -1 means that no background resource has been recorded.
     */
    public int backgroundResId;
    public final Object view;
    public final Object tintManager;
    public Object backgroundTintInfo;
    public Object tintInfo;
    public Object internalTintInfo;

    public BackgroundTintHelper(View view) {
        this.backgroundResId = -1;
        this.view = view;
        this.tintManager = t_2.a();
    }

    /**
     * Field names do not match their contents here. types goes into view, flags into tintManager,
     * groups into backgroundTintInfo, supportTable into tintInfo and extraGroup into
     * internalTintInfo.
     */
    public BackgroundTintHelper(int[] types, c0_2[] groups, int[] flags, int[][][] supportTable, c0_2 extraGroup) {
        this.view = types;
        this.backgroundTintInfo = groups;
        this.tintInfo = supportTable;
        this.tintManager = flags;
        this.internalTintInfo = extraGroup;
        // Here the count is the number of entries in the first array.
        this.backgroundResId = types.length;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        View view = (View) this.view;
        Context context = view.getContext();
        int[] attrIds = h.a_2.y;
        e_2 a = e_2.u(context, attrs, attrIds, defStyleAttr);
        TypedArray values = (TypedArray) a.l;
        View view2 = (View) this.view;
        // The attributes are also passed to T_2.g with the same array and style before any value
        // is read.
        T_2.g(view2, view2.getContext(), attrIds, attrs, (TypedArray) a.l, defStyleAttr);
        try {
            if (values.hasValue(0)) {
                this.backgroundResId = values.getResourceId(0, -1);
                t_2 manager = (t_2) this.tintManager;
                Context context2 = view.getContext();
                int resId = this.backgroundResId;
                ColorStateList tint;
                // Lookups go through the manager's field a while holding the manager's lock.
                // setBackgroundResource does the same.
                synchronized (manager) {
                    tint = manager.a.f(context2, resId);
                }
                if (tint != null) {
                    setInternalBackgroundTint(tint);
                }
            }
            if (values.hasValue(1)) {
                I_2.q(view, a.j(1));
            }
            if (values.hasValue(2)) {
                I_2.r(view, l0_2.b(values.getInt(2, -1), null));
            }
        } finally {
            // This runs after all reads, even if one of them throws.
            a.x();
        }
    }

    /**
     * A null argument drops the resource-derived holder instead of storing null in it. A non-null
     * argument reuses the holder once it exists.
     */
    public void setInternalBackgroundTint(ColorStateList tint) {
        if (tint != null) {
            if (this.backgroundTintInfo == null) {
                this.backgroundTintInfo = new D5.j();
            }
            D5.j tintInfo2 = (D5.j) this.backgroundTintInfo;
            tintInfo2.d = tint;
            tintInfo2.c = true;
        } else {
            this.backgroundTintInfo = null;
        }
        applySupportBackgroundTint();
    }

    /**
     * Reads tintInfo only, so a tint that came from a resource is never returned here.
     */
    public ColorStateList getSupportBackgroundTintList() {
        D5.j tintInfo2 = (D5.j) this.tintInfo;
        if (tintInfo2 != null) {
            return (ColorStateList) tintInfo2.d;
        }
        return null;
    }

    /**
     * The holder is created even for a null list, and c is set to true in every case.
     */
    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (this.tintInfo == null) {
            this.tintInfo = new D5.j();
        }
        D5.j tintInfo2 = (D5.j) this.tintInfo;
        tintInfo2.d = tint;
        tintInfo2.c = true;
        applySupportBackgroundTint();
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        D5.j tintInfo2 = (D5.j) this.tintInfo;
        if (tintInfo2 != null) {
            return (PorterDuff.Mode) tintInfo2.e;
        }
        return null;
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.tintInfo == null) {
            this.tintInfo = new D5.j();
        }
        D5.j tintInfo2 = (D5.j) this.tintInfo;
        tintInfo2.e = tintMode;
        tintInfo2.b = true;
        applySupportBackgroundTint();
    }

    /**
     * Order of precedence: when a resource tint exists, a list or mode read from the view through
     * I_2.g and I_2.h is applied if either is present. Otherwise tintInfo is applied, and
     * otherwise backgroundTintInfo. Example: a resource tint exists, the view reports neither a
     * list nor a mode, and tintInfo is set, so tintInfo is applied.
     */
    public void applySupportBackgroundTint() {
        View view = (View) this.view;
        Drawable background = view.getBackground();
        if (background != null) {
            if (this.backgroundTintInfo != null) {
                if (this.internalTintInfo == null) {
                    this.internalTintInfo = new D5.j();
                }
                D5.j info = (D5.j) this.internalTintInfo;
                // The scratch holder is cleared on each pass, so values read from the view on an
                // earlier call cannot carry over.
                info.d = null;
                info.c = false;
                info.e = null;
                info.b = false;
                WeakHashMap viewMap = T_2.a;
                ColorStateList tintList = I_2.g(view);
                if (tintList != null) {
                    info.c = true;
                    info.d = tintList;
                }
                PorterDuff.Mode mode = I_2.h(view);
                if (mode != null) {
                    info.b = true;
                    info.e = mode;
                }
                if (info.c || info.b) {
                    t_2.d(background, info, view.getDrawableState());
                    return;
                }
            }
            D5.j info2 = (D5.j) this.tintInfo;
            if (info2 != null) {
                t_2.d(background, info2, view.getDrawableState());
                return;
            }
            D5.j info3 = (D5.j) this.backgroundTintInfo;
            if (info3 != null) {
                t_2.d(background, info3, view.getDrawableState());
            }
        }
    }

    public void setBackgroundResource(int resId) {
        this.backgroundResId = resId;
        t_2 tintManager2 = (t_2) this.tintManager;
        ColorStateList tint;
        // With no manager, the resource tint becomes null, which clears backgroundTintInfo.
        if (tintManager2 != null) {
            Context context = ((View) this.view).getContext();
            synchronized (tintManager2) {
                tint = tintManager2.a.f(context, resId);
            }
        } else {
            tint = null;
        }
        setInternalBackgroundTint(tint);
        applySupportBackgroundTint();
    }

    /**
     * Sets the id back to -1 and drops the resource tint. A tint set through the support setters
     * is kept.
     */
    public void reset() {
        this.backgroundResId = -1;
        setInternalBackgroundTint(null);
        applySupportBackgroundTint();
    }
}

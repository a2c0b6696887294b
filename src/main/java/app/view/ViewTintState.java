package app.view;

import S1.x_2;

/**
 * Holds tint data and a tint list. Both are null until assigned.
 */
public abstract class ViewTintState {
    public x_2 tintData;
    public Y1.d_2 tintList;
}

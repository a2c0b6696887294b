package app.view;

import K1.e0_2;

import N1.y_2;

import S1.Q_2;

import X1.p_2;

public final class ViewStateGroup {

    public final Q_2[] states;
    public final p_2[] entries;
    public final e0_2 dispatcher;
    public final BackgroundTintHelper handler;
    public final int size;

    /**
     * states and entries must have equal length. entries is cloned, so later writes to the
     * caller's array are not seen here. states is kept as passed.
     */
    public ViewStateGroup(Q_2[] states, p_2[] entries,
                          e0_2 dispatcher, BackgroundTintHelper handler) {
        N1.a_2.f(states.length == entries.length);
        this.states = states;
        this.entries = entries.clone();
        this.dispatcher = dispatcher;
        this.handler = handler;
        this.size = states.length;
    }

    /**
     * A null other gives false. index must be in range for both groups.
     */
    public final boolean sameAt(ViewStateGroup other, int index) {
        if (other == null) {
            return false;
        }
        return y_2.a(states[index], other.states[index])
                && y_2.a(entries[index], other.entries[index]);
    }

    /**
     * True only when a state is stored at index.
     */
    public final boolean hasEntry(int index) {
        return states[index] != null;
    }
}

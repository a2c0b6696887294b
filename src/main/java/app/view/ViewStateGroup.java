/*
 * Pairs one RendererConfiguration with one ExoTrackSelection at each index, and also keeps a
 * Tracks object and one more object. The constructor requires both arrays to have the same length.
 * sameAt compares two groups at one index, and hasEntry tests whether the configuration at an
 * index is present.
 */
package app.view;

import androidx.media3.common.Tracks;

import androidx.media3.common.util.Util;

import androidx.media3.exoplayer.RendererConfiguration;

import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

public final class ViewStateGroup {

    public final RendererConfiguration[] states;
    public final ExoTrackSelection[] entries;
    public final Tracks dispatcher;
    public final Object handler;
    public final int size;

    public ViewStateGroup(RendererConfiguration[] states, ExoTrackSelection[] entries,
                          Tracks dispatcher, Object handler) {
        // checkArgument throws IllegalArgumentException when the lengths differ, so size is valid
        // for both arrays.
        androidx.media3.common.util.Assertions.checkArgument(states.length == entries.length);
        this.states = states;
        // Only the selections array is copied, and the copy is shallow. The states array stays
        // shared with the caller.
        this.entries = entries.clone();
        this.dispatcher = dispatcher;
        this.handler = handler;
        this.size = states.length;
    }

    /**
     * Returns false for a null group. Util.areEqual treats two nulls as equal. An index outside
     * either group's arrays throws ArrayIndexOutOfBoundsException.
     */
    public final boolean sameAt(ViewStateGroup other, int index) {
        if (other == null) {
            return false;
        }
        return Util.areEqual(states[index], other.states[index])
                && Util.areEqual(entries[index], other.entries[index]);
    }

    public final boolean hasEntry(int index) {
        return states[index] != null;
    }
}

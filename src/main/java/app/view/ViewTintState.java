/*
 * An abstract holder of two mutable fields, an InvalidationListener and a BandwidthMeter, both
 * null until assigned.
 */
package app.view;

import androidx.media3.exoplayer.trackselection.TrackSelector;

public abstract class ViewTintState {
    public TrackSelector.InvalidationListener tintData;
    public androidx.media3.exoplayer.upstream.BandwidthMeter tintList;
}

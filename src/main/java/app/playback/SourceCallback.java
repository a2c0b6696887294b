/*
 * Listener for two events: a Period's source info changed, and a loader finished preparing.
 */
package app.playback;

public interface SourceCallback {
    void onSourceInfoChanged(Period source);

    void onPrepared(androidx.media3.exoplayer.source.SequenceableLoader source);
}

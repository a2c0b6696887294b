package app.scan.ui;

import androidx.compose.runtime.MutableState;

import android.media.MediaPlayer;

/**
 * Clears playback state when the preview video reaches the end.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    /** Boolean playback state that tracks whether the video is currently running. */
    public final MutableState state;

    /**
     * Creates a listener that updates the provided playback state.
     *
     * @param state mutable state tracking whether playback is active.
     */
    public VideoCompletionListener(MutableState state) {
        this.state = state;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        state.setValue(Boolean.FALSE);
    }
}

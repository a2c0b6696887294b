package app.scan.ui;

import androidx.compose.runtime.MutableState;

import android.media.MediaPlayer;

/**
 * Shows an unsupported-video message when the preview player cannot play a file.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    /** Error-message state that should be shown when playback fails. */
    public final MutableState state;

    /**
     * Creates a listener that writes to the provided error-message state.
     *
     * @param state mutable state that receives the user-facing message.
     */
    public VideoErrorListener(MutableState state) {
        this.state = state;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        state.setValue("Formato de video no soportado por el visor integrado.");
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}

package app.scan.ui;

import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * Marks the video for playback looping before starting it.
 */
public final class LoopingVideoPreparedListener implements MediaPlayer.OnPreparedListener {

    /** The preview VideoView. */
    public final VideoView videoView;

    /**
     * Creates a listener bound to the preview VideoView.
     *
     * @param videoView the preview VideoView.
     */
    public LoopingVideoPreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Looping is switched on before start, so even the first pass repeats instead of stopping
        // at the end.
        mediaPlayer.setLooping(true);
        videoView.start();
    }
}

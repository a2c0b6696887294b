/*
 * Builds a Media3 MediaSource for each MediaItem; the suspend and subtitle-parser hooks do nothing
 * unless overridden.
 */
package app.playback;

import androidx.media3.common.MediaItem;

public interface SourceFactory {

    androidx.media3.exoplayer.source.MediaSource createSession(MediaItem context);

    default void setSuspended(boolean suspended) {
    }

    default void setEventListener(androidx.media3.extractor.text.SubtitleParser.Factory source) {
    }
}

/*
 * Declares a media period on top of Media3's SequenceableLoader: preparation with a callback,
 * prepare-error reporting, track groups and selection, seek adjustment and seeking, buffered
 * position and buffer discarding, with times in microseconds.
 */
package app.playback;

public interface Period extends androidx.media3.exoplayer.source.SequenceableLoader {
	void prepare(SourceCallback callback, long positionUs);

	void maybeThrowPrepareError();

	androidx.media3.exoplayer.source.TrackGroupArray getTrackGroups();

	long selectTracks(
			androidx.media3.exoplayer.trackselection.ExoTrackSelection[] trackSelections,
			boolean[] mayRetainStreamFlags,
			androidx.media3.exoplayer.source.SampleStream[] stream,
			boolean[] streamResetFlags,
			long positionUs);

	long getAdjustedSeekPositionUs(
			long positionUs);

	long seekToUs(
			long positionUs,
			androidx.media3.exoplayer.SeekParameters seekParameters);

	long getBufferedPositionUs();

	void discardBuffer(long positionUs);
}

package app.playback;

public interface Period extends W1.X_2 {
	/**
	 * positionUs is where preparation starts, and the callback receives this period's
	 * notifications.
	 */
	void prepare(SourceCallback callback, long positionUs);

	void maybeThrowPrepareError();

	W1.c0_2 getTrackGroups();

	long selectTracks(
			X1.p_2[] trackSelections,
			boolean[] mayRetainStreamFlags,
			W1.W_2[] stream,
			boolean[] streamResetFlags,
			long positionUs);

	long getAdjustedSeekPositionUs(
			long positionUs);

	long seekToUs(
			long positionUs,
			S1.S_2 seekParameters);

	long getBufferedPositionUs();

	void discardBuffer(long positionUs);
}

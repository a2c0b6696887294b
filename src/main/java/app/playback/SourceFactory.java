package app.playback;

import K1.G_2;

public interface SourceFactory {

    W1.a_2 createSession(G_2 context);

    /**
     * Both setters default to no-ops, so implementers need only override createSession.
     */
    default void setSuspended(boolean suspended) {
    }

    default void setEventListener(r6.a_2 source) {
    }
}

package app.message;

/** How urgently an event is sent. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}

package app.explorer

/**
 * Outcome of one password or PIN attempt: accepted, rejected (counts toward the lock), ignored
 * because it was empty, or locked after too many failures.
 */
enum class PasswordCheck {
    ACCEPTED,
    REJECTED,
    IGNORE_EMPTY,
    LOCKED,
}

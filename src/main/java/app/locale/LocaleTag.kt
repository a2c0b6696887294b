/*
 * Wraps a Locale so equality, hashing and text all go through its BCP 47 language tag, so two
 * wrappers whose locales produce the same tag compare equal and hash alike.
 */
package app.locale

import java.util.Locale

class LocaleTag(val v: Locale) {

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is LocaleTag) {
            return false
        }
        if (this === other) {
            return true
        }
            return v.toLanguageTag() == other.v.toLanguageTag()
    }

    override fun hashCode(): Int {
        return v.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return v.toLanguageTag()
    }
}

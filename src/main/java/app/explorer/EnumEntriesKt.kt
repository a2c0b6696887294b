// EnumEntriesList is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.explorer

import kotlin.enums.EnumEntriesList

/**
 * Needs the file's suppressions because this list type is internal to the standard library.
 */
fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntriesList<E> {
    return EnumEntriesList(entries)
}

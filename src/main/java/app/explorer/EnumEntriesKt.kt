// EnumEntriesList is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("EnumEntriesKt")

package app.explorer

import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesList

/**
 * Needs the file's suppressions because this list type is internal to the standard library.
 */
fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> {
    return EnumEntriesList(entries)
}

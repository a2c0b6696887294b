// The standard library's enumEntries(Array) is internal (published for compiled code).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("EnumEntriesKt")

package app.explorer

import kotlin.enums.EnumEntries

/**
 * Needs the file's suppressions because this function is internal to the standard library.
 */
fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> {
    return kotlin.enums.enumEntries(entries)
}

@file:JvmName("ResultBoxing")

package app.core

/** Boxes [value] (a result's raw value or failure) as a kotlin.Result, which decompiled Java resume frames return. */
fun box(value: Any?): Any = Result.success(value)

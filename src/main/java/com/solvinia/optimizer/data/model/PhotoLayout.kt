/*
 * Places a rectangle with position x, y and a width and height on a page of the given width and
 * height.
 */
package com.solvinia.optimizer.data.model

data class PhotoLayout(
    val pageWidth: Float,
    val pageHeight: Float,
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
)

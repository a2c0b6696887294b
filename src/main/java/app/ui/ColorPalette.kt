package app.ui

// The palette is app.util.ColorPalette.
typealias ColorPalette = app.util.ColorPalette

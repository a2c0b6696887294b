package app.components

// The selection action is app.scan.ui.SelectionAction.
typealias SelectionAction = app.scan.ui.SelectionAction

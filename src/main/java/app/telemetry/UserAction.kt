/*
 * Closed set of user actions: four singleton markers plus Action, which carries a
 * frustrationCount.
 */
package app.telemetry

sealed class UserAction {
    object BeginAction : UserAction()

    object EndAction : UserAction()

    object DismissAction : UserAction()

    object CancelAction : UserAction()

    data class Action(val frustrationCount: Int) : UserAction()
}

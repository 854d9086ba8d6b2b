/*
 * Reordering the constants changes what stored ordinals mean, so new ones go last.
 */
package app.config

/** Who opened a sign-in or sign-up screen; passed between screens as the ordinal, so NONE stays first. */
enum class CallerType {
    NONE, ADD_ACCOUNT, ADD_SELECT_ACCOUNT
}

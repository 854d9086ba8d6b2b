/*
 * Each slot carries one integer, and index and code both return it, so list position and stored
 * code always agree.
 */
package app.util

/**
 * The slot of an account in the account list: the primary account, up to three secondary ones,
 * or none (-1, the value indexOf gives for an account not in the list).
 */
enum class AccountType(val value: Int) {
    PRIMARY(0), SECONDARY_1(1), SECONDARY_2(2), SECONDARY_3(3), NOT_SET(-1);

    val index: Int get() = value
    val code: Int get() = value
}

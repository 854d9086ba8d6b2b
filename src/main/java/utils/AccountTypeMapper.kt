/*
 * Looks up an integer's account type in AccountStyles; the result is nullable.
 */
package utils

import app.util.AccountStyles
import app.util.AccountType

object AccountTypeMapper {
    fun fromValue(value: Int): AccountType? = AccountStyles.accountTypeOf(value)
}

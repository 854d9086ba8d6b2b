package app.exceptions

/** Thrown when the device already holds as many accounts as it may. */
class AccountLimitException : Exception()

/** Thrown when no stored account has the given identifier. */
class AccountNotFoundException : Exception()

/** Thrown when an account can't be stored, updated or removed as asked. */
class InvalidAccountException(message: String?) : Exception(message)

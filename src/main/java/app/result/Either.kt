package app.result

sealed class Either {
    /**
     * The left side of the [Either] type.
     *
     * This is a [data] class, so you can use [copy] to transform the internal value, or destructure
     * into:
     * ```
     * val (value) = Left(value)
     * ```
     */
    data class Left(val a: Any?) : Either()

    /**
     * The right side of the [Either] type.
     *
     * This is a [data] class, so you can use [copy] to transform the internal value, or destructure
     * into:
     * ```
     * val (value) = Right(value)
     * ```
     */
    data class Right(val b: Any?) : Either()

    /**
     * Passes a Left's value to fnL and a Right's value to fnR. The when needs no else branch
     * because Either is sealed.
     */
    public inline fun <T> fold(fnL: (Any?) -> T, fnR: (Any?) -> T): T = when (this) {
        is Left -> fnL(a)
        is Right -> fnR(b)
    }

}

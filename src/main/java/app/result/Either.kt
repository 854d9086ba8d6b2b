package app.result

sealed class Either<out L, out R> {
    /**
     * The left side of the [Either] type.
     *
     * This is a [data] class, so you can use [copy] to transform the internal value, or destructure
     * into:
     * ```
     * val (value) = Left(value)
     * ```
     */
    data class Left<out L>(val a: L) : Either<L, Nothing>()

    /**
     * The right side of the [Either] type.
     *
     * This is a [data] class, so you can use [copy] to transform the internal value, or destructure
     * into:
     * ```
     * val (value) = Right(value)
     * ```
     */
    data class Right<out R>(val b: R) : Either<Nothing, R>()

    /**
     * Passes a Left's value to fnL and a Right's value to fnR. The when needs no else branch
     * because Either is sealed.
     */
    public inline fun <T> fold(fnL: (L) -> T, fnR: (R) -> T): T = when (this) {
        is Left -> fnL(a)
        is Right -> fnR(b)
    }

    inline fun <T> either(fnL: (L) -> T, fnR: (R) -> T): T = fold(fnL, fnR)

}

package app.network

/** State of a paged download loop. */
enum class LoadStatus { LOADING, SUCCESS, ERROR }

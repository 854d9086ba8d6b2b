package placesapi

/** The place search could not be started. */
class AutocompleteException : Exception()

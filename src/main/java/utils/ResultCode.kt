/*
 * Gives the Places autocomplete error result code an enum name for matching.
 */
package utils

import com.google.android.libraries.places.widget.AutocompleteActivity

/** Result codes the place search hands back. */
enum class ResultCode(val code: Int) {
    PLACE_SEARCH_ERROR(AutocompleteActivity.RESULT_ERROR)
}

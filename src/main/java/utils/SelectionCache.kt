/*
 * Process-wide selection set in insertion order, saved as a comma string under one key.
 */
package utils

import android.content.Context
import com.callador.goldstar.data.PreferenceStore

/** Ids of the items selected on the map, held in memory and saved to preferences on leaving it. */
object SelectionCache {
    private val selectedItems = LinkedHashSet<String>()

    /**
     * Returns the live set, so callers' changes alter the cache itself.
     */
    fun getSelectedItems(): MutableCollection<String> = selectedItems

    /** The selection as one comma-separated string. */
    fun getSelection(): String = selectedItems.joinToString(",")

    /**
     * Saves the string passed in, such as getSelection(), not the set itself.
     */
    fun save(context: Context, selection: String) {
        PreferenceStore(context).putString("map_selection", selection)
    }
}

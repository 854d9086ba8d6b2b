/*
 * Fragment base whose FormData reads saved report fields by key from the base's preference store.
 */
package com.callador.goldstar.ralratec.view

import app.map.BaseFragment
import com.callador.goldstar.data.PreferenceStore

/** Base of the vehicle-recovery fragment: gives the police-report fields FormFieldWatcher saved. */
abstract class TripManager : BaseFragment() {
    /**
     * Empty override: an account refresh does no work here.
     */
    override fun refreshAccount() {}

    /**
     * A fresh reader on each call, over the same store.
     */
    fun getFormData() = FormData(preferences)

    /** The saved report fields by key; a field never saved reads as "". */
    class FormData(private val preferences: PreferenceStore) {
        fun get(key: String): String = preferences.getString(key)
    }
}

/*
 * Keeps app settings in the default SharedPreferences file of the given context, read through
 * typed getters that fall back to false, 0 or an empty string when a key is missing. String lists
 * are stored as one JSON array string written by Gson and parsed back on read. Every write goes
 * through the core-ktx edit block, which applies the change in memory at once and saves it to disk
 * in the background. The one-line members at the end forward to the earlier ones under other
 * names.
 */
package com.callador.goldstar.data

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

open class PreferenceStore(private val context: Context) {
    private var preferences: SharedPreferences =PreferenceManager.getDefaultSharedPreferences(context)

    fun clear(){
        preferences.edit{clear()}
    }
    fun contains(key: String): Boolean {

        return preferences.contains(key)
    }
    fun remove(key: String) {
        preferences.edit { remove(key) }
    }

    fun getBoolean(name: String): Boolean {
        return preferences.getBoolean(name, false)
    }

    open fun getBooleanOrDefault(name: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(name, defaultValue)
    }

    fun getLong(key: String): Long {
        return preferences.getLong(key, 0)
    }

    fun getInt(key: String): Int {
        return preferences.getInt(key, 0)
    }

    fun getIntOrDefault(key: String, defaultValue: Int): Int {
        return preferences.getInt(key, defaultValue)
    }

    /**
     * A missing key reads as "[]" and so returns an empty list, while a stored value that is not a
     * JSON string array makes Gson throw.
     */
    fun getStringList(key: String): ArrayList<String> {
        val listString = preferences.getString(key, "[]")
        return Gson().fromJson(listString, object : TypeToken<ArrayList<String>>() {}.type)
    }

    /**
     * A null key returns an empty string without reading preferences, and a missing or null stored
     * value also becomes an empty string.
     */
    open fun getString(s: String?): String {
        return if (s == null) "" else preferences.getString(s, "") ?: ""
    }

    open fun isBiometricAuthEnabled(): Boolean {
        return getBooleanOrDefault("keyBiometricAuthEnabled", false)
    }

    fun isSessionExpired(): Boolean {
        return getBooleanOrDefault("isSessionExpired", false)
    }

    fun setBiometricAuthEnabled(enabled: Boolean) {
        putBoolean("keyBiometricAuthEnabled", enabled)
    }

    fun setSessionExpired(expired: Boolean) {
        putBoolean("isSessionExpired", expired)
    }

    fun putBoolean(name: String, value: Boolean) {
        // Fetches the default preferences again instead of using the cached field; both refer to
        // the same default file for this context.
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putBoolean(name, value)
        }
    }

    fun putLong(key: String, value: Long) {
        preferences.edit {
            putLong(key, value)
        }
    }

    fun putInt(key: String, value: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putInt(key, value)
        }
    }

    fun putStringList(key: String, checkList: ArrayList<String>) {
        preferences.edit {
            putString(key, Gson().toJson(checkList))
        }
    }

    fun putString(name: String, s: String?) {
        preferences.edit { putString(name, s) }
    }

    // The same reads and writes under the names other callers use.
    fun getPreference(key: String): String = getString(key)

    /**
     * The accessors get their own JVM names because a plain setter would have the same JVM
     * signature as setSessionExpired.
     */
    var sessionExpired: Boolean
        @JvmName("sessionExpiredValue") get() = isSessionExpired()
        @JvmName("sessionExpiredUpdate") set(value) = setSessionExpired(value)

    fun setBoolean(name: String, value: Boolean) = putBoolean(name, value)

    fun getList(key: String): ArrayList<String> = getStringList(key)

    fun putList(key: String, list: ArrayList<String>) = putStringList(key, list)

    fun isBiometricLoginEnabled(): Boolean = isBiometricAuthEnabled()
}

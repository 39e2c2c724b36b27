/*
 * Reads and writes typed values in named private SharedPreferences files. The getter or putter is
 * chosen from the runtime type of the default or the value. While the in-memory flag is set,
 * writes go to an in-process map of maps instead.
 */
package app.util2

import android.content.Context
import android.content.SharedPreferences
import app.base.getApp
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

object Prefs {
    private val inMemoryMode = AtomicBoolean(false)
    private val memoryStore: MutableMap<String, MutableMap<String, Any?>> = LinkedHashMap()

    @JvmStatic
    fun <T> getPreference(fileName: String, key: String, defaultValue: T): T {
        val sharedPreferences: SharedPreferences =
            getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE)
        // The default's runtime type chooses the getter; for example, a default of 0L reads with
        // getLong. A null default or an unsupported type throws IllegalArgumentException.
        return when (defaultValue) {
            is Long -> sharedPreferences.getLong(key, defaultValue)
            is String -> sharedPreferences.getString(key, defaultValue)
            is Int -> sharedPreferences.getInt(key, defaultValue)
            is Boolean -> sharedPreferences.getBoolean(key, defaultValue)
            is Float -> sharedPreferences.getFloat(key, defaultValue)
            is Set<*> -> sharedPreferences.getStringSet(key, defaultValue as Set<String>)
            else -> throw IllegalArgumentException("Unsupported type")
        } as T
    }

    @JvmStatic
    fun <T> putPreference(fileName: String, key: String, value: T) {
        if (inMemoryMode.get()) {
            // Each file name gets its own insertion-ordered map, created on the first write, and
            // any value type is accepted here.
            val prefs = memoryStore.getOrPut(fileName) { LinkedHashMap() }
            prefs[key] = value
        } else {
            val editor =
                getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
            when (value) {
                is Long -> editor.putLong(key, value)
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
                is Set<*> -> editor.putStringSet(key, value as Set<String>)
                else -> throw IllegalArgumentException("Unsupported type")
            }
            // apply writes to disk asynchronously and reports no result.
            editor.apply()
        }
    }

}

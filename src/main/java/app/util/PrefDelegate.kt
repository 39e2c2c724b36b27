/*
 * Backs a property with one shared-preferences entry whose key is the property name and whose type
 * is chosen by the default value. Reads go straight to the file. Writes go to PrefStore's pending
 * changes while a transaction is open and are applied when it commits; otherwise they are applied
 * at once.
 */
package app.util

import app.base.appContext
import app.util.PrefStore.putValue
import kotlin.reflect.KProperty

/**
 * 偏好设置属性代理
 */
class PrefDelegate(
    private var value: Any,
    private val fileName: String = appContext.packageName
) {
    /** As Java calls it: bit 2 of mask leaves fileName at its default, the package name. */
    constructor(value: Any, fileName: String?, mask: Int) :
        this(value, if (mask and 2 != 0 || fileName == null) appContext.packageName else fileName)

    fun <T> getValue(property: KProperty<*>): T = getValue(null, property)

    fun setValue(property: KProperty<*>, value: Any?) = setValue(null, property, value)

    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T {
        val key = property.name
        // An Int default such as 0 reads with getInt; the unchecked cast to T leaves any type
        // mismatch to fail where the caller uses the value, and unsupported defaults throw.
        val result: Any? = when (value) {
            is Long -> PrefStore.getSharedPreference(fileName).getLong(key, value as Long)
            is String -> PrefStore.getSharedPreference(fileName).getString(key, value as String)
            is Int -> PrefStore.getSharedPreference(fileName).getInt(key, value as Int)
            is Boolean -> PrefStore.getSharedPreference(fileName).getBoolean(key, value as Boolean)
            is Float -> PrefStore.getSharedPreference(fileName).getFloat(key, value as Float)
            is Set<*> -> PrefStore.getSharedPreference(fileName).getStringSet(key, value as Set<String>)
            else -> throw IllegalArgumentException("Unsupported type")
        }
        return result as T
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val key = property.name
        // Outside a transaction a null value throws, since putValue has no null case; inside one,
        // null is kept and removes the key on commit.
        if (PrefStore.transactionActive.get()) {
            val localChanges =
                PrefStore.pendingChanges.getOrPut(fileName) { mutableMapOf() }
            localChanges[key] = value
        } else {
            PrefStore.getSharedPreference(fileName).edit().putValue(key, value).apply()
        }
    }
}

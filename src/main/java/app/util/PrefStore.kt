package app.util

import android.content.Context
import android.content.SharedPreferences
import app.base.appContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 偏好设置存储
 */
object PrefStore {
    val transactionActive = AtomicBoolean(false)
    val pendingChanges = mutableMapOf<String, MutableMap<String, Any?>>()

    /**
     * 开始事务，之后的写入先暂存在内存中
     */
    fun beginTransaction() {
        // getAndSet checks and sets in one step, so a second begin throws while a transaction is
        // open, and its pending writes stay.
        if (transactionActive.getAndSet(true)) {
            throw IllegalAccessException("Please end the last transaction first")
        }
        pendingChanges.clear()
    }

    /**
     * 结束事务，把暂存的写入按文件提交
     */
    fun commitTransaction() {
        // Does nothing when no transaction is active.
        if (transactionActive.getAndSet(false)) {
            pendingChanges.forEach {
                val editor = appContext.getSharedPreferences(
                    it.key,
                    Context.MODE_PRIVATE
                ).edit()
                // Changes are grouped by file, and a key written twice keeps only its last value.
                // Each file gets one editor.
                // A null value removes the key.
                it.value.forEach { change ->
                    if (change.value == null) editor.remove(change.key) else editor.putValue(change.key, change.value)
                }
                // apply() writes asynchronously.
                editor.apply()
            }
            pendingChanges.clear()
        }
    }

    fun getSharedPreference(fileName: String): SharedPreferences {
        return appContext.getSharedPreferences(
            fileName,
            Context.MODE_PRIVATE
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun SharedPreferences.Editor.putValue(
        name: String,
        value: Any?
    ): SharedPreferences.Editor {
        // Null and unknown types throw IllegalArgumentException. Set elements are cast to String
        // unchecked.
        return when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            is Set<*> -> putStringSet(name, value as Set<String>)
            else -> throw IllegalArgumentException("Unsupported type")
        }
    }
}

/*
 * Reads and writes SharedPreferences values by their runtime type. getPref picks the typed getter
 * from the class of the default value. putPref picks the typed editor call from the class of the
 * value and commits with apply. get, getBoolean, put and setPref only forward to these two.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.AppGlobals;

import java.util.Set;

public class PrefUtils {
    /**
     * 按默认值的类型读取
     */
    @SuppressWarnings("unchecked")
    public static <T> T getPref(SharedPreferences prefs, String key, T defaultValue) {
        // A null default, or one of an unsupported type, returns null without reading. Example:
        // with default Integer 5 and the key absent, the result is 5; a value stored under the key
        // as another type makes the typed getter throw ClassCastException.
        return defaultValue instanceof String ? (T) prefs.getString(key, (String) defaultValue)
                : defaultValue instanceof Integer ? (T) Integer.valueOf(prefs.getInt(key, (Integer) defaultValue))
                : defaultValue instanceof Boolean ? (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) defaultValue))
                : defaultValue instanceof Float ? (T) Float.valueOf(prefs.getFloat(key, (Float) defaultValue))
                : defaultValue instanceof Long ? (T) Long.valueOf(prefs.getLong(key, (Long) defaultValue))
                : defaultValue instanceof Set ? (T) prefs.getStringSet(key, (Set<String>) defaultValue) : null;
    }

    public static <T> T get(SharedPreferences prefs, String key, T defaultValue) {
        return getPref(prefs, key, defaultValue);
    }

    public static Boolean getBoolean(SharedPreferences prefs, String key, Boolean defaultValue) {
        return getPref(prefs, key, defaultValue);
    }

    public static void put(SharedPreferences prefs, String key, Object value) {
        putPref(prefs, key, value);
    }

    public static void setPref(SharedPreferences prefs, String key, Object value) {
        putPref(prefs, key, value);
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app's user ID.
     */
    public static SharedPreferences getPrefs(String name) {
        return AppGlobals.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型写入，不支持的类型抛出异常
     */
    @SuppressWarnings("unchecked")
    public static void putPref(SharedPreferences prefs, String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value also lands here, since null is not an instance of any type, so it
            // throws.
            if (!(value instanceof Set)) {
                throw new RuntimeException("\u672a\u77e5\u7c7b\u578b,\u65e0\u6cd5\u5b58\u50a8");
            }
            editor.putStringSet(key, (Set<String>) value);
        }
        // apply updates the in-memory values at once and writes to disk asynchronously, without
        // reporting failure.
        editor.apply();
    }

    static {
        AppGlobals.getApp().getPackageName();
    }
}

/*
 * Wraps one private preferences file. Booleans are stored as booleans and every other value as its
 * text form, and a read picks its getter from the type of the default it is given.
 */
package cn.net.valnoza.study.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file; a value is read back as the type of its default.
 */
public class SharedPreferencesHelper {
    private final SharedPreferences sp;

    public SharedPreferencesHelper(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        if (value instanceof Boolean) {
            sp.edit().putBoolean(key, (Boolean) value).apply();
        } else {
            // Numbers and other objects are written as strings, so an int stored here must be read
            // back with a String default; a null value is stored as the text "null".
            sp.edit().putString(key, String.valueOf(value)).apply();
        }
    }

    public Object getSharedPreference(String key, Object defaultObject) {
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // Any non-Boolean default is cast to String, so an Integer default throws
        // ClassCastException. A null default gives null when the key is absent.
        return sp.getString(key, (String) defaultObject);
    }
}

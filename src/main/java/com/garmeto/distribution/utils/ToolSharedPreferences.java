/*
 * Every call opens the same private file, "config". put writes only String and Integer values,
 * ignoring any other type while still applying an empty edit. get picks the typed getter from the
 * default's type and returns null for any other default, null included.
 */
package com.garmeto.distribution.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类，按默认值/保存值的类型（String或Integer）读写
 */
public class ToolSharedPreferences {

    private static final String FILE_NAME = "config";

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSP(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSP(context);
        if (defaultObject instanceof String) {
            // If the key holds an int, SharedPreferences throws ClassCastException here rather
            // than returning the default.
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        return null;
    }

    public static void removeSP(Context context, String key) {
        getSP(context).edit().remove(key).apply();
    }
}

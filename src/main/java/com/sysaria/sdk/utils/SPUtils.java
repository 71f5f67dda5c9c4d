/*
 * Stores and reads single values in the private preferences file sz_sdk, choosing the typed editor
 * call or getter from the runtime type of the value or of the default.
 */
package com.sysaria.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's SharedPreferences: a value is read back by the type of the default.
 */
public class SPUtils {
    private static final String FILE_NAME = "sz_sdk";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = preferences(context).edit();
        // Any type other than Integer, Long, Boolean or Float, including Double and null, is saved
        // as its String.valueOf text, so null becomes "null".
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /**
     * Pass a default of the stored type: a value saved by put(ctx, "k", 5L) reads back with
     * default 0L, but with default 0 the getInt call throws ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = preferences(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // Any other default must be a String or null, since it is cast to String.
        return sp.getString(key, (String) defaultObject);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}

/*
 * Wraps the private SharedPreferences file "APKinfo" to store and read boolean flags by key. Each
 * call fetches the preferences again from the context, so one Pref can be created once and reused.
 */
package com.ixmevio.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {
    Context mContext;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    public static final String PREFS_NAME = "APKinfo";

    public Pref(Context c) {
        this.mContext = c;
        settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously before it returns. A null value throws NullPointerException when
     * it is unboxed for putBoolean.
     */
    public void save_pref(String key, Boolean value) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.putBoolean(key, value);
        editor.commit();
    }

    public Boolean read_pref(String key) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A key that was never saved reads as false.
        return prefs.getBoolean(key, false);
    }
}

/*
 * Stores integer counts and long dates by key in one private SharedPreferences file, through a
 * single shared instance. Reads return 0 for any key never written, and each write is committed
 * synchronously before the setter returns.
 */
package com.selnefen.themessenger;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class KeyStore {

    private static String prefsName = "Keys";
    private static KeyStore instance = null;
    private SharedPreferences prefs;


    private KeyStore(Context ctx) {
        prefs = ctx.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * The instance is created lazily on the first call. It is built from the application context,
     * so no Activity is held by the static field, and later calls ignore their argument.
     */
    public static KeyStore getInstance(Context ctx) {
        if (instance == null) {
            Log.v("Keystore", "NEW STORE");
            instance = new KeyStore(ctx);
        }

        return instance;
    }

    public int getCount(String key) {
        return prefs.getInt(key, 0);
    }

    public void setCount(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public long getDate(String key) {
        return prefs.getLong(key, 0);
    }

    public void setDate(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

}

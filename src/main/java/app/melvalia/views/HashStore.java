/*
 * Stores category access codes as strings in a private preferences file named "HashStore".
 * getState summarises whether any stored code is non-empty.
 */
package app.melvalia.views;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the access code of each category, by the category's key.
 */
public class HashStore {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("HashStore", Context.MODE_PRIVATE);
    }

    public static void putEntry(Context context, String key, String value) {
        // commit() writes before returning, so a getValue right after sees the new entry.
        getPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * Returns "" when no code is stored under the key.
     */
    public static String getValue(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    /**
     * 1 once a non-empty code is stored, else 0.
     */
    public static int getState(Context context) {
        // Entries {a: "", b: "x"} give 1 because b is non-empty; an empty file or only empty codes
        // give 0.
        for (Object code : getPreferences(context).getAll().values()) {
            if (!"".equals(code)) return 1;
        }
        return 0;
    }
}

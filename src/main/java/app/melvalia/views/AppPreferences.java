/*
 * Gives access to the private preferences file named "AppPreferences", which AppController writes
 * the "first" flag into.
 */
package app.melvalia.views;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings file, apart from the session's.
 */
public class AppPreferences {

    public static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }
}

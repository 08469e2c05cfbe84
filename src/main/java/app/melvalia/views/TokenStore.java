/*
 * Reads the "token" entry from the private "TokenStore" preferences file; nothing in this class
 * writes it.
 */
package app.melvalia.views;

import android.content.Context;

/**
 * Reads the push token kept on the device.
 */
public class TokenStore {

    /**
     * Returns "" when no token is kept.
     */
    public static String loadToken(Context context) {
        return context.getSharedPreferences("TokenStore", Context.MODE_PRIVATE).getString("token", "");
    }
}

/*
 * Keeps the logged-in user's id, token, name, email, phone, image and a logged-in flag in one
 * private SharedPreferences file. Each setter writes through the single editor made in the
 * constructor and commits synchronously, so the value is stored before the setter returns. Getters
 * return 0 or an empty string when nothing was saved.
 */
package app.melvalia.connection;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionPrefs {

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Context context;
    /**
     * MODE_PRIVATE limits the preferences file to this app.
     */
    int mode = Context.MODE_PRIVATE;

    public SessionPrefs(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("AndroidHivePref", mode);
        editor = preferences.edit();
    }

    public void setId(int id) {
        editor.putInt("id", id);
        editor.commit();
    }

    /**
     * Returns 0 when no id is stored, for example before login or after clearSession.
     */
    public int getId() {
        return context.getSharedPreferences("AndroidHivePref", mode).getInt("id", 0);
    }

    public void setToken(String token) {
        editor.putString("token", token);
        editor.commit();
    }

    public String getToken() {
        return context.getSharedPreferences("AndroidHivePref", mode).getString("token", "");
    }

    public void setUsername(String username) {
        editor.putString("username", username);
        editor.commit();
    }

    public String getUsername() {
        return context.getSharedPreferences("AndroidHivePref", mode).getString("username", "");
    }

    public void setImage(String image) {
        editor.putString("image", image);
        editor.commit();
    }

    public String getImage() {
        return context.getSharedPreferences("AndroidHivePref", mode).getString("image", "");
    }

    public void setEmail(String email) {
        editor.putString("email", email);
        editor.commit();
    }

    public String getEmail() {
        return context.getSharedPreferences("AndroidHivePref", mode).getString("email", "");
    }

    public void setPhone(String phone) {
        editor.putString("phone", phone);
        editor.commit();
    }

    /**
     * Removes every key, including the logged-in flag, so isLoggedIn then returns false and
     * getters return their defaults.
     */
    public void clearSession() {
        editor.clear();
        editor.commit();
    }

    /**
     * Reads through the preferences object held since construction. Returns false when the flag
     * was never set or has been cleared.
     */
    public boolean isLoggedIn() {
        return preferences.getBoolean("IsLoggedIn", false);
    }

    public void setLoggedIn(boolean value) {
        editor.putBoolean("IsLoggedIn", value);
        editor.commit();
    }

}

/*
 * Gives the language part of the resources' current locale; after Navigator.setLocale("fr") on the
 * same resources it returns "fr".
 */
package app.melvalia.base;

import android.content.Context;

/**
 * Reads the language code of the locale that the context's resources use.
 */
public class LanguageUtils {

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}

/*
 * Groups static helpers that keep no state between calls. Fragment helpers either swap the
 * container's content without history (replace) or stack a page on it with history (add plus back
 * stack). Activity helpers carry the bundle in an Intent extra. The rest open a link, share the
 * app, pass images to the ImageLoader singleton, check email format and write a bitmap into the
 * cache directory.
 */
package app.melvalia.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Static helpers for moving between screens, loading images and small checks.
 */
public class Navigator {

    public static void setLocale(String language, Context context) {
        Resources resources = context.getResources();
        // Edits a copy of the current configuration and writes it back, which changes these
        // Resources in place; views already showing text keep it until they are recreated.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(new Locale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Delegates to replaceFragment, so this page is not added to the back stack.
     */
    public static void navigate(FragmentActivity activity, Fragment fragment, Bundle bundle, int containerId) {
        replaceFragment(activity, fragment, bundle, containerId);
    }

    public static void replaceFragment(FragmentActivity activity, Fragment fragment, Bundle bundle, int containerId) {
        // A null bundle leaves the fragment without arguments; setArguments throws if the fragment
        // is already added and its state saved.
        fragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commit();
    }

    /**
     * Adds the fragment over the current one and puts the transaction on the back stack, so back
     * returns to the page below.
     */
    public static void addFragment(FragmentActivity activity, Fragment fragment, Bundle bundle, int containerId) {
        fragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Starts the activity with the bundle under the extra "bundle", where BaseActivity reads it.
     */
    public static void navigate(Context context, Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Same as navigate(Context, Class, Bundle); the bundle goes under the same extra.
     */
    public static void openActivity(Context context, Class<?> activityClass, Bundle bundle) {
        navigate(context, activityClass, bundle);
    }

    public static void navigate(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link is built from getPackageName(), so it always names the installed package.
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void loadImage(ImageView imageView, String url) {
        // Null and empty urls both return here, and the view keeps whatever image it had.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public static boolean isValidEmail(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Saves the bitmap as a JPEG in the cache folder and returns the file's Uri.
     */
    public static Uri getImageUri(Context context, Bitmap bitmap) {
        // The timestamp keeps apart files from calls made in different milliseconds; the system
        // may delete cache files when space runs low.
        File file = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The Uri is returned whether or not the write succeeded.
        return Uri.fromFile(file);
    }
}

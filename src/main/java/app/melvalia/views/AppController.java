/*
 * Application subclass that acts as the lookup point for shared services. It resets the ads flag
 * on each process start and returns the Api together with the RxJava scheduler that requests
 * subscribe on.
 */
package app.melvalia.views;

import android.app.Application;
import android.content.Context;

import app.melvalia.connection.Api;
import app.melvalia.connection.ApiClient;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The application. It hands out the Api and the scheduler that requests run on.
 */
public class AppController extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The ads dialog shows once for each launch of the app.
        AppPreferences.getPreferences(this).edit().putBoolean("first", true).commit();
    }

    public static AppController getInstance(Context context) {
        // The cast holds only when this class is the app's Application; otherwise it throws
        // ClassCastException.
        return (AppController) context.getApplicationContext();
    }

    public Api getApi() {
        return ApiClient.getInstance().getApi();
    }

    public Scheduler getRequestQueue() {
        // RxJava's io scheduler is a shared, growing pool of threads meant for blocking network
        // and disk work.
        return Schedulers.io();
    }
}

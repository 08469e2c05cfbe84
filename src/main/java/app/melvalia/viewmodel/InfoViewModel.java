/*
 * Fetches either the terms text or the about-us text from the API as soon as it is constructed. It
 * exposes that text to data binding through content, while progressVisibility drives a loading
 * indicator. The choice is made once in initialize: the type "terms" selects the terms request,
 * and any other value selects about-us. Both requests run on the AppController request scheduler
 * and deliver their results on the main thread, so the observable fields are only written there.
 * Each subscription is kept in a composite so that release can cancel pending work.
 */
package app.melvalia.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;
import android.widget.Toast;

import app.melvalia.R;
import app.melvalia.base.BaseViewModel;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.model.response.SimpleResponse;
import app.melvalia.views.AppController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class InfoViewModel extends BaseViewModel {

    public ObservableField<String> content;
    public ObservableInt progressVisibility;
    SessionPrefs session;
    /**
     * Set by the constructor before initialize reads it. The comparison is case-sensitive, so
     * "Terms" would load about-us, and a null argument would make the equals call in initialize
     * throw.
     */
    String type = "";

    private CompositeDisposable disposables;

    private Context context;

    public InfoViewModel(Context context, String type) {
        super(context);
        this.context = context;
        this.type = type;
        initialize();

    }

    private void initialize() {
        disposables = new CompositeDisposable();
        session = new SessionPrefs(context);
        // Starts visible so the indicator shows until one of the two callbacks hides it.
        progressVisibility = new ObservableInt(View.VISIBLE);
        content = new ObservableField<>("");
        //show content of terms or about us according to info type

        if(type.equals("terms"))
            loadTerms();
        else
            loadAboutUs();
    }

    // load terms
    public void loadTerms() {
        // Requires a context that AppController can build its API and scheduler from; the same
        // pattern is used in loadAboutUs.
        AppController appController = AppController.getInstance(context);

        Disposable disposable = appController.getApi()
                .getTerms()
                .subscribeOn(appController.getRequestQueue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse response) throws Exception {

                        // Only a status of 200 replaces content. On any other status content keeps
                        // its empty default, but the indicator is still hidden, so the screen
                        // shows blank text rather than a spinner.
                        if (response.status == 200) {
                            content.set(response.responseData);
                        }
                        progressVisibility.set(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing failures also hide the indicator and show a generic
                        // connection error toast; content is left unchanged.
                        progressVisibility.set(View.GONE);
                        Toast.makeText(context, context.getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                    }
                });
        disposables.add(disposable);
    }

    // load about us
    public void loadAboutUs() {
        AppController appController = AppController.getInstance(context);

        // Mirrors loadTerms step for step and differs only in the endpoint, so any change to
        // result handling has to be made in both methods.
        Disposable disposable = appController.getApi()
                .getAboutUs()
                .subscribeOn(appController.getRequestQueue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse response) throws Exception {

                        if (response.status == 200) {
                            content.set(response.responseData);
                        }
                        progressVisibility.set(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressVisibility.set(View.GONE);
                        Toast.makeText(context, context.getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                    }
                });
        disposables.add(disposable);
    }

    public void release() {
        // clear disposes every tracked subscription but keeps the composite usable, so a load
        // started after release is still tracked.
        disposables.clear();
    }
}

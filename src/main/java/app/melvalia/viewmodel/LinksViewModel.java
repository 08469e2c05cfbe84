/*
 * Loads a list of link banners for display, choosing the source once at construction: type "links"
 * calls Api.getLinks, and any other type calls Api.getSocialLinks. Each request runs on the
 * AppController scheduler, and its reply is handled on the main thread. A 200 reply appends the
 * banners to items and notifies java.util.Observable observers. onCleared disposes pending
 * requests and drops the context.
 */
package app.melvalia.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.widget.Toast;

import app.melvalia.R;
import app.melvalia.base.BaseViewModel;
import app.melvalia.connection.Api;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.model.BannersResponse;
import app.melvalia.views.AppController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LinksViewModel extends BaseViewModel {

    /**
     * Appended to and never replaced, so calling a load method again adds the same banners a
     * second time after the first ones.
     */
    public List<BannersResponse.Banner> items;
    /**
     * Only onCleared writes text, and it sets it to null.
     */
    public MutableLiveData<String> text;
    SessionPrefs sessionPrefs;
    /**
     * Must not be null, because init calls equals on it.
     */
    String type = "";
    private Context context;
    private CompositeDisposable disposables;

    public LinksViewModel(Context context,String type) {
        super(context);
        this.context = context;
        this.type = type;
        init();
    }

    /**
     * Loading starts inside the constructor, so observers should be added right after
     * construction. A reply that arrives before an observer registers is not replayed to it.
     */
    private void init() {
        items = new ArrayList<>();
        sessionPrefs = new SessionPrefs(context);
        disposables = new CompositeDisposable();
        text = new MutableLiveData<>();

        if (type.equals("links")) {
            loadLinks();
        } else {
            loadSocialLinks();
        }
    }

    public void loadLinks() {
        AppController appController = AppController.getInstance(context);
        Api apiService = appController.getApi();
        Disposable disposable = apiService.getLinks()
                .subscribeOn(appController.getRequestQueue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BannersResponse>() {
                    @Override
                    public void accept(BannersResponse bannersResponse) throws Exception {
                        // Only status 200 adds items. Other statuses leave the list unchanged
                        // and notify no one; errors show a toast.
                        if (bannersResponse.status == 200)
                            addItems(bannersResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(context, context.getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Handled exactly like loadLinks, except that it calls the social links endpoint.
     */
    public void loadSocialLinks() {
        AppController appController = AppController.getInstance(context);
        Api apiService = appController.getApi();
        Disposable disposable = apiService.getSocialLinks()
                .subscribeOn(appController.getRequestQueue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BannersResponse>() {
                    @Override
                    public void accept(BannersResponse bannersResponse) throws Exception {
                        if (bannersResponse.status == 200)
                            addItems(bannersResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(context, context.getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * java.util.Observable sends nothing unless setChanged is called first. Observers receive null
     * as the argument and must read items themselves. A null list makes addAll throw.
     */
    public void addItems(List<BannersResponse.Banner> items) {
        this.items.addAll(items);
        setChanged();
        notifyObservers();
    }

    private void disposeRequests() {
        // The null and disposed checks let onCleared run more than once without failing.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }


    /**
     * Requests are disposed before the context is dropped, so no callback still pending can reach
     * the null context to show a toast.
     */
    public void onCleared() {
        disposeRequests();
        disposables = null;
        context = null;
        // LiveData setValue must be called on the main thread. Observers still attached receive
        // the null.
        text.setValue(null);

    }
}

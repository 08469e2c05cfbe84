package app.melvalia.viewmodel;

import android.content.Context;
import android.widget.Toast;

import app.melvalia.R;
import app.melvalia.base.BaseViewModel;
import app.melvalia.connection.Api;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.model.BannersResponse;
import app.melvalia.views.AppController;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one list of banners, chosen by type, and notifies observers each time items are added.
 */
public class LinksViewModel extends BaseViewModel {

    public List<BannersResponse.Banner> items;
    public android.arch.lifecycle.MutableLiveData<String> text;
    SessionPrefs sessionPrefs;
    String type = "";
    private Context context;
    private io.reactivex.disposables.CompositeDisposable disposables;

    public LinksViewModel(Context context,String type) {
        super(context);
        this.context = context;
        this.type = type;
        init();
    }

    private void init() {
        items = new ArrayList<>();
        sessionPrefs = new SessionPrefs(context);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        text = new android.arch.lifecycle.MutableLiveData<>();

        // Any type other than "links" loads the social links. type must not be null, because
        // equals is called on it.
        if (type.equals("links")) {
            loadLinks();
        } else {
            loadSocialLinks();
        }
    }

    public void loadLinks() {
        AppController appController = AppController.getInstance(context);
        Api apiService = appController.getApi();
        io.reactivex.disposables.Disposable disposable = apiService.getLinks()
                .subscribeOn(appController.getRequestQueue())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<BannersResponse>() {
                    @Override
                    public void accept(BannersResponse bannersResponse) throws Exception {
                        // Only status 200 adds items. Other statuses leave the list unchanged
                        // and notify no one; errors show a toast.
                        if (bannersResponse.status == 200)
                            addItems(bannersResponse.data);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(context, context.getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                    }
                });
        // The disposable is kept so that onCleared can cancel a request still in flight.
        disposables.add(disposable);
    }

    public void loadSocialLinks() {
        AppController appController = AppController.getInstance(context);
        Api apiService = appController.getApi();
        io.reactivex.disposables.Disposable disposable = apiService.getSocialLinks()
                .subscribeOn(appController.getRequestQueue())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<BannersResponse>() {
                    @Override
                    public void accept(BannersResponse bannersResponse) throws Exception {
                        if (bannersResponse.status == 200)
                            addItems(bannersResponse.data);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(context, context.getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Appends rather than replaces, so loading twice duplicates entries. A null list makes addAll
     * throw. setChanged must come before notifyObservers, or Observable sends nothing.
     */
    public void addItems(List<BannersResponse.Banner> items) {
        this.items.addAll(items);
        setChanged();
        notifyObservers();
    }

    private void disposeRequests() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }


    /**
     * After this, disposables and context are null, so no load method may be called again.
     */
    public void onCleared() {
        disposeRequests();
        disposables = null;
        context = null;
        text.setValue((String) null);

    }
}

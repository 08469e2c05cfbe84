package app.melvalia.viewmodel;

import android.content.Context;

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
    public android.arch.lifecycle.j<String> text;
    SessionPrefs sessionPrefs;
    String type = "";
    private Context context;
    private a.a.b.a_2 disposables;

    public LinksViewModel(Context context,String type) {
        super(context);
        this.context = context;
        this.type = type;
        init();
    }

    private void init() {
        items = new ArrayList<>();
        sessionPrefs = new SessionPrefs(context);
        disposables = new a.a.b.a_2();
        text = new android.arch.lifecycle.j<>();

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
        a.a.b.b_2 disposable = apiService.getLinks()
                .b(appController.getRequestQueue())
                .a(a.a.a.b.a_2.a())
                .a(new a.a.d.d_2<BannersResponse>() {
                    @Override
                    public void a(BannersResponse bannersResponse) throws Exception {
                        // Only status 200 adds items. Other statuses and errors leave the list
                        // unchanged and notify no one.
                        if (bannersResponse.status == 200)
                            addItems(bannersResponse.data);
                    }
                }, new a.a.d.d_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {

                    }
                });
        // The disposable is kept so that onCleared can cancel a request still in flight.
        disposables.a(disposable);
    }

    public void loadSocialLinks() {
        AppController appController = AppController.getInstance(context);
        Api apiService = appController.getApi();
        a.a.b.b_2 disposable = apiService.getSocialLinks()
                .b(appController.getRequestQueue())
                .a(a.a.a.b.a_2.a())
                .a(new a.a.d.d_2<BannersResponse>() {
                    @Override
                    public void a(BannersResponse bannersResponse) throws Exception {
                        if (bannersResponse.status == 200)
                            addItems(bannersResponse.data);
                    }
                }, new a.a.d.d_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {

                    }
                });
        disposables.a(disposable);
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
        if (disposables != null && !disposables.b()) {
            disposables.a();
        }
    }


    /**
     * After this, disposables and context are null, so no load method may be called again.
     */
    public void onCleared() {
        disposeRequests();
        disposables = null;
        context = null;
        text.a((String) null);

    }
}

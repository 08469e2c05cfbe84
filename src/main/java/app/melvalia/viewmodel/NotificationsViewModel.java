/*
 * Fetches the current user's notifications for the current language as soon as it is constructed,
 * and accumulates them in `notifications`. Results arrive on the main thread and are appended by
 * addNotifications, which tells observers through setChanged/notifyObservers. The request's
 * Disposable is held in `disposables` so release can cancel it before the context is dropped.
 */
package app.melvalia.viewmodel;

import android.content.Context;
import android.widget.Toast;

import app.melvalia.R;
import app.melvalia.base.BaseViewModel;
import app.melvalia.base.LanguageUtils;
import app.melvalia.connection.Api;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.model.response.NewsResponse;
import app.melvalia.views.AppController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NotificationsViewModel extends BaseViewModel {

    private Context context;
    SessionPrefs session;
    public List<NewsResponse.NewsItem> notifications;
    private CompositeDisposable disposables;

    public NotificationsViewModel(Context context) {
        super(context);
        this.context = context;
        session = new SessionPrefs(this.context);
        init();
    }

    private void init() {
        notifications = new ArrayList<>();
        disposables = new CompositeDisposable();
        loadNotifications();
    }

    public void loadNotifications() {
        AppController mAppController = AppController.getInstance(context);
        Api api = mAppController.getApi();
        // The language and session id are read when the request is built, so a later change of
        // either needs another loadNotifications call.
        Disposable disposable = api.getNotifications(LanguageUtils.getLanguage(context),
                session.getId()).subscribeOn(mAppController.getRequestQueue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsResponse>() {
                    @Override
                    public void accept(NewsResponse newsResponse) throws Exception {
                        // Non-200 responses leave `notifications` as is and notify no observer;
                        // errors show a toast.
                        if (newsResponse.status == 200) {
                            addNotifications(newsResponse.items);
                        }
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
     * Appends without clearing, so calling loadNotifications again adds the same entries a second
     * time. Observers are notified even when `items` is empty.
     */
    public void addNotifications(List<NewsResponse.NewsItem> items) {
        notifications.addAll(items);
        setChanged();
        notifyObservers();
    }

    /**
     * clear() disposes pending requests while keeping the composite reusable.
     */
    private void cancelRequests() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }

    /**
     * Unlike CategoriesViewModel.release, the list is kept and only requests are cancelled. This
     * happens before the context is nulled, so the error toast callback cannot run with a null
     * context.
     */
    public void release() {
        cancelRequests();
        disposables = null;
        context = null;
    }
}

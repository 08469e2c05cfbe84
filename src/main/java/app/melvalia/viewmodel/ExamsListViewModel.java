/*
 * Fetches one category's quiz through the shared Api. The request runs on AppController's request
 * scheduler, and its result is delivered on the main thread. A successful response is stored in
 * exams, and then "success" is posted to status. Each subscription goes into disposables so that
 * release() can cancel it. init() must have run, which the constructor ensures, before loadExams
 * uses session or disposables.
 */
package app.melvalia.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.util.Log;

import app.melvalia.base.BaseViewModel;
import app.melvalia.connection.Api;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.model.response.CategoriesResponse;
import app.melvalia.model.response.QuizResponse;
import app.melvalia.views.AppController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the quiz for one category and keeps the whole response in `exams`.
 */
public class ExamsListViewModel extends BaseViewModel {
    private Context context;
    SessionPrefs session;
    public MutableLiveData<String> status;
    private CompositeDisposable disposables;
    public QuizResponse exams;

    public List<CategoriesResponse.Category> items;

    public ExamsListViewModel(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Uses `session`, which init() sets up, so it cannot run after release() has nulled `context`.
     */
    public void loadExams(int categoryId) {
        Log.e("CatId", "" + categoryId);
        AppController mAppController = AppController.getInstance(context);
        Api api = mAppController.getApi();

        // The request is keyed by the category id and the stored session id. subscribeOn moves the
        // network call off the caller's thread, and observeOn brings the answer back to the main
        // thread, where LiveData.setValue is allowed.
        Disposable disposable = api.getExamsQuestions(categoryId, session.getId()).subscribeOn(mAppController.getRequestQueue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QuizResponse>() {
                    @Override
                    public void accept(QuizResponse response) throws Exception {
                        Log.e("status", "1)200");
                        // Non-200 responses leave `exams` unchanged, and nothing is passed to
                        // `status`.
                        if (response.status == 200) {
                            Log.e("status", "2)200");
                            // Assigned before status.setValue is called, so code reacting to
                            // "success" can read `exams`.
                            exams = response;
                            status.setValue("success");
                            // Only prints items. The list init() creates is empty, so this prints
                            // whatever other code has added to it.
                            for (int i = 0; i < items.size(); i++) {
                                System.out.println("Exams View Model >> " + items.get(i).categoryName + " \n");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are only logged. status receives no value, so an observer of status
                    // sees nothing for a failed request.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("exc", throwable.getMessage());
                    }
                });
        // Kept here so that release() can cancel a request still in flight.
        disposables.add(disposable);
    }

    /**
     * context must already be assigned when this runs, because SessionPrefs is built from it; the
     * constructor sets context before calling init().
     */
    private void init() {
        items = new ArrayList<>();
        session = new SessionPrefs(context);
        status = new MutableLiveData<>();
        disposables = new CompositeDisposable();
    }

    private void cancelRequests() {
        // clear() disposes the current subscriptions but leaves the composite usable for later
        // adds, whereas dispose() would refuse them.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }

    /**
     * Nulls `context` and `disposables`, so loadExams fails if called afterwards.
     */
    public void release() {
        // cancelRequests must run before disposables is nulled, or its null check would skip the
        // clear and the pending request would stay live.
        items.clear();
        cancelRequests();
        disposables = null;
        context = null;
    }
}

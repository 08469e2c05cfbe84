/*
 * Backs the exams screen. It loads the exam categories for a category id, type and access code,
 * and reports results as strings on navigation ("success", "Failed") alongside click events
 * ("qrCode", "popUp", "confirmCode", "itemClick"). loadExams reads the user id from SessionPrefs,
 * calls Api.getExams on the AppController scheduler and handles the reply on the main thread.
 * After a non-empty success it fills exams, stores the code in HashStore under the category id and
 * recomputes visibility. onCleared drops pending requests and the context, so loadExams must not
 * be called after it.
 */
package app.melvalia.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.databinding.ObservableField;
import android.util.Log;
import android.view.View;

import app.melvalia.base.BaseViewModel;
import app.melvalia.connection.Api;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.model.response.ExamsResponse;
import app.melvalia.views.AppController;
import app.melvalia.views.HashStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ExamsViewModel extends BaseViewModel {

    public ObservableField<String> code, hint;
    public ObservableField<Integer> visibility;
    public MutableLiveData<String> navigation;
    public List<ExamsResponse.Category> exams;
    SessionPrefs sessionPrefs;
    /**
     * updateVisibility treats only the value 1 differently. A successful load sets the field to
     * -1.
     */
    int type = -1;
    private Context context;
    private CompositeDisposable disposables;

    public ExamsViewModel(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        init();
    }

    private void init() {
        exams = new ArrayList<>();
        navigation = new MutableLiveData<>();
        sessionPrefs = new SessionPrefs(context);
        disposables = new CompositeDisposable();
        code = new ObservableField<>("");
        updateVisibility();
        hint = new ObservableField<>();


    }

    // Shown only for type 1, and then only while the stored state is not 1
    public void updateVisibility(){
        // Each call replaces visibility with a new object
        // instead of updating the old one.
        visibility = new ObservableField<>(type == 1 ? View.VISIBLE : View.GONE);
        // For example, type 1 with stored state 1 gives View.GONE, type 1 with state 0 gives
        // View.VISIBLE, and type 0 keeps View.GONE from the line above.
        if(type == 1){
            // HashStore.getState is read on each call, so the result follows the state stored at
            // that moment.
            visibility = new ObservableField<>(HashStore.getState(context)==1?View.GONE:View.VISIBLE);

        }
    }

    public void onQrClick(View view) {
        navigation.setValue("qrCode");
    }

    public void onPopUpClick(View view) {
        navigation.setValue("popUp");
    }

    public void onConfirmClick(View view) {
        // An empty code emits nothing.
        if (!code.get().isEmpty()) {
            navigation.setValue("confirmCode");
        }
    }

    public void onItemClick(View view) {
        navigation.setValue("itemClick");
    }

    /**
     * The type parameter shadows the field. It goes only into the request path, while
     * updateVisibility reads the field.
     */
    public void loadExams(int id, int type, String code) {
        Log.e("loadData", "" + id + " " + type + " " + new SessionPrefs(context).getId() + " " + code);
        AppController appController = AppController.getInstance(context);
        Api apiService = appController.getApi();
        // The stored user id is read again and converted to text for the user_id segment. It is 0
        // when nobody is logged in.
        Disposable disposable = apiService.getExams(id, type, "" + new SessionPrefs(context).getId(), code)
                .subscribeOn(appController.getRequestQueue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExamsResponse>() {
                    @Override
                    public void accept(ExamsResponse examsResponse) {
                        if (examsResponse.status == 200) {
                            // exams is replaced on any 200 reply, even one with an empty list, so
                            // an empty reply clears earlier results.
                            exams = examsResponse.categories;
                            // A 200 reply with an empty list neither navigates nor emits "Failed".
                            // Only a reply other than 200, or a request that fails, emits "Failed".
                            if (examsResponse.categories.size() > 0) {
                                navigation.setValue("success");
                                // For example, id 7 with code "AB12" stores "AB12" under the key
                                // "7". setValue on the line above runs active observers at once,
                                // so they handle "success" before this entry is stored.
                                HashStore.putEntry(context,id+"",code);
                                // Setting the field type to -1 makes updateVisibility pick View.GONE,
                                // which hides the code input.
                                ExamsViewModel.this.type = -1;
                                updateVisibility();
                                notifyObservers();
                            }
                        } else {
                            navigation.setValue("Failed");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parsing errors emit the same "Failed" as a non-200 status,
                        // so observers cannot tell them apart.
                        navigation.setValue("Failed");
                    }
                });
        disposables.add(disposable);
    }

    private void disposeRequests() {
        // The checks let onCleared run twice: after the first call disposables is null and this
        // method does nothing.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }


    public void onCleared() {
        disposeRequests();
        // Dropping the context keeps this view model from holding on to the screen after it is
        // cleared.
        disposables = null;
        context = null;

    }
}

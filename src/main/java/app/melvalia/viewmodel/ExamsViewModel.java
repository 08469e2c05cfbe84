package app.melvalia.viewmodel;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.melvalia.base.BaseViewModel;
import app.melvalia.connection.Api;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.model.response.ExamsResponse;
import app.melvalia.views.AppController;
import app.melvalia.views.HashStore;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads exams for a category, a type and an access code. On success it stores the code in
 * HashStore and hides the code input.
 */
public class ExamsViewModel extends BaseViewModel {

    public android.databinding.ObservableField<String> code, hint;
    public android.databinding.ObservableField<Integer> visibility;
    public android.arch.lifecycle.MutableLiveData<String> navigation;
    public List<ExamsResponse.Category> exams;
    SessionPrefs sessionPrefs;
    int type = -1;
    private Context context;
    private io.reactivex.disposables.CompositeDisposable disposables;

    public ExamsViewModel(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        init();
    }

    private void init() {
        exams = new ArrayList<>();
        navigation = new android.arch.lifecycle.MutableLiveData<>();
        sessionPrefs = new SessionPrefs(context);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        code = new android.databinding.ObservableField<>("");
        updateVisibility();
        hint = new android.databinding.ObservableField<>();


    }

    // Shown only for type 1, and then only while the stored state is not 1
    public void updateVisibility(){
        // 0 and 8 are View.VISIBLE and View.GONE. Each call replaces visibility with a new object
        // instead of updating the old one.
        visibility = new android.databinding.ObservableField<>(type == 1 ? 0 : 8);
        if(type == 1){
            visibility = new android.databinding.ObservableField<>(HashStore.getState(context)==1?8:0);

        }
    }

    public void onQrClick(View view) {
        navigation.setValue("qrCode");
    }

    public void onPopUpClick(View view) {
        navigation.setValue("popUp");
    }

    /**
     * An empty code does nothing. Any non-empty code emits "confirmCode".
     */
    public void onConfirmClick(View view) {
        if (!code.get().isEmpty()) {
            navigation.setValue("confirmCode");
        }
    }

    public void onItemClick(View view) {
        navigation.setValue("itemClick");
    }

    /**
     * type here is the argument, not the field. The user id comes from SessionPrefs and is sent as
     * a string, "0" when none is stored.
     */
    public void loadExams(int id, int type, String code) {
        Log.e("loadData", "" + id + " " + type + " " + new SessionPrefs(context).getId() + " " + code);
        AppController appController = AppController.getInstance(context);
        Api apiService = appController.getApi();
        io.reactivex.disposables.Disposable disposable = apiService.getExams(id, type, "" + new SessionPrefs(context).getId(), code)
                .subscribeOn(appController.getRequestQueue())
                .observeOn(((AndroidSchedulers) null).mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ExamsResponse>() {
                    @Override
                    public void accept(ExamsResponse examsResponse) {
                        if (examsResponse.status == 200) {
                            exams = examsResponse.categories;
                            // A 200 reply with an empty list neither navigates nor emits "Failed".
                            // Only a reply other than 200, or a request that fails, emits "Failed".
                            if (examsResponse.categories.size() > 0) {
                                navigation.setValue("success");
                                // The key is the category id as text, so id 12 stores the code
                                // under "12".
                                HashStore.putEntry(context,id+"",code);
                                // Setting the field type to -1 makes updateVisibility pick 8,
                                // which hides the code input.
                                ExamsViewModel.this.type = -1;
                                updateVisibility();
                                notifyObservers();
                            }
                        } else {
                            navigation.setValue("Failed");
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        navigation.setValue("Failed");
                    }
                });
        disposables.add(disposable);
    }

    private void disposeRequests() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }


    public void onCleared() {
        disposeRequests();
        disposables = null;
        context = null;

    }
}

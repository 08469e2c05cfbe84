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

import java.util.ArrayList;
import java.util.List;

/**
 * Loads exams for a category, a type and an access code. On success it stores the code in
 * HashStore and hides the code input.
 */
public class ExamsViewModel extends BaseViewModel {

    public android.databinding.l<String> code, hint;
    public android.databinding.l<Integer> visibility;
    public android.arch.lifecycle.j<String> navigation;
    public List<ExamsResponse.Category> exams;
    SessionPrefs sessionPrefs;
    int type = -1;
    private Context context;
    private a.a.b.a_2 disposables;

    public ExamsViewModel(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        init();
    }

    private void init() {
        exams = new ArrayList<>();
        navigation = new android.arch.lifecycle.j<>();
        sessionPrefs = new SessionPrefs(context);
        disposables = new a.a.b.a_2();
        code = new android.databinding.l<>("");
        updateVisibility();
        hint = new android.databinding.l<>();


    }

    // Shown only for type 1, and then only while the stored state is not 1
    public void updateVisibility(){
        // 0 and 8 are View.VISIBLE and View.GONE. Each call replaces visibility with a new object
        // instead of updating the old one.
        visibility = new android.databinding.l<>(type == 1 ? 0 : 8);
        if(type == 1){
            visibility = new android.databinding.l<>(HashStore.getState(context)==1?8:0);

        }
    }

    public void onQrClick(View view) {
        navigation.a("qrCode");
    }

    public void onPopUpClick(View view) {
        navigation.a("popUp");
    }

    /**
     * An empty code does nothing. Any non-empty code emits "confirmCode".
     */
    public void onConfirmClick(View view) {
        if (!code.b().isEmpty()) {
            navigation.a("confirmCode");
        }
    }

    public void onItemClick(View view) {
        navigation.a("itemClick");
    }

    /**
     * type here is the argument, not the field. The user id comes from SessionPrefs and is sent as
     * a string, "0" when none is stored.
     */
    public void loadExams(int id, int type, String code) {
        Log.e("loadData", "" + id + " " + type + " " + new SessionPrefs(context).getId() + " " + code);
        AppController appController = AppController.getInstance(context);
        Api apiService = appController.getApi();
        a.a.b.b_2 disposable = apiService.getExams(id, type, "" + new SessionPrefs(context).getId(), code)
                .b(appController.getRequestQueue())
                .a(((a.a.a.b.a_2) null).a())
                .a(new a.a.d.d_2<ExamsResponse>() {
                    @Override
                    public void a(ExamsResponse examsResponse) {
                        if (examsResponse.status == 200) {
                            exams = examsResponse.data;
                            // A 200 reply with an empty list neither navigates nor emits "Failed".
                            // Only a reply other than 200 emits "Failed".
                            if (examsResponse.data.size() > 0) {
                                navigation.a("success");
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
                            navigation.a("Failed");
                        }
                    }
                }, new a.a.d.d_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {

                    }
                });
        disposables.a(disposable);
    }

    private void disposeRequests() {
        if (disposables != null && !disposables.b()) {
            disposables.a();
        }
    }


    public void onCleared() {
        disposeRequests();
        disposables = null;
        context = null;

    }
}

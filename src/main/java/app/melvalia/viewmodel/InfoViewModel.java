package app.melvalia.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import app.melvalia.base.BaseViewModel;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.model.response.SimpleResponse;
import app.melvalia.views.AppController;

public class InfoViewModel extends BaseViewModel {

    public ObservableField<String> content;
    public ObservableInt progressVisibility;
    SessionPrefs session;
    String type = "";

    private a.a.b.a_2 disposables;

    private Context context;

    public InfoViewModel(Context context, String type) {
        super(context);
        this.context = context;
        this.type = type;
        initialize();

    }

    private void initialize() {
        disposables = new a.a.b.a_2();
        session = new SessionPrefs(context);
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
        AppController appController = AppController.getInstance(context);

        a.a.b.b_2 disposable = appController.getApi()
                .getTerms()
                .b(appController.getRequestQueue())
                .a(a.a.a.b.a_2.a())
                .a(new a.a.d.d_2<SimpleResponse>() {
                    @Override
                    public void a(SimpleResponse response) throws Exception {

                        if (response.status == 200) {
                            content.set(response.responseData);
                        }
                    }
                }, new a.a.d.d_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {

                    }
                });
        disposables.a(disposable);
    }

    // load about us
    public void loadAboutUs() {
        AppController appController = AppController.getInstance(context);

        a.a.b.b_2 disposable = appController.getApi()
                .getAboutUs()
                .b(appController.getRequestQueue())
                .a(a.a.a.b.a_2.a())
                .a(new a.a.d.d_2<SimpleResponse>() {
                    @Override
                    public void a(SimpleResponse response) throws Exception {

                        if (response.status == 200) {
                            content.set(response.responseData);
                        }
                    }
                }, new a.a.d.d_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {

                    }
                });
        disposables.a(disposable);
    }
}

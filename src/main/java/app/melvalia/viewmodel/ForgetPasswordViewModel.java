/*
 * Sends a password-reset request for the text typed into `phone` and reports success through
 * `status`. onSubmitClick checks that the field is not empty, then requestReset builds the
 * ApiRequest and subscribes. The response is handled on the main thread with a toast in every
 * case, and the Disposable is held in `disposables`.
 */
package app.melvalia.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.databinding.ObservableField;
import android.view.View;
import android.widget.Toast;

import app.melvalia.R;
import app.melvalia.base.BaseViewModel;
import app.melvalia.connection.Api;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.model.request.ApiRequest;
import app.melvalia.model.response.SimpleResponse;
import app.melvalia.views.AppController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ForgetPasswordViewModel extends BaseViewModel {

    private Context context;
    SessionPrefs session;
    public ObservableField<String> phone;
    public ObservableField<String> errorMessage;

    private CompositeDisposable disposables;
    public MutableLiveData<String> status;
    String phoneNumber ="";

    public ForgetPasswordViewModel(Context context, String phoneNumber) {
        super(context);
        this.context = context;
        this.phoneNumber =phoneNumber;
        init();
    }

    private void init() {
        status = new MutableLiveData<>();
        session = new SessionPrefs(this.context);
        disposables = new CompositeDisposable();
        phone = new ObservableField<>("");
        errorMessage = new ObservableField<>("");
    }
    /**
     * The one input is placed in both the `phone` and `email` fields of the request, so the server
     * receives the same text under both keys.
     */
    public void requestReset(String phone){
        AppController mAppController = AppController.getInstance(context);
        Api api = mAppController.getApi();
        ApiRequest request = new ApiRequest();
        request.phone = phone;
        request.email = phone;
        Disposable disposable = api.phoneForgetPassword(request).subscribeOn(mAppController.getRequestQueue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse response) throws Exception {
                        // Shown for every response. Only status 200 also sets `status`, to the
                        // same "ForgetPassowrdClick" value that LoginViewModel uses for its
                        // forgot-password link.
                        Toast.makeText(context,response.message,Toast.LENGTH_SHORT).show();
                        if (response.status == 200) {
                            status.setValue("ForgetPassowrdClick");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error shows a toast and leaves `status` unchanged.
                        Toast.makeText(context, context.getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                    }
                });
        disposables.add(disposable);
    }

    public void onSubmitClick(View v){
        // `phone` starts as "", so get() is non-null until bound input changes it. Spaces count as
        // input, so "  " is sent as is.
        if (!phone.get().isEmpty())
            requestReset(phone.get());
        else {
            // The prompt is two string resources joined by a single space.
            String err = context.getResources().getString(R.string.please_enter);
            String field = context.getResources().getString(R.string.phone);
            Toast.makeText(context, err + " " + field, Toast.LENGTH_SHORT).show();

        }
    }

}

package app.melvalia.viewmodel;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.melvalia.R;
import app.melvalia.base.BaseViewModel;
import app.melvalia.connection.Api;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.model.request.ApiRequest;
import app.melvalia.model.response.ProfileResponse;
import app.melvalia.views.AppController;

/**
 * Sends the activation code for a phone number. flow decides what a successful reply leads to.
 */
public class ActivationViewModel extends BaseViewModel {

    public android.arch.lifecycle.MutableLiveData<String> navigation;
    public android.databinding.ObservableField<String> code, hint, emailText;
    public ProfileResponse.UserProfile user;
    String phone = "", flow = "";
    private Context context;
    private io.reactivex.disposables.CompositeDisposable disposables;
    SessionPrefs sessionPrefs;

    public ActivationViewModel(Context context, String flow, String phone) {
        super(context);
        this.context = context;
        this.flow = flow;
        this.phone = phone;
        init();
    }

    private void init() {
        navigation = new android.arch.lifecycle.MutableLiveData<>();
        sessionPrefs = new SessionPrefs(context);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        code = new android.databinding.ObservableField<>("");
        hint = new android.databinding.ObservableField<>("");
        emailText = new android.databinding.ObservableField<>("");

        if (flow.equals("SignUp")) {
            hint.set(context.getResources().getString(R.string.please_enter_code));

        } else {
            hint.set(context.getResources().getString(R.string.forget_pass));
        }

    }

    public void activate(String phone_, String code_) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.phone = phone_;
        apiRequest.activateCode = code_;

        AppController appController = AppController.getInstance(context);
        Api apiService = appController.getApi();
        io.reactivex.disposables.Disposable disposable = apiService.activation(apiRequest)
                .subscribeOn(appController.getRequestQueue())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ProfileResponse>() {
                    @Override
                    public void accept(ProfileResponse profileResponse) {
                        // The toast shows and user is replaced whatever the status. Only a 200
                        // saves the session or navigates.
                        user = profileResponse.data;
                        Toast.makeText(context, profileResponse.message, Toast.LENGTH_SHORT).show();
                        if (profileResponse.status == 200) {
                            // On sign-up, "SignUp" is set after the session is stored.
                            if (flow.equals("SignUp")) {
                                saveUser(profileResponse);
                                navigation.setValue("SignUp");

                            } else {
                                // Other flows do not save the session. Any observer must compare
                                // against this exact string, spelling included.
                                navigation.setValue("ForgetPassowrdClick");
                            }

                        }

                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Toast.makeText(context, context.getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Needs response.data to be non-null. It stores each profile field and sets IsLoggedIn last.
     */
    private void saveUser(ProfileResponse response) {
        sessionPrefs.setId(response.data.profileId);
        sessionPrefs.setToken(response.data.jwtToken);
        sessionPrefs.setUsername(response.data.name);
        sessionPrefs.setEmail(response.data.email);
        sessionPrefs.setPhone(response.data.phone);
        sessionPrefs.setImage(response.data.userImage);
        sessionPrefs.setLoggedIn(true);
    }

    /**
     * Only an empty code is rejected. The code is not trimmed, so a code of only spaces passes.
     */
    public void onSubmitClick(View view) {
        String msg = context.getResources().getString(R.string.please_enter);
        if (!code.get().isEmpty()) {

            activate(phone, code.get());
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.please_enter_code), Toast.LENGTH_SHORT).show();
        }
    }

    public void release() {
        disposables.clear();
    }

}

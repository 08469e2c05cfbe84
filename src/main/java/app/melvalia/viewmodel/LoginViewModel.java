/*
 * Drives the login form. The two bound fields are validated, copied into a reusable ApiRequest and
 * sent with the current language, and the outcome is published as a string on `status`. A
 * successful response stores the profile's id, token, name, email and image in the session and
 * marks it logged in. The same `status` LiveData also carries the new-account and forgot-password
 * navigation requests, so observers act on its value.
 */
package app.melvalia.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import app.melvalia.R;
import app.melvalia.base.BaseViewModel;
import app.melvalia.base.LanguageUtils;
import app.melvalia.connection.Api;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.model.request.ApiRequest;
import app.melvalia.model.response.ProfileResponse;
import app.melvalia.views.AppController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LoginViewModel extends BaseViewModel {

    private Context context;
    SessionPrefs session;

    private CompositeDisposable disposables;
    public MutableLiveData<String> status;
    /**
     * Reused for every attempt; login overwrites its email and password each time.
     */
    public ApiRequest loginRequest;
    public ObservableField<String> username, password;
    public ObservableField<String> usernameError;
    public ObservableField<String> passwordError;

    public LoginViewModel(Context context) {
        super(context);
        this.context = context;
        session = new SessionPrefs(this.context);
        init();
    }

    private void init() {
        loginRequest = new ApiRequest();
        disposables = new CompositeDisposable();
        username = new ObservableField<>("");
        password = new ObservableField<>("");
        usernameError = new ObservableField<>();
        passwordError = new ObservableField<>();
        status = new MutableLiveData<>();
    }

    public void login() {
        // The username field is sent as the request's email.
        loginRequest.email = username.get();
        loginRequest.password = password.get();
        AppController mAppController = AppController.getInstance(context);
        Api api = mAppController.getApi();
        Disposable disposable = api.login(LanguageUtils.getLanguage(context), loginRequest).subscribeOn(mAppController.getRequestQueue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProfileResponse>() {
                    @Override
                    public void accept(ProfileResponse response) throws Exception {
                        // Any status other than 200, like a network error, yields "Failed"; the
                        // session is written only on 200.
                        if (response.status == 200) {
                            status.setValue("success");
                            session.setId(response.data.profileId);
                            session.setToken(response.data.jwtToken);
                            session.setUsername(response.data.name);
                            session.setEmail(response.data.email);
                            session.setImage(response.data.userImage);
                            session.setLoggedIn(true);
                        } else {
                            status.setValue("Failed");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        status.setValue("Failed");
                    }
                });
        disposables.add(disposable);
    }

    /**
     * An invalid form reports "Failed" without sending a request, the same value a rejected login
     * gives.
     */
    public void onLoginClick(View v) {
        if (isValid())
            login();
        else
            status.setValue("Failed");
    }

    public void onNewAccountClick(View v) {
        status.setValue("NewAccClick");
    }

    public void onForgotPasswordClick(View v) {
        status.setValue("ForgetPassowrdClick");
    }

    /**
     * Both checks run, so both errors can show at once; errors are set here but never cleared.
     */
    public boolean isValid() {
        boolean isValid = true;
        if (TextUtils.isEmpty(username.get())) {
            usernameError.set(context.getResources().getString(R.string.invaild_input));
            isValid = false;
        }
        if (TextUtils.isEmpty(password.get())) {
            passwordError.set(context.getResources().getString(R.string.invaild_input));
            isValid = false;
        }
        return isValid;
    }

    private void cancelRequests() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }

    /**
     * Requests are cancelled before the context is nulled. Setting status to null replaces the
     * last value, so an observer attached later does not receive an old result.
     */
    public void release() {
        cancelRequests();
        disposables = null;
        context = null;
        status.setValue(null);
    }
}

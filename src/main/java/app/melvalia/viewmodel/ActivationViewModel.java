/*
 * Drives the code-entry screen used after sign-up and for password recovery. The constructor's
 * flow argument picks the hint text and what a successful reply does. In the "SignUp" flow the
 * returned profile is stored in SessionPrefs and "SignUp" is emitted; any other flow emits
 * "ForgetPassowrdClick" through navigation. onSubmitClick checks that a code was typed, then
 * activate posts the phone and code to Api.activation on the AppController scheduler and handles
 * the reply on the main thread. release drops pending requests.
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
import app.melvalia.model.response.ProfileResponse;
import app.melvalia.views.AppController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ActivationViewModel extends BaseViewModel {

    /**
     * Observed by the screen. It is set only on the main thread, after a 200 reply.
     */
    public MutableLiveData<String> navigation;
    public ObservableField<String> code, hint, emailText;
    public ProfileResponse.UserProfile user;
    /**
     * phone comes from the constructor and is the number onSubmitClick sends with every activation
     * request.
     */
    String phone = "", flow = "";
    private Context context;
    private CompositeDisposable disposables;
    SessionPrefs sessionPrefs;

    public ActivationViewModel(Context context, String flow, String phone) {
        super(context);
        this.context = context;
        this.flow = flow;
        this.phone = phone;
        init();
    }

    private void init() {
        navigation = new MutableLiveData<>();
        sessionPrefs = new SessionPrefs(context);
        disposables = new CompositeDisposable();
        code = new ObservableField<>("");
        hint = new ObservableField<>("");
        emailText = new ObservableField<>("");

        // The comparison is exact, so any other flow, including "signup" in a different case,
        // takes the password-recovery branch. flow must not be null, or equals throws.
        if (flow.equals("SignUp")) {
            hint.set(context.getResources().getString(R.string.please_enter_code));

        } else {
            hint.set(context.getResources().getString(R.string.forget_pass));
        }

    }

    /**
     * Public, so a caller can send a code directly. Each call adds one more request to
     * disposables.
     */
    public void activate(String phone, String code) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.phone = phone;
        apiRequest.activateCode = code;

        AppController appController = AppController.getInstance(context);
        Api apiService = appController.getApi();
        Disposable disposable = apiService.activation(apiRequest)
                .subscribeOn(appController.getRequestQueue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProfileResponse>() {
                    @Override
                    public void accept(ProfileResponse profileResponse) {
                        // user is replaced by the reply's data on every response, whatever its
                        // status.
                        user = profileResponse.data;
                        // The server's message is shown for every reply, whether it succeeded or
                        // not.
                        Toast.makeText(context, profileResponse.message, Toast.LENGTH_SHORT).show();
                        // A reply other than 200 only shows the message and leaves navigation
                        // unchanged.
                        if (profileResponse.status == 200) {
                            // On sign-up, "SignUp" is set after the session is stored.
                            if (flow.equals("SignUp")) {
                                saveUser(profileResponse);
                                navigation.setValue("SignUp");

                            } else {
                                navigation.setValue("ForgetPassowrdClick");
                            }

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed request leaves navigation and user unchanged and only shows a
                        // toast.
                        Toast.makeText(context, context.getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Reads response.data without a null check, so it expects a 200 reply to carry a profile. The
     * logged-in flag is written last, after the other fields are committed.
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

    public void onSubmitClick(View view) {
        String msg = context.getResources().getString(R.string.please_enter);
        // Only an empty code is refused; a code of " " passes and is sent as typed.
        if (!code.get().isEmpty()) {

            activate(phone, code.get());
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.please_enter_code), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * clear disposes the pending requests but keeps the container usable, so activate can still
     * add requests afterwards.
     */
    public void release() {
        disposables.clear();
    }

}

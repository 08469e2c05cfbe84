/*
 * Validates a password form, sends a change-password request and reports success through the
 * `result` LiveData. Credentials come from the stored session when logged in, otherwise from the
 * UserProfile passed to the constructor. In that second case, a successful change also writes that
 * profile into the session and marks it logged in. Field errors are exposed through
 * ObservableFields for the layout, and the request's Disposable is held in `disposables`.
 */
package app.melvalia.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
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

public class ChangePasswordViewModel extends BaseViewModel {

    private Context context;
    SessionPrefs session;
    /**
     * Both fields start as "" in init, so isValid can call equals on oldPassword before any input
     * arrives.
     */
    public ObservableField<String> oldPassword, newPassword;
    public ObservableField<String> oldPasswordError;
    public ObservableField<String> newPasswordError;
    /**
     * Read only when the session is not logged in: for the request credentials and, on success,
     * for saveUser.
     */
    ProfileResponse.UserProfile user;

    private CompositeDisposable disposables;
    public MutableLiveData<String> result;

    public ChangePasswordViewModel(Context context, ProfileResponse.UserProfile user) {
        super(context);
        this.user = user;
        this.context = context;
        session = new SessionPrefs(this.context);
        init();
    }

    private void init() {
        result = new MutableLiveData<>();
        disposables = new CompositeDisposable();
        newPassword = new ObservableField<>("");
        oldPassword = new ObservableField<>("");
        newPasswordError = new ObservableField<>();
        oldPasswordError = new ObservableField<>();
    }

    public void changePassword() {
        AppController mAppController = AppController.getInstance(context);
        Api api = mAppController.getApi();
        ApiRequest request = new ApiRequest();
        // Logged-in users authenticate with the stored id and token; otherwise the constructor's
        // profile supplies both.
        if (session.isLoggedIn()) {
            request.userId = session.getId();
            request.jwtToken = session.getToken();
        } else {
            request.userId = user.profileId;
            request.jwtToken = user.jwtToken;
        }
        // onSubmitClick calls this only after isValid has required the two fields to be equal, so
        // on that path the value from oldPassword is the same text as newPassword.
        request.newPassword = oldPassword.get();
        Disposable disposable = api.changePassword(request).subscribeOn(mAppController.getRequestQueue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProfileResponse>() {
                    @Override
                    public void accept(ProfileResponse response) throws Exception {
                        // The server's message is shown for every response, success or not;
                        // `result` is set only on 200.
                        Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show();
                        if (response.status == 200) {
                            // Checked again at response time. A profile-based change saves that
                            // profile and logs it in, so the next request takes the session
                            // branch.
                            if (!session.isLoggedIn()) {
                                saveUser(user);
                            }
                            result.setValue("changePassword");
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

    public void onSubmitClick(View v) {
        if (isValid())
            changePassword();
    }

    private void saveUser(ProfileResponse.UserProfile user) {
        session.setId(user.profileId);
        session.setToken(user.jwtToken);
        session.setUsername(user.name);
        session.setEmail(user.email);
        session.setPhone(user.phone);
        session.setImage(user.userImage);
        session.setLoggedIn(true);
    }

    /**
     * All three checks run, so every failing field gets its error at once. Errors are only set,
     * never cleared, so an old message stays after the input is corrected. For example, "abc" and
     * "abd" pass both empty checks but fail the match check, setting newPasswordError.
     */
    public boolean isValid() {
        boolean isValid = true;
        if (TextUtils.isEmpty(oldPassword.get())) {
            oldPasswordError.set(context.getResources().getString(R.string.invaild_input));
            isValid = false;
        }
        if (TextUtils.isEmpty(newPassword.get())) {
            newPasswordError.set(context.getResources().getString(R.string.invaild_input));
            isValid = false;
        }
        if (!oldPassword.get().equals(newPassword.get())) {
            newPasswordError.set(context.getResources().getString(R.string.invaild_input));
            isValid = false;
        }
        return isValid;
    }
}

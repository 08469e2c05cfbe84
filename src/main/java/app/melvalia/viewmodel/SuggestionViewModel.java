/*
 * Collects a message and a contact value and sends them to the API when the send button is tapped.
 * onSendClick checks only that the message is not empty and clears any earlier error.
 * sendSuggestion then posts both values on the request scheduler and handles the result on the
 * main thread. Any response clears both fields and shows the server's message, while a failure
 * keeps the input and shows a connection error.
 */
package app.melvalia.viewmodel;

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

public class SuggestionViewModel extends BaseViewModel {

    public ObservableField<String> message;
    public ObservableField<String> contact;
    public ObservableField<String> messageError;
    public ObservableField<String> contactError;
    SessionPrefs session;

    private CompositeDisposable disposables;
    private Context context;

    public SuggestionViewModel(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    // initialize observable fileds with default values
    private void initialize() {

        session = new SessionPrefs(context);
        disposables = new CompositeDisposable();
        message = new ObservableField<>("");
        contact = new ObservableField<>("");
        messageError = new ObservableField<>();
        contactError = new ObservableField<>();

    }

    // on click handler
    public void onSendClick(View v) {

        // Only the message is checked; the contact can be empty.
        if (message.get().isEmpty()) {
            messageError.set(context.getResources().getString(R.string.invaild_input));
        } else {
            // Clearing the error before sending removes a message left by an earlier empty
            // attempt.
            messageError.set(null);
            sendSuggestion();
        }
    }

    // send suggestion
    public void sendSuggestion() {
        AppController appController = AppController.getInstance(context);
        Api api = appController.getApi();
        ApiRequest request = new ApiRequest();
        request.message = message.get();
        // The contact value is sent in the request's subject field.
        request.subject = contact.get();

        Disposable disposable = api.sendSuggestion(request)
                .subscribeOn(appController.getRequestQueue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse response) throws Exception {
                        // The fields are cleared for every response, including one with a failing
                        // status, because the status is not checked.
                        message.set("");
                        contact.set("");
                        Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the typed message and contact stay in place, so the user can
                        // tap send again.
                        Toast.makeText(context, context.getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                    }
                });
        disposables.add(disposable);
    }

    public void release() {
        // Disposes any pending send; the composite stays usable for later calls.
        disposables.clear();
    }
}

/*
 * Backs one form used both for signing up and for editing an existing profile. The session's
 * logged-in state picks the mode, and it is checked again in validate and submitProfile. When
 * logged in, the constructor loads the profile and fillProfile copies it into the bound fields;
 * otherwise the form starts empty with a sign-up label. User actions reach the view as strings on
 * events. A photo chosen through showImageSourcePicker returns through onImageResult, which keeps
 * a multipart part that submitProfile sends.
 */
package app.melvalia.viewmodel;

import android.Manifest;
import android.app.DatePickerDialog;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Toast;

import app.melvalia.R;
import app.melvalia.base.BaseViewModel;
import app.melvalia.base.Navigator;
import app.melvalia.connection.Api;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.imageHandle.ImageCompressor;
import app.melvalia.imageHandle.ImagePathResolver;
import app.melvalia.model.request.ApiRequest;
import app.melvalia.model.response.ProfileResponse;
import app.melvalia.views.AppController;
import app.melvalia.views.TokenStore;
import app.melvalia.views.fragments.SignUpFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import retrofit2.HttpException;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("ALL")
public class ProfileViewModel extends BaseViewModel {

    public ObservableBoolean agreeTerms;
    public ObservableBoolean isSignUp;
    public ObservableField<String> name;
    public ObservableField<String> email;
    public ObservableField<String> phone;
    public ObservableField<String> submitText;
    public ObservableField<String> password;
    public ObservableField<String> birthDate;
    public ObservableField<String> address;
    public ObservableField<String> nameError;
    public ObservableField<String> emailError;
    public ObservableField<String> phoneError;
    public ObservableField<String> passwordError;
    public ObservableField<String> addressError;
    /**
     * One-shot signals to the observing view. The values used here are "success",
     * "successProfile", "Failed", "galleryOrCam", "changePassword" and "terms", or the server
     * message when a submit returns a status other than 200.
     */
    public MutableLiveData<String> events;
    public ObservableField<Bitmap> avatar;
    public ObservableBoolean passwordEnabled;
    /**
     * Reused across submits. submitProfile overwrites the fields it sets on each call, but a field
     * written once, such as password or userId, is never cleared here.
     */
    public ApiRequest request;
    SessionPrefs session;

    private CompositeDisposable disposables;
    private Context context;
    String imagePath = "";
    /**
     * Stays null until onImageResult succeeds, so a submit without a picked photo passes null as
     * the image part to the API call.
     */
    MultipartBody.Part imagePart =null;

    /**
     * The session is created before initialize because initialize reads isLoggedIn to pick the
     * mode and may start a profile load.
     */
    public ProfileViewModel(Context context) {
        super(context);
        this.context = context;
        session = new SessionPrefs(context);
        initialize();
    }

    // initialize observable fileds with default values
    private void initialize() {

        request = new ApiRequest();
        disposables = new CompositeDisposable();
        passwordEnabled = new ObservableBoolean(true);
        name = new ObservableField<>("");
        submitText = new ObservableField<>("");
        email = new ObservableField<>("");
        phone = new ObservableField<>("");
        password = new ObservableField<>("");
        birthDate = new ObservableField<>("");
        address = new ObservableField<>("");
        nameError = new ObservableField<>();
        // The default avatar is decoded from an app resource at construction time, before any
        // profile image is known.
        avatar = new ObservableField<Bitmap>(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_user));
        emailError = new ObservableField<>();
        addressError = new ObservableField<>();
        phoneError = new ObservableField<>();
        passwordError = new ObservableField<>();
        agreeTerms = new ObservableBoolean(false);
        isSignUp = new ObservableBoolean(false);
        events = new MutableLiveData<>();
        // Logged-in users get the update label, a disabled password field and an immediate profile
        // fetch; everyone else gets the sign-up label and an empty form.
        if (session.isLoggedIn()) {
            submitText.set(context.getResources().getString(R.string.update));
            notifyObservers();
            passwordEnabled.set(false);
            isSignUp = new ObservableBoolean(false);
            loadProfile();
        } else {
            submitText.set(context.getResources().getString(R.string.signup));
            isSignUp = new ObservableBoolean(true);
        }
    }

    /**
     * Data binding adapter for the avatar and placeholder attributes. Both attributes must be set
     * on a view for it to apply, and the image is loaded from url through Navigator.
     */
    @BindingAdapter(value ={"avatar","placeholder"},requireAll = true)
    public static void loadImage(ImageView avatar, String url, Bitmap placeholder) {
        Navigator.loadImage(avatar, url);
    }

    /**
     * Copies the server profile into the bound fields and stores the image reference in the
     * session. It dereferences profile.data, so loadProfile calls it only after a status of 200.
     */
    private void fillProfile(ProfileResponse profile) {

        name.set(profile.data.name);
        email.set(profile.data.email);
        birthDate.set(profile.data.dob);
        phone.set(profile.data.phone);
        address.set(profile.data.address);
        submitText.set(context.getResources().getString(R.string.update));
        session.setImage(profile.data.userImage);
    }

    // validate user data before submit
    public boolean validate() {
        // Checks every rule instead of stopping at the first failure, so all invalid fields get an
        // error message in one pass. Example: an empty name and a malformed email both set their
        // errors, and the method returns false.
        boolean valid = true;
        if (TextUtils.isEmpty(name.get())) {
            nameError.set(context.getResources().getString(R.string.invaild_input));
            valid = false;
        }

        if (TextUtils.isEmpty(email.get())  || !Navigator.isValidEmail(email.get())) {
            emailError.set(context.getResources().getString(R.string.invaild_input));
            valid = false;
        }
        // Agreeing to the terms and giving a password are only required when signing up; a
        // logged-in update skips both checks.
        if (!session.isLoggedIn()) {
            if (!agreeTerms.get()) {
                // agreeTerms is false inside this branch, so this line sets valid to false before
                // the toast is shown.
                valid = agreeTerms.get();
                Toast.makeText(context,context.getResources().getString(R.string.agree_terms),Toast.LENGTH_SHORT).show();
            }

            if (TextUtils.isEmpty(password.get())) {
                passwordError.set(context.getResources().getString(R.string.invaild_input));
                valid = false;
            }
        }
        return valid;
    }

    // submit profile to the server
    public void submitProfile() {

        // Copies the form into the shared request. Phone and birth date are sent exactly as
        // entered, since validate does not check them.
        request.name = name.get();
        request.phone = phone.get();
        request.dob = birthDate.get();
        request.email = email.get();
        // String concatenation turns a null stored token into the text "null" instead of leaving
        // the field null.
        request.firebaseToken = ""+ TokenStore.loadToken(context) ;
        // Sign-up sends the password, while an update identifies the user by the stored id and
        // token.
        if (!session.isLoggedIn())
            request.password = password.get();
        else {
            request.userId = session.getId();
            request.jwtToken = session.getToken();
        }

        // Attaches the session token whenever a non-empty one is stored; in the update case this
        // repeats the assignment above.
        if (  session.getToken() != null
                && !session.getToken().equals("")) {
            request.jwtToken = session.getToken();
        }


        AppController appController = AppController.getInstance(context);
        Api api = appController.getApi();

        // A one-element array lets either branch assign the subscription while the local stays
        // final, and the add call after the if reads it.
        final Disposable[] disposable = new Disposable[1];

        // Logged-in users update their profile and others sign up. Both calls send the optional
        // image part together with the request.
        if (session.isLoggedIn()) {
            disposable[0] = api.updateProfile(
                    imagePart,request)
                    .subscribeOn(appController.getRequestQueue())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ProfileResponse>() {
                        @Override
                        public void accept(ProfileResponse response) throws Exception {

                            // The same success handler is used in both branches, and the session
                            // state when the response arrives picks what it does. If not logged
                            // in, it stores the returned token and id and signals "success"; if
                            // logged in, it refreshes the cached email, image and username and
                            // signals "successProfile".
                            if (response.status == 200) {

                                if (!session.isLoggedIn()) {
                                    session.setToken(response.data.jwtToken);
                                    session.setId(response.data.userId);
                                    events.setValue("success");
                                } else {
                                    session.setEmail(response.data.email);
                                    session.setImage(response.data.userImage);
                                    session.setUsername(response.data.name);
                                    events.setValue("successProfile");
                                }

                            } else
                                events.setValue(response.message);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable)throws Exception {
                            // HTTP error responses have their error body logged first; every
                            // failure then shows the connection toast and signals "Failed".
                            if(throwable instanceof HttpException){
                                ResponseBody response = ((HttpException)throwable).response().errorBody();
                                Log.e("test", "Error"+response.string());
                            }
                            Toast.makeText(context, context.getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                            events.setValue("Failed");
                        }
                    });
        } else {
            disposable[0] = api.signUp(
                    imagePart,request)
                    .subscribeOn(appController.getRequestQueue())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ProfileResponse>() {
                        @Override
                        public void accept(ProfileResponse response) throws Exception {

                            if (response.status == 200) {

                                // Same decision as in the update handler above.
                                if (!session.isLoggedIn()) {
                                    session.setToken(response.data.jwtToken);
                                    session.setId(response.data.userId);
                                    events.setValue("success");
                                } else {
                                    session.setEmail(response.data.email);
                                    session.setImage(response.data.userImage);
                                    session.setUsername(response.data.name);
                                    events.setValue("successProfile");
                                }

                            } else
                                events.setValue(response.message);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable)throws Exception {
                            if(throwable instanceof HttpException){
                                ResponseBody response = ((HttpException)throwable).response().errorBody();
                                Log.e("test", "Error"+response.string());

                            }
                            Toast.makeText(context, context.getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                            events.setValue("Failed");
                        }
                    });
        }

        // Tracks whichever request was started so that release can dispose it.
        disposables.add(disposable[0]);
    }

    // load profile information
    public void loadProfile() {
        // Called from initialize only when logged in, because it requests the profile by the
        // stored user id. A status other than 200 or a failure signals "Failed" instead of filling
        // the form.
        AppController appController = AppController.getInstance(context);
        Disposable disposable = appController.getApi()
                .getProfile(  session.getId() )
                .subscribeOn(appController.getRequestQueue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProfileResponse>() {
                    @Override
                    public void accept(ProfileResponse response) throws Exception {

                        if (response.status == 200) {
                            fillProfile(response);
                        }
                        else
                            events.setValue("Failed");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)throws Exception {
                        Toast.makeText(context, context.getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                        events.setValue("Failed");

                    }
                });
        disposables.add(disposable);
    }

    /**
     * Shows a two-item chooser in which the item index selects the gallery (0) or the camera (1).
     * The fragment, not this view model, receives the result.
     */
    public void showImageSourcePicker(final SignUpFragment fragment) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("Choose Image Source");
        dialog.setItems(new CharSequence[]{"Gallery", "Camera"}
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case 0:
                                // From Android M on, the runtime permission must already be
                                // granted. This code only checks it and shows a toast when it is
                                // missing; it never requests it.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                                    if (permission == PackageManager.PERMISSION_GRANTED) {
                                        Intent i = new Intent();
                                        i.setType("image/*");
                                        i.setAction(Intent.ACTION_GET_CONTENT);
                                        // The fragment receives the picked image under this
                                        // request code; the camera uses a different code.
                                        fragment.startActivityForResult(i, 1265);
                                    } else {
                                        Toast.makeText(context,""+context.getResources().getString(R.string.accepet_permissions)
                                                ,Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Intent i = new Intent();
                                    i.setType("image/*");
                                    i.setAction(Intent.ACTION_GET_CONTENT);
                                    fragment.startActivityForResult(i, 1265);
                                }
                                break;

                            case 1:
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
                                    if (permission == PackageManager.PERMISSION_GRANTED) {
                                        // The capture intent carries no output URI, so the result
                                        // arrives as a small bitmap in the extras, which
                                        // onImageResult converts.
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        fragment.startActivityForResult(intent, 1280);
                                    } else {
                                        Toast.makeText(context,""+context.getResources().getString(R.string.accepet_permissions)
                                                ,Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    fragment.startActivityForResult(intent, 1280);
                                }
                                break;
                        }
                    }
                });

        dialog.show();

    }

    /**
     * A null intent, as from a cancelled picker, leaves the current avatar and image part
     * unchanged.
     */
    public void onImageResult(ImageView imageAvatar, Intent data) {
        if (data != null) {

            Uri uri = data.getData();
            // Camera results carry no data URI, so the bitmap from the extras is turned into a URI
            // through Navigator and written back into the intent for path resolution.
            if (uri == null&&data!= null) {
                data.setData(data.getExtras() != null
                        ? Navigator.getImageUri(context, (Bitmap) data.getExtras().get("data")) : uri);
            }
            try {
                ImagePathResolver resolver = new ImagePathResolver();
                // Resolves the content URI to a file path, because both the compressor and the
                // multipart body work from a File.
                String path = resolver.resolvePath(context, data.getData());

                File userImage = new File(path);
                ImageCompressor compressor = new ImageCompressor(context);
                Bitmap compressedBitmap = compressor
                                    .compress(path, userImage.getName())
                                        .getBitmap();

                // The preview shows the compressed bitmap, while the multipart body below is built
                // from the original file.
                imageAvatar.setImageBitmap(compressedBitmap);
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), userImage);
                Log.d("onActivityResult: ", "here " + userImage.getName());
                // "user_image" is the multipart form field name that the sign-up and update calls
                // send the photo under.
                imagePart = MultipartBody.Part.createFormData("user_image", userImage.getName(), fileBody);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.photo_failed), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Opens a date picker that starts on today's date and stores the chosen day in birthDate.
     */
    public void pickBirthDate(View view) {
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based. Example: picking March 5, 1990 delivers month
                // 2, and this stores "1990-03-05".
                birthDate.set(String.format(java.util.Locale.US, "%d-%02d-%02d", year, month + 1, day));
            }
        }, year, month, day);
        // Caps the selectable date at the value from getMaxBirthDateMillis.
        dialog.getDatePicker().setMaxDate(getMaxBirthDateMillis());
        dialog.show();
    }

    /**
     * Returns the current time unless the parse succeeds, in which case the parsed date's
     * milliseconds are returned.
     */
    private long getMaxBirthDateMillis() {
        SimpleDateFormat f = new SimpleDateFormat("mm dd yyyy");
        Date d = null;
        long millis = System.currentTimeMillis();
        try {
            d = f.parse("");
            millis = d.getTime();
            System.out.println("Date in milli :: " + millis);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Opening the picker needs a fragment, which this view model does not hold, so it only signals
     * the view with "galleryOrCam".
     */
    public void onPhotoClick(View view) {
        events.setValue("galleryOrCam");
    }

    // on click handlers
    public void onChangePasswordClick(View v) {
        events.setValue("changePassword");
    }

    public void onTermsClick(View v) {
        events.setValue("terms");
    }

    /**
     * Setter for the terms checkbox; validate reads agreeTerms only in sign-up mode.
     */
    public void setAgreeTerms(boolean b) {
        agreeTerms.set(b);
    }

    /**
     * When validation fails, the field errors are already set; it then signals "Failed" and sends
     * nothing.
     */
    public void onSubmitClick(View view) {
        if (validate()) {
            submitProfile();
        } else
            events.setValue("Failed");

    }
    // end on click handlers

    public void release() {
        // Disposes pending profile requests; the composite stays usable for later calls.
        disposables.clear();
    }
}

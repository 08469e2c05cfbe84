/*
 * Keeps a sign-up and profile form in step with a ProfileViewModel, in both directions, by
 * tracking one dirty bit per observed model field in mDirtyFlags. Model changes arrive through
 * onFieldChange, which sets that field's bit and lets the base class schedule a rebind.
 * executeBindings then takes and clears the flags under the lock, re-reads and re-registers only
 * the fields whose bit is set (or all of them when the model or initial bit is set), and pushes
 * the values into the views. User edits travel back through four text watchers and the check-box
 * callback, which write into whatever profileModel is current. The five click listener objects are
 * cached and rebound to each new model rather than recreated.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.melvalia.R;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.listener.CheckedChangeForwarder;
import app.melvalia.viewmodel.ProfileViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the sign-up and profile form to a ProfileViewModel: name, email, phone and password two-way
 * with their errors, the birth date and its picker, the terms check box and text, the avatar and
 * its photo click, the submit button and the change-password button. Each observed field owns one
 * dirty bit, as listed in the flag mapping at the end.
 */
public class FragmentSignUpBinding extends ProfileHeaderBinding implements CheckedChangeForwarder.OnItemCheckedListener {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots for views that carry no binding tag of their own; filled once
     * in the static block.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The header container and the info box have ids but no binding expression, so they are
        // found by id and placed in slots 11 and 12.
        sViewsWithIds.put(R.id.header_container, 11);
        sViewsWithIds.put(R.id.info_box, 12);
    }

    /**
     * Root of the layout, slot 0; it is kept only so its tag can be cleared.
     */
    private final ScrollView mboundView0;
    private final AppCompatEditText nameInput;
    private final AppCompatEditText emailInput;
    private final AppCompatEditText phoneInput;
    private final AppCompatEditText passwordInput;
    private final AppCompatTextView birthDateText;
    private final CheckBox termsCheck;
    private final AppCompatTextView termsText;
    private final AppCompatButton changePasswordButton;
    // the check box reports to onItemChecked with source id 1
    private final CompoundButton.OnCheckedChangeListener mCallback1;

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x4000
     * before any binding pass runs. Every read and write goes through synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree once and places each tagged view, plus the ids listed in
     * sViewsWithIds, into a 13-slot array that the private constructor then unpacks by position.
     */
    public FragmentSignUpBinding(DataBindingComponent bindingComponent, View root) {
        // 13 slots: the root (0), the tagged views (1 to 10), and the header container and info
        // box (11, 12).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    /**
     * The avatar, info box, submit button and header container go to the superclass, which exposes
     * them as fields such as avatar and editButton. Each cast relies on the slot mapBindings gave
     * that view, so the slot numbers here must match the layout's tags and sViewsWithIds.
     */
    private FragmentSignUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observed local fields, ids 0 to 12, as dispatched in onFieldChange.
        super(bindingComponent, root, 13
            , (CircleImageView) bindings[1]
            , (LinearLayout) bindings[12]
            , (AppCompatButton) bindings[9]
            , (RelativeLayout) bindings[11]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the tag that mapBindings matched on, leaving the view's tag free; the same is
        // done for every bound view below.
        this.mboundView0.setTag(null);
        this.avatar.setTag(null);
        this.nameInput = (AppCompatEditText) bindings[2];
        this.nameInput.setTag(null);
        this.emailInput = (AppCompatEditText) bindings[3];
        this.emailInput.setTag(null);
        this.phoneInput = (AppCompatEditText) bindings[4];
        this.phoneInput.setTag(null);
        this.passwordInput = (AppCompatEditText) bindings[5];
        this.passwordInput.setTag(null);
        this.birthDateText = (AppCompatTextView) bindings[6];
        this.birthDateText.setTag(null);
        this.termsCheck = (CheckBox) bindings[7];
        this.termsCheck.setTag(null);
        this.termsText = (AppCompatTextView) bindings[8];
        this.termsText.setTag(null);
        this.editButton.setTag(null);
        this.changePasswordButton = (AppCompatButton) bindings[10];
        this.changePasswordButton.setTag(null);
        // Links the root view to this binding so it can be found again from the view.
        setRootTag(root);
        // Created before the first rebind is requested, so executeBindings can attach it to the
        // check box on the initial pass.
        mCallback1 = new CheckedChangeForwarder(this, 1);
        // Schedules the first full binding pass; nothing is shown in the views until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Field callbacks set bits on whatever thread changed the observable, and executeBindings
        // reads and clears them, so all access shares this lock to keep bits from being lost.
        synchronized(this) {
                // Only the initial-binding bit is set, but every mask in executeBindings includes
                // 0x4000, so a full pass still runs each branch.
                mDirtyFlags = 0x4000L;
        }
        // Only schedules executeBindings; the views are not touched on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit not yet consumed by executeBindings counts as pending, including one set by
            // a field change after the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setProfileModel(ProfileViewModel ProfileModel) {
        // ProfileViewModel is not a data binding Observable, so only its fields are registered.
        this.profileModel = ProfileModel;
        synchronized(this) {
            // Every field mask in executeBindings includes 0x2000, so a new model causes a re-read
            // and re-registration of all thirteen fields and the five click listeners. The text
            // watchers are not reattached, because 0x4000 is not set, but they read profileModel
            // at each edit and so follow the new model.
            mDirtyFlags |= 0x2000L;
        }
        // Tells listeners on this binding that property id 14 changed.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration in executeBindings, so each case,
        // its handler's bit and that call must stay matched. Example: Model.email.set("a@b")
        // arrives here as id 1, onChangeEmail sets 0x2, and the true result makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeEmail((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangePhone((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangePassword((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeNameError((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeEmailError((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangePhoneError((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangePasswordError((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeBirthDate((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeSubmitText((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangePasswordEnabled((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeIsSignUp((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeAvatar((ObservableField<Bitmap>) object, fieldId);
        }
        // An unknown id returns false, so no rebind is scheduled.
        return false;
    }
    private boolean onChangeName(ObservableField<String> OName, int fieldId) {
        // ObservableField reports a new value with fieldId 0; any other id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // True tells the base class that the binding is now dirty and a rebind must be
            // scheduled.
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2; only emailInput's text depends on it.
     */
    private boolean onChangeEmail(ObservableField<String> OEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhone(ObservableField<String> OPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePassword(ObservableField<String> OPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the error shown on nameInput, apart from its text bit 0x1, so an error
     * change does not reset the typed text.
     */
    private boolean onChangeNameError(ObservableField<String> ONameError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmailError(ObservableField<String> OEmailError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhoneError(ObservableField<String> OPhoneError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePasswordError(ObservableField<String> OPasswordError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 drives the text of birthDateText only; the birth date click listener is bound from
     * the model bit instead.
     */
    private boolean onChangeBirthDate(ObservableField<String> OBirthDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 drives the text of editButton, the submit button held by the superclass.
     */
    private boolean onChangeSubmitText(ObservableField<String> OSubmitText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 drives whether passwordInput is enabled; it does not touch the password text.
     */
    private boolean onChangePasswordEnabled(ObservableBoolean OPasswordEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 decides the visibility of changePasswordButton.
     */
    private boolean onChangeIsSignUp(ObservableBoolean OIsSignUp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 causes the avatar image to be reloaded, which also re-reads the session image.
     */
    private boolean onChangeAvatar(ObservableField<Bitmap> OAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A field that changes during this
        // pass sets a fresh bit and causes another pass, rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copy, so a setProfileModel call during the pass cannot mix two models within one
        // pass.
        app.melvalia.viewmodel.ProfileViewModel Model = profileModel;
        java.lang.String nameValue = null;
        java.lang.String emailValue = null;
        java.lang.String phoneValue = null;
        java.lang.String passwordValue = null;
        java.lang.String nameError = null;
        java.lang.String emailError = null;
        java.lang.String phoneError = null;
        java.lang.String passwordError = null;
        java.lang.String birthDateValue = null;
        java.lang.String submitTextValue = null;
        boolean passwordEnabledValue = false;
        boolean isSignUpValue = false;
        // Its default of 0 equals View.VISIBLE, but it is only applied when bit 0x800 or the model
        // bits are set, and in that case it is always computed first.
        int isSignUpViewGONEViewVISIBLE = 0;
        android.graphics.Bitmap avatarValue = null;
        java.lang.String sessionImage = null;
        ObservableField<java.lang.String> OName = null;
        ObservableField<java.lang.String> OEmail = null;
        ObservableField<java.lang.String> OPhone = null;
        ObservableField<java.lang.String> OPassword = null;
        ObservableField<java.lang.String> ONameError = null;
        ObservableField<java.lang.String> OEmailError = null;
        ObservableField<java.lang.String> OPhoneError = null;
        ObservableField<java.lang.String> OPasswordError = null;
        ObservableField<java.lang.String> OBirthDate = null;
        ObservableField<java.lang.String> OSubmitText = null;
        ObservableBoolean OPasswordEnabled = null;
        ObservableBoolean OIsSignUp = null;
        ObservableField<android.graphics.Bitmap> OAvatar = null;
        PhotoClickListener Model_onPhotoClickAndroidViewViewOnClickListener = null;
        BirthDateClickListener Model_pickBirthDateAndroidViewViewOnClickListener = null;
        TermsClickListener Model_onTermsClickAndroidViewViewOnClickListener = null;
        SubmitClickListener Model_onSubmitClickAndroidViewViewOnClickListener = null;
        ChangePasswordClickListener Model_onChangePasswordClickAndroidViewViewOnClickListener = null;

        // 0x7fff covers all fifteen bits; with none set, nothing is read and every setter below is
        // skipped by its own mask.
        if ((dirtyFlags & 0x7fffL) != 0) {
            // 0x6000 is profileModel 0x2000 plus initial 0x4000: field changes alone leave the
            // click listeners as they are.
            if ((dirtyFlags & 0x6000L) != 0) {

                // With a null model all five listener locals stay null, so the block that applies
                // them removes the click listeners from the views.
                if (Model != null) {
                    // read Model::onPhotoClick
                    Model_onPhotoClickAndroidViewViewOnClickListener = (((mPhotoClickListener == null) ? (mPhotoClickListener = new PhotoClickListener()) : mPhotoClickListener).bindModel(Model));
                    // read Model::pickBirthDate
                    Model_pickBirthDateAndroidViewViewOnClickListener = (((mBirthDateClickListener == null) ? (mBirthDateClickListener = new BirthDateClickListener()) : mBirthDateClickListener).bindModel(Model));
                    // read Model::onTermsClick
                    Model_onTermsClickAndroidViewViewOnClickListener = (((mTermsClickListener == null) ? (mTermsClickListener = new TermsClickListener()) : mTermsClickListener).bindModel(Model));
                    // read Model::onSubmitClick
                    Model_onSubmitClickAndroidViewViewOnClickListener = (((mSubmitClickListener == null) ? (mSubmitClickListener = new SubmitClickListener()) : mSubmitClickListener).bindModel(Model));
                    // read Model::onChangePasswordClick
                    Model_onChangePasswordClickAndroidViewViewOnClickListener = (((mChangePasswordClickListener == null) ? (mChangePasswordClickListener = new ChangePasswordClickListener()) : mChangePasswordClickListener).bindModel(Model));
                }
            }
            // Example: a pass with only 0x1 set enters here but skips the email block, so
            // emailValue stays null, and the email setText is skipped by the same mask.
            if ((dirtyFlags & 0x6001L) != 0) {

                if (Model != null) {
                    // read Model.name
                    OName = Model.name;
                }
                // Called even when Model is null: a null observable drops the listener on the
                // previous model's field, and a new one moves the listener to it, so only the
                // current model's fields report.
                updateRegistration(0, OName);

                // A null field leaves nameValue null, and nameInput is then set to null text.
                if (OName != null) {
                    // read Model.name.get()
                    nameValue = OName.get();
                }
            }
            if ((dirtyFlags & 0x6002L) != 0) {

                if (Model != null) {
                    // read Model.email
                    OEmail = Model.email;
                }
                // Same registration rule as for name, under local id 1 to match onFieldChange.
                updateRegistration(1, OEmail);

                if (OEmail != null) {
                    // read Model.email.get()
                    emailValue = OEmail.get();
                }
            }
            if ((dirtyFlags & 0x6004L) != 0) {

                if (Model != null) {
                    // read Model.phone
                    OPhone = Model.phone;
                }
                updateRegistration(2, OPhone);

                if (OPhone != null) {
                    // read Model.phone.get()
                    phoneValue = OPhone.get();
                }
            }
            if ((dirtyFlags & 0x6008L) != 0) {

                if (Model != null) {
                    // read Model.password
                    OPassword = Model.password;
                }
                updateRegistration(3, OPassword);

                if (OPassword != null) {
                    // read Model.password.get()
                    passwordValue = OPassword.get();
                }
            }
            if ((dirtyFlags & 0x6010L) != 0) {

                if (Model != null) {
                    // read Model.nameError
                    ONameError = Model.nameError;
                }
                // Errors are registered under their own ids 4 to 7, so an error change redraws
                // only that error.
                updateRegistration(4, ONameError);

                if (ONameError != null) {
                    // read Model.nameError.get()
                    nameError = ONameError.get();
                }
            }
            if ((dirtyFlags & 0x6020L) != 0) {

                if (Model != null) {
                    // read Model.emailError
                    OEmailError = Model.emailError;
                }
                updateRegistration(5, OEmailError);

                if (OEmailError != null) {
                    // read Model.emailError.get()
                    emailError = OEmailError.get();
                }
            }
            if ((dirtyFlags & 0x6040L) != 0) {

                if (Model != null) {
                    // read Model.phoneError
                    OPhoneError = Model.phoneError;
                }
                updateRegistration(6, OPhoneError);

                if (OPhoneError != null) {
                    // read Model.phoneError.get()
                    phoneError = OPhoneError.get();
                }
            }
            if ((dirtyFlags & 0x6080L) != 0) {

                if (Model != null) {
                    // read Model.passwordError
                    OPasswordError = Model.passwordError;
                }
                updateRegistration(7, OPasswordError);

                if (OPasswordError != null) {
                    // read Model.passwordError.get()
                    passwordError = OPasswordError.get();
                }
            }
            if ((dirtyFlags & 0x6100L) != 0) {

                if (Model != null) {
                    // read Model.birthDate
                    OBirthDate = Model.birthDate;
                }
                updateRegistration(8, OBirthDate);

                if (OBirthDate != null) {
                    // read Model.birthDate.get()
                    birthDateValue = OBirthDate.get();
                }
            }
            if ((dirtyFlags & 0x6200L) != 0) {

                if (Model != null) {
                    // read Model.submitText
                    OSubmitText = Model.submitText;
                }
                updateRegistration(9, OSubmitText);

                if (OSubmitText != null) {
                    // read Model.submitText.get()
                    submitTextValue = OSubmitText.get();
                }
            }
            if ((dirtyFlags & 0x6400L) != 0) {

                if (Model != null) {
                    // read Model.passwordEnabled
                    OPasswordEnabled = Model.passwordEnabled;
                }
                updateRegistration(10, OPasswordEnabled);

                if (OPasswordEnabled != null) {
                    // read Model.passwordEnabled.get()
                    passwordEnabledValue = OPasswordEnabled.get();
                }
            }
            // Example: isSignUp true gives View.GONE and hides the change-password button; false,
            // or a null model or field, gives View.VISIBLE.
            if ((dirtyFlags & 0x6800L) != 0) {

                if (Model != null) {
                    // read Model.isSignUp
                    OIsSignUp = Model.isSignUp;
                }
                updateRegistration(11, OIsSignUp);

                if (OIsSignUp != null) {
                    // read Model.isSignUp.get()
                    isSignUpValue = OIsSignUp.get();
                }
                // read Model.isSignUp.get() ? View.GONE : View.VISIBLE
                isSignUpViewGONEViewVISIBLE = ((isSignUpValue) ? (View.GONE) : (View.VISIBLE));
            }
            // 0x7000 is avatar 0x1000 plus the model and initial bits. SessionPrefs is built fresh
            // from the root's context on each such pass. With a null model, sessionImage stays
            // null and loadImage gets null for both values.
            if ((dirtyFlags & 0x7000L) != 0) {

                if (Model != null) {
                    // read Model.avatar
                    OAvatar = Model.avatar;
                    // the image url the model keeps in the session (SessionPrefs "image")
                    sessionImage = new SessionPrefs(getRoot().getContext()).getImage();
                }
                updateRegistration(12, OAvatar);

                if (OAvatar != null) {
                    // read Model.avatar.get()
                    avatarValue = OAvatar.get();
                }
            }
        }
        // The same cached listener instances are set again after rebinding, and with a null model
        // the null locals clear them.
        if ((dirtyFlags & 0x6000L) != 0) {

            this.avatar.setOnClickListener(Model_onPhotoClickAndroidViewViewOnClickListener);
            this.birthDateText.setOnClickListener(Model_pickBirthDateAndroidViewViewOnClickListener);
            this.termsText.setOnClickListener(Model_onTermsClickAndroidViewViewOnClickListener);
            this.editButton.setOnClickListener(Model_onSubmitClickAndroidViewViewOnClickListener);
            this.changePasswordButton.setOnClickListener(Model_onChangePasswordClickAndroidViewViewOnClickListener);
        }
        // Both the session image string and the model's bitmap are passed in, and loadImage picks
        // what to show.
        if ((dirtyFlags & 0x7000L) != 0) {

            // An empty url leaves the placeholder of the layout in place.
            ProfileViewModel.loadImage(this.avatar, sessionImage, avatarValue);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged.
            // Example: typing "Ann" sets Model.name through nameTextListener, bit 0x1 triggers a
            // pass, and setText finds "Ann" already shown, so the cursor is not reset and the
            // watcher does not fire again.
            TextViewBindingAdapter.setText(this.nameInput, nameValue);
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            // A null error string clears the error shown on the input.
            this.nameInput.setError(nameError);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            TextViewBindingAdapter.setText(this.emailInput, emailValue);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            this.emailInput.setError(emailError);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            TextViewBindingAdapter.setText(this.phoneInput, phoneValue);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            this.phoneInput.setError(phoneError);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            TextViewBindingAdapter.setText(this.passwordInput, passwordValue);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            this.passwordInput.setError(passwordError);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            // Independent of the password text; disabling the input keeps whatever text the model
            // holds.
            this.passwordInput.setEnabled(passwordEnabledValue);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            TextViewBindingAdapter.setText(this.birthDateText, birthDateValue);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            // editButton is the superclass's submit button, slot 9, which also gets the submit
            // click listener.
            TextViewBindingAdapter.setText(this.editButton, submitTextValue);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            // The value was computed in the isSignUp block under the same mask, so it is never
            // applied stale.
            this.changePasswordButton.setVisibility(isSignUpViewGONEViewVISIBLE);
        }
        // Text watchers and the check box listener are attached only on a pass carrying the
        // initial-binding bit. They read this.profileModel on each change.
        if ((dirtyFlags & 0x4000L) != 0) {

            // Only the after-text callback is given. Each watcher looks up profileModel when it
            // fires, so attaching it once serves every model set later.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameTextListener);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailTextListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneTextListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordTextListener);
            // The check box reports through mCallback1 to onItemChecked. No inverse listener is
            // given and no binding here sets termsCheck's checked state, so the box never shows
            // the model's value.
            CompoundButtonBindingAdapter.setListeners(this.termsCheck, mCallback1, (InverseBindingListener)null);
        }
    }
    // writes the text of nameInput back to Model.name
    private InverseBindingListener nameTextListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Reads the current text of nameInput as a String.
            String nameValue = TextViewBindingAdapter.getTextString(FragmentSignUpBinding.this.nameInput);
            app.melvalia.viewmodel.ProfileViewModel Model = FragmentSignUpBinding.this.profileModel;

            // With a null model or a null name field, the edit is kept in the view but not stored
            // anywhere.
            if (Model != null) {
                ObservableField<java.lang.String> OName = Model.name;
                if (OName != null) {
                    // This set notifies the field, which sets bit 0x1 and schedules a pass that
                    // finds the text already in place.
                    OName.set(nameValue);
                }
            }
        }
    };
    // writes the text of emailInput back to Model.email
    private InverseBindingListener emailTextListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String emailValue = TextViewBindingAdapter.getTextString(FragmentSignUpBinding.this.emailInput);
            app.melvalia.viewmodel.ProfileViewModel Model = FragmentSignUpBinding.this.profileModel;

            if (Model != null) {
                ObservableField<java.lang.String> OEmail = Model.email;
                if (OEmail != null) {
                    OEmail.set(emailValue);
                }
            }
        }
    };
    // writes the text of phoneInput back to Model.phone
    private InverseBindingListener phoneTextListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String phoneValue = TextViewBindingAdapter.getTextString(FragmentSignUpBinding.this.phoneInput);
            app.melvalia.viewmodel.ProfileViewModel Model = FragmentSignUpBinding.this.profileModel;

            // Same null rule as name: a missing model or phone field drops the edit.
            if (Model != null) {
                ObservableField<java.lang.String> OPhone = Model.phone;
                if (OPhone != null) {
                    OPhone.set(phoneValue);
                }
            }
        }
    };
    // writes the text of passwordInput back to Model.password
    private InverseBindingListener passwordTextListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String passwordValue = TextViewBindingAdapter.getTextString(FragmentSignUpBinding.this.passwordInput);
            app.melvalia.viewmodel.ProfileViewModel Model = FragmentSignUpBinding.this.profileModel;

            // Same null rule: a missing model or password field drops the edit; the check for
            // being enabled is not made here.
            if (Model != null) {
                ObservableField<java.lang.String> OPassword = Model.password;
                if (OPassword != null) {
                    OPassword.set(passwordValue);
                }
            }
        }
    };
    // callback for the terms check box (source id 1)
    @Override
    public final void onItemChecked(int sourceId, CompoundButton checkBox, boolean isChecked) {
        // Read at the time of the click, so it follows the model set most recently.
        app.melvalia.viewmodel.ProfileViewModel Model = profileModel;

        // With no model the check is not stored, though the box still shows it.
        if (Model != null) {
            // Stores the new checked state in the model on every change, including unchecking.
            Model.setAgreeTerms(isChecked);
        }
    }
    // Listener Stub Implementations

    public static class PhotoClickListener implements View.OnClickListener {
        /**
         * Model this listener forwards to; it is replaced on each rebind.
         */
        private ProfileViewModel value;
        /**
         * Returns null for a null model, so the view gets no listener, and otherwise returns this
         * same cached instance, now pointing at the new model.
         */
        public PhotoClickListener bindModel(ProfileViewModel value) {
            this.value = value;
            return  value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the clicked view to the model bound last.
            this.value.onPhotoClick(view);
        }
    }
    /**
     * Created lazily on the first pass that has a non-null model, then reused for every later
     * model.
     */
    private PhotoClickListener mPhotoClickListener;

    public static class BirthDateClickListener implements View.OnClickListener {
        private ProfileViewModel value;
        public BirthDateClickListener bindModel(ProfileViewModel value) {
            this.value = value;
            return  value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards clicks on birthDateText, so the model opens the picker and later updates
            // birthDate, which redraws the text under bit 0x100.
            this.value.pickBirthDate(view);
        }
    }
    private BirthDateClickListener mBirthDateClickListener;

    public static class TermsClickListener implements View.OnClickListener {
        private ProfileViewModel value;
        public TermsClickListener bindModel(ProfileViewModel value) {
            this.value = value;
            return  value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards clicks on termsText, which is apart from the terms check box and its
            // onItemChecked path.
            this.value.onTermsClick(view);
        }
    }
    private TermsClickListener mTermsClickListener;

    public static class SubmitClickListener implements View.OnClickListener {
        private ProfileViewModel value;
        public SubmitClickListener bindModel(ProfileViewModel value) {
            this.value = value;
            return  value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards clicks on editButton to the model's submit handler.
            this.value.onSubmitClick(view);
        }
    }
    private SubmitClickListener mSubmitClickListener;

    public static class ChangePasswordClickListener implements View.OnClickListener {
        private ProfileViewModel value;
        public ChangePasswordClickListener bindModel(ProfileViewModel value) {
            this.value = value;
            return  value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards clicks on changePasswordButton, which can only be clicked while isSignUp is
            // false and the button is visible.
            this.value.onChangePasswordClick(view);
        }
    }
    private ChangePasswordClickListener mChangePasswordClickListener;
    /* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): email
        flag 2 (0x4L): phone
        flag 3 (0x8L): password
        flag 4 (0x10L): nameError
        flag 5 (0x20L): emailError
        flag 6 (0x40L): phoneError
        flag 7 (0x80L): passwordError
        flag 8 (0x100L): birthDate
        flag 9 (0x200L): submitText
        flag 10 (0x400L): passwordEnabled
        flag 11 (0x800L): isSignUp
        flag 12 (0x1000L): avatar
        flag 13 (0x2000L): profileModel
        flag 14 (0x4000L): initial binding
    flag mapping end*/
}

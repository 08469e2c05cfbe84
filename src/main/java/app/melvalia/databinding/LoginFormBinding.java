/*
 * Binds a login screen layout to a LoginViewModel. The username and password fields show and edit
 * the view model's observable strings, and their error texts come from two more observables. Three
 * views forward clicks to the view model. Pending work is kept as bits in mDirtyFlags:
 * setViewModel, invalidateAll and the onFieldChange handlers set these bits under a lock, and
 * executeBindings reads and clears them. executeBindings then rereads only the observables whose
 * bit is set, re-registers each in its own listener slot 0 to 3, and pushes the values into the
 * views.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.melvalia.R;
import app.melvalia.viewmodel.LoginViewModel;

public class LoginFormBinding extends ItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views found by id rather than by index: the image goes to slot 6 and the linear layout to
     * slot 7 of the array that mapBindings returns.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.image, 6);
        viewsWithIds.put(R.id.linearLayout, 7);
    }
    // views
    private final ScrollView scrollView;
    private final AppCompatEditText usernameField;
    private final AppCompatEditText passwordField;
    private final AppCompatTextView signupText;

    // listeners
    private ButtonClickForwarder buttonClickForwarder;
    /**
     * The click forwarders are created on first use in executeBindings and then reused, each
     * rebound to the current view model on later passes.
     */
    private SignupClickForwarder signupClickForwarder;
    private TitleClickForwarder titleClickForwarder;
    /**
     * Inverse binding for the username field. If the view model or its username observable is
     * null, the edit is dropped. Otherwise, set() on the observable reaches onFieldChange through
     * listener slot 0, marks bit 0x1 and so leads to another executeBindings pass that writes the
     * same text back.
     */
    private InverseBindingListener usernameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.username
            java.lang.String viewModelUsernameV = TextViewBindingAdapter.getTextString(usernameField);
            // localize variables for thread safety
            // viewModel.username
            ObservableField<java.lang.String> viewModelUsername = null;
            // viewModel
            app.melvalia.viewmodel.LoginViewModel viewModel = LoginFormBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUsername = viewModel.username;
                // viewModel.username != null
                boolean viewModelUsernameJavaLangObjectNull = false;



                viewModelUsernameJavaLangObjectNull = (viewModelUsername) != (null);
                if (viewModelUsernameJavaLangObjectNull) {




                    viewModelUsername.set(((java.lang.String) (viewModelUsernameV)));
                }
            }
        }
    };
    /**
     * Same pattern as the username watcher, applied to the password field and viewModel.password,
     * which use listener slot 2 and bit 0x4.
     */
    private InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.password
            java.lang.String viewModelPasswordV = TextViewBindingAdapter.getTextString(passwordField);
            // localize variables for thread safety
            // viewModel.password
            ObservableField<java.lang.String> viewModelPassword = null;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel
            app.melvalia.viewmodel.LoginViewModel viewModel = LoginFormBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.password;

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    viewModelPassword.set(((java.lang.String) (viewModelPasswordV)));
                }
            }
        }
    };
    public LoginFormBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills an 8-slot array; slots 0 to 5 hold the views
        // this class reads by index, and 6 and 7 hold the views listed in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private LoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4 and 5 become the superclass's button and title, and slots 6 and 7 its image and
        // linear layout. The count 4 equals the four observable slots 0 to 3 used by
        // updateRegistration.
        super(bindingComponent, root, 4
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[7]
                , (AppCompatButton) bindings[4]
                , (AppCompatTextView) bindings[5]
                );
        // Each mapped view has its tag reset to null, and the root gets its tag from setRootTag
        // afterwards.
        this.button.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.usernameField = (AppCompatEditText) bindings[1];
        this.usernameField.setTag(null);
        this.passwordField = (AppCompatEditText) bindings[2];
        this.passwordField.setTag(null);
        this.signupText = (AppCompatTextView) bindings[3];
        this.signupText.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Runs last, so the first binding pass sees every view field already assigned.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only the initial-binding bit 0x20 is enough to rebind everything,
                // because every mask tested in executeBindings includes it: 0x30, 0x31, 0x32,
                // 0x34, 0x38 and the watcher check 0x20. Assigning rather than OR-ing also
                // replaces the all-ones -1 that the field starts with.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is still set, that is, between a change and the next
            // executeBindings call, which clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void setViewModel(LoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 rebinds the click listeners and all four observables but not the text
            // watchers, which only bit 0x20 attaches. For example, 0x10 & 0x31 = 0x10, so the
            // username is reread, while 0x10 & 0x20 = 0, so the watchers stay as they are.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each listener slot registered in executeBindings to its dirty bit: slot 0 to
        // username 0x1, slot 1 to passwordError 0x2, slot 2 to password 0x4 and slot 3 to
        // usernameError 0x8. An unknown slot returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onUsernameTextChanged((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onPasswordErrorChanged((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onPasswordTextChanged((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onUsernameErrorChanged((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (fieldId 0) marks username dirty and returns true; any other
     * field id returns false and leaves the flags alone.
     */
    private boolean onUsernameTextChanged(ObservableField<java.lang.String> ViewModelUsername, int fieldId) {
        // field id 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the username handler, setting bit 0x2; the two handlers below set 0x4 and
     * 0x8.
     */
    private boolean onPasswordErrorChanged(ObservableField<java.lang.String> ViewModelPasswordError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onPasswordTextChanged(ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onUsernameErrorChanged(ObservableField<java.lang.String> ViewModelUsernameError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A change that arrives while the
            // views are being updated therefore sets a fresh bit and is handled on the next pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringViewModelUsernameErrorGet = null;
        java.lang.String javaLangStringViewModelPasswordErrorGet = null;
        app.melvalia.viewmodel.LoginViewModel viewModel = this.viewModel;
        ObservableField<java.lang.String> viewModelUsernameError = null;
        ObservableField<java.lang.String> viewModelUsername = null;
        java.lang.String javaLangStringViewModelUsernameGet = null;
        TitleClickForwarder titleClickListener = null;
        ObservableField<java.lang.String> viewModelPassword = null;
        ObservableField<java.lang.String> viewModelPasswordError = null;
        java.lang.String javaLangStringViewModelPasswordGet = null;
        ButtonClickForwarder buttonClickListener = null;
        SignupClickForwarder signupClickListener = null;

        // 0x3f covers all six bits; when none is set, nothing is read, and every view write below
        // is skipped too, since each of their masks lies inside 0x3f.
        if ((dirtyFlags & 0x3fL) != 0) {



                // Listeners are built only when the view-model or initial-binding bit is set and a
                // view model exists; otherwise the three listener locals stay null.
                if (((dirtyFlags & 0x30L) != 0) && (viewModel != null)) {

                        if (titleClickForwarder == null) {
                    titleClickForwarder = new app.melvalia.databinding.LoginFormBinding.TitleClickForwarder();
                }
                // withPresenter stores the view model and returns the forwarder itself, which is
                // never null here because viewModel was checked above.
                titleClickListener = titleClickForwarder.withPresenter(viewModel);

                if (buttonClickForwarder == null) {
                    buttonClickForwarder = new app.melvalia.databinding.LoginFormBinding.ButtonClickForwarder();
                }
                buttonClickListener = buttonClickForwarder.withPresenter(viewModel);

                if (signupClickForwarder == null) {
                    signupClickForwarder = new app.melvalia.databinding.LoginFormBinding.SignupClickForwarder();
                }
                signupClickListener = signupClickForwarder.withPresenter(viewModel);
                }


                // Each observable is reread when its own bit, 0x10 or 0x20 is set. For example, a
                // username change alone gives flags 0x1: 0x1 & 0x31 is nonzero, while 0x32, 0x34,
                // 0x38 and 0x30 all give 0, so only the username text is reread and written.
                if ((dirtyFlags & 0x31L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.username
                                viewModelUsername = viewModel.username;
                            }
                            // Points listener slot 0 at the current observable, which is null when
                            // there is no view model, so later changes to it reach onFieldChange
                            // with localFieldId 0.
                            updateRegistration(0, viewModelUsername);


                            if (viewModelUsername != null) {
                                // read viewModel.username.get()
                                javaLangStringViewModelUsernameGet = viewModelUsername.get();
                            }
                        }
                if ((dirtyFlags & 0x32L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.passwordError
                                viewModelPasswordError = viewModel.passwordError;
                            }
                            updateRegistration(1, viewModelPasswordError);


                            if (viewModelPasswordError != null) {
                                // read viewModel.passwordError.get()
                                javaLangStringViewModelPasswordErrorGet = viewModelPasswordError.get();
                            }
                        }
                if ((dirtyFlags & 0x34L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.password
                                viewModelPassword = viewModel.password;
                            }
                            updateRegistration(2, viewModelPassword);


                            if (viewModelPassword != null) {
                                // read viewModel.password.get()
                                javaLangStringViewModelPasswordGet = viewModelPassword.get();
                            }
                        }
                if ((dirtyFlags & 0x38L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.usernameError
                                viewModelUsernameError = viewModel.usernameError;
                            }
                            updateRegistration(3, viewModelUsernameError);


                            if (viewModelUsernameError != null) {
                                // read viewModel.usernameError.get()
                                javaLangStringViewModelUsernameErrorGet = viewModelUsernameError.get();
                            }
                        }
        }
        // When the view model is null, the three listener locals are null, so these calls clear
        // the click listeners rather than leaving old ones bound.
        if ((dirtyFlags & 0x30L) != 0) {

            this.button.setOnClickListener(buttonClickListener);
            this.signupText.setOnClickListener(signupClickListener);
            this.title.setOnClickListener(titleClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.usernameField, javaLangStringViewModelUsernameGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.usernameField.setError(javaLangStringViewModelUsernameErrorGet);
        }
        // The text watchers are attached only on the initial pass; later passes keep the same two
        // InverseBindingListener instances in place.
        if ((dirtyFlags & 0x20L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.usernameField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, usernameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.passwordField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordWatcher);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.passwordField, javaLangStringViewModelPasswordGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.passwordField.setError(javaLangStringViewModelPasswordErrorGet);
        }
    }
    // Listener Stub Implementations
    public static class ButtonClickForwarder implements android.view.View.OnClickListener{
        private app.melvalia.viewmodel.LoginViewModel presenter;
        /**
         * Returns null when given a null presenter, so the result can go straight to
         * setOnClickListener and clear the listener.
         */
        public ButtonClickForwarder withPresenter(app.melvalia.viewmodel.LoginViewModel presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Sends login button clicks to onLoginClick on whichever presenter the last
            // withPresenter call stored.
            this.presenter.onLoginClick(view);
        }
    }

    /**
     * Forwards clicks on the signup text to onNewAccountClick, with the same null-returning
     * withPresenter.
     */
    public static class SignupClickForwarder implements android.view.View.OnClickListener{
        private app.melvalia.viewmodel.LoginViewModel presenter;
        public SignupClickForwarder withPresenter(app.melvalia.viewmodel.LoginViewModel presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.presenter.onNewAccountClick(view);
        }
    }

    /**
     * Forwards clicks on the title view to onForgotPasswordClick, with the same null-returning
     * withPresenter.
     */
    public static class TitleClickForwarder implements android.view.View.OnClickListener{
        private app.melvalia.viewmodel.LoginViewModel presenter;
        public TitleClickForwarder withPresenter(app.melvalia.viewmodel.LoginViewModel presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.presenter.onForgotPasswordClick(view);
        }
    }

    // dirty flag
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.username
        flag 1 (0x2L): viewModel.passwordError
        flag 2 (0x4L): viewModel.password
        flag 3 (0x8L): viewModel.usernameError
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): initial binding
    flag mapping end*/
}

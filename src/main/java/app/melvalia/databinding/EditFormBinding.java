/*
 * Binds a form layout to a SuggestionViewModel. Two edit texts show the model's message and
 * contact fields and write typed text back to them, and they also show the model's error strings.
 * A button forwards clicks to the model's onSendClick. Setters and observable-field callbacks only
 * set bits in mDirtyFlags and request a rebind; executeBindings later takes and clears those bits
 * under the lock and refreshes only the views whose bits are set. Typed text flows back through
 * two InverseBindingListeners into the same ObservableFields, whose change callbacks set the bits
 * again, and the text watchers are attached by the initial-binding bit 0x20 set in invalidateAll.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.melvalia.R;
import app.melvalia.viewmodel.SuggestionViewModel;

/**
 * Extends SuggestionsBinding, which receives the linearLayout2 view and holds the viewModel field
 * read and written here.
 */
public class EditFormBinding extends SuggestionsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag: linearLayout2 fills slot 4 of the five-slot
     * array from mapBindings, after the root in slot 0 and the three tagged views in slots 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout2, 4);
    }

    private final ConstraintLayout mboundView0;
    private final AppCompatEditText messageInput;
    private final AppCompatEditText contactInput;
    private final AppCompatButton submitButton;

    /**
     * One bit per observed source, as listed in the flag mapping at the end; starts as all ones,
     * but the constructor's invalidateAll replaces it with only the initial-binding bit.
     */
    private long mDirtyFlags = -1L;

    public EditFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EditFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 as the count of local observable ids, matching the four ObservableFields
        // registered in executeBindings under ids 0 to 3.
        super(bindingComponent, root, 4, (LinearLayout) bindings[4]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The tags were needed only by mapBindings to find these views; they are cleared once the
        // views are held in fields.
        this.mboundView0.setTag(null);
        this.messageInput = (AppCompatEditText) bindings[1];
        this.messageInput.setTag(null);
        this.contactInput = (AppCompatEditText) bindings[2];
        this.contactInput.setTag(null);
        this.submitButton = (AppCompatButton) bindings[3];
        this.submitButton.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, which fills every view; the listener fields are
        // already initialized because instance initializers run before this constructor body.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 alone is enough because every mask tested in
                // executeBindings includes it, e.g. 0x20 & 0x31 is nonzero, so all fields are
                // reread and the text watchers attached.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits for executeBindings, which resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(SuggestionViewModel Model) {
        // The model is stored before flagging so the pending executeBindings reads the new one;
        // bit 0x10 is part of every read mask, so all four fields and the click listener are
        // rebound.
        this.viewModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings; each case maps
        // one registered field to its dirty bit, and true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeContact((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeMessageError((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeContactError((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(ObservableField<String> OMessage, int fieldId) {
        // ObservableField.set reports its change with fieldId 0; any other id is ignored and false
        // means no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeMessage, setting the contact bit 0x2.
     */
    private boolean onChangeContact(ObservableField<String> OContact, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, setting the messageError bit 0x4.
     */
    private boolean onChangeMessageError(ObservableField<String> OMessageError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, setting the contactError bit 0x8.
     */
    private boolean onChangeContactError(ObservableField<String> OContactError, int fieldId) {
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
            // Taking and clearing the bits together under the lock means a change arriving while
            // the views are updated sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageErrorValue = null;
        java.lang.String contactErrorValue = null;
        app.melvalia.viewmodel.SuggestionViewModel Model = viewModel;
        java.lang.String messageValue = null;
        ClickListener Model_onSendClickAndroidViewViewOnClickListener = null;
        java.lang.String contactValue = null;
        ObservableField<java.lang.String> OMessage = null;
        ObservableField<java.lang.String> OMessageError = null;
        ObservableField<java.lang.String> OContact = null;
        ObservableField<java.lang.String> OContactError = null;

        // 0x3f covers all six bits; with no bit set nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is message, viewModel or initial binding: after a message edit dirtyFlags is
            // 0x1, so only this block and the setText for messageInput run.
            if ((dirtyFlags & 0x31L) != 0) {

                if (Model != null) {
                    // read Model.message
                    OMessage = Model.message;
                }
                // Registering under local id 0 routes later changes of Model.message to
                // onChangeMessage. With no model, null is registered and the input text is set to
                // null below.
                updateRegistration(0, OMessage);

                if (OMessage != null) {
                    // read Model.message.get()
                    messageValue = OMessage.get();
                }
            }
            // 0x32 joins the contact bit with viewModel and initial binding.
            if ((dirtyFlags & 0x32L) != 0) {

                if (Model != null) {
                    // read Model.contact
                    OContact = Model.contact;
                }
                // Registers contact under id 1 so its changes reach onChangeContact; a null model
                // unregisters it and the input gets null text.
                updateRegistration(1, OContact);

                if (OContact != null) {
                    // read Model.contact.get()
                    contactValue = OContact.get();
                }
            }
            // The click listener depends only on the model, so only the viewModel and initial bits
            // (0x30) rebuild it.
            if ((dirtyFlags & 0x30L) != 0) {

                // The single ClickListener is created once and rebound to each new model; with no
                // model the local stays null and the button's listener is cleared below.
                if (Model != null) {
                    // read Model::onSendClick
                    Model_onSendClickAndroidViewViewOnClickListener = (((mClickListener == null) ? (mClickListener = new ClickListener()) : mClickListener).bindModel(Model));
                }
            }
            // 0x34 is messageError, viewModel or initial binding.
            if ((dirtyFlags & 0x34L) != 0) {

                if (Model != null) {
                    // read Model.messageError
                    OMessageError = Model.messageError;
                }
                updateRegistration(2, OMessageError);

                if (OMessageError != null) {
                    // read Model.messageError.get()
                    messageErrorValue = OMessageError.get();
                }
            }
            // 0x38 is contactError, viewModel or initial binding.
            if ((dirtyFlags & 0x38L) != 0) {

                if (Model != null) {
                    // read Model.contactError
                    OContactError = Model.contactError;
                }
                updateRegistration(3, OContactError);

                if (OContactError != null) {
                    // read Model.contactError.get()
                    contactErrorValue = OContactError.get();
                }
            }
        }

        // View updates use the same masks as the reads, so a view is touched only when a value it
        // shows was reread.
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.messageInput, messageValue);
        }

        if ((dirtyFlags & 0x34L) != 0) {

            // A null error string clears any error shown on the input.
            this.messageInput.setError(messageErrorValue);
        }
        // Watchers are attached once, on the initial pass; they keep working across model changes
        // because each edit looks up the current viewModel.
        if ((dirtyFlags & 0x20L) != 0) {

            TextViewBindingAdapter.setTextWatcher(messageInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, messageTextListener);
            TextViewBindingAdapter.setTextWatcher(contactInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, contactTextListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.contactInput, contactValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.contactInput.setError(contactErrorValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // A null listener removes the previous one, so with no model the button does nothing.
            this.submitButton.setOnClickListener(Model_onSendClickAndroidViewViewOnClickListener);
        }
    }
    // writes the text of messageInput back to Model.message
    private InverseBindingListener messageTextListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Runs after each edit; setting the field fires onChangeMessage, which flags a rebind
            // that writes the same text back to the input.
            String messageValue = TextViewBindingAdapter.getTextString(EditFormBinding.this.messageInput);
            app.melvalia.viewmodel.SuggestionViewModel Model = EditFormBinding.this.viewModel;

            // With no model or no field, the typed text stays only in the view.
            if (Model != null) {
                ObservableField<java.lang.String> OMessage = Model.message;
                if (OMessage != null) {
                    OMessage.set(messageValue);
                }
            }
        }
    };
    // writes the text of contactInput back to Model.contact
    private InverseBindingListener contactTextListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Same path as messageTextListener, for contactInput and Model.contact.
            String contactValue = TextViewBindingAdapter.getTextString(EditFormBinding.this.contactInput);
            app.melvalia.viewmodel.SuggestionViewModel Model = EditFormBinding.this.viewModel;

            if (Model != null) {
                ObservableField<java.lang.String> OContact = Model.contact;
                if (OContact != null) {
                    OContact.set(contactValue);
                }
            }
        }
    };
    // Listener Stub Implementations

    public static class ClickListener implements View.OnClickListener {
        /**
         * The model that clicks are forwarded to; replaced on each bindModel call.
         */
        private SuggestionViewModel value;
        /**
         * Returns null for a null model, so executeBindings installs no listener rather than one
         * with no model to call.
         */
        public ClickListener bindModel(SuggestionViewModel value) {
            this.value = value;
            return  value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Reached only while installed, which bindModel allows only for a non-null value.
            this.value.onSendClick(view);
        }
    }
    /**
     * Created on first need in executeBindings and reused for every model.
     */
    private ClickListener mClickListener;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): contact
        flag 2 (0x4L): messageError
        flag 3 (0x8L): contactError
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): initial binding
    flag mapping end*/
}

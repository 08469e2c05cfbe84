/*
 * Keeps a notification row's picture, subtitle, date and click listener in step with a
 * NotificationItemViewModel using a mask of pending-change bits. The model itself is observed at
 * local id 0, so a change it reports sets bit 0x1. That bit is in every mask and rewrites the
 * whole row. Its title, subtitle and date fields are observed at ids 1 to 3, and each rewrites
 * only its own view. executeBindings takes and clears the mask under the lock on this binding,
 * reads the model again and writes the matching views.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.melvalia.viewmodel.ImageLoader;
import app.melvalia.viewmodel.NotificationItemViewModel;

/**
 * Binds a notification row: the picture whose URL the model keeps in title, the subtitle and date
 * texts, and the click on the whole row, from one NotificationItemViewModel.
 */
public class NotificationsItemBindingImpl extends NotificationsItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view has an id without a binding expression, so mapBindings finds all four by their tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final ImageView mboundView1;
    private final AppCompatTextView mboundView2;
    private final AppCompatTextView mboundView3;

    /**
     * -1 sets every bit until invalidateAll in the constructor narrows it to the initial bit 0x10.
     */
    private long mDirtyFlags = -1L;

    public NotificationsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the container at the root (0), then title, subtitle and date (1 to 3).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private NotificationsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four observed local fields are the model itself at 0, then title, subtitle and date
        // at 1 to 3.
        super(bindingComponent, root, 4, (LinearLayout) bindings[0]);
        // The tags let mapBindings find each view; they are cleared once the views are held in
        // fields.
        this.container.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces pending bits with 0x10, which all four masks contain, so the next pass rewrites the
     * whole row and registers all three fields again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * updateRegistration also drops the registration of the previous model, so an earlier model's
     * changes no longer reach this binding.
     */
    @Override
    public void setViewModel(NotificationItemViewModel Model) {
        // Registering the model at id 0 makes its whole-object change (setNotification calls
        // notifyChange) set bit 0x1, which is in every mask.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Local ids follow the registrations: 0 the model, 1 title, 2 subtitle, 3 date; any other id
     * returns false and asks for no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((NotificationItemViewModel) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeDate((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change, field id 0, marks bit 0x1; a single-property notification from
     * the model returns false and leaves the row as it is.
     */
    private boolean onChangeModel(NotificationItemViewModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * ObservableField.set reports field id 0. Example: a new title gives 0x2, which matches the
     * 0x13 mask only, so the pass reloads the picture and leaves the texts and the listener alone.
     */
    private boolean onChangeTitle(ObservableField<String> OTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule with bit 0x4, which only the subtitle mask 0x15 matches.
     */
    private boolean onChangeSubtitle(ObservableField<String> OSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule with bit 0x8, which only the date mask 0x19 matches.
     */
    private boolean onChangeDate(ObservableField<String> ODate, int fieldId) {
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
        // Taking and clearing the bits in one locked step means a change arriving during the
        // writes sets a fresh bit and brings another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.melvalia.viewmodel.NotificationItemViewModel Model = model;
        java.lang.String titleValue = null;
        java.lang.String subtitleValue = null;
        java.lang.String dateValue = null;
        ClickListener Model_onClickAndroidViewViewOnClickListener = null;
        ObservableField<java.lang.String> OTitle = null;
        ObservableField<java.lang.String> OSubtitle = null;
        ObservableField<java.lang.String> ODate = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x11 is model 0x1 plus initial 0x10, so a text change alone leaves the click
            // listener as it is.
            if ((dirtyFlags & 0x11L) != 0) {

                    // One ClickListener is made on first use and re-pointed by bindModel; a null
                    // Model leaves the local null, so the row gets a null listener.
                    if (Model != null) {
                        // read Model::onClick
                        Model_onClickAndroidViewViewOnClickListener = (((mClickListener == null) ? (mClickListener = new ClickListener()) : mClickListener).bindModel(Model));
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {

                    if (Model != null) {
                        // read Model.title
                        OTitle = Model.title;
                    }
                // Registering after each read keeps the current field observed; a null field (no
                // model) drops the previous registration at id 1.
                updateRegistration(1, OTitle);

                if (OTitle != null) {
                    // read Model.title.get()
                    titleValue = OTitle.get();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (Model != null) {
                        // read Model.subtitle
                        OSubtitle = Model.subtitle;
                    }
                updateRegistration(2, OSubtitle);

                if (OSubtitle != null) {
                    // read Model.subtitle.get()
                    subtitleValue = OSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (Model != null) {
                        // read Model.date
                        ODate = Model.date;
                    }
                updateRegistration(3, ODate);

                if (ODate != null) {
                    // read Model.date.get()
                    dateValue = ODate.get();
                }
            }
        }
        // Each write uses the same mask as its read, so a view is written only in a pass that also
        // read its value.
        if ((dirtyFlags & 0x11L) != 0) {

            this.container.setOnClickListener(Model_onClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // title holds the notification's image URL, which the row shows as its picture.
            ImageLoader.loadImage(this.mboundView1, titleValue);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, subtitleValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, dateValue);
        }
    }
    // Listener Stub Implementations

    public static class ClickListener implements View.OnClickListener {
        private NotificationItemViewModel value;
        public ClickListener bindModel(NotificationItemViewModel value) {
            this.value = value;
            // Returns null for a null model, so a view is never handed a listener whose onClick
            // has no model to call.
            return  value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClick(view);
        }
    }
    /**
     * Kept across passes, so a new model re-points this one listener instead of allocating
     * another.
     */
    private ClickListener mClickListener;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): title
        flag 2 (0x4L): subtitle
        flag 3 (0x8L): date
        flag 4 (0x10L): initial binding
    flag mapping end*/
}

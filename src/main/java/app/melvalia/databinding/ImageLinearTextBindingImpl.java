/*
 * Fills an item row from a HomeItemViewModel. The model's title goes into the text, its icon value
 * goes into the image through HomeItemViewModel.setIcon, and clicks on the row go to the model's
 * onClick. The model and its two observable fields are registered under local ids 0 to 2, so a
 * change in any of them sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * takes the bits and reruns only the reads and view updates whose masks they hit.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.melvalia.viewmodel.HomeItemViewModel;

public class ImageLinearTextBindingImpl extends ImageLinearTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every bound view is found by binding tag; mapBindings fills three slots: row at
     * 0, image at 1, text at 2.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public ImageLinearTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ImageLinearTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local ids: the model (0), the title (1) and the icon (2).
        super(bindingComponent, root, 3, (ImageView) bindings[1]
            , (LinearLayout) bindings[0]
            , (AppCompatTextView) bindings[2]);
        this.image.setTag(null);
        this.item.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in every mask used by executeBindings (0x9, 0xb, 0xd), so the first
                // pass sets the listener, the text and the image.
                mDirtyFlags = 0x8L;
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

    @Override
    public void setViewModel(HomeItemViewModel Model) {
        // Registering the model as well as storing it means a whole-object change notification
        // from the model reaches onChangeModel and raises this same bit.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            // Bit 0x1 belongs to all three masks, so a new model rereads the title, the icon and
            // the click target.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the updateRegistration calls: 0 in setViewModel, 1 and 2 in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((HomeItemViewModel) object, fieldId);
            case 1 :
                return onChangeLabel((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeIcon((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(HomeItemViewModel Model, int fieldId) {
        // Only fieldId 0, the whole-object change, counts; notices about single properties of the
        // model are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLabel(ObservableField<String> OLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIcon(ObservableInt OIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt OIcon = null;
        app.melvalia.viewmodel.HomeItemViewModel Model = model;
        java.lang.String androidDatabindingObservableFieldFieldGet = null;
        // Stays 0 when there is no model or no icon field, and 0 is then passed to setIcon.
        int OIconGet = 0;
        ClickListener Model_onClickAndroidViewViewOnClickListener = null;
        ObservableField<java.lang.String> OLabel = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0x9 is model or initial binding; only these rebuild the click listener.
            if ((dirtyFlags & 0x9L) != 0) {



                    if (Model != null) {
                        // read Model::onClick
                        Model_onClickAndroidViewViewOnClickListener = (((mClickListener == null) ? (mClickListener = new ClickListener()) : mClickListener).bindModel(Model));
                    }
            }
            // 0xb is model, title or initial binding; a title change alone (0x2) skips the
            // listener and icon work.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (Model != null) {
                        // read Model.title
                        OLabel = Model.title;
                    }
                updateRegistration(1, OLabel);

                if (OLabel != null) {
                    // read Model.title.get()
                    androidDatabindingObservableFieldFieldGet = OLabel.get();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (Model != null) {
                        // read Model.icon
                        OIcon = Model.icon;
                    }
                // With no model, null is registered under id 2, dropping the watch on the previous
                // icon field.
                updateRegistration(2, OIcon);


                if (OIcon != null) {
                    // read Model.icon.get()
                    OIconGet = OIcon.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            HomeItemViewModel.setIcon(this.image, OIconGet);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // A null listener, from a null model, removes the row's previous click handler.
            this.item.setOnClickListener(Model_onClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.text, androidDatabindingObservableFieldFieldGet);
        }
    }
    // Listener Stub Implementations

    public static class ClickListener implements View.OnClickListener {
        private HomeItemViewModel value;
        public ClickListener bindModel(HomeItemViewModel value) {
            this.value = value;
            // Returning null for a null model keeps executeBindings from installing a listener
            // with no target.
            return  value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClick(view);
        }
    }
    /**
     * Reused across rebinds; bindModel swaps its target.
     */
    private ClickListener mClickListener;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): title
        flag 2 (0x4L): icon
        flag 3 (0x8L): initial binding
    flag mapping end*/
}

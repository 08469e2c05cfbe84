/*
 * Uses four dirty bits: 0x1 model, 0x2 title, 0x4 updatedAt, 0x8 initial. setViewModel and the
 * model's own change events set 0x1, while the title and updatedAt fields, registered during
 * executeBindings, set their own bits. Each pass copies and clears the bits, then refreshes only
 * the views whose masks match, so a title change redraws only the text and does not reload the
 * image. Passing a new model re-reads all three parts and moves the field registrations over to
 * it.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.melvalia.base.Navigator;
import app.melvalia.viewmodel.CategoryItemViewModel;

import com.joooonho.SelectableRoundedImageView;

/**
 * Binds a category row so that the image, the title and the click on the whole row all come from
 * one CategoryItemViewModel.
 */
public class CategoriesItemBindingImpl extends CategoriesItemBinding  {

    /**
     * No includes and no id-only views; all three views are found by their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * All bits set until the constructor's invalidateAll narrows the word to 0x8.
     */
    private long mDirtyFlags = -1L;

    public CategoriesItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 3 as the local field count: slot 0 the model, 1 its title field, 2 its updatedAt
     * field, matching the ids used in onFieldChange.
     */
    private CategoriesItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the container at the root of the row. The image and the title follow at 1 and
        // 2.
        super(bindingComponent, root, 3, (LinearLayout) bindings[0]
            , (SelectableRoundedImageView) bindings[1]
            , (AppCompatTextView) bindings[2]);
        // These tags only served mapBindings to find the views and are cleared now.
        this.container.setTag(null);
        this.imageView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x8 is in every mask, so the next pass refreshes click,
                // image and title.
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
    public void setViewModel(CategoryItemViewModel Model) {
        // Registering the model at id 0 makes its whole-object change (bind calls notifyChange)
        // set bit 0x1. That bit is in every mask, so image, title and click are all re-read.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding which variable changed, by its id; the views themselves
        // change only in the scheduled pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Ids match the updateRegistration calls: 0 in setViewModel, 1 and 2 in
                // executeBindings.
                return onChangeModel((CategoryItemViewModel) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeUpdatedAt((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(CategoryItemViewModel Model, int fieldId) {
        // fieldId 0 is a change of the whole object; any other id from the model is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> OTitle, int fieldId) {
        // ObservableField.set reports fieldId 0, which marks only the title bit.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUpdatedAt(ObservableField<String> OUpdatedAt, int fieldId) {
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
            // Copying and clearing under the lock means a change arriving during this pass raises
            // a fresh bit and gets its own pass.
            mDirtyFlags = 0;
        }
        app.melvalia.viewmodel.CategoryItemViewModel Model = model;
        java.lang.String androidDatabindingObservableFieldFieldGet = null;
        ClickListener Model_onClickAndroidViewViewOnClickListener = null;
        java.lang.String androidDatabindingObservableFieldFieldGet1 = null;
        ObservableField<java.lang.String> OTitle = null;
        ObservableField<java.lang.String> OUpdatedAt = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0x9 is model 0x1 plus initial 0x8, so a title or image change alone leaves the click
            // listener as it is.
            if ((dirtyFlags & 0x9L) != 0) {



                    if (Model != null) {
                        // read Model::onClick
                        Model_onClickAndroidViewViewOnClickListener = (((mClickListener == null) ? (mClickListener = new ClickListener()) : mClickListener).bindModel(Model));
                    }
            }
            // 0xb is model 0x1, title 0x2 and initial 0x8.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (Model != null) {
                        // read Model.title
                        OTitle = Model.title;
                    }
                // Moves slot 1 to the current model's title field, dropping the previous one, so
                // an old item's title change cannot redraw this row.
                updateRegistration(1, OTitle);

                if (OTitle != null) {
                    // read Model.title.get()
                    androidDatabindingObservableFieldFieldGet = OTitle.get();
                }
            }
            // 0xd is model 0x1, updatedAt 0x4 and initial 0x8.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (Model != null) {
                        // read Model.updatedAt
                        OUpdatedAt = Model.updatedAt;
                    }
                // Same hand-over for updatedAt at slot 2.
                updateRegistration(2, OUpdatedAt);

                if (OUpdatedAt != null) {
                    // read Model.updatedAt.get()
                    androidDatabindingObservableFieldFieldGet1 = OUpdatedAt.get();
                }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // A null model yields a null listener, which clears the row's click listener.
            this.container.setOnClickListener(Model_onClickAndroidViewViewOnClickListener);
        }
        // An empty or null url returns early in loadImage, so the previous image stays on screen.
        if ((dirtyFlags & 0xdL) != 0) {

            // updatedAt holds the subject's image url.
            Navigator.loadImage(this.imageView, androidDatabindingObservableFieldFieldGet1);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Only a title change, a new model or the initial pass reaches here; an updatedAt
            // change leaves the text alone.
            TextViewBindingAdapter.setText(this.textView, androidDatabindingObservableFieldFieldGet);
        }
    }
    // Listener Stub Implementations

    public static class ClickListener implements View.OnClickListener {
        private CategoryItemViewModel value;
        public ClickListener bindModel(CategoryItemViewModel value) {
            // One instance is reused across models; returns null for a null model so the
            // container's listener is cleared.
            this.value = value;
            return  value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // value is set: bindModel is only called from executeBindings with a non-null model.
            this.value.onClick(view);
        }
    }
    private ClickListener mClickListener;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): title
        flag 2 (0x4L): updatedAt
        flag 3 (0x8L): initial binding
    flag mapping end*/
}

/*
 * Fills a link row from a LinkItemViewModel. The title goes into the text, the subtitle is passed
 * as the URL to ImageLoader.loadImage for the image view held in mboundView1, and clicks on the
 * container go to the model's onClick. The model is registered under local id 1 and its title and
 * subtitle fields under ids 0 and 2; each change sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings then redoes only the reads and view updates whose masks the bits hit.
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
import app.melvalia.viewmodel.LinkItemViewModel;

public class LinearTextBindingImpl extends LinearTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null since all three views are found by binding tag: container at 0, text at 1, image at 2.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final ImageView mboundView1;

    private long mDirtyFlags = -1L;

    public LinearTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LinearTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local ids, title (0), model (1) and subtitle (2), with bits in the same order:
        // 0x1, 0x2, 0x4.
        super(bindingComponent, root, 3, (LinearLayout) bindings[0]
            , (AppCompatTextView) bindings[1]);
        this.container.setTag(null);
        this.mboundView1 = (ImageView) bindings[2];
        this.mboundView1.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in every mask (0xa, 0xb, 0xe), so the first pass sets the listener, the
                // text and the image.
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
    public void setViewModel(LinkItemViewModel Model) {
        // Watching the model itself under id 1 lets its whole-object change notices rerun the same
        // work as a new model.
        updateRegistration(1, Model);
        this.model = Model;
        synchronized(this) {
            // Bit 0x2 is in all three masks, so a new model rebinds everything.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match updateRegistration: 1 from setViewModel, 0 and 2 from executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModel((LinkItemViewModel) object, fieldId);
            case 2 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> OTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(LinkItemViewModel Model, int fieldId) {
        // Only fieldId 0, the whole-object change, raises the model bit.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(ObservableField<String> OSubtitle, int fieldId) {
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
        app.melvalia.viewmodel.LinkItemViewModel Model = model;
        java.lang.String androidDatabindingObservableFieldFieldGet = null;
        ClickListener Model_onClickAndroidViewViewOnClickListener = null;
        java.lang.String androidDatabindingObservableFieldFieldGet1 = null;
        ObservableField<java.lang.String> OTitle = null;
        ObservableField<java.lang.String> OSubtitle = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xa is model or initial binding; title and subtitle changes leave the listener
            // alone.
            if ((dirtyFlags & 0xaL) != 0) {



                    if (Model != null) {
                        // read Model::onClick
                        Model_onClickAndroidViewViewOnClickListener = (((mClickListener == null) ? (mClickListener = new ClickListener()) : mClickListener).bindModel(Model));
                    }
            }
            // 0xb is title, model or initial binding: a title change sets 0x1, which matches here
            // (0x1 & 0xb) but misses 0xa and 0xe.
            if ((dirtyFlags & 0xbL) != 0) {

                if (Model != null) {
                    // read Model.title
                    OTitle = Model.title;
                }
                // Re-registering on each pass moves the watch to the current model's field, or
                // drops it when there is none.
                updateRegistration(0, OTitle);

                if (OTitle != null) {
                    // read Model.title.get()
                    androidDatabindingObservableFieldFieldGet = OTitle.get();
                }
            }
            // 0xe is subtitle, model or initial binding.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (Model != null) {
                        // read Model.subtitle
                        OSubtitle = Model.subtitle;
                    }
                updateRegistration(2, OSubtitle);

                if (OSubtitle != null) {
                    // read Model.subtitle.get()
                    androidDatabindingObservableFieldFieldGet1 = OSubtitle.get();
                }
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.container.setOnClickListener(Model_onClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The subtitle string serves as the image URL; null is passed when there is no model
            // or field.
            ImageLoader.loadImage(this.mboundView1, androidDatabindingObservableFieldFieldGet1);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.text, androidDatabindingObservableFieldFieldGet);
        }
    }
    // Listener Stub Implementations

    public static class ClickListener implements View.OnClickListener {
        private LinkItemViewModel value;
        public ClickListener bindModel(LinkItemViewModel value) {
            this.value = value;
            // A null model yields no listener, so the container's click handler is removed.
            return  value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClick(view);
        }
    }
    /**
     * Created on first need and rebound to each model.
     */
    private ClickListener mClickListener;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): model
        flag 2 (0x4L): subtitle
        flag 3 (0x8L): initial binding
    flag mapping end*/
}

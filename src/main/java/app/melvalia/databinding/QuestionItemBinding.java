/*
 * Connects a quiz question layout to a QuizViewModel. setButtonModel, or a change in one of the
 * model's eighteen observables, sets a bit in dirtyFlags and requests a rebind. executeBindings
 * then reads the model and writes text, images, visibility, backgrounds and click listeners to the
 * views. Each observable has a fixed slot id: executeBindings registers it with
 * updateRegistration, and onFieldChange maps it back to the same bit, so a change refreshes only
 * the views that value feeds. The constructor ends with invalidateAll, so the first pass fills
 * every view. Taps reach the model through small cached listener classes.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.melvalia.R;
import app.melvalia.viewmodel.QuizViewModel;
import me.grantland.widget.AutofitTextView;

/**
 * Holds one inflated question layout: the views it keeps itself, the views handed up through the
 * super constructor, the dirty bits that say what to refresh, and one cached instance of each
 * click listener. The bits are read and cleared under this object's lock. Bound values reach the
 * views only in executeBindings.
 */
public class QuestionItemBinding extends ActionBarBinding {

    /**
     * No included sub-layouts are bound, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the views that are found by resource id instead of by binding tag. Each entry maps the
     * view's id to its slot in the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 25 to 27 hold the three LinearLayouts, which the super constructor receives in the
        // order 25, 27, 26.
        sViewsWithIds.put(R.id.ll, 25);
        sViewsWithIds.put(R.id.ll_question, 26);
        sViewsWithIds.put(R.id.ll2, 27);
    }

    // views
    private final ImageView option4HintImage;
    private final RelativeLayout rootLayout;
    /**
     * Shows timerText and is refreshed whenever slot 2 fires, so the model can update the timer
     * without touching any other view.
     */
    private final AppCompatTextView timerView;
    private final ImageView option2HintImage;
    private final AutofitTextView option2TextView;
    private final RelativeLayout option3Container;
    private final ImageView option3HintImage;
    private final AutofitTextView option3TextView;
    private final RelativeLayout option4Container;
    private final AutofitTextView option4TextView;
    /**
     * Shows questionNumber and also carries the same NextClickListener instance as nextText.
     */
    private final AppCompatTextView questionNumberView;
    private final AppCompatTextView skipText;
    private final ImageView tipsIcon;
    private final AppCompatTextView nextText;
    private final AppCompatTextView questionTextView;
    /**
     * Each option container gets the answer border as its background, plus its option click
     * listener together with the clickable flag.
     */
    private final RelativeLayout option1Container;
    private final ImageView option1HintImage;
    private final AutofitTextView option1TextView;
    private final RelativeLayout option2Container;

    // listeners
    private TipsClickListener tipsClickListener;
    private Option3ClickListener option3ClickListener;
    private SkipTestClickListener skipTestClickListener;

    /**
     * Bit n, for n from 0 to 17, marks a change in the observable registered at slot n; bit 18
     * marks a new model and bit 19 a full invalidate. The constructor's invalidateAll replaces the
     * -1 start value. executeBindings sets higher bits too, but only on its local copy.
     */
    private long dirtyFlags = -1;
    /**
     * A second flag word, zeroed together with dirtyFlags and counted by hasPendingBindings.
     */
    private long dirtyFlags2 = -1;

    private ZoomClickListener zoomClickListener;
    private NextClickListener nextClickListener;
    private Option1ClickListener option1ClickListener;
    private Option2ClickListener option2ClickListener;
    private Option4ClickListener option4ClickListener;
    private SkipClickListener skipClickListener;

    /**
     * mapBindings walks root and fills a 28-slot array with the layout's bound views, using
     * sViewsWithIds for the three views found by id. The private constructor then pulls each view
     * out by its slot index.
     */
    public QuestionItemBinding(DataBindingComponent bindingComponent, View root)
    {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    /**
     * The slot indices below must match the ones mapBindings assigns. A mismatch makes a cast
     * throw or wires a value to the wrong view.
     */
    private QuestionItemBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings)
    {
        // 0x12 is 18, the number of observable slots (ids 0 to 17) that executeBindings registers
        // and onFieldChange dispatches.
        super(bindingComponent, root, 0x12,
                (ImageView) bindings[3],
                (ImageView) bindings[8],
                (ImageView) bindings[12],
                (ImageView) bindings[16],
                (ImageView) bindings[20],
                (android.widget.LinearLayout) bindings[25],
                (android.widget.LinearLayout) bindings[27],
                (android.widget.LinearLayout) bindings[26],
                (android.support.v7.widget.AppCompatButton) bindings[24]);

        // Clearing the tags removes the layout tags that mapBindings matched to find these views.
        questionImageView.setTag(null);
        option1StateImage.setTag(null);
        option2StateImage.setTag(null);
        option3StateImage.setTag(null);
        option4StateImage.setTag(null);

        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);

        timerView = (AppCompatTextView) bindings[1];
        timerView.setTag(null);

        option2HintImage = (ImageView) bindings[10];
        option2HintImage.setTag(null);

        option2TextView = (AutofitTextView) bindings[11];
        option2TextView.setTag(null);

        option3Container = (RelativeLayout) bindings[13];
        option3Container.setTag(null);
        option3HintImage = (ImageView) bindings[14];
        option3HintImage.setTag(null);
        option3TextView = (AutofitTextView) bindings[15];
        option3TextView.setTag(null);
        option4Container = (RelativeLayout) bindings[17];
        option4Container.setTag(null);
        option4HintImage = (ImageView) bindings[18];
        option4HintImage.setTag(null);
        option4TextView = (AutofitTextView) bindings[19];
        option4TextView.setTag(null);
        questionNumberView = (AppCompatTextView) bindings[2];
        questionNumberView.setTag(null);
        skipText = (AppCompatTextView) bindings[21];
        skipText.setTag(null);
        tipsIcon = (ImageView) bindings[22];
        tipsIcon.setTag(null);
        nextText = (AppCompatTextView) bindings[23];
        nextText.setTag(null);
        questionTextView = (AppCompatTextView) bindings[4];
        questionTextView.setTag(null);
        option1Container = (RelativeLayout) bindings[5];
        option1Container.setTag(null);
        option1HintImage = (ImageView) bindings[6];
        option1HintImage.setTag(null);
        option1TextView = (AutofitTextView) bindings[7];
        option1TextView.setTag(null);
        option2Container = (RelativeLayout) bindings[9];
        option2Container.setTag(null);

        skipTestButton.setTag(null);

        // Links this binding to its root view so the binding can be looked up from that view
        // later.
        setRootTag(root);

        // Marks everything dirty and schedules the first executeBindings, which then fills every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this) {
            // This is an assignment, not an OR. Bit 19 is in every block mask of executeBindings,
            // so any field bits that were pending are covered anyway.
            dirtyFlags = 0x80000L;
            dirtyFlags2 = 0L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        // Reads both words under the same lock executeBindings uses to clear them, so the result
        // never sees one word cleared and the other not.
        synchronized (this) {
            return (dirtyFlags != 0L ||
                    dirtyFlags2 != 0L);
        }
    }

    @Override
    public void setButtonModel(QuizViewModel buttonModel)
    {
        // The field is written before the lock is taken. executeBindings copies it into a local
        // once, so a single pass works with one model throughout.
        this.buttonModel = buttonModel;
        synchronized (this) {
            // Bit 18 (0x40000) is in every block mask, so a new model causes all eighteen
            // observables to be read again and re-registered against the new model's fields.
            dirtyFlags |= 0x40000L;
        }
        super.notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot id given to updateRegistration in executeBindings. Each case must
     * call the handler for the observable registered at that id; otherwise a change marks the
     * wrong views dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId) {
            case 0:
                return onChangeAnswer1State((ObservableInt) object, fieldId);
            case 1:
                return onChangeQuestionText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeTimerText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeAnswer4State((ObservableInt) object, fieldId);
            case 4:
                return onChangeAnswer3State((ObservableInt) object, fieldId);
            case 5:
                return onChangeOption2Hint((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeOption4Text((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeQuestionNumber((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeOption1Text((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeAnswered((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeOption2Text((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeHintVisibility((ObservableInt) object, fieldId);
            case 12:
                return onChangeOption3Hint((ObservableField<String>) object, fieldId);
            case 13:
                return onChangeOption3Text((ObservableField<String>) object, fieldId);
            case 14:
                return onChangeOption4Hint((ObservableField<String>) object, fieldId);
            case 15:
                return onChangeAnswer2State((ObservableInt) object, fieldId);
            case 16:
                return onChangeHasImage((ObservableBoolean) object, fieldId);
            case 17:
                return onChangeOption1Hint((ObservableField<String>) object, fieldId);
        }
        // Ids outside 0 to 17 are never registered here and trigger no rebind.
        return false;
    }

    /**
     * fieldId 0 is the whole-value change that ObservableInt and ObservableField report from set.
     * It sets bit 0 and returns true, so a rebind follows; any other fieldId leaves the flags
     * alone and returns false. The other handlers follow the same rule, each setting the bit 1 <<
     * slot id.
     */
    private boolean onChangeAnswer1State(ObservableInt input, int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeQuestionText(ObservableField<String> input, int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTimerText(ObservableField<String> input, int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAnswer4State(ObservableInt input, int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAnswer3State(ObservableInt input, int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOption2Hint(ObservableField<String> input, int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOption4Text(ObservableField<String> input, int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeQuestionNumber(ObservableField<String> input,
                                    int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOption1Text(ObservableField<String> input,
                                    int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 feeds the clickable flag of all four option containers, so a change here turns taps
     * on those containers on or off.
     */
    private boolean onChangeAnswered(ObservableBoolean input,
                                   int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOption2Text(ObservableField<String> input,
                                    int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHintVisibility(ObservableInt input,
                                    int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOption3Hint(ObservableField<String> input,
                                    int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOption3Text(ObservableField<String> input,
                                    int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOption4Hint(ObservableField<String> input,
                                     int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAnswer2State(ObservableInt input,
                                    int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 16 is tested together with bits 18 and 19 (mask 0xd0000) and drives only
     * questionImageView's visibility.
     */
    private boolean onChangeHasImage(ObservableBoolean input,
                                    int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 17 is tested as 0xe0000 and drives only the image in option1HintImage.
     */
    private boolean onChangeOption1Hint(ObservableField<String> input,
                                     int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. It first reads the model into locals and picks drawables, then writes
     * to the views, guarding each write with the same mask as the read that fed it.
     */
    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        long dirtyFlags2;
        // Copies and clears both words under the lock. A change that lands during the rest of this
        // pass sets a fresh bit for a later pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            dirtyFlags2 = this.dirtyFlags2;
            this.dirtyFlags2 = 0L;
        }

        // These defaults reach the views only when the model or the observable is null, because
        // every write below tests the same mask as the block that sets its value. An int answer
        // state of 0 counts as unanswered, and a hint visibility of 0 equals View.VISIBLE.
        int answer1Value = 0;
        int answer3Value = 0;
        int hintVisibilityValue = 0;
        int answer4Value = 0;
        int answer2Value = 0;
        int option1StateVisibility = 0;
        int option2StateVisibility = 0;
        int option3StateVisibility = 0;
        int option4StateVisibility = 0;
        boolean clickable = false;

        // Read once, so a concurrent setButtonModel cannot switch models in the middle of the
        // pass.
        QuizViewModel buttonModel = this.buttonModel;
        TipsClickListener tipsClickListener = null;
        Option3ClickListener option3ClickListener = null;
        SkipTestClickListener skipTestClickListener = null;

        String option2HintValue = null;
        String timerTextValue = null;

        String option3HintValue = null;
        String option3TextValue = null;
        String option4TextValue = null;
        String questionNumberValue = null;
        String option1TextValue = null;
        String option2TextValue = null;
        String option1HintValue = null;
        String option4HintValue = null;
        String imageUrlValue = null;

        ZoomClickListener zoomClickListener = null;
        NextClickListener nextClickListener = null;
        SkipClickListener skipClickListener = null;
        Option1ClickListener option1ClickListener = null;
        Option2ClickListener option2ClickListener = null;
        Option4ClickListener option4ClickListener = null;
        Drawable option1ContainerDrawable = null;
        Drawable option4ContainerDrawable = null;
        Drawable option2StateDrawable = null;
        Drawable option3ContainerDrawable = null;
        Drawable option1StateDrawable = null;
        int hasImageVisibility = 0;
        Drawable option2ContainerDrawable = null;
        Drawable option4StateDrawable = null;
        Drawable option3StateDrawable = null;
        String questionTextValue = null;
        Drawable option4ContainerDrawableTemp = null;
        Drawable option2StateDrawableTemp = null;
        Drawable option2ContainerDrawableTemp = null;
        Drawable option1StateDrawableTemp = null;
        Drawable option3StateDrawableTemp = null;
        Drawable option4StateDrawableTemp = null;
        Drawable option3ContainerDrawableTemp = null;
        Drawable option1ContainerDrawableTemp = null;

        boolean answered1IsEmpty = false;
        boolean answered3IsEmpty = false;
        boolean answered4IsEmpty = false;
        boolean answered2IsEmpty = false;

        // 0xfffff covers bits 0 to 19, where every stored change bit lives. The derived bits are
        // only added inside this block.
        if ((dirtyFlags & 0xfffffL) != 0) {

            // 0xc0001 is bit 0 (slot 0) plus bits 18 and 19, so answer1State is read on its own
            // change, on a new model or on a full invalidate.
            if ((dirtyFlags & 0xc0001L) != 0) {

                final ObservableInt answer1State = (buttonModel != null && buttonModel.answer1State != null) ?
                        buttonModel.answer1State : null;
                // Points slot 0 at the current observable and replaces any earlier registration.
                // With a null observable the slot stops listening, so after a model swap the old
                // observable no longer drives this binding.
                updateRegistration(0, answer1State);
                answer1Value = (answer1State != null) ? answer1State.get() : 0;
                answered1IsEmpty = answer1Value == 0;

                if ((dirtyFlags & 0xc0001L) != 0) {
                    // Bits above 19 are set only on this local copy and are never stored back.
                    // They pick which drawables the later blocks load. An answer1State of 0 sets
                    // the gray-path bits. Any other value sets 0x4000000000 and 0x10000000000,
                    // which make the block that tests answer1Value == 1 choose option1Container's border
                    // and option1StateImage's image.
                    dirtyFlags |= (answered1IsEmpty) ? (0x8000000000L | 0x20000000000L | 0x8000000000000000L)
                            : (0x4000000000L | 0x10000000000L | 0x4000000000000000L);
                }
                // An answer state of 0 keeps option1StateImage in the layout but hidden. Any other value
                // shows it.
                option1StateVisibility = (answered1IsEmpty) ? View.INVISIBLE : View.VISIBLE;

            }

            // Runs only for a new model or a full invalidate, and only when a model exists.
            // Otherwise all five listener locals stay null and the writes below remove these click
            // handlers.
            if (((dirtyFlags & 0xc0000L) != 0) && (buttonModel != null)) {

                tipsClickListener = ((this.tipsClickListener == null) ? (this.tipsClickListener = new TipsClickListener()) : this.tipsClickListener).setModel(buttonModel);
                // getImageUrl is read without an observable registration, so a changed URL reaches
                // questionImageView only after setButtonModel or invalidateAll.
                imageUrlValue = (buttonModel != null) ? buttonModel.getImageUrl() : null;
                skipTestClickListener = ((this.skipTestClickListener == null) ? (this.skipTestClickListener = new SkipTestClickListener()) : this.skipTestClickListener).setModel(buttonModel);
                zoomClickListener = ((this.zoomClickListener == null) ? (this.zoomClickListener = new ZoomClickListener()) : this.zoomClickListener).setModel(buttonModel);
                nextClickListener = ((this.nextClickListener == null) ? (this.nextClickListener = new NextClickListener()) : this.nextClickListener).setModel(buttonModel);
                skipClickListener = ((this.skipClickListener == null) ? (this.skipClickListener = new SkipClickListener()) : this.skipClickListener).setModel(buttonModel);

            }

            if ((dirtyFlags & 0xc0002L) != 0) {

                final ObservableField<String> questionText = (buttonModel != null && buttonModel.question_text != null)
                        ? buttonModel.question_text : null;
                updateRegistration(1, questionText);
                questionTextValue = (questionText != null) ? questionText.get() : null;

            }

            if ((dirtyFlags & 0xc0004L) != 0) {

                final ObservableField<String> timerText = (buttonModel != null && buttonModel.timerText != null)
                        ? buttonModel.timerText : null;
                updateRegistration(2, timerText);
                timerTextValue = (timerText != null) ? timerText.get() : null;

            }

            // Same pattern as answer1State. An empty value sets the gray-path bits. Any other
            // value sets 0x400000000, which selects option4StateImage's icon, and 0x1000000000,
            // which selects option4Container's border.
            if ((dirtyFlags & 0xc0008L) != 0) {

                final ObservableInt answer4State = (buttonModel != null && buttonModel.answer4State != null) ?
                        buttonModel.answer4State : null;
                updateRegistration(3, answer4State);
                answer4Value = (answer4State != null) ? answer4State.get() : 0;
                answered4IsEmpty = answer4Value == 0;

                if ((dirtyFlags & 0xc0008L) != 0) {
                    dirtyFlags |= (answered4IsEmpty) ? (0x800000000L | 0x2000000000L | 0x80000000000000L)
                            : (0x400000000L | 0x1000000000L | 0x40000000000000L);
                }
                option4StateVisibility = (answered4IsEmpty) ? View.INVISIBLE : View.VISIBLE;

            }

            // Tests slot 9 plus bits 18 and 19. The four option listeners are built here rather
            // than in the listener block above, so the option containers are rewired whenever
            // answered changes.
            if ((dirtyFlags & 0xc0200L) != 0) {

                ObservableBoolean answered = null;
                if (buttonModel != null) {
                    option3ClickListener = ((this.option3ClickListener == null) ? (this.option3ClickListener = new Option3ClickListener()) : this.option3ClickListener).setModel(buttonModel);
                    option1ClickListener = ((this.option1ClickListener == null) ? (this.option1ClickListener = new Option1ClickListener()) : this.option1ClickListener).setModel(buttonModel);
                    option2ClickListener = ((this.option2ClickListener == null) ? (this.option2ClickListener = new Option2ClickListener()) : this.option2ClickListener).setModel(buttonModel);
                    answered = buttonModel.answered;
                    option4ClickListener = ((this.option4ClickListener == null) ? (this.option4ClickListener = new Option4ClickListener()) : this.option4ClickListener).setModel(buttonModel);
                }
                // Registered even when answered is null, which clears slot 9.
                updateRegistration(9, answered);

                // A null model or observable reads as false, which makes clickable true.
                final boolean answeredValue = (answered != null) ? answered.get() : false;
                if ((dirtyFlags & 0xc0200L) != 0) {
                    dirtyFlags |= (answeredValue) ? 0x200000L : 0x100000L;
                }
                // options stay clickable only until the question is answered
                clickable = !answeredValue;

            }

            // Same pattern for answer3State. A non-empty value sets 0x100000000000000 for
            // option3Container's border and 0x40000000000 for option3StateImage's icon.
            if ((dirtyFlags & 0xc0010L) != 0) {

                final ObservableInt answer3State = (buttonModel != null && buttonModel.answer3State != null) ?
                        buttonModel.answer3State : null;
                updateRegistration(4, answer3State);
                answer3Value = (answer3State != null) ? answer3State.get() : 0;
                answered3IsEmpty = answer3Value == 0;

                if ((dirtyFlags & 0xc0010L) != 0) {
                    dirtyFlags |= (answered3IsEmpty) ? (0x200000000L | 0x80000000000L | 0x200000000000000L)
                            : (0x100000000L | 0x40000000000L | 0x100000000000000L);
                }
                option3StateVisibility = (answered3IsEmpty) ? View.INVISIBLE : View.VISIBLE;

            }

            // The text and hint blocks share one pattern: test the slot bit with bits 18 and 19,
            // re-register the slot, and read the string. The string stays null if the model or the
            // field is null.
            if ((dirtyFlags & 0xc0020L) != 0) {

                final ObservableField<String> option2Hint = (buttonModel != null && buttonModel.option2Hint != null)
                        ? buttonModel.option2Hint : null;
                updateRegistration(5, option2Hint);
                option2HintValue = (option2Hint != null) ? option2Hint.get() : null;

            }

            if ((dirtyFlags & 0xc0040L) != 0) {

                final ObservableField<String> option4Text = (buttonModel != null && buttonModel.option4Text != null)
                        ? buttonModel.option4Text : null;
                updateRegistration(6, option4Text);
                option4TextValue = (option4Text != null) ? option4Text.get() : null;

            }

            if ((dirtyFlags & 0xc0080L) != 0) {

                final ObservableField<String> questionNumber = (buttonModel != null && buttonModel.questionNumber != null)
                        ? buttonModel.questionNumber : null;
                updateRegistration(7, questionNumber);
                questionNumberValue = (questionNumber != null) ? questionNumber.get() : null;

            }

            if ((dirtyFlags & 0xc0100L) != 0) {

                final ObservableField<String> option1Text = (buttonModel != null && buttonModel.option1Text != null)
                        ? buttonModel.option1Text : null;
                updateRegistration(8, option1Text);
                option1TextValue = (option1Text != null) ? option1Text.get() : null;

            }

            if ((dirtyFlags & 0xc0400L) != 0) {

                final ObservableField<String> option2Text = (buttonModel != null && buttonModel.option2Text != null)
                        ? buttonModel.option2Text : null;
                updateRegistration(10, option2Text);
                option2TextValue = (option2Text != null) ? option2Text.get() : null;

            }

            // The value is a raw View visibility constant, later applied to all four hint images.
            // A missing model or field yields 0, which is View.VISIBLE.
            if ((dirtyFlags & 0xc0800L) != 0) {

                final ObservableInt hintVisibility = (buttonModel != null && buttonModel.hintVisibility != null)
                        ? buttonModel.hintVisibility : null;
                updateRegistration(11, hintVisibility);
                hintVisibilityValue = (hintVisibility != null) ? hintVisibility.get() : 0;

            }

            if ((dirtyFlags & 0xc1000L) != 0) {

                final ObservableField<String> option3Hint = (buttonModel != null && buttonModel.option3Hint != null)
                        ? buttonModel.option3Hint : null;
                updateRegistration(12, option3Hint);
                option3HintValue = (option3Hint != null) ? option3Hint.get() : null;

            }

            if ((dirtyFlags & 0xc2000L) != 0) {

                final ObservableField<String> option3Text = (buttonModel != null && buttonModel.option3Text != null)
                        ? buttonModel.option3Text : null;
                updateRegistration(13, option3Text);
                option3TextValue = (option3Text != null) ? option3Text.get() : null;

            }

            if ((dirtyFlags & 0xc4000L) != 0) {

                final ObservableField<String> option4Hint = (buttonModel != null && buttonModel.option4Hint != null)
                        ? buttonModel.option4Hint : null;
                updateRegistration(14, option4Hint);
                option4HintValue = (option4Hint != null) ? option4Hint.get() : null;

            }

            // Same pattern for answer2State. A non-empty value sets 0x10000000000000 for
            // option2StateImage's icon and 0x40000000 for option2Container's border.
            if ((dirtyFlags & 0xc8000L) != 0) {

                final ObservableInt answer2State = (buttonModel != null && buttonModel.answer2State != null) ?
                        buttonModel.answer2State : null;
                updateRegistration(15, answer2State);
                answer2Value = (answer2State != null) ? answer2State.get() : 0;
                answered2IsEmpty = answer2Value == 0;

                if ((dirtyFlags & 0xc8000L) != 0) {
                    dirtyFlags |= (answered2IsEmpty) ? (0x80000000L | 0x200000000000L | 0x20000000000000L)
                            : (0x40000000L | 0x100000000000L | 0x10000000000000L);
                }
                option2StateVisibility = (answered2IsEmpty) ? View.INVISIBLE : View.VISIBLE;

            }

            if ((dirtyFlags & 0xd0000L) != 0) {

                ObservableBoolean hasImage = null;
                if (buttonModel != null) {
                    hasImage = buttonModel.hasImage;
                }
                updateRegistration(16, hasImage);

                final boolean hasImageValue = (hasImage != null) ? hasImage.get() : false;
                if ((dirtyFlags & 0xd0000L) != 0) {
                    dirtyFlags |= (hasImageValue) ? 0x8000000L : 0x4000000L;
                }
                // GONE also frees the image's space in the layout, where INVISIBLE would keep it.
                // A null model gives GONE.
                hasImageVisibility = (hasImageValue) ? View.VISIBLE : View.GONE;

            }

            if ((dirtyFlags & 0xe0000L) != 0) {

                final ObservableField<String> option1Hint = (buttonModel != null && buttonModel.option1Hint != null)
                        ? buttonModel.option1Hint : null;
                updateRegistration(17, option1Hint);
                option1HintValue = (option1Hint != null) ? option1Hint.get() : null;

            }

        }

        // Runs only when the answer4State block took the non-empty path. answer4Value == 1 picks
        // ic_true and border_green; any other non-zero value, such as 2 or -1, picks ic_false and
        // border_red.
        if ((dirtyFlags & 0x1400000000L) != 0) {

            boolean answered4 = answer4Value == 1;
            if ((dirtyFlags & 0x400000000L) != 0) {
                dirtyFlags |= answered4 ? 0x2000000L : 0x1000000L;
            }
            if ((dirtyFlags & 0x1000000000L) != 0) {
                dirtyFlags |= answered4 ? 0x800000000000L : 0x400000000000L;
            }

            if ((dirtyFlags & 0x400000000L) != 0) {
                option4StateDrawableTemp = (answered4 ? getDrawableFromResource(option4StateImage, R.drawable.ic_true)
                        : getDrawableFromResource(option4StateImage, R.drawable.ic_false));
            }
            if ((dirtyFlags & 0x1000000000L) != 0) {
                option4ContainerDrawableTemp = answered4 ? getDrawableFromResource(option4Container, R.drawable.border_green)
                        : getDrawableFromResource(option4Container, R.drawable.border_red);
            }

        }

        // Same selection for answer2State, feeding option2StateImage and option2Container.
        if ((dirtyFlags & 0x10000040000000L) != 0) {

            boolean answered2 = answer2Value == 1;
            if ((dirtyFlags & 0x10000000000000L) != 0) {
                dirtyFlags |= answered2 ? 0x20000000L : 0x10000000L;
            }
            if ((dirtyFlags & 0x40000000L) != 0) {
                dirtyFlags |= answered2 ? 0x800000000000000L : 0x400000000000000L;
            }

            // 0x10000000000000 was set by the answer2State block on the non-empty path; for
            // answer2State 1 this loads ic_true.
            if ((dirtyFlags & 0x10000000000000L) != 0) {
                option2StateDrawableTemp = answered2 ? getDrawableFromResource(option2StateImage, R.drawable.ic_true)
                        : getDrawableFromResource(option2StateImage, R.drawable.ic_false);
            }
            if ((dirtyFlags & 0x40000000L) != 0) {
                option2ContainerDrawableTemp = answered2 ? getDrawableFromResource(option2Container, R.drawable.border_green)
                        : getDrawableFromResource(option2Container, R.drawable.border_red);
            }

        }

        // Same selection for answer1State, feeding option1Container and option1StateImage.
        if ((dirtyFlags & 0x14000000000L) != 0) {

            boolean answered1 = answer1Value == 1;
            if ((dirtyFlags & 0x4000000000L) != 0) {
                dirtyFlags |= answered1 ? 0x8000000000000L : 0x4000000000000L;
            }
            if ((dirtyFlags & 0x10000000000L) != 0) {
                dirtyFlags |= answered1 ? 0x2000000000000000L : 0x1000000000000000L;
            }

            // For answer1State 3 this loads border_red, because only the value 1 picks green.
            if ((dirtyFlags & 0x4000000000L) != 0) {
                option1ContainerDrawableTemp = answered1 ? getDrawableFromResource(option1Container, R.drawable.border_green)
                        : getDrawableFromResource(option1Container, R.drawable.border_red);
            }
            if ((dirtyFlags & 0x10000000000L) != 0) {
                option1StateDrawableTemp = answered1 ? getDrawableFromResource(option1StateImage, R.drawable.ic_true)
                        : getDrawableFromResource(option1StateImage, R.drawable.ic_false);
            }

        }

        // Same selection for answer3State, feeding option3Container and option3StateImage.
        if ((dirtyFlags & 0x100040000000000L) != 0) {

            boolean answered3 = answer3Value == 1;
            if ((dirtyFlags & 0x100000000000000L) != 0) {
                dirtyFlags |= answered3 ? 0x800000L : 0x400000L;
            }
            if ((dirtyFlags & 0x40000000000L) != 0) {
                dirtyFlags |= answered3 ? 0x2000000000000L : 0x1000000000000L;
            }

            if ((dirtyFlags & 0x100000000000000L) != 0) {
                option3ContainerDrawableTemp = answered3 ? getDrawableFromResource(option3Container, R.drawable.border_green)
                        : getDrawableFromResource(option3Container, R.drawable.border_red);
            }
            if ((dirtyFlags & 0x40000000000L) != 0) {
                option3StateDrawableTemp = answered3 ? getDrawableFromResource(option3StateImage, R.drawable.ic_true)
                        : getDrawableFromResource(option3StateImage, R.drawable.ic_false);
            }

        }

        // Must come after the four selection blocks above, which fill the Temp drawables. An empty
        // answer always wins: the container gets border_gray and the button image is cleared,
        // whatever the Temp value holds. For example, answer2State 0 gives a gray option2Container and
        // no option2StateImage image; 1 gives border_green and ic_true; 2 gives border_red and ic_false.
        if ((dirtyFlags & 0xc8000L) != 0) {
            option2StateDrawable = answered2IsEmpty ? null : option2StateDrawableTemp;
            option2ContainerDrawable = answered2IsEmpty ? getDrawableFromResource(option2Container, R.drawable.border_gray)
                    : option2ContainerDrawableTemp;
        }

        // The empty override works the same for option 4: answer4State 0 gives border_gray and a
        // null icon, even though the selection block never ran.
        if ((dirtyFlags & 0xc0008L) != 0) {
            option4ContainerDrawable = answered4IsEmpty ? getDrawableFromResource(option4Container, R.drawable.border_gray)
                    : option4ContainerDrawableTemp;
            option4StateDrawable = answered4IsEmpty ? null : option4StateDrawableTemp;
        }

        // For answer1State 1, option1ContainerDrawableTemp already holds border_green, and that is
        // what reaches option1Container.
        if ((dirtyFlags & 0xc0001L) != 0) {
            option1ContainerDrawable = answered1IsEmpty ? getDrawableFromResource(option1Container, R.drawable.border_gray)
                    : option1ContainerDrawableTemp;
            option1StateDrawable = answered1IsEmpty ? null : option1StateDrawableTemp;
        }

        if ((dirtyFlags & 0xc0010L) != 0) {
            option3ContainerDrawable = answered3IsEmpty ? getDrawableFromResource(option3Container, R.drawable.border_gray)
                    : option3ContainerDrawableTemp;
            option3StateDrawable = answered3IsEmpty ? null : option3StateDrawableTemp;
        }

        // A new model or an invalidate re-attaches all five of these listeners. With a null model
        // they are all set to null, which clears the handlers.
        if ((dirtyFlags & 0xc0000L) != 0) {

            questionImageView.setOnClickListener(zoomClickListener);
            // Uses the URL read in the listener block, which is null when no model is set.
            app.melvalia.viewmodel.ImageLoader.loadImage(questionImageView, imageUrlValue);
            // questionNumberView and nextText share one listener instance, so both forward to onNextClick.
            questionNumberView.setOnClickListener(nextClickListener);
            skipText.setOnClickListener(skipClickListener);
            tipsIcon.setOnClickListener(tipsClickListener);
            nextText.setOnClickListener(nextClickListener);
            skipTestButton.setOnClickListener(skipTestClickListener);

        }

        // Uses the same mask as the hasImage read, so visibility changes only when
        // hasImageVisibility was just computed.
        if ((dirtyFlags & 0xd0000L) != 0) {

            questionImageView.setVisibility(hasImageVisibility);

        }

        // The icon, its visibility and the container border are written together, all from the
        // same answer1State read.
        if ((dirtyFlags & 0xc0001L) != 0) {

            // A null drawable clears the icon of an unanswered option.
            ImageViewBindingAdapter.setImageDrawable(option1StateImage, option1StateDrawable);
            option1StateImage.setVisibility(option1StateVisibility);
            ViewBindingAdapter.setBackground(option1Container, option1ContainerDrawable);

        }

        if ((dirtyFlags & 0xc8000L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(option2StateImage, option2StateDrawable);
            option2StateImage.setVisibility(option2StateVisibility);
            ViewBindingAdapter.setBackground(option2Container, option2ContainerDrawable);

        }

        if ((dirtyFlags & 0xc0010L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(option3StateImage, option3StateDrawable);
            option3StateImage.setVisibility(option3StateVisibility);
            ViewBindingAdapter.setBackground(option3Container, option3ContainerDrawable);

        }

        if ((dirtyFlags & 0xc0008L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(option4StateImage, option4StateDrawable);
            option4StateImage.setVisibility(option4StateVisibility);
            ViewBindingAdapter.setBackground(option4Container, option4ContainerDrawable);

        }

        // A null timer text leaves the view empty.
        if ((dirtyFlags & 0xc0004L) != 0) {

            TextViewBindingAdapter.setText(timerView, timerTextValue);

        }

        // One value drives all four hint images, so they are shown or hidden as a group.
        if ((dirtyFlags & 0xc0800L) != 0) {

            option2HintImage.setVisibility(hintVisibilityValue);
            option3HintImage.setVisibility(hintVisibilityValue);
            option4HintImage.setVisibility(hintVisibilityValue);
            option1HintImage.setVisibility(hintVisibilityValue);

        }

        // The hint string is handed to ImageLoader as the image source for option2HintImage.
        if ((dirtyFlags & 0xc0020L) != 0) {

            app.melvalia.viewmodel.ImageLoader.loadImage(option2HintImage, option2HintValue);

        }

        if ((dirtyFlags & 0xc0400L) != 0) {

            TextViewBindingAdapter.setText(option2TextView, option2TextValue);

        }

        // Each container gets its listener and the clickable flag together. Once answered is true,
        // taps stop; with a null model the listener is null.
        if ((dirtyFlags & 0xc0200L) != 0) {

            ViewBindingAdapter.setOnClick(option3Container, option3ClickListener, clickable);
            ViewBindingAdapter.setOnClick(option4Container, option4ClickListener, clickable);
            ViewBindingAdapter.setOnClick(option1Container, option1ClickListener, clickable);
            ViewBindingAdapter.setOnClick(option2Container, option2ClickListener, clickable);

        }

        if ((dirtyFlags & 0xc1000L) != 0) {

            app.melvalia.viewmodel.ImageLoader.loadImage(option3HintImage, option3HintValue);

        }

        if ((dirtyFlags & 0xc2000L) != 0) {

            TextViewBindingAdapter.setText(option3TextView, option3TextValue);

        }

        if ((dirtyFlags & 0xc4000L) != 0) {

            app.melvalia.viewmodel.ImageLoader.loadImage(option4HintImage, option4HintValue);

        }

        if ((dirtyFlags & 0xc0040L) != 0) {

            TextViewBindingAdapter.setText(option4TextView, option4TextValue);

        }

        // Only the text is set here; questionNumberView's click listener is set in the model block
        // above.
        if ((dirtyFlags & 0xc0080L) != 0) {

            TextViewBindingAdapter.setText(questionNumberView, questionNumberValue);

        }

        if ((dirtyFlags & 0xc0002L) != 0) {

            TextViewBindingAdapter.setText(questionTextView, questionTextValue);

        }

        // Paired with the 0xe0000 read block for option1Hint.
        if ((dirtyFlags & 0xe0000L) != 0) {

            app.melvalia.viewmodel.ImageLoader.loadImage(option1HintImage, option1HintValue);

        }

        // option1TextView is refreshed on slot 8, on a new model or on a full invalidate.
        if ((dirtyFlags & 0xc0100L) != 0) {

            TextViewBindingAdapter.setText(option1TextView, option1TextValue);

        }
    }

    // Listener Stub Implementations
    // viewModel.onSkipTestClick(view)
    public static class SkipTestClickListener implements View.OnClickListener {
        /**
         * The model that taps are sent to. Every rebind that sees a non-null model sets it again.
         */
        private QuizViewModel viewModel;

        /**
         * Stores the model and returns this, or null for a null model. The binding assigns the
         * result straight to skipTestButton, which therefore gets no handler when there is no
         * model.
         */
        public SkipTestClickListener setModel(QuizViewModel viewModel)
        {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View arg0)
        {
            // Relies on setModel having stored a non-null model; the binding attaches this
            // listener only after such a call.
            this.viewModel.onSkipTestClick(arg0);
        }
    }

    // viewModel.onPopUpClick(view)
    public static class TipsClickListener implements View.OnClickListener {
        private QuizViewModel viewModel;

        /**
         * Same return rule: the result goes to tipsIcon, and null means the icon has no handler.
         */
        public TipsClickListener setModel(QuizViewModel viewModel)
        {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View arg0)
        {
            // The tapped tipsIcon is passed through as the view argument.
            this.viewModel.onPopUpClick(arg0);
        }
    }

    // viewModel.onOption4Click(view)
    public static class Option4ClickListener implements View.OnClickListener {
        private QuizViewModel viewModel;

        /**
         * Called only from the answered block, so the model is refreshed on slot 9 changes as well
         * as on a new model.
         */
        public Option4ClickListener setModel(QuizViewModel viewModel)
        {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View arg0)
        {
            // Receives option4Container as the view; taps arrive only while the container is
            // clickable.
            this.viewModel.onOption4Click(arg0);
        }
    }

    // viewModel.onSkipClick(view)
    public static class SkipClickListener implements View.OnClickListener {
        private QuizViewModel viewModel;

        /**
         * Same return rule; the result goes to skipText.
         */
        public SkipClickListener setModel(QuizViewModel viewModel)
        {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View arg0)
        {
            // Forwards the tapped skipText, not skipTestButton; the two views use separate
            // listener classes and model methods.
            this.viewModel.onSkipClick(arg0);
        }
    }

    // viewModel.onOption2Click(view)
    public static class Option2ClickListener implements View.OnClickListener {
        private QuizViewModel viewModel;

        /**
         * Same return rule as the other option listeners, with option2Container as the target.
         */
        public Option2ClickListener setModel(QuizViewModel viewModel)
        {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View arg0)
        {
            // Receives option2Container as the view argument.
            this.viewModel.onOption2Click(arg0);
        }
    }

    // viewModel.onOption3Click(view)
    public static class Option3ClickListener implements View.OnClickListener {
        private QuizViewModel viewModel;

        /**
         * Same return rule, with option3Container as the target.
         */
        public Option3ClickListener setModel(QuizViewModel viewModel)
        {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View arg0)
        {
            // Receives option3Container as the view argument.
            this.viewModel.onOption3Click(arg0);
        }
    }

    // viewModel.onOption1Click(view)
    public static class Option1ClickListener implements View.OnClickListener {
        private QuizViewModel viewModel;

        /**
         * Same return rule, with option1Container as the target.
         */
        public Option1ClickListener setModel(QuizViewModel viewModel)
        {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View arg0)
        {
            // Receives option1Container as the view argument.
            this.viewModel.onOption1Click(arg0);
        }
    }

    // viewModel.onNextClick(view)
    public static class NextClickListener implements View.OnClickListener {
        private QuizViewModel viewModel;

        /**
         * A single instance is returned here and attached to both questionNumberView and nextText.
         */
        public NextClickListener setModel(QuizViewModel viewModel)
        {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View arg0)
        {
            // The view argument tells the model which of the two views was tapped.
            this.viewModel.onNextClick(arg0);
        }
    }

    // viewModel.onZoomClick(view)
    public static class ZoomClickListener implements View.OnClickListener {
        private QuizViewModel viewModel;

        /**
         * Same return rule; the result goes to questionImageView, whose visibility follows
         * hasImage.
         */
        public ZoomClickListener setModel(QuizViewModel viewModel)
        {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View arg0)
        {
            // Receives questionImageView as the view argument.
            this.viewModel.onZoomClick(arg0);
        }
    }
}

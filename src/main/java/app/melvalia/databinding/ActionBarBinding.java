/*
 * Abstract data-binding base for a quiz screen layout: a concrete subclass passes every view to
 * the constructor, and callers then reach them through public final fields. The subclass
 * implements setButtonModel, and the QuizViewModel can be kept in the protected buttonModel field.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.melvalia.viewmodel.QuizViewModel;

/**
 * Binding for the quiz screen: the question image, four answer marks, the top and bottom bars, the
 * question area and the skip-test button. All view references are fixed at construction.
 */
public abstract class ActionBarBinding extends ViewDataBinding {
    /**
     * Hands the component, root view and local field count unchanged to ViewDataBinding, then
     * stores each view as given; no argument is checked for null here.
     */
    protected ActionBarBinding(final DataBindingComponent bindingComponent, final View root_, final int localFieldCount, final ImageView questionImageView, final ImageView option1StateImage, final ImageView option2StateImage, final ImageView option3StateImage, final ImageView option4StateImage, final LinearLayout topBar, final LinearLayout bottomBar, final LinearLayout questionArea, final AppCompatButton skipTestButton) {
        super(bindingComponent, root_, localFieldCount);
        this.questionImageView = questionImageView;
        this.option1StateImage = option1StateImage;
        this.option2StateImage = option2StateImage;
        this.option3StateImage = option3StateImage;
        this.option4StateImage = option4StateImage;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.questionArea = questionArea;
        this.skipTestButton = skipTestButton;
    }
    
    /**
     * Left to the concrete binding, which decides how the model reaches the views.
     */
    public abstract void setButtonModel(final QuizViewModel buttonModel);
    
    public final ImageView questionImageView;
    public final ImageView option1StateImage;
    public final ImageView option2StateImage;
    public final ImageView option3StateImage;
    public final ImageView option4StateImage;
    public final LinearLayout topBar;
    public final LinearLayout bottomBar;
    public final LinearLayout questionArea;
    public final AppCompatButton skipTestButton;
    /**
     * Not final, unlike the view fields, so a later call to the setter can replace the model after
     * construction.
     */
    protected QuizViewModel buttonModel;
}

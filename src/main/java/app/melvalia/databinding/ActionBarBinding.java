package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.melvalia.viewmodel.QuizViewModel;

/**
 * Binding for a bar of five image buttons, three control groups and one action button. All view
 * references are fixed at construction.
 */
public abstract class ActionBarBinding extends ViewDataBinding {
    protected ActionBarBinding(final DataBindingComponent bindingComponent, final View root_, final int localFieldCount, final ImageView playButton, final ImageView nextButton, final ImageView prevButton, final ImageView shuffleButton, final ImageView repeatButton, final LinearLayout controlsLeft, final LinearLayout controlsCenter, final LinearLayout controlsRight, final AppCompatButton actionButton) {
        super(bindingComponent, root_, localFieldCount);
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.shuffleButton = shuffleButton;
        this.repeatButton = repeatButton;
        this.controlsLeft = controlsLeft;
        this.controlsCenter = controlsCenter;
        this.controlsRight = controlsRight;
        this.actionButton = actionButton;
    }
    
    /**
     * Implemented by the subclass, which stores the model in buttonModel.
     */
    public abstract void setButtonModel(final QuizViewModel buttonModel);
    
    public final ImageView playButton;
    public final ImageView nextButton;
    public final ImageView prevButton;
    public final ImageView shuffleButton;
    public final ImageView repeatButton;
    public final LinearLayout controlsLeft;
    public final LinearLayout controlsCenter;
    public final LinearLayout controlsRight;
    public final AppCompatButton actionButton;
    /**
     * Never assigned in this class. Only the implementing subclass writes it, so it stays null
     * until then.
     */
    protected QuizViewModel buttonModel;
}

/*
 * Abstract base for the tips popup binding: it exposes the text view for the hints and keeps the
 * QuizViewModel that a subclass binds.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import app.melvalia.viewmodel.QuizViewModel;

/**
 * Base binding for the tips popup: the text view that lists the answers' hints, typed to
 * QuizViewModel.
 */
public abstract class TipsPopupBinding extends ViewDataBinding {
    public final AppCompatTextView tipsText;

    /**
     * Null until a subclass's setViewModel stores one; there is no getter here.
     */
    protected QuizViewModel viewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots to reserve for
     * updateRegistration.
     */
    protected TipsPopupBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView tipsText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tipsText = tipsText;
    }

    /**
     * TipsPopupBindingImpl stores the view model and schedules a rebind of the hints and the close
     * button.
     */
    public abstract void setViewModel(QuizViewModel viewModel);
}

/*
 * Declares the exam-row binding that the generated implementation extends. It keeps the
 * ExamItemViewModel handed to setViewModel in a protected field and returns it from getModel,
 * while ViewDataBinding does the view lookup and schedules rebinds.
 */
package app.melvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import app.melvalia.viewmodel.ExamItemViewModel;

/**
 * Base for an exam row whose title takes clicks, bound to a ExamItemViewModel.
 */
public abstract class ExamsItemBinding extends ViewDataBinding {

    protected ExamItemViewModel model;

    protected ExamsItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(ExamItemViewModel model);

    /**
     * Returns the model last passed to setViewModel, or null before any has been set.
     */
    public ExamItemViewModel getModel() {
        return model;
    }
}

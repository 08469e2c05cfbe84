/*
 * Runs a quiz: it reads a serialized QuizResponse and an exam id from the arguments, builds a
 * QuizViewModel over the response's data, and turns the model's string events into UI actions. A
 * tips popup and an end-of-test popup are built once in createView and are shown or dismissed by
 * events. "zoom" opens BaseActivity with the current question's image, and "update_image" loads
 * that image in place. The model must exist before the dialogs are set up, because each dialog
 * binding receives it. On destroy, an unfinished quiz is submitted with 0 before the model is
 * released.
 */
package app.melvalia.views.fragments;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.melvalia.R;
import app.melvalia.databinding.ActionBarBinding;
import app.melvalia.databinding.EndTestPopupBinding;
import app.melvalia.databinding.TipsPopupBinding;
import app.melvalia.model.response.QuizResponse;
import app.melvalia.base.Navigator;
import app.melvalia.viewmodel.QuizViewModel;
import app.melvalia.views.activities.BaseActivity;

public class QuestionsFragment extends Fragment {
    ActionBarBinding binding;
    QuizViewModel model;
    Context context;
    QuizResponse exam;
    /**
     * Filled once from the arguments in createView, with 0 when "examId" is absent.
     */
    int examId = 0;
    Dialog tipsDialog, endTestDialog;
    /**
     * The builders and popup bindings are only used while the dialogs are being set up.
     */
    AlertDialog.Builder tipsBuilder, endTestBuilder;
    TipsPopupBinding tipsBinding;
    EndTestPopupBinding endTestBinding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    private View createView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_questions, container, false);
        examId = getArguments().getInt("examId", 0);
        // "questionsModel" has no default, so the arguments must carry a QuizResponse or the
        // exam.data access below throws.
        exam = (QuizResponse) getArguments().getSerializable("questionsModel");

        model = new QuizViewModel(context, exam.data, examId);
        // The layout variable is buttonModel. The same model instance also feeds both popup
        // bindings.
        binding.setButtonModel(model);
        // Both dialogs are built before events are observed, so "popUp", "cancel" and "congrats"
        // always find them.
        setupTipsDialog();
        setupEndTestDialog();


        // Any event not matched below plays question_animation on questionArea.
        model.events.observe(this, new android.arch.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String status) {
                // The branches are tested in order and only the first match runs.
                if (status.equals("popUp"))
                    tipsDialog.show();
                else if (status.equals("cancel"))
                    tipsDialog.dismiss();
                else if (status.equals("congrats"))
                    endTestDialog.show();
                else if (status.equals("endTest"))
                    getActivity().finish();
                else if (status.equals("zoom")) {
                    Bundle bundle = new Bundle();
                    // questionIndex must be a valid index into quizData.questions when "zoom" fires.
                    bundle.putString("image", model.quizData.questions.get(model.questionIndex).questionImage);
                    bundle.putString("pagesType", "zoom");

                    Navigator.navigate(context, BaseActivity.class, bundle);
                } else if (status.equals("update_image")) {
                    // This reads the image from exam.data, while "zoom" reads it from model.quizData.
                    // Both are indexed by questionIndex.
                    Navigator.loadImage(binding.questionImageView, exam.data.questions.get(model.questionIndex).questionImage);

                } else {
                    Animation slide = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.question_animation);
                    binding.questionArea.startAnimation(slide);
                }
            }
        });

        return binding.getRoot();
    }

    /**
     * Builds the tips dialog from tips_popup. setCancelable(false) keeps back press from closing
     * it, so it closes only through the "cancel" event handled in createView.
     */
    public void setupTipsDialog() {
        tipsBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.tips_popup,
                null, false);
        tipsBinding.setViewModel(model);
        tipsBuilder = new AlertDialog.Builder(context, R.style.CustomDialog);
        tipsBuilder.setCancelable(false);
        tipsBuilder.setView(tipsBinding.getRoot());
        tipsDialog = new Dialog(context);
        tipsDialog = tipsBuilder.create();
        // ScrollingMovementMethod lets the tips text scroll inside its own view when it is longer
        // than the space it has.
        tipsBinding.tipsText.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Builds the end-of-test dialog. Unlike the tips dialog it is cancelable, so back press just
     * closes it and leaves the activity running.
     */
    public void setupEndTestDialog() {
        endTestBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.end_test_popup,
                null, false);
        endTestBinding.setViewModel(model);
        endTestBuilder = new AlertDialog.Builder(context, R.style.CustomDialog);
        endTestBuilder.setCancelable(true);
        endTestBuilder.setView(endTestBinding.getRoot());
        endTestDialog = new Dialog(context);
        endTestDialog = endTestBuilder.create();
        endTestBinding.messageText.setMovementMethod(new ScrollingMovementMethod());
        // Submit both dismisses the dialog and finishes the host activity, which ends the quiz
        // screen.
        endTestBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("submit", "done");
                endTestDialog.dismiss();
                getActivity().finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        Log.e("position", "" + model.questionIndex);
        // The quiz counts as open while questionIndex has not reached the question count and the
        // model is not finished. For example, with 10 questions and questionIndex 4,
        // submitSolution(0) is sent, while questionIndex 10 skips it.
        if (model.questionIndex != exam.data.questions.size() && !model.finished)
            model.submitSolution(0);

        super.onDestroy();
        // release comes last, after any final submission has been started.
        model.release();
    }
}

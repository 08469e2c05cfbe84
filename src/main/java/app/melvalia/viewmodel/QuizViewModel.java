/*
 * Runs one quiz attempt from a QuizData, resuming at the stored question index and counts. The
 * current question and up to four answers are exposed through observable fields, and each tap is
 * graded at once. Buttons show their state through answerNState: reset sets 0, a correct mark 1, a
 * wrong pick 2. A Timer ticks every second on the UI thread to advance elapsedMillis and
 * timerText. Finishing after the last question, by skipping it or by skipping the test, submits
 * the collected question ids and duration and stops the timer.
 */
package app.melvalia.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.melvalia.R;
import app.melvalia.base.BaseViewModel;
import app.melvalia.connection.Api;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.model.request.ApiRequest;
import app.melvalia.model.response.QuizResponse;
import app.melvalia.model.response.SimpleResponse;
import app.melvalia.views.AppController;
import app.melvalia.views.activities.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class QuizViewModel extends BaseViewModel {
    public ObservableInt progressVisibility;
    public ObservableField<String> question_text;
    public ObservableField<String> option1Text;
    public ObservableField<String> option2Text;
    public ObservableField<String> option3Text;
    public ObservableField<String> option4Text;
    public ObservableField<String> questionNumber;
    public ObservableField<String> note;
    public ObservableField<String> correctAnswersText;
    public ObservableField<String> wrongAnswersText;
    public ObservableField<String> congratulationText;
    public ObservableField<String> explanation;
    public ObservableField<String> timerText;
    public ObservableInt answer1State;
    public ObservableInt answer2State;
    public ObservableInt answer3State;
    public ObservableInt answer4State;
    public ObservableField<String> option1Hint;
    public ObservableField<String> option2Hint;
    public ObservableField<String> option3Hint;
    public ObservableField<String> option4Hint;
    public ObservableInt hintVisibility;
    public ObservableBoolean answered;
    public ObservableBoolean hasImage;
    /**
     * Zero-based index into quizData.questions. onNextClick and the skip dialog move it past the
     * end only in the step that finishes the test.
     */
    public int questionIndex = 0;
    /**
     * 0 means no answer has been picked for the current question yet. onNextClick refuses to move
     * on while it is 0, and resetAnswers sets it back to 0.
     */
    public int selectedAnswer = 0;
    /**
     * One-based position of the first answer flagged correct, set in loadQuestion. If no answer is
     * flagged, it keeps the value from the previous question.
     */
    public int correctAnswer = 0;
    public int correctCount = 0;
    public int wrongCount = 0;
    public QuizResponse.QuizData quizData;
    public int testId = 0;

    /**
     * Only the question ids graded in this session are collected. Ids from before a resume are not
     * loaded, although the counts are.
     */
    ArrayList<Integer> correctIds= new ArrayList<>();
    ArrayList<Integer> wrongIds = new ArrayList<>();
    Timer timer = new Timer();
    /**
     * Elapsed time in milliseconds. It starts at 1000, or at the stored duration when resuming,
     * and submitSolution sends it in seconds. Example: a stored duration of 90 starts it at 90000.
     */
    long elapsedMillis = 1000;
    public boolean finished = false;
    SessionPrefs session;
    int resetFlag = 0;
    public MutableLiveData<String> events;
    private Context context;
    private CompositeDisposable disposables;

    /**
     * The context must be a BaseActivity, because the timer task casts it to post its updates on
     * the UI thread.
     */
    public QuizViewModel(Context context, QuizResponse.QuizData quizData, int id) {
        super(context);
        this.context = context;
        this.quizData = quizData;
        testId = id;
        initialize();
    }

    private void initialize() {

        disposables = new CompositeDisposable();
        events = new MutableLiveData<>();
        session = new SessionPrefs(context);
        progressVisibility = new ObservableInt(View.VISIBLE);
        hintVisibility = new ObservableInt(View.GONE);
        question_text = new ObservableField<>("");
        option1Text = new ObservableField<>("");
        option2Text = new ObservableField<>("");
        option3Text = new ObservableField<>("");
        option4Text = new ObservableField<>("");
        option1Hint = new ObservableField<>("");
        option2Hint = new ObservableField<>("");
        option3Hint = new ObservableField<>("");
        option4Hint = new ObservableField<>("");
        answer1State = new ObservableInt(0);
        answer2State = new ObservableInt(0);
        answer3State = new ObservableInt(0);
        answer4State = new ObservableInt(0);
        questionNumber = new ObservableField<>("");
        note = new ObservableField<>("");
        correctAnswersText = new ObservableField<>("");
        wrongAnswersText = new ObservableField<>("");
        congratulationText = new ObservableField<>("");
        explanation = new ObservableField<>("");
        answered = new ObservableBoolean(false);
        hasImage = new ObservableBoolean(false);
        timerText = new ObservableField<>("");
        // Clamps a stored index at or past the end to the last question. Example: with 10
        // questions and a stored index of 10, index 9 (question 10) is shown. The questions list
        // must not be empty.
        if (quizData.currentQuestionIndex >= quizData.questions.size()) {
            questionIndex = quizData.questions.size()-1;
        } else {
            questionIndex = quizData.currentQuestionIndex;
        }
        if (quizData.duration != 0){
            // The stored duration is treated as seconds; a value of 0 keeps the default.
            elapsedMillis = quizData.duration * 1000 ;
        }

        correctCount = quizData.correctAnswersCount;
        wrongCount = quizData.wrongAnswersCount;
        loadQuestion();
        // The first tick runs after 1 ms and then every second, so the timer text appears almost
        // at once.
        timer.schedule(new QuizTimerTask(), 1, 1000);
    }

    /**
     * Clears the answered flag and pushes the current question into the fields. The correctAnswer
     * loop stops at the first answer whose correct value is 1.
     */
    private void loadQuestion() {

        answered.set(false);
        events.setValue("question");
        question_text.set(quizData.questions.get(questionIndex).questionText);
        for (int i = 0;i < quizData.questions.get(questionIndex).answers.size();i++) {
            resetFlag = 0;
            if (quizData.questions.get(questionIndex).answers.get(i).correct == 1) {
                correctAnswer = i + 1;
                break;
            }
        }

        // questionImage must be non-null; an empty or blank value hides the image.
        if (!quizData.questions.get(questionIndex).questionImage.trim().equalsIgnoreCase("")) {
            hasImage.set(true);
        } else {
            hasImage.set(false);
        }
        // Example: index 2 of 10 questions fills the string with "3" and "10".
        questionNumber.set("" + context.getResources()
                .getString(R.string.question_num, "" + (questionIndex+1), "" + quizData.questions.size()));
        hintVisibility.set(View.GONE);
        // Options 3 and 4 and all hints are cleared first, so a question with fewer answers does
        // not show the previous question's text.
        option3Text.set("");
        option4Text.set("");
        option1Hint.set("");
        option2Hint.set("");
        option3Hint.set("");
        option4Hint.set("");
        // Reads four answers by fixed position. When a question has fewer, the list throws at the
        // first missing one and the cleared values stay. Hints are read only after all four texts,
        // so a question with two answers shows no hints.
        try {
            option1Text.set(quizData.questions.get(questionIndex).answers.get(0).answerText);
            option2Text.set(quizData.questions.get(questionIndex).answers.get(1).answerText);
            option3Text.set(quizData.questions.get(questionIndex).answers.get(2).answerText);
            option4Text.set(quizData.questions.get(questionIndex).answers.get(3).answerText);
            // Hint visibility depends only on the first answer's hint.
            if (quizData.questions.get(questionIndex).answers.get(0).hint != null &&
                    !quizData.questions.get(questionIndex).answers.get(0).hint.equals("")) {
                hintVisibility.set(View.VISIBLE);
            }
            option1Hint.set(quizData.questions.get(questionIndex).answers.get(0).hint);
            option2Hint.set(quizData.questions.get(questionIndex).answers.get(1).hint);
            option3Hint.set(quizData.questions.get(questionIndex).answers.get(2).hint);
            option4Hint.set(quizData.questions.get(questionIndex).answers.get(3).hint);
            Log.e("test", option1Hint.get());
        }catch (Exception e){
            e.getStackTrace();
        }
        // Every question must carry a non-null explanation.
        explanation.set(quizData.questions.get(questionIndex).explanation.content);

        // Tells the view to refresh the question image, which it can read through getImageUrl.
        events.setValue("update_image");
        notifyObservers();
    }

    public String getImageUrl(){
        Log.e("imageUrlGet", quizData.questions.get(questionIndex).questionImage);
        return quizData.questions.get(questionIndex).questionImage;
    }

    public void onZoomClick(View v){
        events.setValue("zoom");
    }

    public void onSkipClick(View v) {
        showSkipQuestionDialog(context);
    }

    /**
     * Each option handler records its one-based position and grades it against that option's own
     * state field.
     */
    public void onOption1Click(View v) {
        selectedAnswer = 1;
        checkAnswer(selectedAnswer, answer1State);
    }

    public void onOption2Click(View v) {
        selectedAnswer = 2;
        checkAnswer(selectedAnswer, answer2State);
    }

    public void onOption3Click(View v) {
        selectedAnswer = 3;
        checkAnswer(selectedAnswer, answer3State);
    }

    public void onOption4Click(View v) {
        selectedAnswer = 4;
        checkAnswer(selectedAnswer, answer4State);
    }

    /**
     * Moves forward only after an answer is picked. The index is incremented first, so from the
     * last question it passes the end and the test finishes; otherwise the next question loads and
     * the buttons reset.
     */
    public void onNextClick(View v) {
        if (selectedAnswer != 0) {
            questionIndex++;
            if (questionIndex <= quizData.questions.size()-1) {
                loadQuestion();
                resetAnswers();
            } else {
                events.setValue("congrats");
                finishTest();
            }
        } else {
            Toast.makeText(context,""+context.getString(R.string.please_choose_answer), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call sends a submission with last set to 1, marks the attempt finished and fills the
     * result texts from the counts.
     */
    public void finishTest() {
        submitSolution(1);
        finished = true;
        wrongAnswersText.set(context
                .getResources().getString(R.string.wrong_answers, "" + wrongCount));
        correctAnswersText.set(context
                .getResources().getString(R.string.correct_answers, "" + correctCount));
        congratulationText.set(context
                .getResources().getString(R.string.congratulation, getScorePercent()));
        // Cancelling stops further ticks. The reference is cleared so that release and the skip
        // dialog find null and skip their own cancel.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    private String formatTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }

    private void resetAnswers() {
        answer1State.set(0);
        answer2State.set(0);
        answer3State.set(0);
        answer4State.set(0);
        selectedAnswer = 0;
    }

    /**
     * A correct pick marks the tapped button 1. A wrong pick marks it 2 and also marks the correct
     * button 1. Example: correct answer 3, tap on option 1: answer1State becomes 2, answer3State
     * becomes 1, and wrongCount rises by one.
     */
    private void checkAnswer(int selected, ObservableInt btnState) {
        answered.set(true);
        if (correctAnswer == selected) {
            correctIds.add(quizData.questions.get(questionIndex).questionId);
            Log.e("correct", correctAnswer+" << " );
            btnState.set(1);
            correctCount++;
        } else {
            wrongIds.add(quizData.questions.get(questionIndex).questionId);
            wrongCount++;
            Log.e("wrong", wrongIds.toString() );
            btnState.set(2);
            highlightCorrectAnswer(correctAnswer);
        }
    }

    /**
     * Values outside 1 to 4, such as 0 when no answer is flagged correct, mark nothing.
     */
    private void highlightCorrectAnswer(int correctAnswer) {
        if (correctAnswer == 1) {
            answer1State.set(1);
        } else if (correctAnswer == 2) {
            answer2State.set(1);
        } else if (correctAnswer == 3) {
            answer3State.set(1);
        } else if (correctAnswer == 4) {
            answer4State.set(1);
        }
    }

    public void onPopUpClick(View v) {
        events.setValue("popUp");
    }
    public void onCancelClick(View v) {
        events.setValue("cancel");
    }

    public void onSkipTestClick(View v) {
        showSkipTestDialog(context);

    }

    public void onEndTestClick(View v) {
        events.setValue("endTest");
    }

    public void showSkipQuestionDialog(Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.AlertDialogCustom);
        builder.setMessage(mContext.getResources().getString(R.string.skip_question));

        builder.setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Confirming counts the skipped question as wrong in both branches, whether or not
                // another question follows.
                questionIndex++;
                if (questionIndex <= quizData.questions.size()-1) {
                    wrongCount++;
                    loadQuestion();
                    resetAnswers();
                    // the skipped question is the one before the newly loaded one
                    wrongIds.add(quizData.questions.get(questionIndex - 1).questionId);
                } else {
                    // Skipping the last question finishes the test and signals "endTest" rather
                    // than "congrats". finishTest has already cleared the timer, so the cancel
                    // below finds null.
                    Log.e("line", "340");
                    wrongCount++;
                    wrongIds.add(quizData.questions.get(questionIndex - 1).questionId);
                    finishTest();
                    events.setValue("endTest");
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = null;
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        builder.show();
    }


    /**
     * Confirming ends the test at once. Questions not yet answered are added to neither the id
     * lists nor the counts.
     */
    public void showSkipTestDialog(Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.AlertDialogCustom);
        builder.setMessage(mContext.getResources().getString(R.string.skip_test));

        builder.setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                // The dialog is dismissed first, then the final submission is sent and the view is
                // told to show the result.
                finishTest();
                events.setValue("congrats");
            }
        });

        builder.setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Runs on the Timer's background thread, so each tick is posted to the UI thread before the
     * bound text is touched. The current value is shown before a second is added, so the first
     * display is the starting value.
     */
    class QuizTimerTask extends TimerTask {

        @Override
        public void run() {
            ((BaseActivity) context).runOnUiThread(new Runnable() {
                public void run() {

                    long current = elapsedMillis;
                    elapsedMillis += 1000;
                    timerText.set(formatTime(current));
                }
            });
        }
    }

    /**
     * Integer division truncates: 7 correct out of 9 gives 700 / 9 = 77%. An empty question list
     * would divide by zero.
     */
    private String getScorePercent() {
        return ((correctCount*100) / quizData.questions.size()) +"%";
    }

    /**
     * Sends the ids collected so far and the elapsed time in seconds, with last as passed by the
     * caller. A status other than 200 shows the server message, and a failure shows a not-sent
     * toast; neither retries.
     */
    public void submitSolution(int last) {
        AppController appController = AppController.getInstance(context);
        Api api  = appController.getApi();
        ApiRequest request = new ApiRequest();
        request.userId = session.getId();
        request.jwtToken = session.getToken();
        request.examId = testId;
        request.correctQuestionIds = correctIds;
        request.wrongQuestionIds = wrongIds;
        // Example: elapsedMillis of 65000 sends a duration of 65.
        request.duration = elapsedMillis/1000;
        request.last = last;
        Disposable disposable = api.sendSolution(request)
                .subscribeOn(appController.getRequestQueue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse res) throws Exception {
                        if (res.status != 200)
                            Toast.makeText(context, res.message, Toast.LENGTH_SHORT).show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(context, context.getString(R.string.answers_not_sent), Toast.LENGTH_SHORT).show();
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Stops the timer and drops quizData and events. The view model must not be used after this,
     * because both are now null.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        quizData = null;
        events = null;
    }
}

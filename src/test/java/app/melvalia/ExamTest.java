/*
 * Walks the book-code page, the exams list and the quiz the way a user does, starting from
 * MainActivity, against a StubServer started before every test. Each test builds Robolectric
 * activities and taps views found by their shown text or content description. It then waits for
 * the next started Intent, a toast or the server's recorded Progress, because replies arrive off
 * the main thread. The helpers chain: quizPage calls examsPage, which seeds a book code and goes
 * through bookCodePage and fromHome. So every quiz test also walks the whole route from home.
 */
package app.melvalia;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.melvalia.connection.SessionPrefs;
import app.melvalia.views.HashStore;
import app.melvalia.views.activities.BaseActivity;
import app.melvalia.views.activities.MainActivity;
import app.melvalia.views.activities.ScanActivity;
import app.melvalia.views.fragments.SubCategoriesFragment;
import app.melvalia.views.fragments.ZoomFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Comparator;
import java.util.List;

import stubserver.Backend;
import stubserver.StubServer;

import static app.melvalia.TestServer.open;
import static app.melvalia.TestServer.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10-13: book code (typed and scanned), the exams list and the quiz, reached from home, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    /**
     * Replaced before each test by TestServer.start(); tests flip its offline flag and edit its
     * user records to make requests fail.
     */
    private StubServer server;

    @Before
    public void logIn() {
        // The session written below makes every screen act as signed in, so no test passes through
        // login.
        server = TestServer.start();
        Backend.User user = server.user("student@example.com");
        // The token in SessionPrefs must equal the server's own copy, since a mismatch makes the
        // server refuse; an empty one is filled in on the server record, so both sides hold the
        // same value.
        if (user.token.isEmpty()) {
            user.token = "exam-test-token"; // what a login hands out
        }
        SessionPrefs session = new SessionPrefs(RuntimeEnvironment.getApplication());
        session.setId(user.id);
        session.setToken(user.token);
        session.setLoggedIn(true);
    }

    @Test
    public void typedBookCodeOpensTheExamsAndIsKeptForTheNextVisit() {
        BaseActivity page = bookCodePage();
        // The typing row is the parent of the "Type the code" text; it is visible only while no
        // code is kept.
        View input = parentOf(find(page, "Type the code"));
        assertEquals(View.VISIBLE, input.getVisibility());
        find(page, "Type the code").performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        ((EditText) find(popup.getWindow().getDecorView(), null, EditText.class)).setText("1010");
        find(popup.getWindow().getDecorView(), "Confirm", View.class).performClick();
        // The exams page opens only after the server accepts the code, so the Intent is polled for
        // rather than read at once.
        Intent exams = waitForStart(page);
        assertEquals("exams", exams.getBundleExtra("bundle").getString("pagesType"));
        // The exams come inside the Intent's bundle under "data"; code 1010 yields two of them.
        assertEquals(2, ((List<?>) exams.getBundleExtra("bundle").getSerializable("data")).size());
        // The accepted code is kept in HashStore under key "1", which is what hides the typing row
        // on the next visit checked below.
        assertEquals("1010", HashStore.getValue(page, "1"));

        // A fresh page reads the kept code: the typing row is GONE and "Open the exams" goes
        // straight to the list without asking again.
        BaseActivity later = bookCodePage();
        assertEquals(View.GONE, parentOf(find(later, "Type the code")).getVisibility());
        find(later, "Open the exams").performClick();
        assertEquals("exams", waitForStart(later).getBundleExtra("bundle").getString("pagesType"));
    }

    @Test
    public void bookWithoutACodeOpensItsExamsFromItsRoute() {
        // Home row 0, then its child row 0, opens the Lafzy page whose row 1 is a book that needs
        // no code.
        BaseActivity lafzy = fromHome(0, 0);
        row(list(lafzy), 1).performClick(); // Lafzy grammar
        BaseActivity page = open(waitForStart(lafzy));
        assertEquals(View.GONE, parentOf(find(page, "Type the code")).getVisibility());
        find(page, "Open the exams").performClick();
        RecyclerView list = open(waitForStart(page)).findViewById(R.id.rcv);
        // The list fills asynchronously, so the wait is on its child count; this book has exactly
        // one exam.
        TestServer.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Grammar test", ((TextView) find(list.getChildAt(0), null, TextView.class)).getText().toString());
        // Opening a book's exams by route stores no code, so the code book still asks for one.
        assertEquals(View.VISIBLE, parentOf(find(bookCodePage(), "Type the code")).getVisibility()); // no code kept yet
    }

    @Test
    public void wrongBookCodeOrNoConnectionShowsTheWrongCodeToastAndKeepsNothing() {
        BaseActivity page = bookCodePage();
        find(page, "Type the code").performClick();
        // The popup's decor view is kept here and searched again on the second attempt below.
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(popup, null, EditText.class)).setText("9999");
        find(popup, "Confirm", View.class).performClick();
        // The toast appears only once the server's reply has been handled, so it is waited for.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        // Nothing was stored: HashStore.getState still reads 0.
        assertEquals(0, HashStore.getState(page));

        // With offline set, the request fails even for the code that was accepted in other tests,
        // and the same toast follows.
        server.offline = true; // without a connection even the right code is not taken
        find(page, "Type the code").performClick();
        ((EditText) find(popup, null, EditText.class)).setText("1010");
        find(popup, "Confirm", View.class).performClick();
        // A count of 2 proves that a second toast was shown, rather than the first one still being
        // the latest.
        TestServer.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(0, HashStore.getState(page));
    }

    @Test
    public void scannedCodeComesBackFromScanActivityAndLoadsTheExams() {
        BaseActivity page = bookCodePage();
        find(page, "Scan QR code").performClick();
        // "Scan QR code" starts ScanActivity for a result, so the page learns the code through
        // onActivityResult.
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());

        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        // A zxing Result carrying "1010" stands for a decoded QR code; handleResult must finish
        // with RESULT_OK and put the text in the "result" extra.
        scanner.handleResult(new Result("1010", null, null, BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals("1010", result.getStringExtra("result"));

        // Handing that result back to the page makes it load the exams exactly as with a typed
        // code, and keep the code too.
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, result);
        assertEquals("exams", waitForStart(page).getBundleExtra("bundle").getString("pagesType"));
        assertEquals("1010", HashStore.getValue(page, "1"));
    }

    @Test
    public void examsListShowsTitlesAndAClickOpensTheQuestionPage() {
        BaseActivity exams = examsPage();
        RecyclerView list = exams.findViewById(R.id.rcv);
        // Exams arrive in the server's order: row 0 is exam 111 and row 1 is exam 112, the ids the
        // quiz tests read progress for.
        TestServer.waitFor(() -> list.getChildCount() == 2);
        assertEquals("Languages test", ((TextView) find(list.getChildAt(0), null, TextView.class)).getText().toString());
        assertEquals("Science test", ((TextView) find(list.getChildAt(1), null, TextView.class)).getText().toString());
        list.getChildAt(1).performClick();
        Bundle question = waitForStart(exams).getBundleExtra("bundle");
        assertEquals("question", question.getString("pagesType"));
        // The question page receives the chosen exam's id, here 112 for the second row.
        assertEquals(112, question.getInt("examId"));
    }

    @Test
    public void quizAnswersTipsZoomSkipAndEndScoreSendTheProgress() {
        ActivityController<BaseActivity> quiz = quizPage(0);
        BaseActivity page = quiz.get();
        // find throws when the text is absent, so these bare calls are assertions on the question,
        // counter and four answers.
        find(page, "Which word means 'very big'?");
        find(page, "Question 1 of 3");
        for (String answer : new String[]{"tiny", "huge", "quiet", "early"}) find(page, answer);
        assertEquals(View.VISIBLE, find(page.getWindow().getDecorView(), "Question image", ImageView.class).getVisibility());

        // Next before any choice is refused with a toast and stays on question 1.
        find(page, "Next").performClick();
        assertEquals("Please choose an answer", ShadowToast.getTextOfLatestToast());

        // An answer row is the parent of its text. A wrong pick marks its own state icon false and
        // the right answer's icon true, then disables every row.
        parentOf(find(page, "tiny")).performClick(); // wrong: marked false, the right one marked true
        TestServer.waitFor(() -> page.findViewById(R.id.option1_state).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_false, shadowOf(((ImageView) page.findViewById(R.id.option1_state)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_true, shadowOf(((ImageView) page.findViewById(R.id.option2_state)).getDrawable()).getCreatedFromResId());
        assertFalse(parentOf(find(page, "huge")).isClickable());

        find(page, "Next").performClick();
        TestServer.waitFor(() -> has(page, "Question 2 of 3"));
        // The Tips icon is found by its content description; its dialog lists each word's hint as
        // "word: hint".
        find(page.getWindow().getDecorView(), "Tips", ImageView.class).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertTrue(allText(tips.getWindow().getDecorView()).contains("modern: Think of today."));
        find(tips.getWindow().getDecorView(), "Close", View.class).performClick();
        assertFalse(tips.isShowing());

        find(page.getWindow().getDecorView(), "Question image", ImageView.class).performClick();
        Intent zoomIntent = waitForStart(page);
        // The zoom page gets the full image URL, built from the server's base URL and the
        // question's file path.
        assertEquals(server.baseUrl() + "files/q2.png", zoomIntent.getBundleExtra("bundle").getString("image"));
        BaseActivity zoom = Robolectric.buildActivity(BaseActivity.class, zoomIntent).setup().get();
        assertTrue(zoom.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof ZoomFragment);
        ImageView image = find(zoom.findViewById(R.id.frame_main), null, ImageView.class);
        // The zoom page opens on ZoomFragment and loads the image asynchronously, so the wait is
        // for a drawable.
        TestServer.waitFor(() -> image.getDrawable() != null);

        // Skip only asks first; the counter stays on question 2 until the positive button is
        // tapped.
        find(page, "Skip").performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        find(ask.getWindow().getDecorView(), "Skip this question?", TextView.class);
        assertTrue(has(page, "Question 2 of 3"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> has(page, "Question 3 of 3"));

        // Question 3 is answered right. Next on the last question ends the quiz with the score
        // dialog instead of moving on.
        parentOf(find(page, "She goes to school.")).performClick();
        find(page, "Next").performClick();
        Dialog end = ShadowDialog.getLatestDialog();
        // The score is 1 right of 3: 100 × 1 / 3 = 33.3, shown as 33%.
        TestServer.waitFor(() -> end.isShowing() && has(end.getWindow().getDecorView(), "Congratulations! Your score is 33%"));
        View endView = end.getWindow().getDecorView();
        find(endView, "Correct answers: 1", TextView.class);
        find(endView, "Wrong answers: 2", TextView.class);
        TestServer.waitFor(() -> progress(111) != null && progress(111).finished);
        // Progress lists question ids: 3 answered right, 1 answered wrong, and 2 skipped, which
        // counts as wrong.
        assertEquals("[3]", progress(111).correct.toString());
        assertEquals("[1, 2]", progress(111).wrong.toString());
    }

    @Test
    public void leavingEarlySendsLastZeroAndTheQuizResumesFromTheStoredProgress() {
        // Exam 112, the second row. Its first question is answered right, then the activity is
        // destroyed mid-quiz.
        ActivityController<BaseActivity> quiz = quizPage(1);
        BaseActivity page = quiz.get();
        parentOf(find(page, "newton")).performClick();
        find(page, "Next").performClick();
        quiz.pause().stop().destroy();
        // Leaving sends the progress so far, with finished still false, which lets the next visit
        // resume.
        TestServer.waitFor(() -> progress(112) != null && progress(112).correct.contains(4));
        assertFalse(progress(112).finished);

        BaseActivity again = quizPage(1).get();
        // The new quiz page reads the stored progress and starts at question 2, not question 1.
        TestServer.waitFor(() -> has(again, "Question 2 of 3"));
        parentOf(find(again, "vacuum")).performClick();

        // "Skip test" ends the whole quiz, but only after the confirmation below; until then
        // nothing is marked finished.
        find(again, "Skip test").performClick(); // asks first
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        find(ask.getWindow().getDecorView(), "End the test now?", TextView.class);
        assertFalse(progress(112).finished);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting until the latest dialog differs from the confirmation ensures that end is the
        // score dialog.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != ask);
        Dialog end = ShadowDialog.getLatestDialog();
        // the score rule: right answers, those before leaving included, over all questions, rounded down (2 of 3)
        TestServer.waitFor(() -> end.isShowing() && has(end.getWindow().getDecorView(), "Congratulations! Your score is 66%"));
        find(end.getWindow().getDecorView(), "Correct answers: 2", TextView.class);
        TestServer.waitFor(() -> progress(112).finished);
        // Question 4 from the first visit and 5 from this one are both kept as correct.
        assertEquals("[4, 5]", progress(112).correct.toString());
    }

    @Test
    public void failedSendIsToldLeavingStopsTheClockAndSkippingTheLastQuestionCountsItWrong() {
        ActivityController<BaseActivity> quiz = quizPage(0);
        // The quiz's countdown runs on a java.util.Timer thread, taken right after the quiz page
        // is built.
        Thread clock = newestTimer();
        parentOf(find(quiz.get(), "huge")).performClick();
        server.offline = true; // the connection drops as the quiz is left
        quiz.pause().stop().destroy();
        // Both must hold: the failure is told by a toast, and the timer thread has ended even
        // though sending failed.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !clock.isAlive());
        assertEquals("Your answers could not be sent", ShadowToast.getTextOfLatestToast());
        server.offline = false;
        Backend.User user = server.user("student@example.com");
        String token = user.token;
        // A token different from the session's makes the server refuse, and its reply text is
        // shown as the toast.
        user.token = "signed-in-elsewhere"; // a refusing reply is told as well
        quizPage(0).pause().stop().destroy();
        TestServer.waitFor(() -> "invalid token".equals(ShadowToast.getTextOfLatestToast()));
        user.token = token;

        BaseActivity page = quizPage(0).get(); // nothing was kept, so it starts over
        find(page, "Question 1 of 3");
        parentOf(find(page, "huge")).performClick();
        find(page, "Next").performClick();
        // After question 1, both remaining questions are skipped; confirming the skip on question
        // 3 ends the quiz.
        for (String next : new String[]{"Question 2 of 3", "Question 3 of 3"}) {
            TestServer.waitFor(() -> has(page, next));
            find(page, "Skip").performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // The finished progress arrives after the last skip, so the wait is for question 3 among
        // the wrong ids.
        TestServer.waitFor(() -> progress(111) != null && progress(111).wrong.contains(3));
        assertTrue(progress(111).finished);
        assertEquals("[1]", progress(111).correct.toString());
        assertEquals("[2, 3]", progress(111).wrong.toString());
    }

    // ---- the way there, as a user goes

    /** Home, Talent, Talent books: the book that asks for a code. */
    private BaseActivity bookCodePage() {
        // Category row 2, child row 0: the only book here that asks for a code.
        return fromHome(2, 0);
    }

    /** Taps the home page's category row, then its child's row, and opens the page that the child routes to. */
    private BaseActivity fromHome(int category, int child) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(list(main), category).performClick();
        // The home list is replaced by SubCategoriesFragment after the tap. The second tap must
        // wait for it, or it would hit the category list again.
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof SubCategoriesFragment);
        row(list(main), child).performClick();
        return open(waitForStart(main));
    }

    private static RecyclerView list(AppCompatActivity page) {
        // The category and subcategory fragments both use rcv_main_categories, so one lookup
        // serves both taps.
        return page.getSupportFragmentManager().findFragmentById(R.id.frame_main).getView().findViewById(R.id.rcv_main_categories);
    }

    private BaseActivity examsPage() {
        // Seeding code 1010 under key "1" before the page opens makes it show "Open the exams"
        // instead of asking for a code.
        HashStore.putEntry(RuntimeEnvironment.getApplication(), "1", "1010");
        BaseActivity page = bookCodePage();
        find(page, "Open the exams").performClick();
        return open(waitForStart(page));
    }

    private ActivityController<BaseActivity> quizPage(int exam) {
        BaseActivity exams = examsPage();
        RecyclerView list = exams.findViewById(R.id.rcv);
        TestServer.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(exam).performClick();
        // The question page's Intent is built into a live activity; the controller is returned so
        // tests can pause, stop and destroy it.
        ActivityController<BaseActivity> quiz = Robolectric.buildActivity(BaseActivity.class, waitForStart(exams)).setup();
        TestServer.waitFor(() -> true);
        return quiz;
    }

    /** The quiz page's clock: the timer thread started last. */
    private static Thread newestTimer() {
        // Timer threads are named "Timer-" and a number (substring(6) skips the prefix); the
        // highest number is the newest, e.g. Timer-3 over Timer-0.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-"))
                .max(Comparator.comparingInt(t -> Integer.parseInt(t.getName().substring(6)))).get();
    }

    private Backend.Progress progress(int examId) {
        // Null until a quiz has sent progress for this exam, which is why callers check for null
        // before reading fields.
        return server.progress(1, examId);
    }

    private static Intent waitForStart(Activity from) {
        // The one-element array lets the lambda keep the Intent it polled.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each Intent it returns, so Intents without a "bundle"
        // extra are dropped while waiting.
        TestServer.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].hasExtra("bundle"));
        return next[0];
    }

    /**
     * Answer rows and the code-typing row are the parents of their text views, and clicks and
     * visibility are checked on those rows.
     */
    private static View parentOf(View v) {
        return (View) v.getParent();
    }

    private static boolean has(Activity a, String text) {
        return has(a.getWindow().getDecorView(), text);
    }

    private static boolean has(View root, String text) {
        return locate(root, text, View.class) != null;
    }

    private static TextView find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text, TextView.class);
    }

    private static <T extends View> T find(View root, String text, Class<T> cls) {
        T v = locate(root, text, cls);
        // A missing view fails the test with the sought text in the message, instead of a later
        // NullPointerException.
        if (v == null) throw new AssertionError("not on the screen: " + text);
        return v;
    }

    private static String allText(View v) {
        // Depth-first, each TextView's text is followed by a newline, hidden views included. A
        // TextView has no children, so the loop runs only for ViewGroups.
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) b.append(allText(((ViewGroup) v).getChildAt(k)));
        return b.toString();
    }

    /** The first view of the class whose text (or content description) is the given one; any, when text is null. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T locate(View root, String text, Class<T> cls) {
        // Pre-order search: the root is checked before its children, so the outermost match wins.
        // TextViews compare their text, other views their content description.
        if (cls.isInstance(root)) {
            CharSequence shown = root instanceof TextView ? ((TextView) root).getText() : root.getContentDescription();
            if (text == null || (shown != null && text.equals(shown.toString()))) return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                T found = locate(((ViewGroup) root).getChildAt(k), text, cls);
                if (found != null) return found;
            }
        }
        return null;
    }
}

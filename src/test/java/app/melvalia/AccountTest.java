/*
 * Robolectric tests that drive the account screens end to end against a StubServer. Each test
 * opens BaseActivity pages with a pagesType, types into edit fields by position, clicks views by
 * text or hint, and waits for the started activity or a toast. Accounts are created through the
 * app's own Api with blocking calls, and activation codes come from the server. The session is
 * written directly when a test needs to start logged in. Assertions then check the SessionPrefs,
 * the intents, and the records the server holds.
 */
package app.melvalia;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.melvalia.connection.Api;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.model.request.ApiRequest;
import app.melvalia.model.response.ProfileResponse;
import app.melvalia.views.AppController;
import app.melvalia.views.activities.BaseActivity;
import app.melvalia.views.activities.MainActivity;
import app.melvalia.views.fragments.ChangePasswordFragment;
import app.melvalia.views.fragments.ForgetPasswordFragment;
import app.melvalia.views.fragments.SignUpFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import javax.imageio.ImageIO;

import stubserver.Backend;
import stubserver.StubServer;

import static app.melvalia.TestServer.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 to 7: login, sign-up, activation, forgotten password, change password, profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit builds a new instance for each test method, so start() runs once per test.
     */
    private final StubServer server = TestServer.start();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same Application the screens use, so it reads what they store.
     */
    private final SessionPrefs session = new SessionPrefs(app);

    /**
     * Runs before each test, so screens asking for these permissions find them granted rather than
     * requesting them.
     */
    @Before
    public void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void loginWithTheRightPairStoresTheSessionAndOpensHome() {
        BaseActivity login = page("");
        // submit fills the first two edit fields in tree order, email then password, and clicks
        // Login.
        Intent home = submit(login, "Login", "student@example.com", "secret1");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(session.isLoggedIn());
        assertEquals(1, session.getId());
        assertEquals("Student One", session.getUsername());
        assertFalse(session.getToken().isEmpty());
        // Started with the very intent login produced, so MainActivity sees the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        RecyclerView categories = main.findViewById(R.id.rcv_main_categories);
        TestServer.waitFor(() -> categories.getAdapter().getItemCount() == 3);
    }

    @Test
    public void loginRefusesAWrongPasswordAndMarksAnEmptyField() {
        BaseActivity login = page("");
        type(login, "student@example.com", "wrong");
        click(login, "Login");
        // The login request answers asynchronously, so the toast is polled for.
        TestServer.waitFor(() -> "Login failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(session.isLoggedIn());

        // After this reset, the toast checked at the end can only come from the empty-email
        // attempt.
        ShadowToast.reset();
        type(login, "", "secret1");
        click(login, "Login");
        List<EditText> fields = views(login.findViewById(R.id.frame_main), EditText.class);
        assertEquals("Invalid input", String.valueOf(fields.get(0).getError()));
        assertNull(fields.get(1).getError());
        // No wait is needed here, because empty input is rejected before any request and the toast
        // is shown straight away.
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginLinksOpenSignUpAndForgotPassword() {
        BaseActivity login = page("");
        click(login, "Create a new account");
        // fragmentOf opens the started intent and returns the fragment placed in frame_main.
        assertTrue(fragmentOf(shadowOf(login).getNextStartedActivity()) instanceof SignUpFragment);
        click(login, "Forgot password?");
        assertTrue(fragmentOf(shadowOf(login).getNextStartedActivity()) instanceof ForgetPasswordFragment);
    }

    @Test
    public void signUpWithPhotoBirthDateAndTermsCreatesTheUserAndOpensActivation() throws Exception {
        // A fresh phone per test keeps accounts from colliding on the server across tests.
        String phone = uniquePhone(), email = phone + "@example.com";
        BaseActivity signUp = page("SignUp");
        type(signUp, "New Student", email, phone, "pass12");

        // Matched by hint, since the birth-date field shows no text yet.
        click(signUp, "Birth date");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's max date must lie after the date set next, so updateDate keeps that date.
        assertTrue(picker.getDatePicker().getMaxDate() > new GregorianCalendar(2004, 2, 15).getTimeInMillis());
        picker.updateDate(2004, 2, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> true);
        // Calendar months count from 0, so month 2 shows as 03 in the fifth TextView of info_box.
        assertEquals("2004-03-15", views(signUp.findViewById(R.id.info_box), TextView.class).get(4).getText().toString());
        // The first checkbox in the page is the terms box.
        views(signUp.findViewById(R.id.frame_main), CheckBox.class).get(0).performClick();

        ((ViewGroup) signUp.findViewById(R.id.header_container)).getChildAt(0).performClick();
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first item in the source list is expected to be the gallery, which fires
        // ACTION_GET_CONTENT.
        sources.performItemClick(sources.getChildAt(0), 0, 0);
        Intent gallery = shadowOf(signUp).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File photo = new File(app.getCacheDir(), "photo.png");
        // A real 40x30 PNG is written with ImageIO so the app gets a decodable file, since the
        // test runs on the JVM.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(signUp).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // No texts are passed, so submit only clicks and waits.
        Intent activation = submit(signUp, "Sign up");
        Bundle extras = activation.getBundleExtra("bundle");
        assertEquals("activation", extras.getString("pagesType"));
        assertEquals(phone, extras.getString("phone"));
        Backend.User user = server.user(email);
        assertEquals("2004-03-15", user.dob);
        assertTrue(user.image.endsWith("photo.png"));
        assertFalse(user.active);
        // Sign-up alone already stores the new account's id in the session.
        assertEquals(user.id, session.getId());
    }

    @Test
    public void signUpWithTheTermsUntickedShowsTheToastAndSendsNothing() {
        String phone = uniquePhone(), email = phone + "@example.com";
        BaseActivity signUp = page("SignUp");
        type(signUp, "New Student", email, phone, "pass12");
        click(signUp, "Sign up");
        long settled = System.currentTimeMillis() + 500;
        // Nothing is expected to happen, so the test waits a fixed 500 ms to give any stray
        // request time to land before checking.
        TestServer.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals("Please agree to the terms and conditions", ShadowToast.getTextOfLatestToast());
        assertNull(server.user(email));
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void activationWithTheCodeFromTheServerStoresTheSessionAndOpensHome() {
        // Creates the account through the Api, skipping the sign-up screen.
        String phone = signedUp();
        BaseActivity activation = page("activation", "from", "SignUp", "phone", phone);
        assertEquals("Please enter the activation code", views(activation.findViewById(R.id.frame_main), TextView.class)
                .get(0).getText().toString()); // the heading after sign-up
        // The code the server issued for this phone is the one that activates it.
        Intent home = submit(activation, "Activate", server.lastCode(phone));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(session.isLoggedIn());
        assertEquals(phone + "@example.com", session.getEmail());
        assertFalse(session.getToken().isEmpty());
    }

    @Test
    public void activationRefusesAWrongAndAnEmptyCode() {
        String phone = signedUp();
        BaseActivity activation = page("activation", "from", "SignUp", "phone", phone);
        type(activation, "00000");
        click(activation, "Activate");
        TestServer.waitFor(() -> "wrong activation code".equals(ShadowToast.getTextOfLatestToast()));
        type(activation, "");
        click(activation, "Activate");
        // The empty-code toast appears without a request, so no wait is needed.
        assertEquals("Please enter the activation code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activation).getNextStartedActivity());
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void accountRequestsShowAConnectionErrorWhileOffline() {
        String phone = signedUp();
        // A logged-in session lets the profile and change-password pages load a user.
        loggedIn(activeAccount());
        BaseActivity activation = page("activation", "from", "SignUp", "phone", phone);
        BaseActivity forgot = page("ForgetPassowrdClick");
        BaseActivity change = page("changePassword");
        String error = app.getString(R.string.connection_error);
        // Switched after the pages open, so every request made in the loop meets the offline
        // server.
        server.offline = true;
        type(activation, "12345");
        type(forgot, phone);
        type(change, "newpass1", "newpass1");
        for (Runnable step : new Runnable[]{() -> page("profile"), () -> click(activation, "Activate"),
                () -> click(forgot, "Send code"), () -> click(change, "Change password")}) {
            // Reset before each step so the awaited toast must come from that step.
            ShadowToast.reset();
            step.run();
            TestServer.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void forgottenPasswordLeadsThroughTheResetCodeToChangePassword() {
        ProfileResponse.UserProfile user = activeAccount();
        Intent activation = submit(page("ForgetPassowrdClick"), "Send code", user.phone);
        Bundle extras = activation.getBundleExtra("bundle");
        assertEquals("ForgetPassowrdClick", extras.getString("from"));
        assertEquals(user.phone, extras.getString("phone"));

        // The code sent after the reset request, entered on the activation page, leads to
        // ChangePasswordFragment with the user in its bundle.
        Intent change = submit(open(activation), "Activate", server.lastCode(user.phone));
        assertTrue(fragmentOf(change) instanceof ChangePasswordFragment);
        ProfileResponse.UserProfile passed = (ProfileResponse.UserProfile) change.getBundleExtra("bundle")
                .getSerializable("userModel");
        assertEquals(user.email, passed.email);
    }

    @Test
    public void changePasswordFromTheProfileMustBeTypedTwiceAndWorksForTheNextLogin() {
        ProfileResponse.UserProfile user = loggedIn(activeAccount());
        BaseActivity profile = page("profile");
        click(profile, "Change password");
        BaseActivity change = open(shadowOf(profile).getNextStartedActivity());
        type(change, "newpass1", "newpass2");
        click(change, "Change password");
        // The second field carries the mismatch error.
        assertEquals("Invalid input", String.valueOf(views(change.findViewById(R.id.frame_main), EditText.class)
                .get(1).getError()));
        // The password is still the one signedUp set, so nothing was sent.
        assertEquals("pass12", server.user(user.email).password);

        submit(change, "Change password", "newpass1", "newpass1");
        assertEquals("your password was changed", ShadowToast.getTextOfLatestToast());
        // Clears the stored session so the login below starts logged out.
        session.clearSession();
        Intent home = submit(page(""), "Login", user.email, "newpass1");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void profileFromTheDrawerShowsTheStoredProfileAndAnUpdateReloadsTheHeader() {
        ProfileResponse.UserProfile user = loggedIn(activeAccount());
        Backend.User stored = server.user(user.email);
        // Edits the server's record directly before MainActivity builds, so the profile load
        // returns these values.
        stored.image = server.baseUrl() + "files/student.png";
        stored.address = "12 Library Street";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView headerName = views(main.findViewById(R.id.header), TextView.class).get(0);
        assertEquals(user.name, headerName.getText().toString());
        RecyclerView menu = main.findViewById(R.id.list);
        // Waits until the drawer has laid out row 2, the entry that opens the profile.
        TestServer.waitFor(() -> menu.findViewHolderForAdapterPosition(2) != null);
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();

        BaseActivity profile = open(forResult.intent);
        List<EditText> fields = views(profile.findViewById(R.id.frame_main), EditText.class);
        TestServer.waitFor(() -> user.name.equals(fields.get(0).getText().toString()));
        assertEquals(user.email, fields.get(1).getText().toString());
        assertEquals(user.phone, fields.get(2).getText().toString());
        assertEquals(stored.image, session.getImage()); // the drawer's picture

        fields.get(0).setText("Renamed Student");
        click(profile, "Update");
        TestServer.waitFor(profile::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertEquals("Renamed Student", server.user(user.email).name);
        // Robolectric does not pass results between activities on its own, so the profile's result
        // is handed to MainActivity here.
        shadowOf(main).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(profile).getResultIntent());
        TestServer.waitFor(() -> "Renamed Student".equals(headerName.getText().toString()));
        // The reload after the update keeps the picture from the server.
        assertEquals(stored.image, session.getImage());
    }

    // ---- fixtures: accounts made on the stand-in through the app's Api, and the session of one

    private static int count;

    private static String uniquePhone() {
        // Microseconds plus count, modulo 100,000,000, zero-padded to 8 digits after "02". A value
        // of 1234567 gives "0201234567". count separates two calls made in the same microsecond.
        return "02" + String.format("%08d", (System.nanoTime() / 1000 + count++) % 100_000_000);
    }

    /** Signs up a new account (not yet activated) and returns its phone. */
    private String signedUp() {
        ApiRequest request = new ApiRequest();
        request.phone = uniquePhone();
        request.email = request.phone + "@example.com";
        request.name = "Account " + request.phone;
        request.password = "pass12";
        // blockingFirst waits on the test thread, so the account exists on the server before the
        // phone is returned.
        api().signUp(null, request).blockingFirst();
        return request.phone;
    }

    private ProfileResponse.UserProfile activeAccount() {
        ApiRequest request = new ApiRequest();
        request.phone = signedUp();
        // Activating with the server's code makes the account active, and its profile is returned.
        request.activateCode = server.lastCode(request.phone);
        return api().activation(request).blockingFirst().data;
    }

    private ProfileResponse.UserProfile loggedIn(ProfileResponse.UserProfile user) {
        // Fills the session fields that the screens and assertions read, as if a login had
        // happened.
        session.setId(user.profileId);
        session.setToken(user.jwtToken);
        session.setUsername(user.name);
        session.setEmail(user.email);
        session.setLoggedIn(true);
        return user;
    }

    private Api api() {
        return AppController.getInstance(app).getApi();
    }

    // ---- driving the screens

    private BaseActivity page(String pagesType, String... extras) {
        Bundle bundle = new Bundle();
        bundle.putString("pagesType", pagesType);
        // Extras come as key, value pairs, so an odd count would run past the end of the array.
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        // BaseActivity reads its page settings from the "bundle" extra.
        return open(new Intent(app, BaseActivity.class).putExtra("bundle", bundle));
    }

    private static Object fragmentOf(Intent intent) {
        return open(intent).getSupportFragmentManager().findFragmentById(R.id.frame_main);
    }

    /** Types the texts into the page's edit fields in order. */
    private static void type(Activity page, String... texts) {
        // Fields are filled in tree order. More texts than fields throws, and fewer leave the
        // remaining fields untouched.
        List<EditText> fields = views(page.findViewById(R.id.frame_main), EditText.class);
        for (int i = 0; i < texts.length; i++) {
            fields.get(i).setText(texts[i]);
        }
    }

    /** Clicks the shown view whose text or hint is the given one. */
    private static void click(Activity page, String label) {
        for (TextView view : views(page.findViewById(R.id.frame_main), TextView.class)) {
            // isShown skips hidden views, and the first visible match in tree order is clicked.
            if (view.isShown() && (label.contentEquals(view.getText()) || label.contentEquals(String.valueOf(view.getHint())))) {
                view.performClick();
                return;
            }
        }
        // A missing label fails the test at once instead of silently doing nothing.
        throw new AssertionError("no view shows " + label);
    }

    /** Types, clicks, and waits for the activity the page starts. */
    private static Intent submit(Activity page, String button, String... texts) {
        type(page, texts);
        click(page, button);
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from Robolectric's queue, so the one found is
        // kept in the array for the return.
        TestServer.waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Collects in depth-first pre-order, root before children in index order; the positional
     * indexes used across these tests depend on this order.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}

/*
 * Robolectric tests of BaseActivity's launch route. Each test calls TestServer.start before
 * building an activity, so the app reaches the StubServer and finds it online, then lets queued
 * work run through TestServer.waitFor before checking the screen.
 */
package app.melvalia;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import app.melvalia.connection.SessionPrefs;
import app.melvalia.views.activities.BaseActivity;
import app.melvalia.views.activities.MainActivity;
import app.melvalia.views.fragments.CategoriesFragment;
import app.melvalia.views.fragments.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the launch route. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void loggedOutLaunchShowsTheLoginForm() {
        TestServer.start();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // A condition that is already true idles the main looper exactly once, so work posted
        // during setup has run before the fragment is checked.
        TestServer.waitFor(() -> true);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof LoginFragment);
        assertTrue(activity.findViewById(R.id.frame_main).isShown());
    }

    @Test
    public void loggedInLaunchOpensHomeWithTheCategories() {
        TestServer.start();
        SessionPrefs session = new SessionPrefs(RuntimeEnvironment.getApplication());
        // The session is written before the activity is built, because the route is chosen during
        // setup().
        session.setId(1);
        session.setLoggedIn(true);
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Robolectric records the started intent but does not launch it, so MainActivity is built
        // by hand from that intent below.
        Intent next = shadowOf(base).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(base.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        CategoriesFragment page = (CategoriesFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_main);
        RecyclerView list = page.getView().findViewById(R.id.rcv_main_categories);
        // This wait is also the assertion: the test fails after ten seconds unless the adapter
        // reaches three items.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
    }
}

/*
 * Shared harness for the Robolectric tests. A single StubServer, kept in a static field, serves
 * every test in the JVM. The helpers drive Robolectric's main looper by hand, so callbacks posted
 * when network replies arrive run before a test checks the screen. start must come before an
 * activity is built, because the URL property is set there; waitFor, row and open then only idle
 * the looper.
 */
package app.melvalia;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.function.BooleanSupplier;

import app.melvalia.views.activities.BaseActivity;

import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once per test JVM on a free loopback port, points the app's ApiClient at it through the
 * melvalia.api.url property, and waits for replies by running the main looper.
 */
public final class TestServer {

    /**
     * Null until the first start() and never stopped afterwards; every later test reuses it.
     */
    private static StubServer server;

    private TestServer() {
    }

    /**
     * Synchronized so that two first calls cannot create two servers. Port 0 lets the system
     * choose a free port, which baseUrl then reports.
     */
    public static synchronized StubServer start() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            // Set only on the first call; later tests keep the same URL because the server is
            // never replaced.
            System.setProperty("melvalia.api.url", server.baseUrl());
        }
        // Reset on every call because the server is shared, so a test that set offline would
        // otherwise affect the next one.
        server.offline = false; // each test starts connected
        return server;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time. The 20 ms sleep gives server and network threads time
        // between idles, for about 500 polls at most.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked only after an idle, so waitFor(() -> true) means exactly
            // one idle.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is kept set for the caller, and the method returns at once
                // without checking the condition again.
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("timed out waiting for the app");
    }

    /** Waits until the list has laid out the row at position, then returns it. */
    public static View row(RecyclerView list, int position) {
        waitFor(() -> {
            // The list is measured and laid out by hand at 1080 by 4000 px on every poll so that
            // rows get bound. A position whose row does not fit in that height never appears, and
            // the wait times out.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // This lookup repeats the one in the loop; it is non-null because the condition held on
        // the final check.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the page that the intent asks for and lets its first requests answer. */
    public static BaseActivity open(Intent intent) {
        BaseActivity page = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        // One idle handles only replies that are already queued; a slower reply needs another
        // waitFor from the caller.
        waitFor(() -> true);
        return page;
    }
}

/*
 * Covers the home screen and the pages reached from it: MainActivity's categories and ads,
 * subcategory routing, list pages, the drawer, the suggestion form, the map screen and Dexter's
 * permission prompt. Before each test it starts TestServer, grants the camera and storage
 * permissions so the permission screen stays away, and writes a signed-in session. Pages other
 * than home are built directly as BaseActivity from a "bundle" carrying pagesType, from and catId.
 * Every tap goes through click, which drains the main looper so that dialogs and started Intents
 * are ready. next then pops started Intents from the application in order.
 */
package app.melvalia;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.melvalia.connection.SessionPrefs;
import app.melvalia.views.activities.BaseActivity;
import app.melvalia.views.activities.MainActivity;
import app.melvalia.views.activities.MapActivity;
import app.melvalia.views.fragments.LafzyCategoriesFragment;
import app.melvalia.views.fragments.GridCategoriesFragment;
import app.melvalia.views.fragments.LoginFragment;
import app.melvalia.views.fragments.ScienceCategoriesFragment;
import app.melvalia.views.fragments.SubCategoriesFragment;

import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static app.melvalia.TestServer.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8, 9 and 14 to 20: home, subcategories, notifications, terms and about, links, suggestions, drawer, map, permissions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp") // tall enough for the nine drawer entries
public class HomeTest {

    /**
     * Granted before every test and denied in the Dexter test. Dexter must request them in exactly
     * this order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void logIn() {
        server = TestServer.start();
        // With all three granted, opening a page starts no DexterActivity, so next() returns the
        // page's own Intents.
        shadowOf(app).grantPermissions(PERMISSIONS);
        SessionPrefs session = new SessionPrefs(app);
        session.setId(1);
        session.setUsername("Student One");
        session.setEmail("student@example.com");
        session.setLoggedIn(true);
    }

    @Test
    public void homeShowsHeaderCategoriesAndAdsAndBackAsksToQuit() {
        MainActivity main = home();
        openDrawer(main);
        // The drawer header shows the name and email written to the session in logIn.
        assertEquals(Arrays.asList("Student One", "student@example.com"), texts(main.findViewById(R.id.header)));
        assertEquals(Arrays.asList("Sciences and literature"), texts(row(categories(main), 1)));

        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog ads = ShadowDialog.getLatestDialog();
        // The slider's inner ViewPagerEx holds an InfinitePagerAdapter. getRealCount gives the
        // number of ads, not the looped page count.
        InfinitePagerAdapter slides = (InfinitePagerAdapter) ((ViewPagerEx) ads.findViewById(R.id.slider)
                .findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager)).getAdapter();
        assertEquals(2, slides.getRealCount());
        assertTrue(slides.getRealAdapter().getSliderView(1).getUrl().endsWith("/files/ad2.png"));
        click(ads.findViewById(R.id.btn_show_ads_close));
        assertFalse(ads.isShowing());

        // Back on home opens a quit confirmation; its negative button closes it and leaves the
        // activity running.
        main.onBackPressed();
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.quit_app), ((TextView) quit.findViewById(android.R.id.message)).getText().toString());
        click(quit.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(quit.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void adsShowOnlyOnceALaunch() {
        categories(home());
        TestServer.waitFor(() -> ShadowDialog.getShownDialogs().size() == 1);
        // A second home in the same run loads its categories but shows no second ads dialog. So
        // the once-per-launch state outlives a single activity.
        row(categories(home()), 2);
        TestServer.waitFor(() -> true);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void categoryOpensItsSubcategoriesAndEachRoutesByItsRules() {
        MainActivity main = home();
        // names and routes run in parallel: category c, subcategory s has the shown name
        // names[c][s] and the pagesType routes[c][s].
        String[][] names = {{"Lafzy", "Quantum"}, {"Science", "Literature"}, {"Talent books"}};
        String[][] routes = {{"lafzy", "quantum"}, {"science", "litreture"}, {"bookCode"}};
        for (int c = 0; c < 3; c++) {
            click(row(categories(main), c));
            SubCategoriesFragment sub = (SubCategoriesFragment) page(main);
            RecyclerView children = sub.getView().findViewById(R.id.rcv_main_categories);
            assertEquals(routes[c].length, children.getAdapter().getItemCount());
            for (int s = 0; s < routes[c].length; s++) {
                assertEquals(Arrays.asList(names[c][s]), texts(row(children, s)));
                click(row(children, s));
                Bundle b = next().getBundleExtra("bundle");
                assertEquals(routes[c][s], b.getString("pagesType"));
                // have_cat is true only for category 0's subcategories.
                assertEquals(c == 0, b.getBoolean("have_cat"));
            }
            // Popping returns to the category list, so the next loop step can tap the next
            // category.
            main.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void subcategoryPagesLoadTheirListsAndAnEmptyOneSaysNoData() {
        // page(activity, type) casts the fragment, so a wrong fragment class fails with
        // ClassCastException.
        RecyclerView words = page(open("lafzy", 4), LafzyCategoriesFragment.class);
        assertEquals(Arrays.asList("Lafzy words"), texts(row(words, 0)));
        click(row(words, 1));
        Bundle book = next().getBundleExtra("bundle");
        assertEquals("bookCode", book.getString("pagesType"));
        // Row 1 routes to the book-code page with its own catId, 42, from the server's list.
        assertEquals(42, book.getInt("catId"));
        View spelling = scrolledRow(words, 4); // its holder was first bound to an upper row
        assertEquals(Arrays.asList("Lafzy spelling"), texts(spelling));
        click(spelling);
        assertEquals(45, next().getBundleExtra("bundle").getInt("catId"));

        RecyclerView science = page(open("science", 6), ScienceCategoriesFragment.class);
        assertEquals(Arrays.asList("General science book"), texts(row(science, 1)));

        // The literature page is a grid of two columns, so row 2 is the first cell of the second
        // line.
        RecyclerView grid = page(open("litreture", 7), GridCategoriesFragment.class);
        assertEquals(Arrays.asList("Drama"), texts(row(grid, 2)));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        BaseActivity empty = open("quantum", 1);
        // catId 1 yields an empty list; the no_data view is shown once the reply arrives.
        TestServer.waitFor(() -> page(empty).getView().findViewById(R.id.no_data).isShown());
    }

    @Test
    public void notificationsOpenFromTheHomeBellAndTheActionBar() {
        MainActivity main = home();
        // On home, the bell is the third child of the title bar that holds title_text; openDrawer
        // taps the first child, the menu icon.
        click(((ViewGroup) main.findViewById(R.id.title_text).getParent()).getChildAt(2));
        RecyclerView list = Robolectric.buildActivity(BaseActivity.class, next()).setup().get().findViewById(R.id.rcv);
        assertEquals(Arrays.asList("2024-09-15", "The talent puzzles book is out."), texts(row(list, 1)));
        // Row 4 is reached by scrolling, which rebinds recycled holders and so checks that binding
        // replaces old text.
        assertEquals(Arrays.asList("2024-11-01", "Exam calendar for the new term."), texts(scrolledRow(list, 4)));

        // Other pages have a bell in their action bar that opens the same notifications page.
        click(open("terms", 0).findViewById(R.id.image_actionbar_notifications));
        assertEquals("notifications", next().getBundleExtra("bundle").getString("pagesType"));
    }

    @Test
    public void drawerTermsAndAboutShowTheServersText() {
        // Drawer entries 4 and 7 open the terms and about pages; only the start of the server's
        // text is compared.
        assertTrue(infoText(drawerEntry(4)).startsWith("Use the app for your own study only."));
        assertTrue(infoText(drawerEntry(7)).startsWith("Melvalia helps students study"));
    }

    @Test
    public void drawerLinksListTheServersLinksAndAClickOpensIt() {
        String[] links = {"https://example.org/exam-calendar", "https://example.com/melvalia/videos"};
        // Drawer entries 1 and 6 open link lists. links[i] is row 1 of entry entries[i], and
        // tapping it starts an ACTION_VIEW Intent for that address.
        int[] entries = {1, 6};
        for (int i = 0; i < 2; i++) {
            BaseActivity page = Robolectric.buildActivity(BaseActivity.class, drawerEntry(entries[i])).setup().get();
            RecyclerView list = page.findViewById(R.id.recycler_view);
            assertEquals(Arrays.asList(links[i]), texts(row(list, 1)));
            click(row(list, 1));
            Intent view = next();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(links[i], view.getData().toString());
        }
        RecyclerView list = Robolectric.buildActivity(BaseActivity.class, drawerEntry(1)).setup().get().findViewById(R.id.recycler_view);
        // The last link, at position 4, is reached only by scrolling one row at a time.
        View last = scrolledRow(list, 4);
        assertEquals(Arrays.asList("https://example.org/revision-tips"), texts(last));
        click(last);
        assertEquals("https://example.org/revision-tips", next().getData().toString());
    }

    @Test
    public void suggestionIsSentAndTheFormClears() {
        // The form is the first child of the fragment's root view: child 0 is the message, 1 the
        // subject, 2 the send button.
        ViewGroup form = (ViewGroup) ((ViewGroup) page(open("suggestion", 0)).getView()).getChildAt(0);
        // Counting first means the test does not depend on suggestions the server already holds.
        int before = server.suggestions().size();
        EditText message = (EditText) form.getChildAt(0), contact = (EditText) form.getChildAt(1);
        message.setText("More physics exams please");
        contact.setText("Physics");
        click(form.getChildAt(2));
        TestServer.waitFor(() -> server.suggestions().size() == before + 1);
        assertEquals("More physics exams please", server.suggestions().get(before).message);
        assertEquals("Physics", server.suggestions().get(before).subject);
        // Both fields are cleared only after the server has accepted the suggestion, so the wait
        // comes after the send.
        TestServer.waitFor(() -> message.getText().length() == 0 && contact.getText().length() == 0);
        assertEquals("thank you for your suggestion", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptySuggestionIsRefusedAndNothingIsSent() {
        ViewGroup form = (ViewGroup) ((ViewGroup) page(open("suggestion", 0)).getView()).getChildAt(0);
        int before = server.suggestions().size();
        ((EditText) form.getChildAt(1)).setText("Physics");
        click(form.getChildAt(2));
        // An empty message puts the invaild_input error on the message field and no request is
        // made.
        assertEquals(app.getString(R.string.invaild_input), ((EditText) form.getChildAt(0)).getError().toString());
        TestServer.waitFor(() -> true);
        assertEquals(before, server.suggestions().size());
    }

    @Test
    public void drawerEntriesOpenTheirPagesShareAndLogout() {
        MainActivity main = home();
        DrawerLayout drawer = openDrawer(main);
        RecyclerView menu = main.findViewById(R.id.list);
        // Nine entries fit only because of the tall screen set in @Config.
        assertEquals(9, menu.getAdapter().getItemCount());

        click(row(menu, 0));
        Intent home = next();
        // Tapping an entry starts a slide-closed; the slide has to be run before the drawer
        // reports itself closed.
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The Home entry opens a BaseActivity that starts MainActivity in turn.
        Robolectric.buildActivity(BaseActivity.class, home).setup();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        click(row(menu, 2));
        // Profile is started for a result, so it is read from the for-result queue, not from
        // next().
        ShadowActivity.IntentForResult profile = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2168, profile.requestCode);
        assertEquals("profile", profile.intent.getBundleExtra("bundle").getString("pagesType"));
        click(row(menu, 3));
        assertEquals("suggestion", next().getBundleExtra("bundle").getString("pagesType"));
        // Share wraps an ACTION_SEND Intent in a chooser.
        click(row(menu, 5));
        Intent share = next();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Logout clears the login flag, finishes home and opens the login page.
        click(row(menu, 8));
        assertFalse(new SessionPrefs(main).isLoggedIn());
        assertTrue(main.isFinishing());
        BaseActivity login = Robolectric.buildActivity(BaseActivity.class, next()).setup().get();
        assertTrue(page(login) instanceof LoginFragment);
    }

    @Test
    public void mapScreenShowsItsLayout() {
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        assertEquals(Arrays.asList("Map screen"), texts(map.findViewById(android.R.id.content)));
    }

    @Test
    public void startAsksForCameraAndStorageThroughDexter() {
        // Another test of this JVM may have left Dexter's single request open: its screen, all granted, ends it.
        Robolectric.buildActivity(DexterActivity.class).setup();
        // With the permissions denied, opening any page hands over to DexterActivity.
        shadowOf(app).denyPermissions(PERMISSIONS);
        open("terms", 0);
        Intent ask = next();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest prompt = shadowOf(dexter).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(prompt.requestedPermissions));
        // Dexter's request to the system is recorded by Robolectric as a started Intent with this
        // action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        shadowOf(app).grantPermissions(PERMISSIONS);
        int[] granted = new int[PERMISSIONS.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // A result with every permission granted makes Dexter finish; nothing further is started.
        dexter.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, granted);
        assertTrue(dexter.isFinishing());
        assertNull(next());
    }

    // ---- the screens as a user meets them

    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private BaseActivity open(String pagesType, int catId) {
        Bundle b = new Bundle();
        b.putString("pagesType", pagesType);
        // "from" gets the same value as pagesType.
        b.putString("from", pagesType);
        b.putInt("catId", catId);
        return Robolectric.buildActivity(BaseActivity.class, new Intent(app, BaseActivity.class).putExtra("bundle", b)).setup().get();
    }

    private Intent drawerEntry(int position) {
        // Each call builds a fresh home, so the drawer list is the initial one.
        click(row(home().findViewById(R.id.list), position));
        return next();
    }

    private String infoText(Intent entry) {
        // The page loads its text from the server; infoText waits until any text shows and returns
        // the first one.
        Fragment terms = page(Robolectric.buildActivity(BaseActivity.class, entry).setup().get());
        TestServer.waitFor(() -> !texts(terms.getView()).isEmpty());
        return texts(terms.getView()).get(0);
    }

    private Intent next() {
        // Pops the oldest Intent not yet read from anywhere in the app; null once none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    private static Fragment page(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_main);
    }

    private static RecyclerView page(AppCompatActivity activity, Class<? extends Fragment> type) {
        return type.cast(page(activity)).getView().findViewById(R.id.rcv_main_categories);
    }

    private static RecyclerView categories(MainActivity main) {
        return page(main).getView().findViewById(R.id.rcv_main_categories);
    }

    /** Scrolls the list a row at a time, as a finger does on a screen one row tall, to the row at position. */
    private static View scrolledRow(RecyclerView list, int position) {
        // The list is squeezed to one row's height, 1080 wide, so only the row in view is bound.
        // Scrolling then recycles holders as on a real screen.
        int height = row(list, 0).getHeight();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        // Up to 20 one-row steps: position 4 takes four. If the row is never bound, the return
        // line throws a NullPointerException.
        for (int step = 0; step < 20 && list.findViewHolderForAdapterPosition(position) == null; step++) {
            list.scrollBy(0, height);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The non-empty texts shown in the view and its children, in order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Views not shown and empty texts are skipped. A TextView ends the descent, since it is
        // not a ViewGroup.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void click(View view) {
        view.performClick();
        // Posted work, such as fragment changes and dialogs, runs before the caller's next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the menu icon of the home bar; the drawer slides open. */
    private static DrawerLayout openDrawer(MainActivity main) {
        // The DrawerLayout is two levels above frame_main.
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.frame_main).getParent().getParent();
        click(((ViewGroup) main.findViewById(R.id.title_text).getParent()).getChildAt(0));
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        return drawer;
    }

    private static void slide(DrawerLayout drawer) {
        for (int frame = 0; frame < 60; frame++) { // Robolectric draws no frames: run the drawer's slide
            // Sixty 16 ms steps cover about one second of slide; computeScroll advances the
            // drawer's scroller each step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }
}

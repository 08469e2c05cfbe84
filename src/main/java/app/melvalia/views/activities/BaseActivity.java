/*
 * Shows one screen per launch, picked by the "pagesType" string inside the intent's "bundle"
 * extra. onCreate applies the "ar" locale and inflates activity_base. initViews then sets up the
 * image loader, asks for camera and storage permissions, finds the action bar views and calls
 * showPage. showPage either places a fragment into frame_main or passes an activity class to
 * Navigator.navigate, and it sets the header text and action bar visibility for that page. The
 * back button finishes this activity, and the notifications button asks Navigator.navigate for
 * BaseActivity again on the notifications page.
 */
package app.melvalia.views.activities;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.melvalia.R;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.base.Navigator;
import app.melvalia.views.fragments.ActivationFragment;
import app.melvalia.views.fragments.BookCodeFragment;
import app.melvalia.views.fragments.ChangePasswordFragment;
import app.melvalia.views.fragments.ExamsFragment;
import app.melvalia.views.fragments.ForgetPasswordFragment;
import app.melvalia.views.fragments.LafzyCategoriesFragment;
import app.melvalia.views.fragments.GridCategoriesFragment;
import app.melvalia.views.fragments.LoginFragment;
import app.melvalia.views.fragments.NotificationsFragment;
import app.melvalia.views.fragments.QuestionsFragment;
import app.melvalia.views.fragments.ScienceCategoriesFragment;
import app.melvalia.views.fragments.SignUpFragment;
import app.melvalia.views.fragments.AboutUsFragment;
import app.melvalia.views.fragments.SuggestionsFragment;
import app.melvalia.views.fragments.TermsFragment;
import app.melvalia.views.fragments.ZoomFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout actionBar, actionBarIcons;
    TextView headerText;
    ImageView backButton, notificationsButton;
    Bundle extras;
    /**
     * Stays empty unless the intent carries a "bundle" extra. When empty, showPage chooses between
     * MainActivity and the login form by session state.
     */
    String pageType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Runs before setContentView, so whatever locale it applies is already in place when
        // activity_base is inflated.
        Navigator.setLocale("ar",this);
        setContentView(R.layout.activity_base);

        // Must follow setContentView, because initViews looks up its views in activity_base and
        // findViewById would return null before it.
        initViews();


    }


    private void initImageLoader() {

        // Sets up the ImageLoader singleton with default settings before any page is shown.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getBaseContext()));
    }

    private void initViews() {

        initImageLoader();

        // The permission request does not block. showPage below runs whatever the user answers.
        requestPermissions(permissions);

        backButton = findViewById(R.id.image_actionbar_back);
        notificationsButton = findViewById(R.id.image_actionbar_notifications);
        actionBar = findViewById(R.id.ll_actionbar);
        actionBarIcons = findViewById(R.id.ll_actionbar_icons);
        headerText = findViewById(R.id.tv_actionbar_header);
        // Defaults to an empty Bundle, so showPage always gets a non-null b, which the logged-in
        // branch writes into.
        extras = new Bundle();

        if (getIntent().hasExtra("bundle")) {
            extras = getIntent().getBundleExtra("bundle");
            // If the key is absent, the default "" keeps pageType empty, as if no bundle had come.
            pageType = extras.getString("pagesType", "");
        }

        showPage(pageType, extras);

        backButton.setOnClickListener(this);
        notificationsButton.setOnClickListener(this);

    }


    /**
     * Field initializers run when the activity is constructed, so this array is filled before
     * initViews reads it during onCreate.
     */
    String[] permissions = {

            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };

    private void requestPermissions(String[] permissions) {
        Dexter.withActivity(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    // If all are granted, nothing happens, and a plain denial also does nothing.
                    // If any is permanently denied, the dialog can no longer appear, so the user
                    // is sent to this app's system settings page instead.
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {

                        } else if (report.isAnyPermissionPermanentlyDenied()) {

                            // open the app's settings page so the user can grant them manually
                            Intent i = new Intent();
                            i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The "package" scheme with this app's package name tells the settings
                            // screen which app's details to open.
                            i.setData(Uri.fromParts("package",
                                    getPackageName(), null));
                            startActivity(i);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list,
                                                                   PermissionToken token) {
                        // Goes straight on to the system dialog without showing any explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                })
                .onSameThread()
                .check();

    }


    /**
     * Picks the page by exact, case-sensitive match on type, and a type that matches no branch
     * puts nothing into frame_main. Branches that do not set actionBar visibility leave it as the
     * layout inflated it.
     */
    private void showPage(String type, Bundle b) {


        // For an empty type, a logged-in session goes to MainActivity; otherwise the login form is
        // shown inside this activity.
        if (type.isEmpty()) {
            SessionPrefs sessionPrefs = new SessionPrefs(this);
            if (sessionPrefs.isLoggedIn()) {
                // finish only marks this activity to close. The lines after it still run, so b is
                // still filled and the navigation still happens.
                finish();
                actionBar.setVisibility(View.GONE);
                // b is the extras Bundle from initViews, so any keys from the incoming bundle
                // travel on together with "from".
                b.putString("from","categories");
                Navigator.navigate(this, MainActivity.class, b);


            } else {

                actionBar.setVisibility(View.GONE);
                Navigator.navigate(this, new LoginFragment(), b, R.id.frame_main);
            }

        } else if (type.equals("MainActivity")) {
            actionBar.setVisibility(View.GONE);

            headerText.setText(getResources().getString(R.string.home));
            // Unlike the empty-type path, this passes no bundle and does not finish this activity.
            Navigator.navigate(this, MainActivity.class, null);
        } else if (type.equals("SignUp")) {
            headerText.setText(getResources().getString(R.string.signup));
            actionBar.setVisibility(View.GONE);
            // SignUp passes a null bundle. The "profile" branch below reuses SignUpFragment but
            // passes b.
            Navigator.navigate(this, new SignUpFragment(), null, R.id.frame_main);
        } else if (type.equals("notifications")) {
            headerText.setText(getResources().getString(R.string.notifications));
            actionBar.setVisibility(View.VISIBLE);
            // Only this branch hides actionBarIcons.
            actionBarIcons.setVisibility(View.GONE);

            Navigator.navigate(this, new NotificationsFragment(), b, R.id.frame_main);
        } else if (type.equals("terms")) {
            headerText.setText(getResources().getString(R.string.terms_conditions));
            actionBar.setVisibility(View.VISIBLE);


            Navigator.navigate(this, new TermsFragment(), b, R.id.frame_main);
        } else if (type.equals("social")) {
            headerText.setText(getResources().getString(R.string.important_links));
            actionBar.setVisibility(View.VISIBLE);


            Navigator.navigate(this, new AboutUsFragment(), b, R.id.frame_main);
        } else if (type.equals("ForgetPassowrdClick")) {
            actionBar.setVisibility(View.GONE);

            headerText.setText(getResources().getString(R.string.forget_pass));
            Navigator.navigate(this, new ForgetPasswordFragment(), b, R.id.frame_main);
        } else if (type.equals("activation")) {
            headerText.setText(getResources().getString(R.string.action_settings));
            actionBar.setVisibility(View.GONE);
            Navigator.navigate(this, new ActivationFragment(), b, R.id.frame_main);

        } else if (type.equals("profile")) {
            headerText.setText(getResources().getString(R.string.profile));
            // No action bar visibility is set here, so it keeps the state from the layout.
            Navigator.navigate(this, new SignUpFragment(), b, R.id.frame_main);

        } else if (type.equals("changePassword")) {
            headerText.setText(getResources().getString(R.string.change_pass));
            actionBar.setVisibility(View.GONE);
            Navigator.navigate(this, new ChangePasswordFragment(), b, R.id.frame_main);

        }  else if (type.equals("science")) {
            headerText.setText(getResources().getString(R.string.science));

            Navigator.navigate(this, new ScienceCategoriesFragment(),b, R.id.frame_main);

        } else if (type.equals("litreture")) {

            // No header text is set for this page.
            Navigator.navigate(this, new GridCategoriesFragment(),b, R.id.frame_main);

        }else if (type.equals("lafzy")) {
            headerText.setText(getResources().getString(R.string.lafzy));

            // "lafzy" and "quantum" share LafzyCategoriesFragment. The fragment can tell them apart
            // only by the pagesType kept in b.
            Navigator.navigate(this, new LafzyCategoriesFragment(),b, R.id.frame_main);

        } else if (type.equals("quantum")) {
            headerText.setText(getResources().getString(R.string.quantam));

            Navigator.navigate(this, new LafzyCategoriesFragment(),b, R.id.frame_main);

        } else if (type.equals("bookCode")) {
            headerText.setText(getResources().getString(R.string.bar_code));

            Navigator.navigate(this, new BookCodeFragment(),b, R.id.frame_main);

        }else if (type.equals("exams")) {
            headerText.setText(getResources().getString(R.string.exams));

            Navigator.navigate(this, new ExamsFragment(),b, R.id.frame_main);

        }else if (type.equals("question")) {
            headerText.setText(getResources().getString(R.string.questions));

            Navigator.navigate(this, new QuestionsFragment(),b, R.id.frame_main);

        }else if (type.equals("suggestion")) {
            headerText.setText(getResources().getString(R.string.suggestions));

            Navigator.navigate(this, new SuggestionsFragment(),b, R.id.frame_main);

        }  else if (type.equals("zoom")) {
            // Clears the header instead of giving this page a title.
            headerText.setText("");

            Navigator.navigate(this, new ZoomFragment(),b, R.id.frame_main);

        }

    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {


        super.onResume();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();


    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Compares the clicked view by identity with the two buttons stored in initViews. Any other
     * view does nothing.
     */
    @Override
    public void onClick(View v) {
        // A fresh Bundle is made on each click, so no keys from extras are carried along.
        Bundle b = new Bundle();

        if (v == backButton) {

            // Back closes only this activity.
            finish();


        } else if (v == notificationsButton) {
            b.putString("pagesType", "notifications");
            // Puts "pagesType" = "notifications" under the same key initViews reads, then hands
            // BaseActivity.class with that bundle to Navigator.navigate.
            Navigator.navigate(this, BaseActivity.class, b);

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

        super.onSaveInstanceState(outState, outPersistentState);

    }


    @Override
    protected void onRestoreInstanceState(Bundle icicle) {


        super.onRestoreInstanceState(icicle);
    }


}

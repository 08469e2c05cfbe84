/*
 * Hosts the home screen: a data-bound drawer layout whose content frame starts with
 * CategoriesFragment and whose side menu is a RecyclerView fed by HomeViewModel. Two LiveData
 * streams drive navigation. The menu adapter's selection turns each drawer position into a
 * pagesType bundle for BaseActivity. The view model's navigation events open the drawer, the
 * notifications page or the profile page. The profile screen is started for a result with request
 * code 2168, and an OK reply makes the view model reload the user. Pressing back on the categories
 * screen asks before leaving, and onDestroy releases the view model.
 */
package app.melvalia.views.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import app.melvalia.R;
import app.melvalia.base.Navigator;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.databinding.MainDrawerBinding;
import app.melvalia.viewmodel.HomeViewModel;
import app.melvalia.views.adapters.MenuAdapter;
import app.melvalia.views.fragments.CategoriesFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Observable;
import java.util.Observer;

/**
 * Also acts as a java.util Observer of HomeViewModel, registered in setupViews through
 * observeModel.
 */
public class MainActivity extends AppCompatActivity implements Observer {

    private MainDrawerBinding binding;
    /**
     * Created in setupViews and read later by the menu callbacks, onActivityResult and onDestroy.
     */
    HomeViewModel viewModel;
    /**
     * Used only by the logout entry (menu position 8) to clear the stored session.
     */
    SessionPrefs connection;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setupViews inflates any view.
        Navigator.setLocale("ar", this);
        setupViews();

    }


    private void setupViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // The view model must exist before setDrawerModel and setupMenu, because setupMenu calls
        // viewModel.loadMenu and reads viewModel.menuItems.
        viewModel = new HomeViewModel(this);
        connection = new SessionPrefs(this);


        binding.setDrawerModel(viewModel);
        setupMenu(binding.menuLayout.list);
        observeModel(viewModel);
        initTracking();

        Bundle bundle = new Bundle();
        bundle.putString("from", "categories");

        // The content frame starts with CategoriesFragment, which reads "from" = "categories" from
        // these arguments; onBackPressed checks for this fragment type.
        Navigator.replaceFragment(this, new CategoriesFragment(), bundle, R.id.frame_main);


    }


    /**
     * Only initialises the Universal Image Loader singleton with its default configuration, built
     * from the base context; ImageLoader calls elsewhere need this init to have run.
     */
    private void initTracking() {

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getBaseContext()));

    }


    private void setupMenu(RecyclerView rcView) {

        MenuAdapter adapter = new MenuAdapter(this);

        rcView.setAdapter(adapter);

        // setItems receives the menuItems reference right after loadMenu is called, so the adapter
        // and view model share that list.
        viewModel.loadMenu();

        adapter.setItems(viewModel.menuItems);


        adapter.selection.observe(this, new android.arch.lifecycle.Observer<Integer>() {

            @Override
            public void onChanged(Integer position) {


                Bundle bundle = new Bundle();

                // closes the side menu
                binding.drawer.closeDrawer(GravityCompat.START);

                // Each position fills pagesType, and sometimes "from", for BaseActivity; positions
                // 2, 5 and 8 act inside the switch itself.
                switch (position) {


                    case 0:

                        bundle.putString("from", "MainActivity");
                        bundle.putString("pagesType", "MainActivity");
                        break;

                    case 1:
                        bundle.putString("from", "links");

                        bundle.putString("pagesType", "social");

                        break;

                    case 2:
                        Intent i = new Intent(MainActivity.this, BaseActivity.class);
                        bundle.putString("pagesType", "profile");

                        i.putExtra("bundle",bundle);
                        startActivityForResult(i,2168);

                        break;

                    case 3:
                        bundle.putString("pagesType", "suggestion");

                        break;


                    case 4:
                        bundle.putString("from", "terms");
                        bundle.putString("pagesType", "terms");
                        break;

                    case 5:
                        Navigator.shareApp(MainActivity.this);

                        break;

                    case 6:
                        bundle.putString("from", "social");
                        bundle.putString("pagesType", "social");
                        break;

                    case 7:
                        bundle.putString("from", "aboutUs");
                        bundle.putString("pagesType", "terms");



                        break;



                    // Logout: the session is cleared and every activity in this task is finished,
                    // then BaseActivity opens with an empty pagesType.
                    case 8:

                        connection.clearSession();

                        bundle.putString("pagesType", "");

                        finishAffinity();
                        Navigator.openActivity(MainActivity.this, BaseActivity.class, bundle);

                        break;

                }


                getSupportFragmentManager().findFragmentById(R.id.frame_main);
                binding.drawer.closeDrawer(GravityCompat.START);


                // Position 0 opens BaseActivity here, and positions 5, 8 and 9 open nothing more.
                // Every other position opens BaseActivity with the bundle built above, except 2,
                // which already started the profile for a result. For example, position 4 opens it
                // with from = "terms" and pagesType = "terms".
                if (position == 0) {

                    Navigator.openActivity(MainActivity.this, BaseActivity.class, bundle);

                } else if (position == 5 || position == 9 || position == 8) {


                } else {

                    // the profile screen was already started for a result
                    if (position == 2) {

                        return;

                    }
                    Navigator.openActivity(MainActivity.this, BaseActivity.class, bundle);

                }


            }
        });


        // Strings other than the three checked here are ignored. The profile event repeats menu
        // position 2, so both routes report back through onActivityResult with 2168.
        viewModel.navigation.observe(this, new android.arch.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String event) {


                Bundle bundle = new Bundle();


                if (event.equals("menu")) {
                    binding.drawer.openDrawer(GravityCompat.START);

                } else if (event.equals("notifications")) {
                    bundle.putString("pagesType", "notifications");
                    Navigator.openActivity(MainActivity.this, BaseActivity.class, bundle);

                } else if (event.equals("profile")) {

                    Intent i = new Intent(MainActivity.this, BaseActivity.class);
                    bundle.putString("pagesType", "profile");

                    i.putExtra("bundle",bundle);
                    startActivityForResult(i,2168);
                }


            }
        });
    }

    /**
     * Only when frame_main shows CategoriesFragment does back ask for confirmation; any other
     * fragment there gets the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof CategoriesFragment)
            showExitDialog(this);
        else
            super.onBackPressed();
    }

    /**
     * Registers this activity so that the observable's notifications arrive in update.
     */
    public void observeModel(Observable observable) {

        observable.addObserver(this);

    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof HomeViewModel) {

            MenuAdapter adapter = (MenuAdapter) binding.menuLayout.list.getAdapter();
            HomeViewModel viewModel = (HomeViewModel) observable;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only an OK reply to the profile request reloads the user; any other result goes only to the
     * superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2168 && resultCode == RESULT_OK)

            viewModel.loadUser();

    }


    /**
     * "Yes" dismisses the dialog and finishes every activity in the task through finishAffinity;
     * "No" only dismisses it.
     */
    public void showExitDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setMessage(getResources().getString(R.string.quit_app));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishAffinity();

            }
        });
        builder
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        builder.show();


    }

    /**
     * The null check covers destruction before setupViews assigned viewModel.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null)
            viewModel.release();
    }
}

package app.melvalia.views.fragments;

import android.arch.lifecycle.k;
import android.content.Context;
import android.databinding.f;
import android.os.Bundle;
import android.support.v4.app.g;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.melvalia.R;
import app.melvalia.base.Navigator;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.databinding.FormBinding;
import app.melvalia.model.response.ProfileResponse;
import app.melvalia.viewmodel.ChangePasswordViewModel;
import app.melvalia.views.activities.BaseActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * Change-password form. The user model comes in from ActivationFragment.
 */
public class ChangePasswordFragment extends g implements Observer {

    Context context;
    ChangePasswordViewModel viewModel;
    FormBinding binding;

    ProfileResponse.UserProfile userModel;


    @Override
    public void x() {

        super.x();
    }

    @Override
    public void a(Context context) {
        super.a(context);
        this.context = context;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return a(inflater, container);
    }


    private View a(LayoutInflater inflater, ViewGroup container) {


        binding = (FormBinding) f.a(inflater, R.layout.fragment_change_password, container, false);


        // Null if "userModel" is absent; it is passed to the view model as is.
        userModel = (ProfileResponse.UserProfile) j().getSerializable("userModel");

        viewModel = new ChangePasswordViewModel(context, userModel);
        binding.setViewModel(viewModel);


        viewModel.result.a(this, new k<String>() {
            @Override
            public void a(String text) {

                // Only "changePassword" triggers navigation; other results are ignored.
                if (text.equals("changePassword")) {

                    // Both branches clear the task and open BaseActivity. Only the logged-out
                    // branch adds pagesType "MainActivity".
                    boolean isLoggedIn = new SessionPrefs(n()).isLoggedIn();

                    if (isLoggedIn) {

                        Bundle bundle = new Bundle();

                        n().finishAffinity();

                        Navigator.openActivity(context, BaseActivity.class, bundle);


                    } else {
                        n().finishAffinity();

                        Bundle bundle = new Bundle();

                        bundle.putString("pagesType", "MainActivity");

                        Navigator.openActivity(context, BaseActivity.class, bundle);

                    }

                }

            }
        });


        return binding.g();
    }


    /**
     * No-op, kept only to satisfy Observer.
     */
    @Override
    public void update(Observable observable, Object o) {

    }
}

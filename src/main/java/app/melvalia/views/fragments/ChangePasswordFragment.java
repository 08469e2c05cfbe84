/*
 * Shows the change-password form for the user passed as "userModel" and reacts when
 * ChangePasswordViewModel's result reports "changePassword". Both branches finish every activity
 * in the task and open BaseActivity. A logged-in session gets an empty bundle, while a logged-out
 * one gets pagesType "MainActivity". Other result strings are ignored, and the Observer update
 * does nothing.
 */
package app.melvalia.views.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class ChangePasswordFragment extends Fragment implements Observer {

    Context context;
    ChangePasswordViewModel viewModel;
    FormBinding binding;

    ProfileResponse.UserProfile userModel;


    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return createView(inflater, container);
    }


    private View createView(LayoutInflater inflater, ViewGroup container) {


        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_change_password, container, false);


        // Arguments must be present; the cast expects a ProfileResponse.UserProfile, such as the
        // one ActivationFragment puts under "userModel".
        userModel = (ProfileResponse.UserProfile) getArguments().getSerializable("userModel");

        viewModel = new ChangePasswordViewModel(context, userModel);
        binding.setViewModel(viewModel);


        viewModel.result.observe(this, new android.arch.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String text) {

                if (text.equals("changePassword")) {

                    // The login state is read when the result arrives, not when the fragment was
                    // created.
                    boolean isLoggedIn = new SessionPrefs(getActivity()).isLoggedIn();

                    if (isLoggedIn) {

                        Bundle bundle = new Bundle();

                        // finishAffinity needs getActivity while the fragment is still attached;
                        // the next screen is then opened with the context saved in onAttach.
                        getActivity().finishAffinity();

                        Navigator.openActivity(context, BaseActivity.class, bundle);


                    } else {
                        getActivity().finishAffinity();

                        Bundle bundle = new Bundle();

                        bundle.putString("pagesType", "MainActivity");

                        Navigator.openActivity(context, BaseActivity.class, bundle);

                    }

                }

            }
        });


        return binding.getRoot();
    }


    @Override
    public void update(Observable observable, Object o) {

    }
}

/*
 * Shows the forgot-password form and, when ForgetPasswordViewModel reports "ForgetPassowrdClick",
 * moves to the activation page. That event finishes every activity in the task and clears the
 * stored session. It then opens BaseActivity with pagesType "activation", the same "from" string
 * and the phone typed into the form. Other status values are ignored, and the Observer update is
 * empty.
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
import app.melvalia.databinding.SearchBinding;
import app.melvalia.viewmodel.ForgetPasswordViewModel;
import app.melvalia.views.activities.BaseActivity;

import java.util.Observable;
import java.util.Observer;

public class ForgetPasswordFragment extends Fragment implements Observer {

    SearchBinding binding;
    ForgetPasswordViewModel viewModel;
    Context context;
    String from = "";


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


        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_forget_password, container, false);
        // The "from" argument goes to the view model; a missing key yields an empty string.
        viewModel = new ForgetPasswordViewModel(context, getArguments().getString("from", ""));
        binding.setViewModel(viewModel);


        viewModel.status.observe(this, new android.arch.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {

                if (s.equals("ForgetPassowrdClick")) {

                    Bundle bundle = new Bundle();

                    getActivity().finishAffinity();

                    bundle.putString("from", "ForgetPassowrdClick");
                    // The phone is read from the form's observable field at the moment of the
                    // event; ActivationFragment reads it back under "phone".
                    bundle.putString("phone", viewModel.phone.get());

                    bundle.putString("pagesType", "activation");

                    new SessionPrefs(getActivity()).clearSession();


                    Navigator.openActivity(context, BaseActivity.class, bundle);

                }

            }
        });


        return binding.getRoot();
    }

    @Override
    public void update(Observable observable, Object o) {

    }
}

/*
 * Shows the activation screen, built from the "phone" and "from" arguments passed into
 * ActivationViewModel. The view model's navigation LiveData decides the next step. "SignUp"
 * finishes the task's activities and opens MainActivity. Any other event opens BaseActivity on the
 * change-password page, carrying the view model's user. The view model is released in onDestroy.
 */
package app.melvalia.views.fragments;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.melvalia.R;
import app.melvalia.base.Navigator;
import app.melvalia.databinding.ActivityActivationBinding;
import app.melvalia.viewmodel.ActivationViewModel;
import app.melvalia.views.activities.BaseActivity;
import app.melvalia.views.activities.MainActivity;

public class ActivationFragment extends Fragment {

    ActivityActivationBinding binding;
    String phone = "";
    String from = "";
    Context context;
    ActivationViewModel viewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This context, saved in onAttach before onCreateView runs, is used to build the view
        // model and to open the next screens.
        this.context = context;
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return createView(inflater, container);
    }

    private View createView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_activation, container, false);
        // Arguments must be set on this fragment; missing keys fall back to empty strings.
        phone = getArguments().getString("phone", "");
        from = getArguments().getString("from", "");
        viewModel = new ActivationViewModel(context, from, phone);
        binding.setViewModel(viewModel);


        viewModel.navigation.observe(this, new Observer<String>() {

            @Override
            public void onChanged(String event) {

                Bundle bundle = new Bundle();

                if (event.equals("SignUp")) {
                    // The task's activities are finished before MainActivity is opened, so back
                    // from MainActivity does not return to this flow.
                    getActivity().finishAffinity();
                    bundle.putString("pagesType", "MainActivity");
                    Navigator.openActivity(context, MainActivity.class, bundle);

                } else {
                    // Every event other than "SignUp" lands here; the user goes along under
                    // "userModel", the key ChangePasswordFragment reads.
                    bundle.putString("pagesType", "changePassword");
                    bundle.putSerializable("userModel", viewModel.user);
                    Navigator.openActivity(context, BaseActivity.class, bundle);

                }

            }
        });


        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.release();
    }

}

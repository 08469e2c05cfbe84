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
import app.melvalia.databinding.SearchBinding;
import app.melvalia.viewmodel.ForgetPasswordViewModel;
import app.melvalia.views.activities.BaseActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * Phone form that leads on to the activation step.
 */
public class ForgetPasswordFragment extends g implements Observer {

    SearchBinding binding;
    ForgetPasswordViewModel viewModel;
    Context context;
    String from = "";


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


        binding = (SearchBinding) f.a(inflater, R.layout.fragment_forget_password, container, false);
        viewModel = new ForgetPasswordViewModel(context, j().getString("from", ""));
        binding.setViewModel(viewModel);


        viewModel.status.a(this, new k<String>() {
            @Override
            public void a(String s) {

                // The event is compared exactly as spelled, so it must match the view model's
                // string.
                if (s.equals("ForgetPassowrdClick")) {

                    Bundle bundle = new Bundle();

                    n().finishAffinity();

                    // ActivationFragment reads this as "from" and passes it on to its view model.
                    bundle.putString("from", "ForgetPassowrdClick");
                    bundle.putString("phone", viewModel.phone.b());

                    bundle.putString("pagesType", "activation");

                    // The session is cleared after finishAffinity and before the activation page
                    // opens.
                    new SessionPrefs(n()).clearSession();


                    Navigator.openActivity(context, BaseActivity.class, bundle);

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

/*
 * Login screen that reacts to string statuses from LoginViewModel.status and also asks Firebase
 * Instance ID for a token to put into the model's login request. createView binds the model and
 * observes status with this fragment as lifecycle owner, so LiveData drops the observer once the
 * fragment is destroyed. "success" and "cancel" both finish the host activity and open
 * MainActivity. The sign-up and forgot-password statuses open BaseActivity with a pagesType. The
 * Facebook and Google statuses do nothing here, and any other status shows the login_failed toast.
 */
package app.melvalia.views.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.melvalia.R;
import app.melvalia.databinding.ItemBinding;
import app.melvalia.base.Navigator;
import app.melvalia.viewmodel.LoginViewModel;
import app.melvalia.views.activities.BaseActivity;
import app.melvalia.views.activities.MainActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.Observable;
import java.util.Observer;

public class LoginFragment extends Fragment implements OnSuccessListener<InstanceIdResult>, Observer {
    ItemBinding binding;
    LoginViewModel model;
    Context context;

    public LoginFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        model = new LoginViewModel(context);
        // onSuccess writes into model.loginRequest, so the model has to be assigned before this
        // listener is added. Until the token arrives, loginRequest.firebaseToken keeps whatever value
        // it had before.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this);
        binding.setViewModel(model);
        model.status.observe(this, new android.arch.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String status) {
                // A fresh Bundle is made for each status, and only the branches that navigate fill
                // it.
                Bundle bundle = new Bundle();
                if (status.equals("success")) {
                    // The host activity is finished first and MainActivity is then started from
                    // the stored context, so the login screen leaves the back stack.
                    getActivity().finish();
                    bundle.putString("pagesType", "MainActivity");
                    Navigator.navigate(context, MainActivity.class, bundle);
                } else if (status.equals("cancel")) {
                    getActivity().finish();
                    bundle.putString("pagesType", "MainActivity");
                    Navigator.navigate(context, MainActivity.class, bundle);
                } else if (status.equals("NewAccClick")) {
                    // The activity is not finished in this branch, so going back from sign-up
                    // returns to this login screen.
                    bundle.putString("from", "login");
                    bundle.putString("pagesType", "SignUp");
                    Navigator.navigate(context, BaseActivity.class, bundle);
                } else if (status.equals("ForgetPassowrdClick")) {
                    // The pagesType value reuses the status string exactly as it is spelled.
                    bundle.putString("pagesType", "ForgetPassowrdClick");
                    Navigator.navigate(context, BaseActivity.class, bundle);
                } else if (status.equals("faceBookClick") || status.equals("GoogleClick")) {
                } else
                    Toast.makeText(context, getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();

            }
        });
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // release is called on the model that createView assigned.
        model.release();
    }

    /**
     * The listener was added without an activity or executor, so the Tasks API calls it on the
     * main thread once the token is ready.
     */
    @Override
    public void onSuccess(InstanceIdResult result) {
        // keep the token for the login request
        model.loginRequest.firebaseToken = result.getToken();
    }

    @Override
    public void update(Observable o, Object object) {
    }

}

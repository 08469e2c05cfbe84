/*
 * Sign-up and profile form driven by ProfileViewModel, whose string events decide what the screen
 * does next. createView requests a Firebase Instance ID token, binds the model and observes its
 * events. "success" finishes this activity and opens the activation page with the entered phone.
 * "successProfile" returns RESULT_OK to the caller, and "changePassword" opens that page.
 * "galleryOrCam" asks the model to show an image source picker, and its result comes back through
 * onActivityResult. "Failed" and "terms" are ignored, and any other event text is shown as a
 * toast.
 */
package app.melvalia.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.melvalia.R;
import app.melvalia.databinding.ProfileHeaderBinding;
import app.melvalia.base.Navigator;
import app.melvalia.viewmodel.ProfileViewModel;
import app.melvalia.views.activities.BaseActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class SignUpFragment extends Fragment implements OnSuccessListener<InstanceIdResult> {
    ProfileHeaderBinding binding;
    ProfileViewModel model;
    Context context;

    public SignUpFragment() {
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
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sign_up, container, false);
        // The token request starts before model is assigned. The success callback is delivered on
        // the main thread, which is busy running createView, so it runs only after model is set.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this);
        model = new ProfileViewModel(context);
        binding.setProfileModel(model);

        model.events.observe(this, new android.arch.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String status) {
                Bundle bundle = new Bundle();

                if (status.equals("success")) {
                    // The current activity is finished before the activation screen opens, so
                    // going back from activation does not return to this form.
                    getActivity().finish();
                    bundle.putString("from", "SignUp");
                    // The phone is read from the model's observable field at the moment of success
                    // and handed to the activation screen.
                    bundle.putString("phone", model.phone.get());
                    bundle.putString("pagesType", "activation");
                    Navigator.navigate(context, BaseActivity.class, bundle);
                } else if (status.equals("successProfile")) {
                    // The empty Intent carries only the RESULT_OK code back to the activity that
                    // started this one for a result.
                    Intent returnIntent = new Intent();
                    getActivity().setResult(Activity.RESULT_OK, returnIntent);
                    getActivity().finish();
                } else if (status.equals("changePassword")) {
                    bundle.putString("pagesType", "changePassword");
                    Navigator.navigate(context, BaseActivity.class, bundle);
                } else if (status.equals("galleryOrCam")) {
                    // SignUpFragment.this is passed because a plain this here is the anonymous
                    // observer. Results for this fragment arrive in onActivityResult below.
                    model.showImageSourcePicker(SignUpFragment.this);
                } else if (status.equals("Failed") || status.equals("terms")) {

                } else
                    Toast.makeText(context, status + "", Toast.LENGTH_SHORT).show();

            }
        });

        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 1265 and 1280 with RESULT_OK reach the model. A cancelled pick or any
        // other code is ignored, and the model gets the avatar view to update.
        if ((requestCode == 1265 || requestCode == 1280) && resultCode == Activity.RESULT_OK) {
            model.onImageResult(binding.avatar, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.release();
    }

    /**
     * Each time it fires, the received token overwrites model.request.firebaseToken.
     */
    @Override
    public void onSuccess(InstanceIdResult result) {
        // keep the token for the sign-up request
        model.request.firebaseToken = result.getToken();

    }
}

package app.melvalia.views.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.melvalia.R;
import app.melvalia.databinding.ImageTextBinding;
import app.melvalia.viewmodel.InfoViewModel;

/**
 * Info screen whose view model is chosen by the "from" argument, which is an empty string if
 * absent. Nothing is observed here; the model's requests are released at destroy.
 */
public class TermsFragment extends Fragment {
    ImageTextBinding binding;
    InfoViewModel model;
    Context context;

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
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_terms, container, false);
        model = new InfoViewModel(context, getArguments().getString("from", ""));
        binding.setViewModel(model);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.release();
    }
}

/*
 * Shows a single image. createView builds an ImageLoader from the "image" argument and binds it to
 * the fragment_zoom layout. The layout's imageUrl attribute then triggers ImageLoader.loadImage,
 * which does the actual loading, so nothing here touches the ImageView directly.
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
import app.melvalia.databinding.ImageProgressBinding;
import app.melvalia.viewmodel.ImageLoader;

/**
 * Shows the image whose URL comes in the "image" argument.
 */
public class ZoomFragment extends Fragment {
    ImageProgressBinding binding;
    ImageLoader model;
    Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for createView, which runs after onAttach.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    private View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the fragment manager attaches the root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_zoom, container, false);
        // Bundle.getString returns null when "image" is absent, and ImageLoader's adapter then
        // loads nothing.
        model = new ImageLoader(context, getArguments().getString("image"));
        // Binding the model is what makes the layout read getUrl and start the load.
        binding.setViewModel(model);
        return binding.getRoot();
    }
}

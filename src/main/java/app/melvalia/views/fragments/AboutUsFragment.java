/*
 * Shows a list of links in a RecyclerView and opens the URL of a tapped link through Navigator.
 * createView reads the "from" argument, builds a LinksViewModel with it and binds it to the
 * layout. It then attaches a LinksAdapter and registers this fragment as the model's
 * java.util.Observer. Each model notification makes update push the model's items into the
 * adapter. A tap at position p opens model.items.get(p).url with the context saved in onAttach,
 * which Android runs before onCreateView.
 */
package app.melvalia.views.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.melvalia.R;
import app.melvalia.databinding.AboutUsBinding;
import app.melvalia.base.Navigator;
import app.melvalia.viewmodel.LinksViewModel;
import app.melvalia.views.adapters.LinksAdapter;

import java.util.Observable;
import java.util.Observer;

public class AboutUsFragment extends Fragment implements Observer {
    AboutUsBinding binding;
    LinksViewModel model;
    Context context;
    String from = "";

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

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about_us, container, false);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle. A missing "from" key yields "", and the same value goes to both the model and
        // the adapter.
        from = getArguments().getString("from", "");
        model = new LinksViewModel(context, from);
        binding.setViewModel(model);
        setupList(binding.recyclerView);
        // Registration comes after setupList, so the adapter is already on the RecyclerView when
        // update first runs.
        observe(model);
        return binding.getRoot();
    }

    private void setupList(RecyclerView listView) {
        LinksAdapter adapter = new LinksAdapter(getActivity(), from);
        listView.setAdapter(adapter);


        // The click position indexes model.items, and that item's url is handed to Navigator.
        adapter.selection.observe(this, new android.arch.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(final Integer id) {
                //here you should handle your clicks

                Navigator.navigate(context, model.items.get(id).url);
            }
        });
    }

    public void observe(Observable observable) {
        observable.addObserver(this);
    }

    /**
     * Notifications from any other Observable are ignored. The model's items list is handed to the
     * adapter as is.
     */
    @Override
    public void update(Observable o, Object object) {
        //here you can handle your updates
        if (o instanceof LinksViewModel)
            ((LinksAdapter) binding.recyclerView.getAdapter()).setItems(((LinksViewModel) o).items);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This screen cleans up its model with onCleared, where the other screens here call
        // release.
        model.onCleared();
    }
}

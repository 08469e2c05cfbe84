/*
 * Shows the notifications a NotificationsViewModel provides in a RecyclerView. createView binds
 * the model, installs a NotificationsAdapter, then registers the fragment as the model's
 * java.util.Observer. Each notification from the model makes update copy its notifications list
 * into the adapter. Clicks arrive as ItemClickEvent values through the adapter's selection
 * LiveData. The model is released in onDestroy.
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
import app.melvalia.databinding.RecyclerViewBinding;
import app.melvalia.model.ItemClickEvent;
import app.melvalia.viewmodel.NotificationsViewModel;
import app.melvalia.views.adapters.NotificationsAdapter;

import java.util.Observable;
import java.util.Observer;

public class NotificationsFragment extends Fragment implements Observer {
    NotificationsViewModel model;
    RecyclerViewBinding binding;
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
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notifications, container, false);
        model = new NotificationsViewModel(context);
        // The layout's variable is named recyclerModel, which is why the generated setter is
        // setRecyclerModel and not setViewModel.
        binding.setRecyclerModel(model);
        setupList(binding.recyclerView);
        // Registration comes after setupList, so update finds the adapter already attached when it
        // casts it.
        observe(model);
        return binding.getRoot();
    }

    private void setupList(RecyclerView listView) {
        NotificationsAdapter adapter = new NotificationsAdapter(getActivity());
        listView.setAdapter(adapter);
        // Observed with this fragment as lifecycle owner, so clicks reach the handler only while
        // the fragment is at least started.
        adapter.selection.observe(this, new android.arch.lifecycle.Observer<ItemClickEvent>() {
            @Override
            public void onChanged(final ItemClickEvent e) {
                //here you should handle your clicks
            }
        });
    }

    public void observe(Observable observable) {
        observable.addObserver(this);
    }

    /**
     * Notifications from any other Observable are ignored. The model's list reference goes to the
     * adapter as is.
     */
    @Override
    public void update(Observable o, Object object) {
        //here you can handle your updates
        if (o instanceof NotificationsViewModel)
            ((NotificationsAdapter) binding.recyclerView.getAdapter()).setItems(((NotificationsViewModel) o).notifications);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.release();
    }
}

/*
 * Fragment listing categories, with one CategoriesViewModel and one CategoriesAdapter wired
 * together. onAttach keeps the context. createView builds the model from the fragment arguments,
 * attaches the adapter, and then registers as a java.util.Observer of the model. When the model
 * notifies, update hands its items to the adapter. When the adapter reports a click, a bundle for
 * the chosen subject is built and BaseActivity is opened. onDestroy releases the model.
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
import app.melvalia.databinding.CategoriesBinding;
import app.melvalia.base.Navigator;
import app.melvalia.viewmodel.CategoriesViewModel;
import app.melvalia.views.activities.BaseActivity;
import app.melvalia.views.adapters.CategoriesAdapter;

import java.util.Observable;
import java.util.Observer;

/**
 * Lists categories with the "lafzy" adapter. A click opens the chosen category as a "bookCode"
 * page in BaseActivity.
 */
public class LafzyCategoriesFragment extends Fragment implements Observer {
    CategoriesViewModel model;
    CategoriesBinding binding;
    Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so createView and the click handler always find this
        // context set.
        this.context = context;
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the base class.
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    private View createView(LayoutInflater inflater, ViewGroup container) {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_categories, container, false);
        // If the "pagesType" or "catId" arguments are missing, they fall back to an empty string
        // and 0.
        model = new CategoriesViewModel(context, getArguments().getString("pagesType", ""), getArguments().getInt("catId", 0));
        // Gives the layout's binding expressions access to the model.
        binding.setViewModel(model);
        setupList(binding.categoriesList);
        // Registers for updates only after setupList has attached the adapter, because update()
        // casts getAdapter() and calls setItems on it.
        observe(model);
        return binding.getRoot();
    }

    private void setupList(RecyclerView listView) {
        // A new adapter per view creation, so a recreated view starts with an empty list until the
        // next update.
        CategoriesAdapter adapter = new CategoriesAdapter(getActivity(), "lafzy");
        listView.setAdapter(adapter);


        // The observer is bound to this fragment's lifecycle, so click positions arrive only while
        // it is active.
        adapter.selection.observe(this, new android.arch.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(final Integer id) {
                //here you should handle your clicks
                Bundle bundle = new Bundle();
                // The click position indexes model.items, so the adapter must show that same list
                // in the same order.
                bundle.putInt("catId", model.items.get(id).subjectId);
                // The opened page always receives "bookCode", whatever pagesType this fragment
                // got.
                bundle.putString("pagesType", "bookCode");
                try {
                    // "have_cat" and "mainCatId" are passed on from this fragment's own arguments
                    // and default to false and 0.
                    bundle.putBoolean("have_cat", getArguments().getBoolean("have_cat", false));
                } catch (Exception e) {
                    e.getStackTrace();
                }
                // Each key is copied in its own try block, so a failure on one still leaves the
                // other put into the bundle.
                try {
                    bundle.putInt("mainCatId", getArguments().getInt("mainCatId", 0));
                } catch (Exception e) {
                    e.getStackTrace();
                }
                // Uses the context kept in onAttach rather than getActivity().
                Navigator.navigate(context, BaseActivity.class, bundle);
            }
        });

    }


    public void observe(Observable observable) {
        // A java.util.Observable notifies only after it calls setChanged, so update runs only when
        // the model calls both.
        observable.addObserver(this);
    }

    @Override
    public void update(Observable o, Object object) {
        //here you can handle your updates
        if (o instanceof CategoriesViewModel) {
            // Relies on the adapter set in setupList still being attached to the list.
            CategoriesAdapter adapter = ((CategoriesAdapter) binding.categoriesList.getAdapter());
            CategoriesViewModel viewModel = (CategoriesViewModel) o;
            // A null or empty list shows the no-data view. setItems below still receives that same
            // list.
            if (viewModel.items == null || viewModel.items.size() < 1)
                binding.noDataView.setVisibility(View.VISIBLE);
            // Nothing in this class sets noDataView back to hidden, so it stays visible after an
            // empty update.
            adapter.setItems(viewModel.items);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view model that createView built.
        model.release();
    }
}

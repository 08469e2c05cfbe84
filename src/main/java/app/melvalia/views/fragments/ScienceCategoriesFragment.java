/*
 * Shows categories from a CategoriesViewModel with a CategoriesAdapter in "science" mode and opens
 * BaseActivity for the tapped category. The model is built from the "pagesType" and "catId"
 * arguments, with defaults "" and 0, and this fragment observes it. Each notification gives the
 * adapter the model's items list. A tap at position p sends model.items.get(p).subjectId as both
 * "catId" and "mainCatId", with pagesType "bookCode". onDestroy releases the model.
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

public class ScienceCategoriesFragment extends Fragment implements Observer {
    CategoriesViewModel model;
    CategoriesBinding binding;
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

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_categories, container, false);
        // getArguments() must not be null. With no "catId" key the model gets 0.
        model = new CategoriesViewModel(context, getArguments().getString("pagesType", ""), getArguments().getInt("catId", 0));
        binding.setViewModel(model);
        setupList(binding.categoriesList);
        observe(model);
        return binding.getRoot();
    }

    private void setupList(RecyclerView listView) {
        // The adapter mode is the fixed string "science" and does not depend on the arguments.
        CategoriesAdapter adapter = new CategoriesAdapter(getActivity(), "science");
        listView.setAdapter(adapter);


        adapter.selection.observe(this, new android.arch.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(final Integer id) {
                //here you should handle your clicks
                Bundle bundle = new Bundle();
                // id is the position reported by the adapter and indexes model.items, the list
                // update passed to the adapter. For example, a tap on the third row reads
                // model.items.get(2).
                bundle.putInt("catId", model.items.get(id).subjectId);
                try {
                    getArguments().getInt("catId", 0);
                    bundle.putInt("mainCatId", model.items.get(id).subjectId);
                } catch (Exception e) {
                    e.getStackTrace();
                }
                // Children always open with pagesType "bookCode", whatever pagesType this screen
                // was opened with.
                bundle.putString("pagesType", "bookCode");
                Navigator.navigate(context, BaseActivity.class, bundle);
            }
        });

    }


    public void observe(Observable observable) {
        observable.addObserver(this);
    }

    @Override
    public void update(Observable o, Object object) {
        //here you can handle your updates
        if (o instanceof CategoriesViewModel) {
            // The adapter is found through the RecyclerView. observe is called after setupList in
            // createView, so the adapter is set before any notification.
            CategoriesAdapter adapter = ((CategoriesAdapter) binding.categoriesList.getAdapter());
            adapter.setItems(((CategoriesViewModel) o).items);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.release();
    }
}

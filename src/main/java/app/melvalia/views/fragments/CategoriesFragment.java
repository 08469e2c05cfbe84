/*
 * Shows the top-level categories in a RecyclerView and opens the chosen one's subjects.
 * CategoriesViewModel is built with the "from" argument and notifies this fragment as a java.util
 * Observer. update copies each item's id, name and image into new Subject objects for the adapter.
 * Tapping a row looks up that category's subjects by name. When there are any, it adds
 * SubCategoriesFragment over frame_main with the category id as both "catId" and "mainCatId".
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
import app.melvalia.base.Navigator;
import app.melvalia.databinding.CategoriesBinding;
import app.melvalia.model.response.Subject;
import app.melvalia.viewmodel.CategoriesViewModel;
import app.melvalia.views.adapters.CategoriesAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CategoriesFragment extends Fragment implements Observer {


    CategoriesViewModel viewModel;
    CategoriesBinding binding;
    Context context;
    String from = "";


    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return createView(inflater, container);
    }


    private View createView(LayoutInflater inflater, ViewGroup container) {


        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_categories, container, false);

        // When arguments are absent or reading them fails, from stays empty.
        try {
            assert getArguments() != null;
            from = getArguments().getString("from", "");
        } catch (Exception ex) {

            ex.getStackTrace();
        }

        viewModel = new CategoriesViewModel(context, from, 0);
        binding.setViewModel(viewModel);

        // Must run before observeModel, because update fetches the adapter from categoriesList and
        // casts it.
        setupList(binding.categoriesList);


        observeModel(viewModel);


        return binding.getRoot();
    }


    private void setupList(RecyclerView rcView) {

        CategoriesAdapter adapter = new CategoriesAdapter(getActivity(), from);

        rcView.setAdapter(adapter);


        adapter.selection.observe(this, new android.arch.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {


                // The tapped position indexes viewModel.categories, and that category's name
                // selects its subjects.
                List<Subject> contentList = viewModel.getSubjects(viewModel.categories.get(position).getName());

                ArrayList newArrayList = new ArrayList(contentList.size());
                newArrayList.addAll(contentList);


                Bundle args = new Bundle();


                // Category id 3 gets from = "talent"; any other id, for example 5, gets from =
                // "subCategories".
                if (viewModel.categories.get(position).getId() == 3) {

                    args.putString("from", "talent");

                } else {

                    args.putString("from", "subCategories");

                }

                args.putInt("catId", viewModel.categories.get(position).getId());
                args.putInt("mainCatId", viewModel.categories.get(position).getId());

                // A category with no subjects opens nothing.
                if (newArrayList.size() > 0) {

                    args.putSerializable("children", newArrayList);

                    Navigator.addFragment(getActivity(), new SubCategoriesFragment(), args, R.id.frame_main);

                }

            }
        });


    }


    public void observeModel(Observable viewModel) {

        viewModel.addObserver(this);

    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof CategoriesViewModel) {

            CategoriesAdapter adapter = (CategoriesAdapter) binding.categoriesList.getAdapter();
            CategoriesViewModel viewModel = (CategoriesViewModel) observable;




            // Fresh Subject copies are built instead of passing viewModel.items; each copy carries
            // only subjectId, subjectName and subjectImage.
            List<Subject> list = new ArrayList<>();


            for (int i = 0; i < viewModel.items.size(); i++) {

                Subject item = new Subject();

                item.subjectId = viewModel.items.get(i).subjectId;
                item.subjectName = viewModel.items.get(i).subjectName;
                item.subjectImage = viewModel.items.get(i).subjectImage;

                list.add(item);

            }

            adapter.setItems(list);


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view model created in createView.
        viewModel.release();
    }
}

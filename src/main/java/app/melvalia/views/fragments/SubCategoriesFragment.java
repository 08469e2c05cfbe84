/*
 * Shows a list of child subjects passed in through the arguments and routes a tap to BaseActivity.
 * The pagesType is chosen from the parent catId and the child's subjectId. A CategoriesViewModel
 * is created with the "from" argument and catId 0 and bound to the layout. The list itself comes
 * from the "children" argument, which setupList hands to the adapter directly, and this fragment
 * does not observe the model. onDestroy releases the model.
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
import app.melvalia.model.response.Subject;
import app.melvalia.base.Navigator;
import app.melvalia.viewmodel.CategoriesViewModel;
import app.melvalia.views.activities.BaseActivity;
import app.melvalia.views.adapters.CategoriesAdapter;

import java.util.List;

public class SubCategoriesFragment extends Fragment {
    CategoriesViewModel model;
    CategoriesBinding binding;
    Context context;
    List<Subject> children;
    int catId = 0;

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
        model = new CategoriesViewModel(context, getArguments().getString("from", ""), 0);
        binding.setViewModel(model);
        setupList(binding.categoriesList);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupList(RecyclerView listView) {
        // The cast is unchecked, so "children" must hold a List<Subject>. If the key is absent,
        // children is null and setItems receives null.
        children = (List<Subject>) getArguments().getSerializable("children");
        catId = getArguments().getInt("catId", 0);
        CategoriesAdapter adapter = new CategoriesAdapter(getActivity(), getArguments().getString("from", ""));
        // Items are set before the adapter is attached, so the first layout already shows them.
        adapter.setItems(children);
        listView.setAdapter(adapter);


        adapter.selection.observe(this, new android.arch.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(final Integer id) {
                Bundle bundle = new Bundle();
                // id indexes children, the same list given to the adapter. The child's subjectId
                // goes into both "catId" and "mainCatId".
                bundle.putString("title", children.get(id).subjectName);
                bundle.putInt("mainCatId", children.get(id).subjectId);
                bundle.putInt("catId", children.get(id).subjectId);
                // catId is the parent category read above. Parent 1 sets "have_cat" and maps child
                // subject 4 to "lafzy" and every other child to "quantum". Parent 2 maps child 6
                // to "science" and the rest to "litreture". Any other parent gives "bookCode". For
                // example, parent 2 with child subjectId 7 opens pagesType "litreture".
                if (catId == 1) {
                    bundle.putBoolean("have_cat", true);
                    if (children.get(id).subjectId == 4)
                        bundle.putString("pagesType", "lafzy");
                    else
                        bundle.putString("pagesType", "quantum");
                } else if (catId == 2) {
                    if (children.get(id).subjectId == 6)
                        bundle.putString("pagesType", "science");
                    else
                        bundle.putString("pagesType", "litreture");

                } else
                    bundle.putString("pagesType", "bookCode");
                Navigator.navigate(context, BaseActivity.class, bundle);
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        model.release();
    }
}

/*
 * Lists the exams handed over in the "data" argument and, when one is tapped, loads its questions
 * through ExamsListViewModel. The tapped item's categoryId is kept in examId and passed to
 * loadExams. Any later status event then opens BaseActivity on the "question" page with
 * viewModel.exams and that examId.
 */
package app.melvalia.views.fragments;

import android.arch.lifecycle.Observer;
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
import app.melvalia.databinding.ExamsListBinding;
import app.melvalia.viewmodel.ExamsListViewModel;
import app.melvalia.views.adapters.ExamsAdapter;
import app.melvalia.views.activities.BaseActivity;

import java.util.List;

public class ExamsFragment extends Fragment {


    ExamsListBinding binding;
    ExamsListViewModel viewModel;
    Context context;

    /**
     * Holds the last tapped item's categoryId so the status callback can send it with the
     * questions.
     */
    int examId = 0;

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


        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_exams, container, false);

        viewModel = new ExamsListViewModel(context);
        binding.setViewModel(viewModel);


        setupList(binding.list);


        return binding.getRoot();
    }


    private void setupList(RecyclerView rcView) {

        ExamsAdapter adapter = new ExamsAdapter(getActivity());

        rcView.setAdapter(adapter);

        // Stored on the view model so the adapter and the selection callback index the same list.
        viewModel.items = (List) getArguments().getSerializable("data");

        adapter.setItems(viewModel.items);


        adapter.selection.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {


                examId = viewModel.items.get(position).categoryId;

                viewModel.loadExams(viewModel.items.get(position).categoryId);


            }
        });

        // Every status value triggers navigation, whatever string arrives; the bundle carries
        // examId from the most recent tap.
        viewModel.status.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {

                Bundle bundle = new Bundle();

                bundle.putSerializable("questionsModel", viewModel.exams);
                bundle.putInt("examId", examId);


                bundle.putString("pagesType", "question");

                Navigator.openActivity(context, BaseActivity.class, bundle);


            }
        });





    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.release();
    }
}

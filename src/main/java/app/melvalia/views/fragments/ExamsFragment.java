package app.melvalia.views.fragments;

import android.arch.lifecycle.k;
import android.content.Context;
import android.databinding.f;
import android.os.Bundle;
import android.support.v4.app.g;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.melvalia.R;
import app.melvalia.base.Navigator;
import app.melvalia.databinding.ListBinding2;
import app.melvalia.viewmodel.ExamsViewModel2;
import app.melvalia.views.adapters.ExamsAdapter;
import app.melvalia.views.activities.BaseActivity;

import java.util.List;

/**
 * Lists the exams passed under "data". Tapping one loads its questions.
 */
public class ExamsFragment extends g {


    ListBinding2 binding;
    ExamsViewModel2 viewModel;
    Context context;

    int examId = 0;

    @Override
    public void x() {

        super.x();
    }

    @Override
    public void a(Context context) {
        super.a(context);
        this.context = context;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return a(inflater, container);
    }


    private View a(LayoutInflater inflater, ViewGroup container) {


        binding = (ListBinding2) f.a(inflater, R.layout.fragment_exams, container, false);

        viewModel = new ExamsViewModel2(context);
        binding.setViewModel(viewModel);


        setupList(binding.list);


        return binding.g();
    }


    private void setupList(RecyclerView rcView) {

        ExamsAdapter adapter = new ExamsAdapter(n());

        rcView.setAdapter(adapter);

        // An unchecked cast of the "data" list put there by BookCodeFragment.
        viewModel.items = (List) j().getSerializable("data");

        adapter.setItems(viewModel.items);


        adapter.selection.a(this, new k<Integer>() {
            @Override
            public void a(Integer position) {


                // Stored before loading so that the status callback can attach it as "examId".
                examId = viewModel.items.get(position).id;

                viewModel.loadExams(viewModel.items.get(position).id);


            }
        });

        // Any status value opens the question page; the string itself is not checked.
        viewModel.status.a(this, new k<String>() {
            @Override
            public void a(String s) {

                Bundle bundle = new Bundle();

                bundle.putSerializable("questionsModel", viewModel.exams);
                bundle.putInt("examId", examId);


                bundle.putString("pagesType", "question");

                Navigator.openActivity(context, BaseActivity.class, bundle);


            }
        });





    }

    @Override
    public void h() {
        super.h();
        viewModel.release();
    }
}

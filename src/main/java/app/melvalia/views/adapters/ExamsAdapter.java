/*
 * Lists CategoriesResponse.Category items in exams_item rows. Unlike the other adapters, each
 * holder binds its plainly inflated view with DataBindingUtil.bind. Every onBindViewHolder also
 * builds a fresh ExamItemViewModel and click observer. Attaching a row to the window makes sure a
 * binding exists, and detaching unbinds it. A click forwards whatever value the view model emits
 * into selection, not the row's adapter position.
 */
package app.melvalia.views.adapters;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.melvalia.R;
import app.melvalia.databinding.ExamsItemBinding;
import app.melvalia.model.response.CategoriesResponse;
import app.melvalia.viewmodel.ExamItemViewModel;

import java.util.Collections;
import java.util.List;

public class ExamsAdapter extends RecyclerView.Adapter {
    public MutableLiveData<Integer> selection;


    private List<CategoriesResponse.Category> items = Collections.emptyList();
    Context context;


    public ExamsAdapter(Context context) {
        this.context = context;
        this.selection = new MutableLiveData<>();

    }

    @Override
    public ExamsAdapter.ExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bind((ExamsAdapter.ExamViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attach((ExamsAdapter.ExamViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detach((ExamsAdapter.ExamViewHolder) holder);
    }

    public ExamsAdapter.ExamViewHolder inflateViewHolder(ViewGroup parent, final int viewType) {

        // A throwaway FrameLayout supplies layout params. With attachToRoot false, the row is not
        // added to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exams_item,
                new FrameLayout(parent.getContext()), false);

        return new ExamsAdapter.ExamViewHolder(view);
    }


    public void bind(ExamsAdapter.ExamViewHolder holder, int position) {
        CategoriesResponse.Category item = items.get(position);
        // A fresh view model and a new observer are created on each bind. Both stay tied to the
        // context's lifecycle, so the context must be a LifecycleOwner. The row's previous
        // observer is removed first, so binds do not pile up observers.
        if (holder.binding != null && holder.binding.getModel() != null) {
            holder.binding.getModel().clickEvent.removeObservers((LifecycleOwner) context);
        }
        // The position is fixed into this view model at bind time.
        ExamItemViewModel vm = new ExamItemViewModel(item, position);


        vm.clickEvent.observe((LifecycleOwner) context, new Observer<Integer>() {
            @Override
            public void onChanged(Integer data) {

                // Forwards the view model's value unchanged, with no getAdapterPosition lookup.
                selection.setValue(data);

            }
        });

        holder.bind(vm);


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * ensureBinding binds only when the field is still null.
     */
    public void attach(ExamsAdapter.ExamViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.ensureBinding();
    }

    /**
     * Calls the superclass first, then unbinds the row's binding.
     */
    public void detach(ExamsAdapter.ExamViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.release();
    }

    /**
     * Replaces the list reference and redraws every row. A null list would make getItemCount
     * throw.
     */
    public void setItems(List<CategoriesResponse.Category> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ExamViewHolder extends RecyclerView.ViewHolder {
        ExamsItemBinding binding;


        ExamViewHolder(View details) {
            super(details);

            ensureBinding();
        }

        void ensureBinding() {
            if (binding == null) {
                // Binds the row view that was already inflated, since inflateViewHolder did not
                // inflate it through data binding.
                binding = DataBindingUtil.bind(itemView);

            }
        }

        void release() {
            if (binding != null) {
                // The field keeps its reference after unbind.
                binding.unbind();

            }
        }

        /**
         * With no binding, the row keeps whatever it showed before.
         */
        void bind(ExamItemViewModel viewModel) {
            if (binding != null) {
                binding.setViewModel(viewModel);
            }
        }


    }
}

/*
 * Lists Banner items in links_item rows through LinkItemViewModel, which is built with the
 * adapter's type. Each holder creates its view model and click observer once, and after that only
 * swaps the item in. Clicks arrive in selection as the row's adapter position. The context must be
 * a LifecycleOwner for the cast in LinkViewHolder.bind.
 */
package app.melvalia.views.adapters;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.melvalia.R;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.databinding.LinearTextBinding;
import app.melvalia.model.BannersResponse.Banner;
import app.melvalia.viewmodel.LinkItemViewModel;

import java.util.Collections;
import java.util.List;

public class LinksAdapter extends RecyclerView.Adapter {
    /**
     * Carries the adapter position of the last clicked row.
     */
    public MutableLiveData<Integer> selection;


    /**
     * Empty until setItems is called, so no rows show at first.
     */
    private List<Banner> items = Collections.emptyList();
    Context context;
    String type = "";
    SessionPrefs session;

    public LinksAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
        session = new SessionPrefs(context);
        this.selection = new MutableLiveData<>();

    }

    @Override
    public LinksAdapter.LinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bind((LinksAdapter.LinkViewHolder) holder, position);
    }


    public LinksAdapter.LinkViewHolder inflateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row to itself.
        LinearTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.links_item,
                parent,
                false);


        return new LinksAdapter.LinkViewHolder(binding);
    }


    public void bind(LinksAdapter.LinkViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<Banner> items) {
        // The list is used as given, so changing it without calling setItems leaves the shown rows
        // stale.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class LinkViewHolder extends RecyclerView.ViewHolder {
        LinearTextBinding binding;


        public LinkViewHolder(LinearTextBinding binding) {
            // The binding's container view is the row root.
            super(binding.container);
            this.binding = binding;
        }

        void bind(final Banner item, final int position) {
            // The first bind ties the observer to the context's lifecycle. Later binds reuse it,
            // so each holder has one observer.
            if (binding.getModel() == null) {
                binding.setViewModel(new LinkItemViewModel(item, type));
                binding.getModel().clickEvent.observe((LifecycleOwner) context, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer data) {

                        // Sends the row's current position, as a recycled holder shows another item.
                        selection.setValue(getAdapterPosition());

                    }
                });
            } else
                binding.getModel().setItem(item);

        }


    }


}

/*
 * Lists NewsItem notifications in notifications_item rows through NotificationItemViewModel. Each
 * holder creates its view model and observer on the first bind, and later only swaps the
 * notification in. Unlike the other adapters, selection carries an ItemClickEvent passed on
 * unchanged from the view model. The click details therefore come from the view model, not from
 * the row's adapter position.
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
import app.melvalia.databinding.NotificationsItemBinding;
import app.melvalia.model.ItemClickEvent;
import app.melvalia.model.response.NewsResponse.NewsItem;
import app.melvalia.viewmodel.NotificationItemViewModel;

import java.util.Collections;
import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter {
    /**
     * Holds the last click event exactly as a row's view model emitted it.
     */
    public MutableLiveData<ItemClickEvent> selection;


    /**
     * Empty until setItems is called, so no rows show at first.
     */
    private List<NewsItem> items = Collections.emptyList();
    Context context;
    SessionPrefs session;

    public NotificationsAdapter(Context context) {
        this.context = context;
        session=new SessionPrefs(context);
        this.selection = new MutableLiveData<>();

    }

    @Override
    public NotificationsAdapter.NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bind((NotificationsAdapter.NotificationViewHolder) holder, position);
    }


    public NotificationsAdapter.NotificationViewHolder inflateViewHolder(ViewGroup parent, final int viewType) {
        NotificationsItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.notifications_item,
                parent,
                false);


        return new NotificationsAdapter.NotificationViewHolder(binding);
    }



    public void bind(NotificationsAdapter.NotificationViewHolder holder, int position) {
        holder.bind(items.get(position) , position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list reference and redraws every row. A null list would make getItemCount
     * throw.
     */
    public void setItems(List<NewsItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        NotificationsItemBinding binding;



        public NotificationViewHolder(NotificationsItemBinding binding) {
            super(binding.container);
            this.binding=binding;
        }

        void bind(final NewsItem item, final int position) {
            if(binding.getModel()==null) {
                // The view model keeps the position from this holder's first bind, and later binds
                // swap only the notification.
                binding.setViewModel(new NotificationItemViewModel(item, position));
                binding.getModel().clickEvent.observe((LifecycleOwner) context, new Observer<ItemClickEvent>() {
                    @Override
                    public void onChanged(ItemClickEvent data) {

                        // Passes the event on untouched, with no getAdapterPosition lookup.
                        selection.setValue(data);

                    }
                });
            }
            else
                binding.getModel().setNotification(item);

        }



    }
}

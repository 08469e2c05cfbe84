/*
 * Lists ImageText menu entries in menu_item rows, each backed by a HomeItemViewModel. The holder
 * builds its view model and click observer on the first bind only. A click reaches selection as
 * the row's adapter position. The context passed in must be a LifecycleOwner, since the holder
 * casts it to observe clicks.
 */
package app.melvalia.views.adapters;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.melvalia.R;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.databinding.ImageLinearTextBinding;
import app.melvalia.model.response.ImageText;
import app.melvalia.viewmodel.HomeItemViewModel;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter {
    /**
     * Holds the adapter position of the last clicked menu row.
     */
    public MutableLiveData<Integer> selection;


    /**
     * Starts as an empty ArrayList, so the adapter shows no rows until setItems.
     */
    private List<ImageText> items = new ArrayList<>();
    Context context;
    SessionPrefs session;

    public MenuAdapter(Context context) {
        this.context = context;
        session=new SessionPrefs(context);
        this.selection = new MutableLiveData<>();

    }

    @Override
    public MenuAdapter.MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bind((MenuAdapter.MenuViewHolder) holder, position);
    }


    public MenuAdapter.MenuViewHolder inflateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        ImageLinearTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.menu_item,
                parent,
                false);


        return new MenuAdapter.MenuViewHolder(binding);
    }



    public void bind(MenuAdapter.MenuViewHolder holder, int position) {
        holder.bind(items.get(position) , position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<ImageText> items) {
        // The list is used as given, so changing it without calling setItems leaves the shown rows
        // stale.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
    public class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageLinearTextBinding binding;



        public MenuViewHolder(ImageLinearTextBinding binding) {
            // The binding's item view is the row root.
            super(binding.item);
            this.binding=binding;
            // Logs a fixed message each time a holder is created.
            Log.d("MenuAdapterView: ","position");
        }

        void bind(final ImageText item, final int position) {
            // Only the first bind builds the view model and registers the observer. Rebinding only
            // replaces the item through setItem, and a click reports the row's current position.
            if(binding.getModel()==null) {
                binding.setViewModel(new HomeItemViewModel(item, position));
                binding.getModel().clickEvent.observe((LifecycleOwner) context, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer data) {

                        // Ignores data and reports getAdapterPosition, which is -1 if the row is
                        // gone by the time the click arrives.
                        selection.setValue(getAdapterPosition());

                    }
                });
            }
            else
                binding.getModel().setItem(item);

        }



    }
}

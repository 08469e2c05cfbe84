/*
 * Lists Subject items in categories_item rows, each backed by a CategoryItemViewModel. On every
 * bind, styleItem reshapes the row for the adapter's pageType and alternates its background by
 * position, then the holder either attaches the item or swaps it in. A click on any row ends up in
 * the selection LiveData as that row's adapter position, for the owner to observe. The context
 * must be a LifecycleOwner, because each holder casts it to observe clicks. setItems replaces the
 * whole list and redraws.
 */
package app.melvalia.views.adapters;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import app.melvalia.R;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.databinding.CategoriesItemBinding;
import app.melvalia.model.response.Subject;
import app.melvalia.viewmodel.CategoryItemViewModel;

import com.joooonho.SelectableRoundedImageView;

import java.util.Collections;
import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter {
    /**
     * Holds the adapter position of the last clicked row. Observers map it back to the list they
     * passed to setItems.
     */
    public MutableLiveData<Integer> selection;


    /**
     * Empty until setItems is called, so the list shows no rows at first.
     */
    private List<Subject> items = Collections.emptyList();
    Context context;
    String pageType = "";
    SessionPrefs session;

    public CategoriesAdapter(Context context, String pageType) {
        this.context = context;
        this.pageType = pageType;
        session = new SessionPrefs(context);
        this.selection = new MutableLiveData<>();

    }

    @Override
    public CategoriesAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // One layout serves every row, and viewType is not used.
        return inflateViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bind((CategoriesAdapter.CategoryViewHolder) holder, position);
    }


    public CategoriesAdapter.CategoryViewHolder inflateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. parent is passed
        // only for its layout params.
        CategoriesItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.categories_item,
                parent,
                false);


        return new CategoriesAdapter.CategoryViewHolder(binding);
    }

    private void styleItem(SelectableRoundedImageView imageView, AppCompatTextView textView, LinearLayout ll, int position) {

        // Page types not listed here keep the image and layout as inflated. Nothing here restores
        // the image, but every row of one adapter shares the same pageType, so each recycled row
        // gets the same treatment.
        if (pageType.equals("litreture")) {
            imageView.setVisibility(View.GONE);
            // The text gets wrap-content width, match-parent height and weight 2 once the image is
            // gone.
            TableLayout.LayoutParams p = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 2f);
            textView.setLayoutParams(p);
        } else if (pageType.equals("talent")) {
            imageView.setVisibility(View.GONE);
            ll.setGravity(Gravity.CENTER);

        } else if (pageType.equals("lafzy")) {
            imageView.setVisibility(View.GONE);
            ll.setGravity(Gravity.CENTER);

        }
        // Backgrounds alternate by position. Positions 0, 2 and 4 get border_accent_shadow and an
        // inherited direction; 1, 3 and 5 get border_accent_shadow2 and a left-to-right container.
        if (position % 2 == 0) {
            ll.setLayoutDirection(View.LAYOUT_DIRECTION_INHERIT);
            textView.setBackground(context.getResources().getDrawable(R.drawable.border_accent_shadow));

        } else {
            ll.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            textView.setBackground(context.getResources().getDrawable(R.drawable.border_accent_shadow2));

        }
    }

    public void bind(CategoriesAdapter.CategoryViewHolder holder, int position) {
        // Style is reapplied on each bind, so a recycled row takes the background that fits its
        // new position.
        styleItem(holder.binding.imageView, holder.binding.textView, holder.binding.container, position);
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<Subject> items) {
        // The list is kept as given, not copied. A null list would make getItemCount throw.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        CategoriesItemBinding binding;


        public CategoryViewHolder(CategoriesItemBinding binding) {
            super(binding.container);
            this.binding = binding;
        }

        void bind(final Subject item, final int position) {
            // The view model and its observer are created only on a holder's first bind. After
            // that only the item is swapped, so pageType stays as given on that first bind and a
            // click reports the row's current position.
            if (binding.getModel() == null) {
                binding.setViewModel(new CategoryItemViewModel(item, position, pageType));
                binding.getModel().clickEvent.observe((LifecycleOwner) context, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer data) {

                        // This can be RecyclerView.NO_POSITION (-1) if the row was removed before
                        // the click was delivered.
                        selection.setValue(getAdapterPosition());

                    }
                });
            } else {
                binding.getModel().bind(item);

            }

        }
    }
}

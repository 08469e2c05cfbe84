package app.melvalia.viewmodel;

import android.arch.lifecycle.j;
import android.databinding.BaseObservable;
import android.databinding.ObservableField;
import android.databinding.m;
import android.view.View;
import android.widget.ImageView;

import app.melvalia.model.response.ImageText;

/**
 * Row model for one menu entry. Clicks report the row position.
 */
public class HomeItemViewModel extends BaseObservable {
    ImageText item;
    int position = 0;
    public ObservableField<String> title;
    public j<Integer> clickEvent;
    public m icon;

    public HomeItemViewModel(ImageText item, int position) {
        this.item = item;
        this.position = position;
        init();
    }

    private void init() {
        clickEvent = new j<>();
        title = new ObservableField<>("");
        icon = new m();
        title.set(item.text);
        // Set once from the item. setItem does not update it.
        icon.b(item.imageResource);
    }

    /**
     * Static, taking the ImageView and a drawable resource id directly.
     */
    public static void setIcon(ImageView view, int icon) {
        view.setImageResource(icon);
    }

    public void setItem(ImageText item) {
        this.item = item;
        notifyChange();
    }

    public void onClick(View v) {
        clickEvent.a(position);
    }

}

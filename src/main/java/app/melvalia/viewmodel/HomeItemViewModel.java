/*
 * Row view model for one home menu entry. It copies an ImageText's text and image resource into
 * observable fields for binding, and publishes the row's position through clickEvent when tapped.
 */
package app.melvalia.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.BaseObservable;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;
import android.widget.ImageView;

import app.melvalia.model.response.ImageText;

public class HomeItemViewModel extends BaseObservable {
    ImageText item;
    int position = 0;
    public ObservableField<String> title;
    public MutableLiveData<Integer> clickEvent;
    public ObservableInt icon;

    public HomeItemViewModel(ImageText item, int position) {
        this.item = item;
        this.position = position;
        init();
    }

    private void init() {
        clickEvent = new MutableLiveData<>();
        title = new ObservableField<>("");
        icon = new ObservableInt();
        title.set(item.text);
        icon.set(item.imageResource);
    }

    public static void setIcon(ImageView view, int icon) {
        view.setImageResource(icon);
    }

    /**
     * Lets a row be reused for another entry; `position` is not updated, so clicks still report
     * the original index.
     */
    public void setItem(ImageText item) {
        this.item = item;
        title.set(item.text);
        icon.set(item.imageResource);
        notifyChange();
    }

    public void onClick(View v) {
        // Observers receive the index given at construction, which matches menuItems order when
        // rows are built from HomeViewModel's list.
        clickEvent.setValue(position);
    }

}

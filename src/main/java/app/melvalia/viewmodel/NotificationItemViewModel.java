/*
 * Row view model for one notification. Date, title and subtitle are copied from a NewsItem into
 * observable fields, and a tap emits an ItemClickEvent carrying the row position and the tag
 * "itemClick".
 */
package app.melvalia.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.BaseObservable;
import android.databinding.ObservableField;
import android.view.View;

import app.melvalia.model.ItemClickEvent;
import app.melvalia.model.response.NewsResponse;

public class NotificationItemViewModel extends BaseObservable {
    NewsResponse.NewsItem notification;
    int position = 0;
    public ObservableField<String> title, subtitle, date;
    public MutableLiveData<ItemClickEvent> clickEvent;

    public NotificationItemViewModel(NewsResponse.NewsItem item, int position) {
        this.position = position;
        this.notification = item;
        init();
    }

    private void init() {
        clickEvent = new MutableLiveData<>();
        title = new ObservableField<>("");
        subtitle = new ObservableField<>("");
        date = new ObservableField<>("");

        date.set(notification.date);
        // The title shows the item's `image` string, and the subtitle its content.
        title.set(notification.image);
        subtitle.set(notification.content);
    }

    /**
     * `position` is not updated, so a reused row reports its original index on click.
     */
    public void setNotification(NewsResponse.NewsItem item) {
        notification = item;
        date.set(item.date);
        title.set(item.image);
        subtitle.set(item.content);
        notifyChange();
    }

    public void onClick(View v) {
        clickEvent.setValue(new ItemClickEvent(position, "itemClick"));
    }

}

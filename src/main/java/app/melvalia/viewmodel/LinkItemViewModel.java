/*
 * Row view model for a banner entry. The title shows the banner's url, the subtitle its image
 * field except when `type` is "links", and a tap emits 0 through clickEvent.
 */
package app.melvalia.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.BaseObservable;
import android.databinding.ObservableField;
import android.view.View;

import app.melvalia.model.BannersResponse;

public class LinkItemViewModel extends BaseObservable {
    BannersResponse.Banner item;
    public ObservableField<String> title, subtitle;
    public MutableLiveData<Integer> clickEvent;
    String type = "";

    public LinkItemViewModel(BannersResponse.Banner item, String type) {
        this.item = item;
        this.type = type;
        init();
    }

    private void init() {
        clickEvent = new MutableLiveData<>();
        title = new ObservableField<>("");
        subtitle = new ObservableField<>("");
        title.set(item.url);
        if (!type.equals("links")) {
            subtitle.set(item.image);
        }
    }

    /**
     * With type "links" the subtitle is never written, so it stays at the empty string set in
     * init.
     */
    public void setItem(BannersResponse.Banner item) {
        this.item = item;
        title.set(item.url);
        if (!type.equals("links")) {
            subtitle.set(item.image);
        }
        notifyChange();
    }

    public void onClick(View v) {
        // Always 0, so observers learn only that a tap happened, not which banner was tapped.
        clickEvent.setValue(0);
    }
}

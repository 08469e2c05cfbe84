/*
 * Wraps one Category for a list row. It exposes the title to data binding and a LiveData that
 * fires with the row's fixed position on each click.
 */
package app.melvalia.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.BaseObservable;
import android.databinding.ObservableField;
import android.view.View;

import app.melvalia.model.response.CategoriesResponse;

/**
 * Row model for one Category. Clicks report the row position, not the category id.
 */
public class ExamItemViewModel extends BaseObservable {
    CategoriesResponse.Category item;
    int position = 0;
    public ObservableField<String> title;
    public MutableLiveData<Integer> clickEvent;

    public ExamItemViewModel(CategoriesResponse.Category item, int position) {
        this.item = item;
        this.position = position;
        init();
    }

    private void init() {
        // Created before any click can arrive, so onClick never sees a null field.
        clickEvent = new MutableLiveData<>();
        title = new ObservableField<>("");
        // Copied once. Later changes to `item` do not reach `title`.
        title.set(item.categoryTitle);
    }

    /**
     * setValue must be called on the main thread. Each click delivers the same position again.
     */
    public void onClick(View v) {
        clickEvent.setValue(position);
    }
}

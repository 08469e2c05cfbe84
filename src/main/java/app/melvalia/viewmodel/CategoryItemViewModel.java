/*
 * Holds the bindable state of one row in a list of Subject entries: a title and a second text
 * taken from the subject image. A click publishes the row's position through clickEvent, so one
 * observer can tell which row was tapped. bind swaps in another Subject without creating a new
 * instance.
 */
package app.melvalia.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.BaseObservable;
import android.databinding.ObservableField;
import android.view.View;

import app.melvalia.model.response.Subject;

public class CategoryItemViewModel extends BaseObservable {

    public MutableLiveData<Integer> clickEvent;
    public ObservableField<String> title, updatedAt;
    Subject category;
    int position = 0;
    String pageType = "";

    public CategoryItemViewModel(Subject dataItem, int position, String pageType) {
        this.category = dataItem;
        this.position = position;
        this.pageType = pageType;
        this.title = new ObservableField<>("");
        this.updatedAt = new ObservableField<>("");
        this.clickEvent = new MutableLiveData<>();
        this.title.set(dataItem.subjectName);
        // updatedAt is filled with the subject image value, not a date.
        this.updatedAt.set(dataItem.subjectImage);
    }

    public void bind(Subject category) {
        this.category = category;
        this.title.set(category.subjectName);
        this.updatedAt.set(category.subjectImage);
        // notifyChange tells data binding that every property may have changed, so all bound views
        // refresh.
        notifyChange();
    }

    /**
     * Emits the position fixed at construction; bind leaves the position as it was.
     */
    public void onClick(View view) {
        clickEvent.setValue(position);
    }
}

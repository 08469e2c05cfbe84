package app.melvalia.viewmodel;

import android.view.View;

import app.melvalia.model.response.Subject;

/**
 * Row model for one Subject. The click event carries the position given at construction, and bind
 * does not change it.
 */
public class CategoryItemViewModel extends android.databinding.BaseObservable {

    public android.arch.lifecycle.MutableLiveData<Integer> clickEvent;
    public android.databinding.ObservableField<String> title, updatedAt;
    Subject category;
    int position = 0;
    String title_ = "";

    public CategoryItemViewModel(Subject dataItem, int position, String title) {
        this.category = dataItem;
        this.position = position;
        this.title_ = title;
        this.title = new android.databinding.ObservableField<>("");
        this.updatedAt = new android.databinding.ObservableField<>("");
        this.clickEvent = new android.arch.lifecycle.MutableLiveData<>();
        this.title.set(dataItem.subjectName);
        // updatedAt holds the subject image, not a time.
        this.updatedAt.set(dataItem.subjectImage);
    }

    public void bind(Subject category) {
        this.category = category;
        this.title.set(category.subjectName);
        this.updatedAt.set(category.subjectImage);
        notifyChange();
    }

    public void onClick(View view) {
        clickEvent.setValue(position);
    }
}

package app.melvalia.viewmodel;

import android.view.View;

import app.melvalia.model.response.Subject;

/**
 * Row model for one Subject. The click event carries the position given at construction, and bind
 * does not change it.
 */
public class CategoryItemViewModel extends android.databinding.a_2 {

    public android.arch.lifecycle.j<Integer> clickEvent;
    public android.databinding.l<String> title, updatedAt;
    Subject category;
    int position = 0;
    String title_ = "";

    public CategoryItemViewModel(Subject dataItem, int position, String title) {
        this.category = dataItem;
        this.position = position;
        this.title_ = title;
        this.title = new android.databinding.l<>("");
        this.updatedAt = new android.databinding.l<>("");
        this.clickEvent = new android.arch.lifecycle.j<>();
        this.title.a(dataItem.subjectName);
        // updatedAt holds the subject image, not a time.
        this.updatedAt.a(dataItem.subjectImage);
    }

    public void bind(Subject category) {
        this.category = category;
        a();
    }

    public void onClick(View view) {
        clickEvent.a(position);
    }
}

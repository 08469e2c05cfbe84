package app.melvalia.model.categories;

import com.google.a.a.c_2;

/**
 * One subcategory under a CategoryItem. parent holds only the numeric id, while parent_category
 * holds the full ParentCategory record.
 */
public class ChildrenItem {

    @c_2(a = "image")
    private String image;

    @c_2(a = "parent")
    private int parent;

    @c_2(a = "name")
    private String name;

    @c_2(a = "parent_category")
    private ParentCategory parentCategory;

    @c_2(a = "id")
    private int id;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return
                "ChildrenItem{" +
                        "image = '" + image + '\'' +
                        ",parent = '" + parent + '\'' +
                        ",name = '" + name + '\'' +
                        ",parent_category = '" + parentCategory + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}

/*
 * Gson model of one child category inside a CategoryItem, with its name, image, id, the parent id
 * and a nested ParentCategory object. Only name, image and id have getters; parent and
 * parentCategory are filled by Gson but read only by toString.
 */
package app.melvalia.model.categories;

import com.google.gson.annotations.SerializedName;

public class ChildrenItem {

    @SerializedName("image")
    private String image;

    @SerializedName("parent")
    private int parent;

    @SerializedName("name")
    private String name;

    @SerializedName("parent_category")
    private ParentCategory parentCategory;

    @SerializedName("id")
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

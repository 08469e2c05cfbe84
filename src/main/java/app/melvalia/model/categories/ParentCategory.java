/*
 * Gson model of the parent category object nested in each ChildrenItem. It carries an id, a name,
 * an image, its own parent reference and created and updated timestamps kept as raw strings. It
 * has no accessors, so its fields can be reached only through toString.
 */
package app.melvalia.model.categories;

import com.google.gson.annotations.SerializedName;

public class ParentCategory {

    /**
     * Typed as Object, so Gson stores whatever JSON appears here, such as null, a number or a
     * nested object, as a generic value.
     */
    @SerializedName("parent")
    private Object parent;

    @SerializedName("image")
    private String image;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("name")
    private String name;

    @SerializedName("parent_category")
    private String parentCategory;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("id")
    private int id;

    @Override
    public String toString() {
        return
                "ParentCategory{" +
                        "parent = '" + parent + '\'' +
                        ",image = '" + image + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",name = '" + name + '\'' +
                        ",parent_category = '" + parentCategory + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}

package app.melvalia.model.categories;

import com.google.a.a.c_2;

/**
 * Parent record nested in a child category. It has no getters, so its fields surface only through
 * toString.
 */
public class ParentCategory {

    /**
     * Declared as Object, so no fixed type is imposed on this field. The timestamps below are kept
     * as plain strings and never parsed here.
     */
    @c_2(a = "parent")
    private Object parent;

    @c_2(a = "image")
    private String image;

    @c_2(a = "updated_at")
    private String updatedAt;

    @c_2(a = "name")
    private String name;

    @c_2(a = "parent_category")
    private String parentCategory;

    @c_2(a = "created_at")
    private String createdAt;

    @c_2(a = "id")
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

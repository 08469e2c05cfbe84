/*
 * Gson model of a category list reply: a status code plus a list of categories, each carrying an
 * id, title, name and image string read from JSON.
 */
package app.melvalia.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoriesResponse implements Serializable {
    private final static long serialVersionUID = 2965550304823091784L;
    @Expose
    @SerializedName("status")
    public Integer status;
    @Expose
    @SerializedName("data")
    public List<Category> categories = null;

    /**
     * An inner, non-static class, so each instance belongs to an enclosing CategoriesResponse.
     */
    public class Category implements Serializable {
        private final static long serialVersionUID = 4781937760693810925L;
        @Expose
        @SerializedName("id")
        public Integer categoryId;

        @Expose
        @SerializedName("title")
        public String categoryTitle;

        @Expose
        @SerializedName("name")
        public String categoryName;

        @Expose
        @SerializedName("image")
        public String categoryImage;

    }
}

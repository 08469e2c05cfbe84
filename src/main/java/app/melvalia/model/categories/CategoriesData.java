/*
 * Gson model of the inner object of a categories reply, holding the CategoryItem list, a
 * code_status number and a key string.
 */
package app.melvalia.model.categories;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoriesData {

    @SerializedName("data")
    private List<CategoryItem> items;

    @SerializedName("code_status")
    private int codeStatus;

    @SerializedName("key")
    private String key;

    /**
     * Null when the JSON has no "data" array.
     */
    public List<CategoryItem> getItems() {
        return items;
    }

    public int getCodeStatus() {
        return codeStatus;
    }

    public String getKey() {
        return key;
    }

    /**
     * The key field is not included in this text.
     */
    @Override
    public String toString() {
        return
                "Data{" +
                        "data = '" + items + '\'' +
                        ",code_status = '" + codeStatus + '\'' +
                        "}";
    }
}

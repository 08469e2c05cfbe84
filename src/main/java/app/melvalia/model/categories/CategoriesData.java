package app.melvalia.model.categories;

import com.google.a.a.c_2;

import java.util.List;

/**
 * Middle layer of the category reply. The list arrives under the key "data" but is exposed here as
 * items.
 */
public class CategoriesData {

    @c_2(a = "data")
    private List<CategoryItem> items;

    @c_2(a = "code_status")
    private int codeStatus;

    public List<CategoryItem> getItems() {
        return items;
    }

    public int getCodeStatus() {
        return codeStatus;
    }

    @Override
    public String toString() {
        return
                "Data{" +
                        "data = '" + items + '\'' +
                        ",code_status = '" + codeStatus + '\'' +
                        "}";
    }
}

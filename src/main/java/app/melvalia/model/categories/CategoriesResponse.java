package app.melvalia.model.categories;

import com.google.a.a.c_2;

/**
 * Top-level reply for the category list. The items sit one level deeper, inside CategoriesData,
 * which carries its own code_status beside this status.
 */
public class CategoriesResponse {

    @c_2(a = "data")
    private CategoriesData data;

    @c_2(a = "message")
    private String message;

    @c_2(a = "status")
    private int status;

    public CategoriesData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return
                "CategoriesResponse{" +
                        "data = '" + data + '\'' +
                        ",message = '" + message + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}

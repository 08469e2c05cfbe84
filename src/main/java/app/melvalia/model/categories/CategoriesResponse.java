/*
 * Gson model of the reply to Api.getCategories: a status, a message and the CategoriesData object
 * under "data", which in turn holds the category list.
 */
package app.melvalia.model.categories;

import com.google.gson.annotations.SerializedName;

public class CategoriesResponse {

    @SerializedName("data")
    private CategoriesData data;

    @SerializedName("message")
    private String message;

    /**
     * Stays 0 when the reply omits status, since Gson leaves an absent int field at its default.
     */
    @SerializedName("status")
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

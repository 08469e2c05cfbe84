/*
 * Gson model for one advertisement, with its image taken from the "img" JSON field and its id.
 */
package app.melvalia.model.ads;

import com.google.gson.annotations.SerializedName;

public class AdItem {

    @SerializedName("img")
    private String image;

    @SerializedName("id")
    private int id;

    public String getImage() {
        return image;
    }

    @Override
    public String toString() {
        return
                "DataItem{" +
                        "img = '" + image + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}

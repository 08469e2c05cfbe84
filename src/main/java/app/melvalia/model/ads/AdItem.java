package app.melvalia.model.ads;

import com.google.a.a.c_2;

/**
 * Holds one ad entry. toString labels it "DataItem" and prints only image and id.
 */
public class AdItem {

    @c_2(a = "img")
    private String image;

    @c_2(a = "id")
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

/*
 * Pairs an int image resource with a caption text; the int is written under the JSON key image.
 */
package app.melvalia.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageText implements Serializable {
    @Expose
    @SerializedName("image")
    public int imageResource;

    @Expose
    @SerializedName("text")
    public String text;

    public ImageText(int imageResource, String text) {
        this.imageResource = imageResource;
        this.text = text;
    }
}

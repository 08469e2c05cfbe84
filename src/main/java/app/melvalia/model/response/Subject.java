/*
 * Gson model of one subject: an id, a name and an image string, each read from its JSON key.
 */
package app.melvalia.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Subject implements Serializable {
    @Expose
    @SerializedName("id")
    public Integer subjectId;

    @Expose
    @SerializedName("name")
    public String subjectName;

    @Expose
    @SerializedName("image")
    public String subjectImage;

}

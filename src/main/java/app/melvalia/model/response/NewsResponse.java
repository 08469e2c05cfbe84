/*
 * Gson model of a news reply: a status code plus a list of news items read from the data key, each
 * with an image, a date and content.
 */
package app.melvalia.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewsResponse implements Serializable
{
    private final static long serialVersionUID = -3676992563604472218L;
    @Expose
    @SerializedName("status")
    public Integer status;
    @Expose
    @SerializedName("data")
    public List<NewsItem> items = null;

    public class NewsItem implements Serializable
    {
        private final static long serialVersionUID = -7394971941041714250L;
        @Expose
        @SerializedName("image")
        public String image;
        @Expose
        @SerializedName("date")
        public String date;
        @Expose
        @SerializedName("content")
        public String content;
    }


}

/*
 * Gson model of a banner list reply: a numeric status plus a list of banners, each holding a url
 * and an image string.
 */
package app.melvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BannersResponse implements Serializable
{
    private final static long serialVersionUID = 7571978525291095824L;
    @Expose
    @SerializedName("status")
    public Integer status;
    /**
     * Stays null when the reply carries no data key.
     */
    @Expose
    @SerializedName("data")
    public List<Banner> data = null;
    public class Banner implements Serializable
    {
        private final static long serialVersionUID = 4818020540432758293L;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("image")
        public String image;
    }

}

/*
 * Gson model of the reply to Api.getAds: a status code, a message and the list of AdItem entries
 * under "data".
 */
package app.melvalia.model.ads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdsResponse {

    @SerializedName("data")
    private List<AdItem> data;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private int status;

    /**
     * Null when the reply has no data field, because Gson leaves missing fields unset.
     */
    public List<AdItem> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return
                "AdsResponse{" +
                        "data = '" + data + '\'' +
                        ",message = '" + message + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}

package app.melvalia.model.ads;

import com.google.a.a.c_2;

import java.util.List;

/**
 * Wraps the ad list with a message and a status. Only data and status have getters, so message
 * shows up only in toString.
 */
public class AdsResponse {

    @c_2(a = "data")
    private List<AdItem> data;

    @c_2(a = "message")
    private String message;

    @c_2(a = "status")
    private int status;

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

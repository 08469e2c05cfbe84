/*
 * Minimal reply shape: a status code, a message, and data read as a plain string.
 */
package app.melvalia.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimpleResponse implements Serializable {

    @SerializedName("status")
    public int status;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public String responseData;

}

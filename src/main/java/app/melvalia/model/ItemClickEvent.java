/*
 * Records which item was clicked, by position, together with a clickType string that tells kinds
 * of click apart; both fields also map to JSON keys for Gson.
 */
package app.melvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemClickEvent implements Serializable {
    @Expose
    @SerializedName("position")
    public int position;
    @Expose
    @SerializedName("clickType")
    public String clickType;

    public ItemClickEvent(int position, String clickType) {
        this.position = position;
        this.clickType = clickType;
    }
}

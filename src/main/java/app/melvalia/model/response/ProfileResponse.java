/*
 * Gson model of a profile reply: a status code, a message, and one user profile under data with
 * id, name, birth date, contact details, image, address, a JWT string and a user id.
 */
package app.melvalia.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileResponse implements Serializable {
    private final static long serialVersionUID = -2898022695654799802L;

    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("message")
    public String message;

    /**
     * Null when the reply has no data key, so readers of the profile must check it first.
     */
    @Expose
    @SerializedName("data")
    public UserProfile data;

    /**
     * Carries two ids, profileId from the key id and userId from user_id, read as separate values.
     */
    public class UserProfile implements Serializable {
        private final static long serialVersionUID = 7592492737681457066L;
        @Expose
        @SerializedName("id")
        public int profileId;

        @Expose
        @SerializedName("name")
        public String name;

        @Expose
        @SerializedName("dob")
        public String dob;

        @Expose
        @SerializedName("phone")
        public String phone;

        @Expose
        @SerializedName("email")
        public String email;

        @Expose
        @SerializedName("user_image")
        public String userImage;

        @Expose
        @SerializedName("address")
        public String address;

        @Expose
        @SerializedName("jwt_token")
        public String jwtToken;

        @Expose
        @SerializedName("user_id")
        public int userId;
    }
}

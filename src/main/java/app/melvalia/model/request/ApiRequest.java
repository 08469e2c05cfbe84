/*
 * One request body shared by many API calls: each caller fills only the fields it needs, and Gson
 * writes them under the snake_case keys given. By default Gson omits null fields, so unset strings
 * and lists are left out of the JSON.
 */
package app.melvalia.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ApiRequest implements Serializable {
    @SerializedName("phone")
    public String phone;

    @SerializedName("email")
    public String email;

    @SerializedName("password")
    public String password;

    @SerializedName("firebase_token")
    public String firebaseToken;

    @SerializedName("jwt_token")
    public String jwtToken;

    /**
     * The int and long fields userId, examId, duration and last default to 0 and so are written
     * even when unset, unlike null strings.
     */
    @SerializedName("user_id")
    public int userId;

    @SerializedName("message")
    public String message;

    @SerializedName("new_password")
    public String newPassword;

    @SerializedName("subject")
    public String subject;

    // Birth Date
    @Expose
    @SerializedName("dob")
    public String dob;

    // Full Name
    @SerializedName("name")
    public String name;

    @SerializedName("activate_code")
    public String activateCode;

    @SerializedName("exam_id")
    public int examId;

    @SerializedName("duration")
    public long duration;

    @SerializedName("last")
    public int last;

    /**
     * The wrong and correct lists hold question ids and map to the JSON keys wrong and correct.
     */
    @SerializedName("wrong")
    public ArrayList<Integer> wrongQuestionIds;

    @SerializedName("correct")
    public ArrayList<Integer> correctQuestionIds;
}

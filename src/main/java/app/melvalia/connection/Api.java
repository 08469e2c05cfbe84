/*
 * Declares the backend HTTP endpoints as Retrofit methods. Each returns an RxJava Observable that
 * sends its request when subscribed. ApiClient turns this interface into a working implementation,
 * and view models call it and subscribe on a background scheduler. Request bodies are ApiRequest
 * objects serialized to JSON by the Gson converter, and replies are parsed into the response model
 * classes. Several calls pass the caller's language code unchanged in a "lang" header.
 */
package app.melvalia.connection;

import io.reactivex.Observable;

import app.melvalia.model.BannersResponse;
import app.melvalia.model.request.ApiRequest;
import app.melvalia.model.response.ExamsResponse;
import app.melvalia.model.response.NewsResponse;
import app.melvalia.model.response.ProfileResponse;
import app.melvalia.model.response.QuizResponse;
import app.melvalia.model.response.SimpleResponse;
import app.melvalia.model.ads.AdsResponse;
import app.melvalia.model.categories.CategoriesResponse;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.HashMap;

/**
 * Every path is relative to the base URL set in ApiClient. Values from the Path-annotated
 * parameters fill the {placeholders} of the same name.
 */
public interface Api {

    /**
     * Takes no arguments, so every caller receives the same ad list.
     */
    @GET("setting/ads")
    Observable<AdsResponse> getAds();

    /**
     * The lang header and the JSON body are set independently, so a request may carry credentials
     * with any language value the caller chooses.
     */
    @POST("user/auth/login")
    Observable<ProfileResponse> login(@Header("lang") String lang,
                               @Body ApiRequest request);

    @POST("user/auth/activate")
    Observable<ProfileResponse> activation(@Body ApiRequest request);

    /**
     * userId is written into the path in decimal form; for example 42 requests user/42.
     */
    @GET("user/{userId}")
    Observable<ProfileResponse> getProfile(@Path("userId") int userId);

    @GET("setting/terms_and_conditions")
    Observable<SimpleResponse> getTerms();

    @GET("setting/social_links")
    Observable<BannersResponse> getSocialLinks();

    @GET("setting/about_us")
    Observable<SimpleResponse> getAboutUs();

    @POST("user/auth/update_password")
    Observable<ProfileResponse> changePassword(@Body ApiRequest request);

    @POST("user/profile/logout")
    Observable<SimpleResponse> logout(@Header("lang") String lang,
                               @Body ApiRequest request);

    @POST("question/update_progress")
    Observable<SimpleResponse> sendSolution(@Body ApiRequest request);

    @GET("link/list")
    Observable<BannersResponse> getLinks();

    /**
     * signUp and updateProfile are marked with Multipart and send the file and the request as
     * separate Part parameters, the request under the name "data".
     */
    @Multipart
    @POST("user/auth/signup")
    Observable<ProfileResponse> signUp(@Part MultipartBody.Part file,
                                @Part("data") ApiRequest data);

    @Multipart
    @POST("user/auth/update")
    Observable<ProfileResponse> updateProfile(@Part MultipartBody.Part file,
                                       @Part("data") ApiRequest data);

    @GET("notification/list/{userId}")
    Observable<NewsResponse> getNotifications(@Header("lang") String lang,
                                       @Path("userId") int userId);

    /**
     * The four path segments are filled in order: category id, type, user id and code. The user id
     * is a String here, and ExamsViewModel passes the stored session id converted to text.
     */
    @GET("exams/list_with_code/{catId}/{type}/{user_id}/{code}")
    Observable<ExamsResponse> getExams(@Path("catId") int id,
                                @Path("type") int type,
                                @Path("user_id") String user,
                                @Path("code") String code);

    @GET("category/list/{userId}")
    Observable<CategoriesResponse> getCategories(@Header("lang") String lang,
                                          @Path("userId") int userId);

    /**
     * The reply is parsed with the same ExamsResponse model that getExams uses.
     */
    @GET("category/subcategory/{catId}/{userId}")
    Observable<ExamsResponse> getSubCategories(@Path("catId") int catId,
                                        @Path("userId") int userId);

    /**
     * Like getSubCategories, this takes the category id first and the user id second.
     */
    @GET("question/all/{catId}/{userId}")
    Observable<QuizResponse> getExamsQuestions(@Path("catId") int catId,
                                        @Path("userId") int userId);

    @POST("suggestion/add")
    Observable<SimpleResponse> sendSuggestion(@Body ApiRequest request);

    @POST("user/auth/forgot_password")
    Observable<SimpleResponse> phoneForgetPassword(@Body ApiRequest request);

    /**
     * Each map entry becomes one query parameter and page is appended after them. Because the
     * reply is typed as Object, Gson yields generic maps and lists rather than a model class.
     */
    @GET("product/search")
    Observable<Object> search(@Header("lang") String lang,
                       @QueryMap HashMap<String, String> map,
                       @Query("page") int page);



}

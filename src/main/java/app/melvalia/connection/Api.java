package app.melvalia.connection;

import a.a.e_2;

import app.melvalia.model.BannersResponse;
import app.melvalia.model.request.ApiRequest;
import app.melvalia.model.response.ExamsResponse;
import app.melvalia.model.response.NewsResponse;
import app.melvalia.model.response.ProfileResponse;
import app.melvalia.model.response.QuizResponse;
import app.melvalia.model.response.SimpleResponse;
import app.melvalia.model.ads.AdsResponse;
import app.melvalia.model.categories.CategoriesResponse;

import b.w;

import d.c.a_2;
import d.c.f;
import d.c.i;
import d.c.l;
import d.c.o;
import d.c.q;
import d.c.s;
import d.c.t;
import d.c.u;

import java.util.HashMap;

/**
 * Every path is relative to the base URL set in ApiClient. Values from the s-annotated parameters
 * fill the {placeholders} of the same name.
 */
public interface Api {

    @f(a = "setting/ads")
    e_2<AdsResponse> getAds();

    @o(a = "user/auth/login")
    e_2<ProfileResponse> login(@i(a = "lang") String lang,
                               @a_2 ApiRequest request);

    @o(a = "user/auth/activate")
    e_2<ProfileResponse> activation(@a_2 ApiRequest request);

    @f(a = "user/{userId}")
    e_2<ProfileResponse> getProfile(@s(a = "userId") int userId);

    @f(a = "setting/terms_and_conditions")
    e_2<SimpleResponse> getTerms();

    @f(a = "setting/social_links")
    e_2<BannersResponse> getSocialLinks();

    @f(a = "setting/about_us")
    e_2<SimpleResponse> getAboutUs();

    @o(a = "user/auth/update_password")
    e_2<ProfileResponse> changePassword(@a_2 ApiRequest request);

    @o(a = "user/profile/logout")
    e_2<SimpleResponse> logout(@i(a = "lang") String lang,
                               @a_2 ApiRequest request);

    @o(a = "question/update_progress")
    e_2<SimpleResponse> sendSolution(@a_2 ApiRequest request);

    @f(a = "link/list")
    e_2<BannersResponse> getLinks();

    /**
     * signUp and updateProfile are marked with l and send the file and the request as separate q
     * parts, the request under the name "data".
     */
    @l
    @o(a = "user/auth/signup")
    e_2<ProfileResponse> signUp(@q w.b_2 file,
                                @q(a = "data") ApiRequest data);

    @l
    @o(a = "user/auth/update")
    e_2<ProfileResponse> updateProfile(@q w.b_2 file,
                                       @q(a = "data") ApiRequest data);

    @f(a = "notification/list/{userId}")
    e_2<NewsResponse> getNotifications(@i(a = "lang") String lang,
                                       @s(a = "userId") int userId);

    /**
     * All four path segments are required. user_id and code are Strings here, while the other
     * calls pass user ids as int.
     */
    @f(a = "exams/list_with_code/{catId}/{type}/{user_id}/{code}")
    e_2<ExamsResponse> getExams(@s(a = "catId") int id,
                                @s(a = "type") int type,
                                @s(a = "user_id") String user,
                                @s(a = "code") String code);

    @f(a = "category/list/{userId}")
    e_2<CategoriesResponse> getCategories(@i(a = "lang") String lang,
                                          @s(a = "userId") int userId);

    /**
     * The reply type is ExamsResponse, the same as getExams, not a category response.
     */
    @f(a = "category/subcategory/{catId}/{userId}")
    e_2<ExamsResponse> getSubCategories(@s(a = "catId") int catId,
                                        @s(a = "userId") int userId);

    @f(a = "question/all/{catId}/{userId}")
    e_2<QuizResponse> getExamsQuestions(@s(a = "catId") int catId,
                                        @s(a = "userId") int userId);

    @o(a = "suggestion/add")
    e_2<SimpleResponse> sendSuggestion(@a_2 ApiRequest request);

    @o(a = "user/auth/forgot_password")
    e_2<SimpleResponse> phoneForgetPassword(@a_2 ApiRequest request);

    /**
     * The reply type is Object, so callers get it without a model. page is sent alongside the
     * entries of map.
     */
    @f(a = "product/search")
    e_2<Object> search(@i(a = "lang") String lang,
                       @u HashMap<String, String> map,
                       @t(a = "page") int page);



}

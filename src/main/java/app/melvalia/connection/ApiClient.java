/*
 * Builds the shared Retrofit implementation of Api over OkHttp and hands it out through a lazily
 * created instance. The constructor sets long timeouts, adds request logging, makes Gson lenient
 * and attaches the RxJava 2 call adapter so that Api methods can return Observables.
 */
package app.melvalia.connection;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ApiClient instance;
    private Api api;

    public ApiClient() {


        // Connecting, reading and writing may each take up to 300 seconds, that is five minutes,
        // before the call fails.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(300L, TimeUnit.SECONDS)
                .readTimeout(300L, TimeUnit.SECONDS)
                .writeTimeout(300L, TimeUnit.SECONDS);


        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Request bodies carry passwords, so only request lines are logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        httpClient.addInterceptor(logging);


        // Lenient parsing accepts slightly malformed JSON, such as unquoted names, instead of
        // throwing.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // The base URL comes from the melvalia.api.url system property, with a built-in default.
        // Retrofit requires it to end with a slash so that Api's relative paths resolve under it.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("melvalia.api.url", "https://backend.example/api/"))
                .client(httpClient.build())
                .build();
        api = retrofit.create(Api.class);
    }

    public Api getApi() {
        return api;
    }

    public static ApiClient getInstance() {

        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }
}

package app.melvalia.connection;

import b.x;

import com.google.a.f;
import com.google.a.g;

import d.a.a.h;
import d.n;

import java.util.concurrent.TimeUnit;

/**
 * Builds the Api once per instance. getInstance creates the shared instance on its first call and
 * returns it after that.
 */
public class ApiClient {

    private static ApiClient instance;
    private Api api;

    public ApiClient() {


        // Each of the three timeouts is 300 seconds, that is five minutes.
        x.a_2 httpClient = new x.a_2()
                .a(300L, TimeUnit.SECONDS)
                .b(300L, TimeUnit.SECONDS)
                .c(300L, TimeUnit.SECONDS);


        b.b.a_2 logging = new b.b.a_2();
        // Request bodies carry passwords, so only request lines are logged
        logging.a(b.b.a_2.a_3.BASIC);

        httpClient.a(logging);


        f gson = new g()
                .a()
                .b();

        n retrofit = new n.a_2()
                .a(d.b.a.a_2.a(gson))
                .a(h.a())
                .a("https://backend.example/api/")
                .a(httpClient.a())
                .a();
        api = retrofit.a(Api.class);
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

/*
 * Stand-in for the app's backend, written for this project (it is not the real service): an HTTP
 * server on 127.0.0.1 that answers under /api/ what Backend decides. ApiClient reaches it when the
 * system property melvalia.api.url is set to baseUrl().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class StubServer {

    private final HttpServer server;
    private final Backend backend;
    /** While true, each request is dropped unanswered, as when the phone loses its connection. */
    public volatile boolean offline;

    private StubServer(HttpServer server) {
        this.server = server;
        backend = new Backend(baseUrl());
        server.createContext("/api/", this::exchange);
        server.start();
    }

    /** Listens on 127.0.0.1 at port, or at a free port when port is 0. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The activation or reset code waiting for the user with this phone (or email), or null. */
    public String lastCode(String phone) {
        return backend.lastCode(phone);
    }

    public Backend.User user(String email) {
        return backend.user(email);
    }

    public Backend.Progress progress(int userId, int examId) {
        return backend.progress(userId, examId);
    }

    public List<Backend.Suggestion> suggestions() {
        return backend.suggestions();
    }

    private void exchange(HttpExchange ex) throws IOException {
        if (offline) {
            ex.close();
            return;
        }
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        Backend.Reply reply;
        try {
            reply = backend.handle(ex.getRequestMethod(), path,
                    ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Backend.Reply(500, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("[http] " + ex.getRequestMethod() + " /api/" + path + " -> " + reply.http
                + (reply.status != reply.http ? " (status " + reply.status + ")" : ""));
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.http, reply.body.length == 0 ? -1 : reply.body.length);
        ex.getResponseBody().write(reply.body);
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in backend at " + server.baseUrl());
    }
}

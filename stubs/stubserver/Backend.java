/*
 * Stand-in for the app's backend, written for this project (it is not the real service). It answers
 * the paths of app.melvalia.connection.Api with the JSON names of the app's model classes, serves the
 * content of seed.json, and keeps in memory what the app sends: users, their activation and reset
 * codes, quiz progress and suggestions.
 *
 * A refusal is a body {"status": <code>, "message": "..."} with a code other than 200, sent with HTTP
 * 200: the app's view models read response.status and show response.message, while an HTTP error
 * reaches only their error handlers. Only a path the stand-in does not know gets an HTTP 404.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

public class Backend {

    public static class User {
        public int id;
        public String name, email, phone, password, dob, address = "", image = "", token = "";
        public boolean active;
    }

    /** What update_progress stored for one user and exam. */
    public static class Progress {
        public final Set<Integer> correct = new LinkedHashSet<>(), wrong = new LinkedHashSet<>();
        public long duration;
        public boolean finished;
    }

    public static class Suggestion {
        public final String subject, message;

        Suggestion(String subject, String message) {
            this.subject = subject;
            this.message = message;
        }
    }

    static class Reply {
        final int http, status;
        final String type;
        final byte[] body;

        Reply(int http, int status, String type, byte[] body) {
            this.http = http;
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final String fileUrl;
    private final JsonObject seed;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, String> codes = new HashMap<>();
    private final Map<String, Progress> progress = new HashMap<>();
    private final Map<String, String> unlocked = new HashMap<>();
    private final List<Suggestion> suggestions = new ArrayList<>();
    private final Set<Integer> categoryIds = new HashSet<>();
    private int nextUserId = 1;

    Backend(String baseUrl) {
        fileUrl = baseUrl + "files/";
        seed = (JsonObject) resolveFiles(new JsonParser().parse(new InputStreamReader(
                StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)));
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o);
            u.address = s(o, "address");
            u.image = s(o, "image");
            u.active = true;
        }
        // Each child gets its parent's id and record, as ChildrenItem reads them.
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject parent = e.getAsJsonObject();
            categoryIds.add(parent.get("id").getAsInt());
            JsonObject record = new JsonObject();
            for (String k : new String[]{"id", "name", "image"}) record.add(k, parent.get(k));
            for (JsonElement c : parent.getAsJsonArray("children")) {
                c.getAsJsonObject().add("parent", parent.get("id"));
                c.getAsJsonObject().add("parent_category", record);
                categoryIds.add(c.getAsJsonObject().get("id").getAsInt());
            }
        }
    }

    /** Replaces each "file:NAME" string with the URL of a generated picture served as NAME. */
    private JsonElement resolveFiles(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolveFiles(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveFiles(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("file:")) {
            String name = e.getAsString().substring(5);
            files.put(name, picture(name));
            return new JsonPrimitive(fileUrl + name);
        }
        return e;
    }

    /** A small PNG in a colour taken from the name, with a white band, so pictures differ. */
    private static byte[] picture(String name) {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f)));
        g.fillRect(0, 0, 64, 48);
        g.setColor(Color.WHITE);
        g.fillRect(0, 20, 64, 8);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return out.toByteArray();
    }

    synchronized Reply handle(String method, String path, String contentType, byte[] body) {
        String[] p = path.split("/", -1); // an empty last segment (an empty book code) stays
        String head = p.length > 1 ? p[0] + "/" + p[1] : p[0];
        try {
            if (method.equals("GET")) {
                switch (head) {
                    case "setting/ads": return list(seed.get("ads"));
                    case "setting/social_links": return list(seed.get("social_links"));
                    case "link/list": return list(seed.get("links"));
                    case "notification/list": Integer.parseInt(p[2]); return list(seed.get("notifications"));
                    case "setting/terms_and_conditions": return simple(200, "", s(seed, "terms"));
                    case "setting/about_us": return simple(200, "", s(seed, "about_us"));
                    case "category/list": return categories(p[2]);
                    case "category/subcategory": Integer.parseInt(p[3]); return subcategories(Integer.parseInt(p[2]));
                    case "exams/list_with_code": return exams(Integer.parseInt(p[2]), Integer.parseInt(p[3]), p[4], p[5]);
                    case "question/all": return questions(Integer.parseInt(p[2]), Integer.parseInt(p[3]));
                }
                if (p[0].equals("files") && p.length == 2 && files.containsKey(p[1])) {
                    String type = p[1].endsWith(".png") ? "image/png" : p[1].matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
                    return new Reply(200, 200, type, files.get(p[1]));
                }
                if (p[0].equals("user") && p.length == 2) {
                    User u = users.get(Integer.parseInt(p[1]));
                    return u == null ? fail(404, "no such user") : profile(u, "", false);
                }
            } else if (method.equals("POST")) {
                Map<String, Part> parts = contentType != null && contentType.startsWith("multipart/")
                        ? multipart(contentType, body) : new HashMap<>();
                JsonElement json = new JsonParser().parse(parts.containsKey("data")
                        ? new String(parts.get("data").bytes, StandardCharsets.UTF_8)
                        : new String(body, StandardCharsets.UTF_8));
                if (!json.isJsonObject()) return fail(400, "a JSON object is needed");
                JsonObject req = json.getAsJsonObject();
                switch (path) {
                    case "user/auth/signup": return signUp(req, parts.get("user_image"));
                    case "user/auth/update": return update(req, parts.get("user_image"));
                    case "user/auth/activate": return activate(req);
                    case "user/auth/login": return login(req);
                    case "user/auth/forgot_password": return forgotPassword(req);
                    case "user/auth/update_password": return updatePassword(req);
                    case "question/update_progress": return updateProgress(req);
                    case "suggestion/add": return suggestion(req);
                }
            }
        } catch (JsonParseException ex) {
            return fail(400, "the body is not JSON");
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
            // a path segment that should be a number is not, or one is missing; in a body, a number field
            if (method.equals("POST")) return fail(400, "a field that should be a number is not");
        }
        return new Reply(404, 404, "application/json", json(status(404, "no such path: " + path)));
    }

    // ---- accounts

    private Reply signUp(JsonObject req, Part image) {
        if (s(req, "name").isEmpty() || s(req, "email").isEmpty() || s(req, "phone").isEmpty() || s(req, "password").isEmpty())
            return fail(422, "name, email, phone and password are required");
        if (find(s(req, "email")) != null || find(s(req, "phone")) != null)
            return fail(422, "this email or phone is already registered");
        User u = newUser(req);
        if (image != null) u.image = store(u.id, image);
        sendCode(u, "activation code");
        return profile(u, "an activation code was sent to " + u.phone, true);
    }

    private Reply activate(JsonObject req) {
        User u = find(s(req, "phone"));
        if (u == null || !codes.containsKey(u.id) || !codes.get(u.id).equals(s(req, "activate_code")))
            return fail(422, "wrong activation code");
        codes.remove(u.id);
        u.active = true;
        u.token = token();
        return profile(u, "your account is active", true);
    }

    private Reply login(JsonObject req) {
        User u = find(s(req, "email"));
        if (u == null || !u.email.equalsIgnoreCase(s(req, "email")) || !u.password.equals(s(req, "password")))
            return fail(401, "wrong email or password");
        if (!u.active) return fail(403, "the account is not activated yet");
        if (u.token.isEmpty()) u.token = token();
        return profile(u, "welcome " + u.name, true);
    }

    private Reply forgotPassword(JsonObject req) {
        User u = find(s(req, "phone"));
        if (u == null) u = find(s(req, "email"));
        if (u == null) return fail(404, "no account has this phone or email");
        sendCode(u, "password reset code");
        return simple(200, "a reset code was sent to your phone", null);
    }

    private Reply updatePassword(JsonObject req) {
        User u = authorized(req);
        if (u == null) return fail(401, "invalid token");
        if (s(req, "new_password").isEmpty()) return fail(422, "the new password is empty");
        u.password = s(req, "new_password");
        return profile(u, "your password was changed", true);
    }

    private Reply update(JsonObject req, Part image) {
        User u = authorized(req);
        if (u == null) return fail(401, "invalid token");
        User byEmail = find(s(req, "email")), byPhone = find(s(req, "phone"));
        if ((byEmail != null && byEmail != u) || (byPhone != null && byPhone != u))
            return fail(422, "this email or phone is already registered");
        if (!s(req, "name").isEmpty()) u.name = s(req, "name");
        if (!s(req, "email").isEmpty()) u.email = s(req, "email");
        if (!s(req, "phone").isEmpty()) u.phone = s(req, "phone");
        if (!s(req, "dob").isEmpty()) u.dob = s(req, "dob");
        if (image != null) u.image = store(u.id, image);
        return profile(u, "your profile was updated", true);
    }

    private User newUser(JsonObject o) {
        User u = new User();
        u.id = nextUserId++;
        u.name = s(o, "name");
        u.email = s(o, "email");
        u.phone = s(o, "phone");
        u.password = s(o, "password");
        u.dob = s(o, "dob");
        users.put(u.id, u);
        return u;
    }

    /** The user whose phone or email is the given text. */
    private User find(String phoneOrEmail) {
        for (User u : users.values())
            if (!phoneOrEmail.isEmpty() && (u.phone.equals(phoneOrEmail) || u.email.equalsIgnoreCase(phoneOrEmail))) return u;
        return null;
    }

    private User authorized(JsonObject req) {
        User u = users.get(i(req, "user_id"));
        return u != null && !u.token.isEmpty() && u.token.equals(s(req, "jwt_token")) ? u : null;
    }

    private void sendCode(User u, String what) {
        String code = String.valueOf(10000 + random.nextInt(90000));
        codes.put(u.id, code);
        System.out.println("[sms] to " + u.phone + ": " + what + " " + code);
    }

    private String token() {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < 32; k++) b.append(Integer.toHexString(random.nextInt(16)));
        return b.toString();
    }

    private String store(int userId, Part image) {
        String name = "u" + userId + "-" + files.size() + "-"
                + (image.filename == null ? "photo" : image.filename.replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(name, image.bytes);
        return fileUrl + name;
    }

    /** The token goes only to its owner, in the replies to the calls that checked who is asking. */
    private Reply profile(User u, String message, boolean withToken) {
        JsonObject d = new JsonObject();
        d.addProperty("id", u.id);
        d.addProperty("user_id", u.id);
        d.addProperty("name", u.name);
        d.addProperty("dob", u.dob);
        d.addProperty("phone", u.phone);
        d.addProperty("email", u.email);
        d.addProperty("user_image", u.image);
        d.addProperty("jwt_token", withToken ? u.token : "");
        d.addProperty("address", u.address);
        JsonObject r = status(200, message);
        r.add("data", d);
        return ok(r);
    }

    // ---- content

    /** code_status is 1 and key the category id (as HashStore keys it) once the user unlocked a book. */
    private Reply categories(String userId) {
        Integer.parseInt(userId);
        JsonObject data = new JsonObject();
        data.add("data", seed.get("categories"));
        data.addProperty("code_status", unlocked.containsKey(userId) ? 1 : 0);
        data.addProperty("key", unlocked.getOrDefault(userId, ""));
        JsonObject r = status(200, "");
        r.add("data", data);
        return ok(r);
    }

    private Reply subcategories(int catId) {
        if (!categoryIds.contains(catId)) return fail(404, "no such category");
        JsonElement subs = seed.getAsJsonObject("subcategories").get("" + catId);
        return list(subs != null ? subs : new JsonArray());
    }

    /** type picks one subcategory's exams when it is one of the book's; otherwise all its exams. */
    private Reply exams(int catId, int type, String userId, String code) {
        JsonElement want = seed.getAsJsonObject("codes").get("" + catId);
        JsonArray all = seed.getAsJsonObject("exams").getAsJsonArray("" + catId), picked = new JsonArray();
        if (all == null) return fail(404, "this book has no exams");
        if (!(want == null ? "" : want.getAsString()).equals(code)) return fail(403, "wrong code");
        for (JsonElement e : all) if (e.getAsJsonObject().get("sub").getAsInt() == type) picked.add(e);
        unlocked.put(userId, "" + catId);
        return list(picked.size() > 0 ? picked : all);
    }

    private JsonArray questionsOf(int examId) {
        for (Map.Entry<String, JsonElement> book : seed.getAsJsonObject("exams").entrySet())
            for (JsonElement e : book.getValue().getAsJsonArray())
                if (e.getAsJsonObject().get("id").getAsInt() == examId)
                    return seed.getAsJsonObject("question_sets").getAsJsonArray(s(e.getAsJsonObject(), "set"));
        return null;
    }

    /**
     * The progress rule: current_question_index is the number of questions answered so far (right or
     * wrong), duration the seconds last sent. An exam finished with last == 1 starts over: its
     * questions come back with zeros, and the next update clears the stored answers.
     */
    private Reply questions(int examId, int userId) {
        JsonArray questions = questionsOf(examId);
        if (questions == null) return fail(404, "no such exam");
        Progress pr = progress.get(userId + "/" + examId);
        boolean resume = pr != null && !pr.finished;
        JsonObject data = new JsonObject();
        data.add("questions", questions);
        data.addProperty("correct_answers_count", resume ? pr.correct.size() : 0);
        data.addProperty("wrong_answers_count", resume ? pr.wrong.size() : 0);
        data.addProperty("current_question_index", resume ? pr.correct.size() + pr.wrong.size() : 0);
        data.addProperty("duration", resume ? pr.duration : 0);
        JsonObject r = status(200, "");
        r.add("data", data);
        return ok(r);
    }

    private Reply updateProgress(JsonObject req) {
        User u = authorized(req);
        if (u == null) return fail(401, "invalid token");
        JsonArray questions = questionsOf(i(req, "exam_id"));
        if (questions == null) return fail(404, "no such exam");
        Set<Integer> ids = new HashSet<>();
        for (JsonElement q : questions) ids.add(q.getAsJsonObject().get("id").getAsInt());
        Progress pr = progress.computeIfAbsent(u.id + "/" + i(req, "exam_id"), k -> new Progress());
        if (pr.finished) {
            pr.correct.clear();
            pr.wrong.clear();
            pr.finished = false;
        }
        for (int id : ints(req, "correct")) if (ids.contains(id)) { pr.wrong.remove(id); pr.correct.add(id); }
        for (int id : ints(req, "wrong")) if (ids.contains(id)) { pr.correct.remove(id); pr.wrong.add(id); }
        pr.duration = req.has("duration") ? req.get("duration").getAsLong() : 0;
        pr.finished = i(req, "last") == 1;
        return simple(200, pr.finished ? "exam finished" : "progress saved", null);
    }

    private Reply suggestion(JsonObject req) {
        if (s(req, "message").trim().isEmpty()) return fail(422, "the message is empty");
        suggestions.add(new Suggestion(s(req, "subject"), s(req, "message")));
        return simple(200, "thank you for your suggestion", null);
    }

    // ---- accessors for tests

    synchronized String lastCode(String phoneOrEmail) {
        User u = find(phoneOrEmail);
        return u == null ? null : codes.get(u.id);
    }

    synchronized User user(String email) {
        User u = find(email);
        return u != null && u.email.equalsIgnoreCase(email) ? u : null;
    }

    synchronized Progress progress(int userId, int examId) {
        return progress.get(userId + "/" + examId);
    }

    synchronized List<Suggestion> suggestions() {
        return new ArrayList<>(suggestions);
    }

    // ---- JSON and multipart helpers

    private static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int i(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    private static List<Integer> ints(JsonObject o, String k) {
        List<Integer> out = new ArrayList<>();
        if (o.has(k) && o.get(k).isJsonArray()) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsInt());
        return out;
    }

    private static JsonObject status(int status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("message", message);
        return r;
    }

    private static byte[] json(JsonObject o) {
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Reply ok(JsonObject r) {
        return new Reply(200, r.get("status").getAsInt(), "application/json; charset=utf-8", json(r));
    }

    private static Reply fail(int status, String message) {
        return ok(status(status, message));
    }

    private static Reply simple(int status, String message, String data) {
        JsonObject r = status(status, message);
        if (data != null) r.addProperty("data", data);
        return ok(r);
    }

    private static Reply list(JsonElement data) {
        JsonObject r = status(200, "");
        r.add("data", data);
        return ok(r);
    }

    static class Part {
        final String filename;
        final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** Splits a multipart/form-data body into its parts by name. */
    static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        String boundary = contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] bytes = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            parts.put(attribute(headers, "name"), new Part(attribute(headers, "filename"), bytes));
            at = next;
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int k = from; k <= data.length - pattern.length; k++) {
            for (int j = 0; j < pattern.length; j++) if (data[k + j] != pattern[j]) continue outer;
            return k;
        }
        return -1;
    }
}

// Stand-in for the school's REST API server, which cannot be had: serves the app's endpoints from
// the JSON files in stubs/data, filters them as the calls ask, checks logins and records uploaded
// homework. Arguments: [port, default 8080] [upload folder, default a temporary one].
package schoolapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolApiServer {
    private static final Path DATA = Paths.get("stubs", "data");
    private static final Path IMAGES = Paths.get("stubs", "images");
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Path uploads;
    private final AtomicInteger homeworkCount = new AtomicInteger();

    private SchoolApiServer(int port, Path uploads) throws IOException {
        this.uploads = uploads;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the port (0 for a free one); uploaded homework goes into the uploads folder. */
    public static SchoolApiServer start(int port, Path uploads) throws IOException {
        return new SchoolApiServer(port, uploads);
    }

    public static void main(String[] args) throws IOException {
        Path uploads = args.length > 1 ? Paths.get(args[1]) : Files.createTempDirectory("homework");
        SchoolApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, uploads);
        System.out.println("School API on " + api.url() + ", homework in " + uploads);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Path uploads() {
        return uploads;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            Map<String, List<String>> params = parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            }
            if (path.startsWith("/images/")) {
                Path image = IMAGES.resolve(path.substring(8)).normalize();
                if (image.startsWith(IMAGES) && Files.isRegularFile(image)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(image));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
                return;
            }
            JsonElement answer = answer(path, params, type, body);
            if (answer == null) {
                send(exchange, 404, "application/json", "{\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                int status = answer.isJsonObject() && answer.getAsJsonObject().has("isSuccess")
                        && !answer.getAsJsonObject().get("isSuccess").getAsBoolean() ? 400 : 200;
                send(exchange, status, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(String path, Map<String, List<String>> params, String type, byte[] body) throws IOException {
        switch (path) {
            case "/api/about": return data("about");
            case "/api/executives": return data("executives");
            case "/api/contacts": return data("contacts");
            case "/api/developers": return data("developers");
            case "/api/gallery": return data("gallery");
            case "/api/slider": return data("slider");
            case "/api/news": return data("news");
            case "/api/notices": return data("notices");
            case "/api/facilities": {
                // 4 asks for services and facilities together; 3 and 5 for their own type.
                int wanted = Integer.parseInt(first(params, "type"));
                return filter(data("facilities").getAsJsonArray(), item -> {
                    int t = item.get("type").getAsInt();
                    return t == wanted || (wanted == 4 && t == 3);
                });
            }
            case "/api/login": return login("staff", params);
            case "/api/login/parent": return login("parent", params);
            case "/api/login/student": return login("student", params);
            case "/api/login/admin": return login("admin", params);
            case "/api/events": return data("events");
            case "/api/events/monthly": {
                JsonObject events = data("events").getAsJsonObject();
                String from = first(params, "dateFrom");
                String to = first(params, "dateTo");
                events.add("data", filter(events.getAsJsonArray("data"), item -> {
                    String day = item.get("forDate").getAsString().split("T")[0];
                    return day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
                }));
                return events;
            }
            case "/api/notificationlog/student": return byId(data("logs"), "studentId", first(params, "studentId"));
            case "/api/notificationlog/teacher": return byId(data("logs"), "employeeId", first(params, "employeeId"));
            case "/api/classes": return data("classes");
            case "/api/subjects": {
                // The teacher's subjects in the classes and sections picked, the ids paired by place.
                List<Integer> classIds = numbers(params, "classIds");
                List<Integer> sectionIds = numbers(params, "sectionIds");
                String employeeId = first(params, "employeeId");
                return filter(data("subjects").getAsJsonArray(), item -> {
                    for (int i = 0; i < Math.min(classIds.size(), sectionIds.size()); i++) {
                        if (item.get("classId").getAsInt() == classIds.get(i) && item.get("sectionId").getAsInt() == sectionIds.get(i)
                                && item.get("employeeId").getAsString().equals(employeeId)) return true;
                    }
                    return false;
                });
            }
            case "/api/homeworktypes": return numbers(params, "classIds").isEmpty() ? new JsonArray() : data("homework_types");
            case "/api/homework": return homework(type, body);
            default: return null;
        }
    }

    /**
     * Records a multipart homework (its "data" part and files) in a folder of its own under
     * uploads, when the fields a homework needs are there.
     */
    private JsonObject homework(String type, byte[] body) throws IOException {
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        JsonObject homework = null;
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (int at = indexOf(body, boundary, 0), next; at >= 0; at = next) {
            int headersStart = at + boundary.length + 2;
            next = indexOf(body, boundary, headersStart);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                files.put(Paths.get(fileName).getFileName().toString(), content);
            } else if ("data".equals(attribute(headers, "name"))) {
                homework = gson.fromJson(new String(content, StandardCharsets.UTF_8), JsonObject.class);
            }
        }
        JsonObject answer = new JsonObject();
        boolean complete = homework != null && number(homework, "employeeId") > 0 && number(homework, "subjectId") > 0
                && number(homework, "homeWorkTypeId") > 0 && homework.has("classColl") && homework.getAsJsonArray("classColl").size() > 0
                && !text(homework, "fromDate").isEmpty() && !text(homework, "toDate").isEmpty()
                && !(text(homework, "chapter") + text(homework, "title")).isEmpty();
        answer.addProperty("isSuccess", complete);
        if (!complete) return answer;
        int id = homeworkCount.incrementAndGet();
        Path folder = Files.createDirectories(uploads.resolve("homework-" + id));
        JsonArray names = new JsonArray();
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            Files.write(folder.resolve(file.getKey()), file.getValue());
            names.add(file.getKey());
        }
        homework.add("files", names);
        Files.write(folder.resolve("homework.json"), gson.toJson(homework).getBytes(StandardCharsets.UTF_8));
        answer.addProperty("id", id);
        return answer;
    }

    private static int number(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsInt() : 0;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }

    private static String attribute(String headers, String name) {
        Matcher matcher = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            if (Arrays.equals(data, i, i + part.length, part, 0, part.length)) return i;
        }
        return -1;
    }

    private JsonArray login(String kind, Map<String, List<String>> params) throws IOException {
        JsonArray found = new JsonArray();
        for (JsonElement element : data("users").getAsJsonArray()) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("kind").getAsString().equals(kind)
                    && user.get("user").getAsString().equals(first(params, "user"))
                    && user.get("password").getAsString().equals(first(params, "password"))) {
                found.add(user.get("result"));
            }
        }
        return found;
    }

    private JsonArray byId(JsonElement items, String field, String id) {
        return filter(items.getAsJsonArray(), item -> item.has(field) && item.get(field).getAsString().equals(id));
    }

    private static JsonArray filter(JsonArray items, Predicate<JsonObject> test) {
        JsonArray kept = new JsonArray();
        for (JsonElement item : items) {
            if (test.test(item.getAsJsonObject())) kept.add(item);
        }
        return kept;
    }

    /** A data file, with {base} in its texts standing for this server's address. */
    private JsonElement data(String name) throws IOException {
        String text = new String(Files.readAllBytes(DATA.resolve(name + ".json")), StandardCharsets.UTF_8);
        return gson.fromJson(text.replace("{base}", url()), JsonElement.class);
    }

    private static String first(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        return values == null ? "" : values.get(0);
    }

    /** Every value of a parameter, each one also split at commas, as whole numbers. */
    private static List<Integer> numbers(Map<String, List<String>> params, String name) {
        List<Integer> numbers = new ArrayList<>();
        for (String value : params.getOrDefault(name, new ArrayList<>())) {
            for (String part : value.split(",")) {
                if (!part.isEmpty()) numbers.add(Integer.parseInt(part));
            }
        }
        return numbers;
    }

    private static Map<String, List<String>> parse(String query) {
        Map<String, List<String>> params = new HashMap<>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

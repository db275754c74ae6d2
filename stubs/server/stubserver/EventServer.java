// Stand-in for the app's REST server at https://events.example/api/, which can't be had here.
// It keeps its state in memory, seeded from stubs/seed.json, and answers each call from it.
// Start it alone: see README.md; tests start it in-process on a free port (new EventServer(0)).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class EventServer {
    public final JsonObject state;
    private final HttpServer server;

    public EventServer(int port) throws IOException {
        state = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        EventServer server = new EventServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Serving " + server.url() + " (run the app with -Dojoeventlite.api=" + server.url() + ")");
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet())
                params.put(e.getKey(), e.getValue().getAsString());
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String answer;
        synchronized (state) {
            answer = answer(exchange.getRequestURI().getPath().substring("/api/".length()), params);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private String answer(String path, Map<String, String> p) {
        if (path.equals("login/login/")) {
            JsonObject user = first("users", "username", p.get("username"));
            if (user == null || !user.get("password").getAsString().equals(p.get("password"))) return "false";
            return object("login", list(copyOf(user, "id", "name", "image", "event_id"))).toString();
        }
        JsonObject user = first("users", "id", p.get("id"));
        // every other call carries the user's id and password, and is refused for a wrong one
        boolean allowed = user != null && user.get("password").getAsString().equals(p.get("password"));
        if (path.equals("chat/message/")) {
            if (!allowed) return "{\"data\":\"false\"}";
            JsonObject message = copyOf(p, "group_id", "text");
            message.addProperty("user_id", p.get("id"));
            state.getAsJsonArray("messages").add(message);
            return "{\"data\":\"true\"}";
        }
        if (path.equals("profile/password/")) {
            if (!allowed) return "{\"profile\":\"false\"}";
            user.addProperty("password", p.get("new_password"));
            return "{\"profile\":\"true\"}";
        }
        if (!allowed) return "false";
        String event = p.containsKey("event_id") ? p.get("event_id") : user.get("event_id").getAsString();
        switch (path) {
            case "token/token/":
                user.addProperty("token", p.get("token"));
                return "{\"data\":\"true\"}";
            case "tracking/tracking/":
                user.addProperty("is_tracked", p.get("is_tracked"));
                return "{\"data\":\"true\"}";
            case "tracking/location/":
                JsonObject location = copyOf(p, "lat", "lng");
                location.addProperty("user_id", p.get("id"));
                state.getAsJsonArray("locations_sent").add(location);
                return "{\"data\":\"true\"}";
            case "event/eventdetails/":
                JsonArray attendees = new JsonArray();
                for (JsonElement u : all("users", "event_id", event))
                    attendees.add(copyOf(u.getAsJsonObject(), "id", "name", "image"));
                JsonObject details = object("data", all("events", "id", event));
                details.add("event_attendas", attendees);
                details.add("event_location", all("locations", "event_id", event));
                return details.toString();
            case "eventdays/eventdays/":
                JsonObject days = object("data", all("days", "event_id", event));
                days.add("sch", all("schedule", "event_id", event));
                return days.toString();
            case "eventcontact/eventallcontact/":
                return object("data", all("contacts", "event_id", event)).toString();
            case "chat/groups/":
                JsonArray groups = new JsonArray();
                JsonArray members = new JsonArray();
                for (JsonElement g : all("groups", "event_id", event)) {
                    String group = g.getAsJsonObject().get("id").getAsString();
                    if (first("group_members", "group_id", group, "user_id", p.get("id")) == null) continue;
                    groups.add(g);
                    for (JsonElement m : all("group_members", "group_id", group)) {
                        JsonObject member = copyOf(first("users", "id",
                                m.getAsJsonObject().get("user_id").getAsString()), "name", "image");
                        member.addProperty("group_id", group);
                        members.add(member);
                    }
                }
                JsonObject answer = object("groups", groups);
                answer.add("attendees", members);
                return answer.toString();
            default:
                return "false";
        }
    }

    // the rows of a table whose fields have the given values (key, value, key, value, ...)
    private JsonArray all(String table, String... keyValues) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : state.getAsJsonArray(table)) {
            boolean match = true;
            for (int i = 0; i < keyValues.length; i += 2) {
                JsonElement value = row.getAsJsonObject().get(keyValues[i]);
                match &= value != null && value.getAsString().equals(keyValues[i + 1]);
            }
            if (match) rows.add(row);
        }
        return rows;
    }

    public JsonObject first(String table, String... keyValues) {
        JsonArray rows = all(table, keyValues);
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    private static JsonObject copyOf(JsonObject from, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) copy.add(key, from.get(key));
        return copy;
    }

    private static JsonObject copyOf(Map<String, String> from, String... keys) {
        return copyOf(new Gson().toJsonTree(from).getAsJsonObject(), keys);
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonArray list(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }
}

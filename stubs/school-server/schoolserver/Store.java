package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The school held in memory: a Gson tree loaded from seed.json. Top-level members are the school's
 * lists ("teachers", "classes", "sections", "subjects", "students", ...) plus the "school" object.
 * Each item of a list carries its id as its first member (e.g. "student_id").
 * <p>
 * The server runs every handler while holding this object's lock; code outside a handler that
 * touches the tree should synchronize on the store as well.
 */
public final class Store {

    /** The seed file: system property {@code school.seed}, else this path under the working directory. */
    public static final String DEFAULT_SEED = "stubs/school-server/seed.json";

    private JsonObject root;

    public Store() {
        reload();
    }

    public static Path seedPath() {
        return Paths.get(System.getProperty("school.seed", DEFAULT_SEED));
    }

    /** Replaces the whole tree with a fresh copy of the seed. */
    public synchronized void reload() {
        try {
            String text = new String(Files.readAllBytes(seedPath()), StandardCharsets.UTF_8);
            root = new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the school seed " + seedPath().toAbsolutePath(), e);
        }
    }

    public synchronized JsonObject root() {
        return root;
    }

    /** The "school" object of the seed (school_id, unique_id, ...). */
    public synchronized JsonObject school() {
        return root.getAsJsonObject("school");
    }

    /** The top-level list of that name, created empty if missing. */
    public synchronized JsonArray list(String name) {
        JsonArray a = root.getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            root.add(name, a);
        }
        return a;
    }

    /** The first item of the list whose member {@code key} has the text {@code value}, or null. */
    public synchronized JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** The teacher a request names by teacher_id (and school_id, when sent), or null. */
    public JsonObject teacher(Request req) {
        JsonObject teacher = find("teachers", "teacher_id", req.param("teacher_id"));
        String schoolId = req.param("school_id");
        if (teacher == null || (schoolId != null && !schoolId.equals(str(teacher, "teacher_school_id")))) {
            return null;
        }
        return teacher;
    }

    /** All items of the list whose member {@code key} has the text {@code value}, in list order. */
    public synchronized List<JsonObject> findAll(String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, key))) {
                out.add(o);
            }
        }
        return out;
    }

    /**
     * A new id for an item of the list: one more than the highest numeric id (first member of each
     * item) ever handed out or present, as text.
     */
    public synchronized String nextId(String list) {
        long max = 0;
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.size() == 0) {
                continue;
            }
            Map.Entry<String, JsonElement> first = o.entrySet().iterator().next();
            try {
                max = Math.max(max, Long.parseLong(first.getValue().getAsString()));
            } catch (RuntimeException ignored) {
                // not a numeric id
            }
        }
        JsonObject counters = root.getAsJsonObject("_last_ids");
        if (counters == null) {
            counters = new JsonObject();
            root.add("_last_ids", counters);
        }
        if (counters.has(list)) {
            max = Math.max(max, counters.get(list).getAsLong());
        }
        long id = max + 1;
        counters.addProperty(list, id);
        return String.valueOf(id);
    }

    /** The member as text, or null when absent or JSON null. */
    public static String str(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement v = o.get(key);
        if (v == null || v.isJsonNull()) {
            return null;
        }
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }
}

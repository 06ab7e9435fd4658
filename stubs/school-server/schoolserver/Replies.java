package schoolserver;

import com.google.gson.JsonObject;

/**
 * The two plain answers the app's pojos read: status plus message. Handlers add their own keys
 * (statuskey, results, ...) to the returned object.
 */
public final class Replies {

    private Replies() {
    }

    public static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("message", message);
        return o;
    }

    public static JsonObject refuse(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("message", message);
        return o;
    }
}

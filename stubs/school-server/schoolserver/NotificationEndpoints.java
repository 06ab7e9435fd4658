package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The teacher's notification list (NotificationFragment: notifications, view-notification) and the
 * privacy policy page that the drawer opens in WebviewActivity.
 */
public final class NotificationEndpoints {

    private NotificationEndpoints() {
    }

    public static void register(SchoolServer s) {
        s.on("Teachersapi/notifications", NotificationEndpoints::list);
        s.on("Teachersapi/view-notification", NotificationEndpoints::view);
        s.page("privacy-policy", NotificationEndpoints::privacyPolicy);
    }

    /** JSON teacher_id: all the teacher's notifications, newest first, opened or not. */
    static JsonObject list(Request req, Store store) {
        String teacherId = req.param("teacher_id");
        if (store.find("teachers", "teacher_id", teacherId) == null) {
            return reply(Replies.refuse("Teacher not found"));
        }
        List<JsonObject> mine = store.findAll("notifications", "teacher_id", teacherId);
        mine.sort(Comparator.comparing((JsonObject n) -> Store.str(n, "add_date")).reversed());
        JsonArray notifications = new JsonArray();
        for (JsonObject n : mine) {
            notifications.add(n.deepCopy());
        }
        JsonObject reply = reply(Replies.ok(""));
        reply.add("notifications", notifications);
        return reply;
    }

    /** JSON teacher_id, id: adds the teacher to the notification's viewers (comma separated). */
    static JsonObject view(Request req, Store store) {
        String teacherId = req.param("teacher_id");
        JsonObject n = store.find("notifications", "id", req.param("id"));
        if (n == null || !Store.str(n, "teacher_id").equals(teacherId)) {
            return reply(Replies.refuse("Notification not found"));
        }
        String viewer = Store.str(n, "viewer");
        if (viewer == null || viewer.isEmpty()) {
            n.addProperty("viewer", teacherId);
        } else if (!Arrays.asList(viewer.split(",")).contains(teacherId)) {
            n.addProperty("viewer", viewer + "," + teacherId);
        }
        return reply(Replies.ok("Notification viewed"));
    }

    /** The school's privacy policy (school.privacy_policy, one paragraph a line) as an HTML page. */
    static String privacyPolicy(Store store) {
        StringBuilder html = new StringBuilder("<html><head><title>Privacy Policy</title></head><body><h1>")
                .append(escape(Store.str(store.school(), "school_name"))).append(": Privacy Policy</h1>");
        for (String paragraph : Store.str(store.school(), "privacy_policy").split("\n")) {
            html.append("<p>").append(escape(paragraph)).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonObject reply(JsonObject o) {
        o.addProperty("statuskey", "0");
        return o;
    }
}

package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The home dashboard (OverviewFragment: my_profile, dashboard, the chat unread counter) and the
 * teacher's own profile (EditProfileFragment: read and edit, with a new photo).
 */
public final class ProfileEndpoints {

    /** Profile fields the edit screen sends back under the same names. */
    private static final String[] EDITABLE = {"teacher_civil_number", "teacher_first_name",
            "teacher_middle_name", "teacher_last_name", "teacher_contact", "qualification",
            "teacher_gender", "teacher_email"};
    /** Date fields: stored as yyyy-MM-dd, sent back by the edit screen as dd-MMM-yyyy. */
    private static final String[] DATES = {"teacher_civil_id_expire", "birthdate", "joindate"};

    private ProfileEndpoints() {
    }

    public static void register(SchoolServer server) {
        server.on("Teacherslogin/my_profile", ProfileEndpoints::myProfile);
        server.on("Teachersapi/dashboard", ProfileEndpoints::dashboard);
        server.on("Students_dashboard/get_chat_unread", ProfileEndpoints::chatUnread);
        server.on("Teachers_profile/get_teachers", ProfileEndpoints::getProfile);
        server.on("Profileedit/edits", (req, store) -> editProfile(server, req, store));
    }

    /** JSON teacher_id: the same TeacherDetails reply as the login. */
    static JsonElement myProfile(Request req, Store store) {
        JsonObject teacher = store.find("teachers", "teacher_id", req.param("teacher_id"));
        if (teacher == null) {
            return refusal("Teacher not found");
        }
        if (!"1".equals(Store.str(teacher, "teacher_is_active")) || "1".equals(Store.str(teacher, "banned"))) {
            return refusal("Your account is not active, please contact the school");
        }
        return LoginEndpoints.teacherDetails(store, teacher);
    }

    /** JSON teacher_id, school_id: the teacher's notifications not yet opened and the timetable edit right. */
    static JsonElement dashboard(Request req, Store store) {
        JsonObject teacher = store.teacher(req);
        if (teacher == null) {
            return refusal("Teacher not found");
        }
        JsonArray notifications = new JsonArray();
        String teacherId = Store.str(teacher, "teacher_id");
        for (JsonObject n : store.findAll("notifications", "teacher_id", teacherId)) {
            // viewer: the ids of the teachers who have opened it, comma-separated
            String viewer = Store.str(n, "viewer");
            if (viewer == null || !Arrays.asList(viewer.split(",")).contains(teacherId)) {
                notifications.add(n.deepCopy());
            }
        }
        JsonObject reply = ok("");
        reply.add("notifications", notifications);
        String edit = Store.str(teacher, "edit_timetable");
        reply.addProperty("edit_timetable", edit == null ? "0" : edit);
        return reply;
    }

    /** Form admission_number (the teacher's employee id): the number of unread chat messages. */
    static JsonElement chatUnread(Request req, Store store) {
        String employeeId = req.param("admission_number");
        if (store.find("teachers", "employee_id", employeeId) == null) {
            return refusal("User not found");
        }
        JsonObject reply = ok("");
        reply.addProperty("unread_count", ChatEndpoints.unread(store, employeeId));
        return reply;
    }

    /** JSON teacher_id, branch_id, school_id: the profile under "result". */
    static JsonElement getProfile(Request req, Store store) {
        JsonObject teacher = store.teacher(req);
        if (teacher == null) {
            return refusal("Teacher not found");
        }
        JsonObject reply = ok("");
        reply.add("result", profile(store, teacher));
        return reply;
    }

    /**
     * Multipart: "jscon" (teacher_id, school_id, the editable fields, the dates as dd-MMM-yyyy,
     * designation_id) and optionally the file "teacher_profile_image". The photo is kept by the
     * server; the profile holds its name, i.e. its path under baseUrl + "files/".
     */
    static JsonElement editProfile(SchoolServer server, Request req, Store store) {
        JsonObject teacher = store.teacher(req);
        if (teacher == null) {
            return refusal("Teacher not found");
        }
        String[] dates = new String[DATES.length];
        for (int i = 0; i < DATES.length; i++) {
            String sent = req.param(DATES[i]);
            dates[i] = sent == null || sent.trim().isEmpty() ? sent : isoDate(sent);
            if (sent != null && dates[i] == null) {
                return refusal("Invalid date: " + sent);
            }
        }
        String email = req.param("teacher_email");
        for (JsonElement e : store.list("teachers")) {
            JsonObject other = e.getAsJsonObject();
            if (other != teacher && email != null && email.equalsIgnoreCase(Store.str(other, "teacher_email"))) {
                return refusal("This email is already used by another teacher");
            }
        }
        for (String field : EDITABLE) {
            String value = req.param(field);
            if (value != null) {
                teacher.addProperty(field, value);
            }
        }
        for (int i = 0; i < DATES.length; i++) {
            if (dates[i] != null) {
                teacher.addProperty(DATES[i], dates[i].trim());
            }
        }
        List<Part> photo = req.files("teacher_profile_image");
        if (!photo.isEmpty()) {
            String url = server.saveFile(photo.get(0).filename(), photo.get(0).bytes());
            teacher.addProperty("teacher_profile_image", url.substring((server.baseUrl() + "files/").length()));
        }
        teacher.addProperty("teacher_update_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonObject reply = ok("Profile updated successfully");
        reply.add("result", profile(store, teacher));
        return reply;
    }

    /** The TeacherProfile.Result shape; route and bus are the names of the teacher's route and bus. */
    private static JsonObject profile(Store store, JsonObject teacher) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"teacher_civil_number", "employee_id", "teacher_first_name",
                "teacher_middle_name", "teacher_last_name", "teacher_gender", "teacher_contact",
                "teacher_email", "teacher_civil_id_expire", "birthdate", "joindate", "qualification",
                "designation", "teacher_designation", "teacher_profile_image", "teacher_bus_type"}) {
            String value = Store.str(teacher, key);
            o.addProperty(key, value == null ? "" : value);
        }
        String route = Store.str(store.find("routes", "route_id", Store.str(teacher, "teacher_route_id")), "route_name");
        String bus = Store.str(store.find("buses", "bus_id", Store.str(teacher, "teacher_bus_id")), "bus_title");
        o.addProperty("route_name", route == null ? "" : route);
        o.addProperty("bus_title", bus == null ? "" : bus);
        return o;
    }

    /** dd-MMM-yyyy (or yyyy-MM-dd) as yyyy-MM-dd; null when it is neither. */
    private static String isoDate(String date) {
        for (String format : new String[]{"dd-MMM-yyyy", "yyyy-MM-dd"}) {
            SimpleDateFormat in = new SimpleDateFormat(format, Locale.ENGLISH);
            in.setLenient(false);
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(in.parse(date.trim()));
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    private static JsonObject ok(String message) {
        JsonObject reply = Replies.ok(message);
        reply.addProperty("statuskey", "0");
        reply.addProperty("status_key", 0);
        return reply;
    }

    private static JsonObject refusal(String message) {
        JsonObject reply = Replies.refuse(message);
        reply.addProperty("statuskey", "0");
        reply.addProperty("status_key", 0);
        return reply;
    }
}

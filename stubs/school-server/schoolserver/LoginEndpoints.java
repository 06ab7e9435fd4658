package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The session endpoints: login (LoginActivity), forgotten password (ForgotActivity), password
 * change (ForceChangePasswordActivity, ChangePasswordFragment) and logout.
 */
public final class LoginEndpoints {

    private LoginEndpoints() {
    }

    public static void register(SchoolServer server) {
        server.on("Teacherslogin/teacherlogin", LoginEndpoints::login);
        server.on("Teacherslogin/teacher_forgot_password", LoginEndpoints::forgotPassword);
        server.on("password/teacher-change-password", LoginEndpoints::changePassword);
        server.on("Teacherslogin/logout", LoginEndpoints::logout);
    }

    /** JSON username, password (Base64 when is_encrypted is "1"), unique_id, token, Device_id, type. */
    static JsonElement login(Request req, Store store) {
        String uniqueId = trim(req.param("unique_id"));
        String username = trim(req.param("username"));
        String password = req.param("password");
        if (password != null && "1".equals(req.param("is_encrypted"))) {
            try {
                // android.util.Base64.DEFAULT ends the text with a line break
                password = new String(Base64.getMimeDecoder().decode(password), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return refusal("Invalid username or password");
            }
        }
        JsonObject school = store.school();
        if (uniqueId == null || !uniqueId.equalsIgnoreCase(Store.str(school, "unique_id"))) {
            return refusal("Invalid school unique id");
        }
        JsonObject teacher = null;
        for (JsonElement e : store.list("teachers")) {
            JsonObject t = e.getAsJsonObject();
            if (username != null && username.equalsIgnoreCase(Store.str(t, "teacher_username"))) {
                teacher = t;
            }
        }
        if (teacher == null || password == null || !password.equals(Store.str(teacher, "teacher_password"))) {
            return refusal("Invalid username or password");
        }
        if (!"1".equals(Store.str(teacher, "teacher_is_active")) || "1".equals(Store.str(teacher, "banned"))) {
            return refusal("Your account is not active, please contact the school");
        }
        teacher.addProperty("tea_token", UUID.randomUUID().toString().replace("-", ""));
        teacher.addProperty("device_token", req.param("token") == null ? "" : req.param("token"));
        teacher.addProperty("device_type", req.param("type") == null ? "" : req.param("type"));
        teacher.addProperty("device_id", req.param("Device_id") == null ? "" : req.param("Device_id"));
        teacher.addProperty("teacher_last_login", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

        JsonObject reply = teacherDetails(store, teacher);
        reply.addProperty("message", "Login successful");
        return reply;
    }

    /**
     * The TeacherDetails shape for a teacher of the store: details, dep_name, branch_id, my_class,
     * class_teacher, lecture_sections, the school's day timings and bus_sec. Also for my_profile.
     */
    public static JsonObject teacherDetails(Store store, JsonObject teacher) {
        String teacherId = Store.str(teacher, "teacher_id");
        JsonObject school = store.school();

        JsonObject details = teacher.deepCopy();
        details.remove("teacher_password");
        details.remove("device_id");
        details.addProperty("full_name",
                Store.str(teacher, "teacher_first_name") + " " + Store.str(teacher, "teacher_last_name"));
        details.addProperty("last_login", Store.str(teacher, "teacher_last_login"));

        JsonArray classTeacher = new JsonArray();
        for (JsonObject section : store.findAll("sections", "class_teacher_id", teacherId)) {
            classTeacher.add(section(store, section, true));
        }
        JsonArray lectureSections = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject lecture : store.findAll("lectures", "teacher_id", teacherId)) {
            String sectionId = Store.str(lecture, "section_id");
            JsonObject section = store.find("sections", "section_id", sectionId);
            if (section != null && seen.add(sectionId)) {
                lectureSections.add(section(store, section, false));
            }
        }
        JsonObject branch = store.find("branches", "branch_id", Store.str(teacher, "branch_id"));

        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("message", "");
        reply.addProperty("statuskey", "0");
        reply.addProperty("status_key", 0);
        reply.add("details", details);
        reply.addProperty("dep_name", branch == null ? "" : Store.str(branch, "branch_name"));
        reply.addProperty("branch_id", Store.str(teacher, "branch_id"));
        if (classTeacher.size() > 0) {
            reply.add("my_class", classTeacher.get(0).deepCopy());
        }
        reply.add("class_teacher", classTeacher);
        reply.add("lecture_sections", lectureSections);
        reply.addProperty("morning_middle_time", school.get("morning_middle_time").getAsInt());
        reply.addProperty("evening_middle_time", school.get("evening_middle_time").getAsInt());
        reply.addProperty("bus_sec", school.get("bus_sec").getAsInt());
        if (teacher.has("bus_current")) {
            reply.add("bus_current", teacher.get("bus_current").deepCopy());
        }
        return reply;
    }

    /** A section in the ClassTeacher shape. */
    private static JsonObject section(Store store, JsonObject section, boolean studentEdit) {
        JsonObject cls = store.find("classes", "class_id", Store.str(section, "section_class_id"));
        JsonObject o = new JsonObject();
        o.addProperty("section_id", Store.str(section, "section_id"));
        o.addProperty("section_class_id", Store.str(section, "section_class_id"));
        o.addProperty("section_title", Store.str(section, "section_title"));
        o.addProperty("class_title", Store.str(cls, "class_title"));
        o.addProperty("student_edit", studentEdit);
        return o;
    }

    /** JSON login (the staff id, i.e. employee_id), Device_id, type. */
    static JsonElement forgotPassword(Request req, Store store) {
        String login = trim(req.param("login"));
        JsonObject teacher = null;
        for (JsonElement e : store.list("teachers")) {
            JsonObject t = e.getAsJsonObject();
            if (login != null && login.equalsIgnoreCase(Store.str(t, "employee_id"))) {
                teacher = t;
            }
        }
        if (teacher == null) {
            return refusal("No teacher found with this Staff ID");
        }
        JsonObject reply = Replies.ok("Your password has been sent to your registered email "
                + Store.str(teacher, "teacher_email"));
        reply.addProperty("statuskey", "0");
        return reply;
    }

    /** Form fields jscon, teacher_id, old_password, new_password, device_type, version, admn_no. */
    static JsonElement changePassword(Request req, Store store) {
        JsonObject teacher = store.find("teachers", "teacher_id", req.param("teacher_id"));
        if (teacher == null) {
            return refusal("Teacher not found");
        }
        String oldPassword = req.param("old_password");
        String newPassword = req.param("new_password");
        if (oldPassword == null || !oldPassword.equals(Store.str(teacher, "teacher_password"))) {
            return refusal("Old password is incorrect");
        }
        if (newPassword == null || newPassword.isEmpty()) {
            return refusal("Please enter the new password");
        }
        teacher.addProperty("teacher_password", newPassword);
        teacher.addProperty("teacher_update_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonObject reply = Replies.ok("Password changed successfully");
        reply.addProperty("statuskey", "0");
        return reply;
    }

    /** JSON teacher_id, school_id. */
    static JsonElement logout(Request req, Store store) {
        JsonObject teacher = store.find("teachers", "teacher_id", req.param("teacher_id"));
        String schoolId = req.param("school_id");
        if (teacher == null || (schoolId != null && !schoolId.equals(Store.str(teacher, "teacher_school_id")))) {
            return refusal("Teacher not found");
        }
        teacher.addProperty("tea_token", "");
        teacher.addProperty("device_token", "");
        JsonObject reply = Replies.ok("Logged out successfully");
        reply.addProperty("statuskey", "0");
        return reply;
    }

    private static JsonObject refusal(String message) {
        JsonObject reply = Replies.refuse(message);
        reply.addProperty("statuskey", "0");
        return reply;
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }
}

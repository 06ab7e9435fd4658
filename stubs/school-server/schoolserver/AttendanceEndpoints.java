/*
 * Serves six attendance routes that register binds on the server; each handler reads request
 * parameters, reads or changes lists in the shared Store, and answers with a JsonObject carrying
 * statuskey "0". A sheet is an object in the store's "attendance" list whose status fields hold
 * comma-joined student ids. submit creates one after checking the teacher, the date and that no
 * sheet for any sent section exists on that date, while update overwrites the marks, late ids,
 * comments and late times of a sheet found by attendance_id. studentList builds student rows for
 * the sent sections, each with an on_leave flag taken from student_leaves date ranges, and list
 * and absentStudents read saved sheets back, counting or resolving their ids. Dates arrive as
 * dd-MMM-yyyy text and sheets store them as ISO yyyy-MM-dd, so list's newest-first sort can
 * compare those strings directly.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The attendance endpoints: a class-section's sheet of students (StudentAttendanceActivity, new
 * or edited), saving and updating a sheet, the sheets a teacher has taken with their absentees
 * (AttendanceListFragment), and the teacher's own attendance (MyAttendanceFragment).
 * <p>
 * A sheet is an item of the store's "attendance" list; its status lists are comma-joined student
 * ids, its comments and late times JSON texts keyed by student id, as the app reads them back.
 */
public final class AttendanceEndpoints {

    /** The app sends dates as its label shows them, e.g. "05-Mar-2024". */
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);

    private AttendanceEndpoints() {
    }

    public static void register(SchoolServer server) {
        server.on("Teachersapplication/att_student_list", AttendanceEndpoints::studentList);
        server.on("Teachersapplication/attendance_submit", AttendanceEndpoints::submit);
        server.on("Teachersapplication/attendance_submit_update", AttendanceEndpoints::update);
        server.on("Teachersapplication/get_attendance_list", AttendanceEndpoints::list);
        server.on("Teachersapplication/get_absent_student", AttendanceEndpoints::absentStudents);
        server.on("Teachersapi/attendance", AttendanceEndpoints::myAttendance);
    }

    /**
     * JSON class_id, attendance_date, teacher_id, section_id (array), [attendance_id]. The students
     * of the sections, on_leave when a leave of theirs covers the date; with attendance_id also
     * the saved sheet under "attendance".
     */
    static JsonElement studentList(Request req, Store store) {
        if (store.find("teachers", "teacher_id", req.param("teacher_id")) == null) {
            return refusal("Teacher not found");
        }
        LocalDate date = date(req.param("attendance_date"));
        if (date == null) {
            return refusal("Please select a valid date");
        }
        Set<String> sections = sections(req);
        JsonObject sheet = null;
        String attendanceId = req.param("attendance_id");
        if (attendanceId != null) {
            sheet = store.find("attendance", "id", attendanceId);
            if (sheet == null) {
                return refusal("Attendance not found");
            }
        } else if (sheet(store, sections, date) != null) {
            return refusal("Attendance of " + req.param("attendance_date") + " is already taken, edit it from All Attendance");
        }
        JsonArray result = new JsonArray();
        for (JsonObject student : store.findAll("students", "class_id", req.param("class_id"))) {
            if (sections.contains(Store.str(student, "section_id"))) {
                JsonObject o = student(store, student);
                o.addProperty("on_leave", onLeave(store, Store.str(student, "student_id"), date));
                result.add(o);
            }
        }
        JsonObject reply = Replies.ok("");
        reply.addProperty("statuskey", "0");
        reply.addProperty("thumb_url", "");
        reply.add("result", result);
        if (sheet != null) {
            JsonObject attendance = new JsonObject();
            for (String key : Arrays.asList("presents", "absents", "on_leave_student", "sports_students", "late_students", "comments", "late_times")) {
                attendance.addProperty(key, Store.str(sheet, key));
            }
            reply.add("attendance", attendance);
        }
        return reply;
    }

    /** JSON class_id, attendance_date, teacher_id, section_id, present, leave, sports, absent, branch_id, school_id. */
    static JsonElement submit(Request req, Store store) {
        JsonObject teacher = store.find("teachers", "teacher_id", req.param("teacher_id"));
        if (teacher == null) {
            return refusal("Teacher not found");
        }
        LocalDate date = date(req.param("attendance_date"));
        if (date == null) {
            return refusal("Please select a valid date");
        }
        if (date.isAfter(LocalDate.now())) {
            return refusal("You cannot fill future attendance");
        }
        Set<String> sections = sections(req);
        if (sheet(store, sections, date) != null) {
            return refusal("Attendance of " + req.param("attendance_date") + " is already taken");
        }
        JsonObject sheet = new JsonObject();
        sheet.addProperty("id", store.nextId("attendance"));
        sheet.addProperty("teacher_id", Store.str(teacher, "teacher_id"));
        sheet.addProperty("school_id", req.param("school_id"));
        sheet.addProperty("branch_id", req.param("branch_id"));
        sheet.addProperty("class_id", req.param("class_id"));
        sheet.addProperty("section_id", String.join(",", sections));
        sheet.addProperty("att_date", date.toString());
        marks(req, sheet);
        sheet.addProperty("late_students", "");
        sheet.addProperty("comments", "");
        sheet.addProperty("late_times", "");
        store.list("attendance").add(sheet);
        JsonObject reply = Replies.ok("Attendance submitted successfully");
        reply.addProperty("statuskey", "0");
        return reply;
    }

    /** As submit, plus attendance_id, late, leave_comment and late_time (objects keyed by student id). */
    static JsonElement update(Request req, Store store) {
        JsonObject sheet = store.find("attendance", "id", req.param("attendance_id"));
        if (sheet == null) {
            return refusal("Attendance not found");
        }
        marks(req, sheet);
        sheet.addProperty("late_students", String.join(",", req.params("late")));
        sheet.addProperty("comments", keyed(req.json().get("leave_comment")));
        sheet.addProperty("late_times", keyed(req.json().get("late_time")));
        JsonObject reply = Replies.ok("Attendance updated successfully");
        reply.addProperty("statuskey", "0");
        return reply;
    }

    /** JSON teacher_id, branch_id, school_id: the sheets the teacher took, newest date first. */
    static JsonElement list(Request req, Store store) {
        List<JsonObject> sheets = new ArrayList<>(store.findAll("attendance", "teacher_id", req.param("teacher_id")));
        sheets.sort((a, b) -> Store.str(b, "att_date").compareTo(Store.str(a, "att_date")));
        JsonArray result = new JsonArray();
        for (JsonObject sheet : sheets) {
            List<String> sectionNames = new ArrayList<>();
            for (String sectionId : Store.str(sheet, "section_id").split(",")) {
                sectionNames.add(Store.str(store.find("sections", "section_id", sectionId), "section_title"));
            }
            int presents = ids(Store.str(sheet, "presents")).size();
            int absents = ids(Store.str(sheet, "absents")).size();
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.str(sheet, "id"));
            o.addProperty("att_date", Store.str(sheet, "att_date"));
            o.addProperty("class_id", Store.str(sheet, "class_id"));
            o.addProperty("class_title", Store.str(store.find("classes", "class_id", Store.str(sheet, "class_id")), "class_title"));
            o.addProperty("section_id", Store.str(sheet, "section_id"));
            o.addProperty("section_name", String.join(", ", sectionNames));
            o.addProperty("presents", String.valueOf(presents));
            o.addProperty("absents", String.valueOf(absents));
            o.addProperty("total_presents", presents);
            o.addProperty("total_absents", absents);
            result.add(o);
        }
        JsonObject reply = Replies.ok("");
        reply.addProperty("statuskey", "0");
        reply.add("result", result);
        return reply;
    }

    /** JSON teacher_id, branch_id, school_id, id (the sheet): its absent students. */
    static JsonElement absentStudents(Request req, Store store) {
        JsonObject sheet = store.find("attendance", "id", req.param("id"));
        if (sheet == null || !Store.str(sheet, "teacher_id").equals(req.param("teacher_id"))) {
            return refusal("Attendance not found");
        }
        JsonArray result = new JsonArray();
        for (String studentId : ids(Store.str(sheet, "absents"))) {
            JsonObject student = store.find("students", "student_id", studentId);
            if (student != null) {
                result.add(student(store, student));
            }
        }
        JsonObject reply = Replies.ok("");
        reply.addProperty("statuskey", "0");
        reply.addProperty("heading", "Absentees");
        reply.add("result", result);
        return reply;
    }

    /** JSON teacher_id, school_id: the teacher's own attendance days, newest first. */
    static JsonElement myAttendance(Request req, Store store) {
        if (store.find("teachers", "teacher_id", req.param("teacher_id")) == null) {
            return refusal("Teacher not found");
        }
        List<JsonObject> days = new ArrayList<>(store.findAll("teacher_attendance", "teacher_id", req.param("teacher_id")));
        if (days.isEmpty()) {
            return refusal("No attendance has been recorded for you yet");
        }
        days.sort((a, b) -> Store.str(b, "att_date").compareTo(Store.str(a, "att_date")));
        JsonArray result = new JsonArray();
        for (JsonObject day : days) {
            JsonObject o = new JsonObject();
            for (String key : Arrays.asList("att_date", "status", "in_time", "out_time")) {
                o.addProperty(key, Store.str(day, key));
            }
            result.add(o);
        }
        JsonObject reply = Replies.ok("");
        reply.addProperty("statuskey", "0");
        reply.add("result", result);
        return reply;
    }

    /** A student in the shape of the attendance pojos (AttendanceStudent.Result, AbsentStudents.Result). */
    private static JsonObject student(Store store, JsonObject student) {
        String fullName = Store.str(student, "first_name") + " " + Store.str(student, "last_name");
        JsonObject o = new JsonObject();
        o.addProperty("student_id", Store.str(student, "student_id"));
        o.addProperty("student_unique_id", Store.str(student, "admission_no"));
        o.addProperty("student_roll_no", Store.str(student, "roll_no"));
        o.addProperty("student_first_name", Store.str(student, "first_name"));
        o.addProperty("student_last_name", Store.str(student, "last_name"));
        o.addProperty("full_name", fullName);
        o.addProperty("student_fullname", fullName);
        o.addProperty("student_register_no", Store.str(student, "admission_no"));
        o.addProperty("student_profile_image", StudentEndpoints.orEmpty(Store.str(student, "student_profile_image")));
        o.addProperty("class_title", Store.str(store.find("classes", "class_id", Store.str(student, "class_id")), "class_title"));
        o.addProperty("section_title", Store.str(store.find("sections", "section_id", Store.str(student, "section_id")), "section_title"));
        return o;
    }

    /** Copies the present, absent, leave and sports id arrays onto the sheet. */
    private static void marks(Request req, JsonObject sheet) {
        sheet.addProperty("presents", String.join(",", req.params("present")));
        sheet.addProperty("absents", String.join(",", req.params("absent")));
        sheet.addProperty("on_leave_student", String.join(",", req.params("leave")));
        sheet.addProperty("sports_students", String.join(",", req.params("sports")));
    }

    /** The sheet already taken for any of the sections on that date, or null. */
    private static JsonObject sheet(Store store, Set<String> sections, LocalDate date) {
        for (JsonElement e : store.list("attendance")) {
            JsonObject sheet = e.getAsJsonObject();
            if (date.toString().equals(Store.str(sheet, "att_date"))) {
                for (String sectionId : Store.str(sheet, "section_id").split(",")) {
                    if (sections.contains(sectionId)) {
                        return sheet;
                    }
                }
            }
        }
        return null;
    }

    private static boolean onLeave(Store store, String studentId, LocalDate date) {
        for (JsonObject leave : store.findAll("student_leaves", "student_id", studentId)) {
            if (!date.isBefore(LocalDate.parse(Store.str(leave, "from_date")))
                    && !date.isAfter(LocalDate.parse(Store.str(leave, "to_date")))) {
                return true;
            }
        }
        return false;
    }

    /** The section ids sent; an element may itself hold several, comma-joined. */
    private static Set<String> sections(Request req) {
        Set<String> out = new LinkedHashSet<>();
        for (String value : req.params("section_id")) {
            out.addAll(ids(value));
        }
        return out;
    }

    private static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        if (joined != null) {
            for (String id : joined.split(",")) {
                if (!id.trim().isEmpty()) {
                    out.add(id.trim());
                }
            }
        }
        return out;
    }

    /** An object keyed by student id as the JSON text the app parses back, "" when empty. */
    private static String keyed(JsonElement e) {
        return e == null || !e.isJsonObject() || e.getAsJsonObject().size() == 0 ? "" : e.toString();
    }

    private static LocalDate date(String text) {
        try {
            return text == null ? null : LocalDate.parse(text, APP_DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static JsonObject refusal(String message) {
        JsonObject reply = Replies.refuse(message);
        reply.addProperty("statuskey", "0");
        return reply;
    }
}

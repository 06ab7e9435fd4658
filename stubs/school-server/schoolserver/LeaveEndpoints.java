package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The teacher's own leave (LeaveListFragment, ApplyForLeaveFragment): the school's leave types
 * ("leave_types"), the teacher's requests ("teacher_leaves", dates yyyy-MM-dd, status "0" pending,
 * "1" approved, "2" rejected, "3" cancelled), applying and cancelling.
 */
public final class LeaveEndpoints {

    private static final String[] STATUS_TEXT = {"Pending", "Approved", "Rejected", "Cancelled"};

    private LeaveEndpoints() {
    }

    public static void register(SchoolServer server) {
        server.on("Teacherleaveapi/list_leave_types", LeaveEndpoints::leaveTypes);
        server.on("Teacherleaveapi/teachers_leaves", LeaveEndpoints::myLeaves);
        server.on("Teacherleaveapi/add_leave_teacher", LeaveEndpoints::applyLeave);
        server.on("Teacherleaveapi/cancellation_leave_teacher", LeaveEndpoints::cancelLeave);
    }

    /** JSON school_id, teacher_id: the school's leave types under "result" ({id, title}). */
    static JsonElement leaveTypes(Request req, Store store) {
        JsonObject teacher = store.teacher(req);
        if (teacher == null) {
            return refusal("Teacher not found");
        }
        JsonArray result = new JsonArray();
        for (JsonObject type : store.findAll("leave_types", "school_id", Store.str(teacher, "teacher_school_id"))) {
            JsonObject o = new JsonObject();
            o.add("id", type.get("id"));
            o.add("title", type.get("title"));
            result.add(o);
        }
        JsonObject reply = ok("");
        reply.add("result", result);
        return reply;
    }

    /** JSON school_id, teacher_id: the teacher's leaves, latest start first, with the type's title and the status text. */
    static JsonElement myLeaves(Request req, Store store) {
        JsonObject teacher = store.teacher(req);
        if (teacher == null) {
            return refusal("Teacher not found");
        }
        List<JsonObject> leaves = new ArrayList<>(store.findAll("teacher_leaves", "teacher_id", Store.str(teacher, "teacher_id")));
        leaves.sort((a, b) -> Store.str(b, "start_date").compareTo(Store.str(a, "start_date")));
        JsonArray result = new JsonArray();
        for (JsonObject leave : leaves) {
            JsonObject o = leave.deepCopy();
            JsonObject type = store.find("leave_types", "id", Store.str(leave, "leave_type_id"));
            o.addProperty("title", type == null ? "" : Store.str(type, "title"));
            o.addProperty("statuskey", STATUS_TEXT[Integer.parseInt(Store.str(leave, "status"))]);
            result.add(o);
        }
        JsonObject reply = ok("");
        reply.add("result", result);
        return reply;
    }

    /**
     * JSON school_id, teacher_id, type_id, start_date and end_date (dd-MMM-yyyy), comment, branch_id,
     * teacher_name: a new pending leave, unless it overlaps a pending or approved one.
     */
    static JsonElement applyLeave(Request req, Store store) {
        JsonObject teacher = store.teacher(req);
        if (teacher == null) {
            return refusal("Teacher not found");
        }
        String typeId = req.param("type_id");
        if (store.find("leave_types", "id", typeId) == null) {
            return refusal("Please select leave type");
        }
        String start = isoDate(req.param("start_date"));
        String end = isoDate(req.param("end_date"));
        if (start == null || end == null || end.compareTo(start) < 0) {
            return refusal("Please select valid dates for leave");
        }
        String comment = req.param("comment");
        if (comment == null || comment.trim().isEmpty()) {
            return refusal("Please mention reason for leave");
        }
        String teacherId = Store.str(teacher, "teacher_id");
        for (JsonObject other : store.findAll("teacher_leaves", "teacher_id", teacherId)) {
            String status = Store.str(other, "status");
            if (("0".equals(status) || "1".equals(status)) && start.compareTo(Store.str(other, "end_date")) <= 0
                    && end.compareTo(Store.str(other, "start_date")) >= 0) {
                return refusal("You have already applied for leave on these dates");
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        JsonObject leave = new JsonObject();
        leave.addProperty("leave_id", store.nextId("teacher_leaves"));
        leave.addProperty("teacher_id", teacherId);
        leave.addProperty("leave_type_id", typeId);
        leave.addProperty("start_date", start);
        leave.addProperty("end_date", end);
        leave.addProperty("comment", comment.trim());
        leave.addProperty("admin_comment", "");
        leave.addProperty("cancel_comment", "");
        leave.addProperty("added_by", teacherId);
        leave.addProperty("add_date", now);
        leave.addProperty("updated_date", now);
        leave.addProperty("updated_by", teacherId);
        leave.addProperty("status", "0");
        store.list("teacher_leaves").add(leave);
        return ok("Leave applied successfully");
    }

    /** JSON school_id, teacher_id, leave_id: cancels the teacher's own pending leave. */
    static JsonElement cancelLeave(Request req, Store store) {
        JsonObject teacher = store.teacher(req);
        if (teacher == null) {
            return refusal("Teacher not found");
        }
        JsonObject leave = store.find("teacher_leaves", "leave_id", req.param("leave_id"));
        if (leave == null || !Store.str(teacher, "teacher_id").equals(Store.str(leave, "teacher_id"))) {
            return refusal("Leave not found");
        }
        if (!"0".equals(Store.str(leave, "status"))) {
            return refusal("Only a pending leave can be cancelled");
        }
        leave.addProperty("status", "3");
        leave.addProperty("updated_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        return ok("Leave cancelled successfully");
    }

    /** dd-MMM-yyyy (as the form shows it) to yyyy-MM-dd; null if it is not such a date. */
    private static String isoDate(String shown) {
        if (shown == null) {
            return null;
        }
        SimpleDateFormat in = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        in.setLenient(false);
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(in.parse(shown.trim()));
        } catch (ParseException e) {
            return null;
        }
    }

    private static JsonObject ok(String message) {
        JsonObject reply = Replies.ok(message);
        reply.addProperty("statuskey", "0");
        return reply;
    }

    private static JsonObject refusal(String message) {
        JsonObject reply = Replies.refuse(message);
        reply.addProperty("statuskey", "0");
        return reply;
    }
}

package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The school's notice board: teacher and student circulars (CircularFragment: lists, viewed,
 * starred), the student corner (StudentCornerManagementFragment) and the events calendar
 * (EventsNewFragment). Attachments are served by the server itself: a reply's attachment_url
 * plus an item's attachment is the file's URL.
 */
public final class NoticeBoardEndpoints {

    private static final String[] CORNER_KINDS = {"divided", "que_paper", "answer", "que_pattern"};

    private NoticeBoardEndpoints() {
    }

    public static void register(SchoolServer server) {
        server.on("Teachersapi/circulers", (req, store) -> circulars(server, req, store, "teacher_circulars"));
        server.on("Teachersapi/student_circulers", (req, store) -> circulars(server, req, store, "student_circulars"));
        server.on("Teachersapi/view-circular", (req, store) -> view(req, store, "teacher_circulars"));
        server.on("Teachersapi/view-student-circular", (req, store) -> view(req, store, "student_circulars"));
        server.on("circular-stared/teacher", NoticeBoardEndpoints::star);
        server.on("Teacherstudentcorner/studentcorner", (req, store) -> studentCorner(server, req, store));
        server.on("events-new/get-all-events", NoticeBoardEndpoints::events);
    }

    /** JSON teacher_id, school_id, branch_id: the circulars of the teacher's branch, with "starred" for this teacher. */
    static JsonElement circulars(SchoolServer server, Request req, Store store, String list) {
        JsonObject teacher = teacher(req, store);
        if (teacher == null) {
            return sessionEnded();
        }
        String teacherId = Store.str(teacher, "teacher_id");
        JsonArray result = new JsonArray();
        for (JsonElement e : store.list(list)) {
            JsonObject c = e.getAsJsonObject();
            if (!Store.str(c, "branch_id").isEmpty() && !Store.str(c, "branch_id").equals(Store.str(teacher, "branch_id"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.str(c, "id"));
            o.addProperty("title", Store.str(c, "title"));
            o.addProperty("content", Store.str(c, "content"));
            o.addProperty("viewer", Store.str(c, "viewer"));
            o.addProperty("attachment", attachment(server, c));
            if (c.has("circular_date")) {
                o.addProperty("circular_date", Store.str(c, "circular_date"));
            }
            o.addProperty("add_date", Store.str(c, "add_date"));
            o.addProperty("starred", ids(c, "starred_by").contains(teacherId));
            result.add(o);
        }
        JsonObject reply = Replies.ok("");
        reply.addProperty("statuskey", "0");
        reply.addProperty("attachment_url", server.baseUrl() + "files/");
        reply.add("result", result);
        return reply;
    }

    /** JSON teacher_id, school_id, branch_id, id: adds the teacher to the circular's viewers. */
    static JsonElement view(Request req, Store store, String list) {
        JsonObject teacher = teacher(req, store);
        if (teacher == null) {
            return sessionEnded();
        }
        JsonObject c = store.find(list, "id", req.param("id"));
        if (c == null) {
            return refusal("Circular not found");
        }
        List<String> viewers = ids(c, "viewer");
        if (!viewers.contains(Store.str(teacher, "teacher_id"))) {
            viewers.add(Store.str(teacher, "teacher_id"));
            c.addProperty("viewer", String.join(",", viewers));
        }
        return withStatusKey(Replies.ok("Circular viewed"));
    }

    /** JSON teacher_id, ..., circular_id, status ("1" star, "0" unstar), circular_type (teacher_circular/student_circular). */
    static JsonElement star(Request req, Store store) {
        JsonObject teacher = teacher(req, store);
        if (teacher == null) {
            return sessionEnded();
        }
        String type = req.param("circular_type");
        String list = "teacher_circular".equals(type) ? "teacher_circulars"
                : "student_circular".equals(type) ? "student_circulars" : null;
        JsonObject c = list == null ? null : store.find(list, "id", req.param("circular_id"));
        if (c == null) {
            return refusal("Circular not found");
        }
        String status = req.param("status");
        if (!"1".equals(status) && !"0".equals(status)) {
            return refusal("Invalid status");
        }
        List<String> starredBy = ids(c, "starred_by");
        starredBy.remove(Store.str(teacher, "teacher_id"));
        if ("1".equals(status)) {
            starredBy.add(Store.str(teacher, "teacher_id"));
        }
        c.addProperty("starred_by", String.join(",", starredBy));
        return withStatusKey(Replies.ok("1".equals(status) ? "Marked as important" : "Marked as unimportant"));
    }

    /**
     * JSON teacher_id, branch_id, school_id: the corner items of the sections and subjects the
     * teacher teaches, one group per kind (divided = syllabus, que_paper, answer, que_pattern) and
     * subject of a section.
     */
    static JsonElement studentCorner(SchoolServer server, Request req, Store store) {
        JsonObject teacher = teacher(req, store);
        if (teacher == null) {
            return sessionEnded();
        }
        JsonObject corner = new JsonObject();
        int items = 0;
        for (String kind : CORNER_KINDS) {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonElement e : store.list("student_corner")) {
                JsonObject item = e.getAsJsonObject();
                String sectionId = Store.str(item, "section_id");
                String subjectId = Store.str(item, "subject_id");
                if (!kind.equals(Store.str(item, "kind")) || !teaches(store, teacher, sectionId, subjectId)) {
                    continue;
                }
                JsonObject group = groups.computeIfAbsent(sectionId + "/" + subjectId, k -> cornerGroup(store, sectionId, subjectId));
                JsonObject data = new JsonObject();
                data.addProperty("id", Store.str(item, "corner_id"));
                data.addProperty("title", Store.str(item, "title"));
                data.addProperty("attachment", attachment(server, item));
                JsonArray attachments = new JsonArray();
                if (item.has("attachments")) {
                    for (JsonElement a : item.getAsJsonArray("attachments")) {
                        attachments.add(attachment(server, a.getAsJsonObject()));
                    }
                }
                data.add("attachments", attachments);
                data.addProperty("key_attachment", item.has("key") ? attachment(server, item.getAsJsonObject("key")) : "");
                group.getAsJsonArray("data").add(data);
                items++;
            }
            JsonArray groupList = new JsonArray();
            groups.values().forEach(groupList::add);
            corner.add(kind, groupList);
        }
        if (items == 0) {
            return refusal("Nothing is shared in the student corner of your classes yet");
        }
        JsonObject reply = Replies.ok("");
        reply.addProperty("attachment_url", server.baseUrl() + "files/");
        reply.add("student_corner", corner);
        return reply;
    }

    /** Form fields action, school_id, branch_id, device_type, version: the events of the school's branch. */
    static JsonElement events(Request req, Store store) {
        if (!Store.str(store.school(), "school_id").equals(req.param("school_id"))) {
            return refusal("School not found");
        }
        JsonArray results = new JsonArray();
        for (JsonElement e : store.list("events")) {
            JsonObject event = e.getAsJsonObject();
            String branch = Store.str(event, "branch_id");
            if (branch.isEmpty() || branch.equals(req.param("branch_id"))) {
                JsonObject o = event.deepCopy();
                o.remove("event_id");
                o.remove("branch_id");
                results.add(o);
            }
        }
        JsonObject reply = withStatusKey(Replies.ok(""));
        reply.add("results", results);
        return reply;
    }

    private static JsonObject cornerGroup(Store store, String sectionId, String subjectId) {
        JsonObject section = store.find("sections", "section_id", sectionId);
        JsonObject subject = new JsonObject();
        subject.addProperty("subject_title", Store.str(store.find("subjects", "subject_id", subjectId), "subject_title"));
        subject.addProperty("class_title", Store.str(store.find("classes", "class_id", Store.str(section, "section_class_id")), "class_title"));
        subject.addProperty("section_title", Store.str(section, "section_title"));
        JsonObject group = new JsonObject();
        group.add("subject", subject);
        group.add("data", new JsonArray());
        return group;
    }

    private static boolean teaches(Store store, JsonObject teacher, String sectionId, String subjectId) {
        for (JsonObject lecture : store.findAll("lectures", "teacher_id", Store.str(teacher, "teacher_id"))) {
            if (Store.str(lecture, "section_id").equals(sectionId) && Store.str(lecture, "subject_id").equals(subjectId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The item's file ("attachment" name, "attachment_text" content) as a path under the server's
     * files/ URL, stored on first use; "" when the item has none.
     */
    private static String attachment(SchoolServer server, JsonObject item) {
        String name = Store.str(item, "attachment");
        if (name == null || name.isEmpty()) {
            return "";
        }
        if (!item.has("attachment_path")) {
            String text = Store.str(item, "attachment_text");
            String url = server.saveFile(name, (text == null ? name : text).getBytes(StandardCharsets.UTF_8));
            item.addProperty("attachment_path", url.substring((server.baseUrl() + "files/").length()));
        }
        return Store.str(item, "attachment_path");
    }

    /** The logged-in teacher the request names, or null when unknown or logged out. */
    private static JsonObject teacher(Request req, Store store) {
        JsonObject teacher = store.find("teachers", "teacher_id", req.param("teacher_id"));
        if (teacher == null || Store.str(teacher, "tea_token").isEmpty()) {
            return null;
        }
        return teacher;
    }

    private static List<String> ids(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        String value = Store.str(o, key);
        if (value != null) {
            for (String id : value.split(",")) {
                if (!id.trim().isEmpty()) {
                    out.add(id.trim());
                }
            }
        }
        return out;
    }

    private static JsonObject sessionEnded() {
        JsonObject reply = Replies.refuse("Your session has ended, please log in again");
        reply.addProperty("statuskey", "101");
        return reply;
    }

    private static JsonObject refusal(String message) {
        return withStatusKey(Replies.refuse(message));
    }

    private static JsonObject withStatusKey(JsonObject reply) {
        reply.addProperty("statuskey", "0");
        return reply;
    }
}

/*
 * Answers the teacher communication requests from the Store's communications list, grouping each
 * message under threadId, which is its own id when reply_id is "0" and reply_id otherwise. visible
 * decides what a teacher sees: messages they sent as a teacher, or messages whose staff_type maps
 * to Teaching and whose receiver_ids contain them, less those whose archived_by list holds them.
 * read_by and archived_by are comma lists updated through ids, has and add, so each teacher id is
 * stored at most once. send builds both new messages and replies, and a reply takes its thread,
 * subject and receivers from the message it answers.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Communication between staff, teachers and students (CommunicationFragment, ChooseRoleActivity,
 * CommunicationComposeActivity, CommunicationDetailActivity). Each message is a "communications"
 * entry: its sender (role_id with the sender's type in "sender"), its receivers (receiver_ids of
 * the type in "staff_type"), and the teachers who read or archived it (read_by, archived_by, comma
 * lists). A thread is its first message (reply_id "0") and the replies whose reply_id is that id.
 * A teacher sees the messages sent by or to them. Recipients other than teachers and students are
 * the "staff" entries (role "Branch Admin" or "Non Teaching").
 */
public final class CommunicationEndpoints {

    private CommunicationEndpoints() {
    }

    public static void register(SchoolServer server) {
        server.on("Teacherscommunication/communication_list_grouping_new", CommunicationEndpoints::threads);
        server.on("Teacherscommunication/read_chat_new", CommunicationEndpoints::readThread);
        server.on("Teacherscommunication/archive", CommunicationEndpoints::archive);
        server.on("Teacherscommunication/role_search", CommunicationEndpoints::roleSearch);
        server.on("Teacherscommunication/compose", (req, store) -> send(server, req, store, false));
        server.on("Teacherscommunication/reply_chat", (req, store) -> send(server, req, store, true));
    }

    /** JSON teacher_id (school_id, branch_id): the teacher's threads, newest activity first. */
    static JsonElement threads(Request req, Store store) {
        String teacherId = req.param("teacher_id");
        if (store.find("teachers", "teacher_id", teacherId) == null) {
            return refusal("Teacher not found");
        }
        Map<String, List<JsonObject>> threads = new LinkedHashMap<>();
        for (JsonElement e : store.list("communications")) {
            JsonObject m = e.getAsJsonObject();
            if (visible(m, teacherId)) {
                threads.computeIfAbsent(threadId(m), k -> new ArrayList<>()).add(m);
            }
        }
        List<JsonObject> all = new ArrayList<>();
        JsonArray inbox = new JsonArray();
        JsonArray sent = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> t : threads.entrySet()) {
            JsonObject head = store.find("communications", "id", t.getKey());
            JsonObject last = t.getValue().get(t.getValue().size() - 1);
            int unread = 0;
            boolean received = false;
            for (JsonObject m : t.getValue()) {
                if (!sentBy(m, teacherId)) {
                    received = true;
                    if (!has(m, "read_by", teacherId)) {
                        unread++;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", t.getKey());
            o.addProperty("reply_id", Store.str(last, "id"));
            o.addProperty("userid", teacherId);
            o.addProperty("subject", Store.str(head, "subject"));
            o.addProperty("add_date", Store.str(last, "add_date"));
            o.addProperty("unread", String.valueOf(unread));
            o.addProperty("communication_attachment", Store.str(head, "communication_attachment"));
            o.addProperty("sendername", Store.str(last, "sendername"));
            o.addProperty("sender_dp_path", "");
            o.addProperty("sender_dp", "");
            all.add(o);
            if (received) {
                inbox.add(o);
            }
            if (sentBy(head, teacherId)) {
                sent.add(o);
            }
        }
        all.sort((a, b) -> Store.str(b, "add_date").compareTo(Store.str(a, "add_date")));
        JsonArray alldetails = new JsonArray();
        all.forEach(alldetails::add);

        JsonObject results = new JsonObject();
        results.add("inbox", inbox);
        results.add("sent", sent);
        results.add("alldetails", alldetails);
        JsonObject reply = ok("");
        reply.add("results", results);
        return reply;
    }

    /** JSON teacher_id, id (the thread): its messages the teacher sees, oldest first; marks them read. */
    static JsonElement readThread(Request req, Store store) {
        String teacherId = req.param("teacher_id");
        String id = req.param("id");
        JsonArray details = new JsonArray();
        for (JsonElement e : store.list("communications")) {
            JsonObject m = e.getAsJsonObject();
            if (id != null && id.equals(threadId(m)) && visible(m, teacherId)) {
                add(m, "read_by", teacherId);
                details.add(message(m));
            }
        }
        if (details.size() == 0) {
            return refusal("Communication not found");
        }
        JsonObject results = new JsonObject();
        results.add("details", details);
        results.add("communictions", details.get(0));
        JsonArray replies = new JsonArray();
        for (int i = 1; i < details.size(); i++) {
            replies.add(details.get(i));
        }
        results.add("reply", replies);
        JsonObject reply = ok("");
        reply.add("results", results);
        return reply;
    }

    /** JSON teacher_id, id (a message): hides that message from the teacher. */
    static JsonElement archive(Request req, Store store) {
        String teacherId = req.param("teacher_id");
        JsonObject m = store.find("communications", "id", req.param("id"));
        if (m == null || !visible(m, teacherId)) {
            return refusal("Message not found");
        }
        add(m, "archived_by", teacherId);
        return ok("Message archived");
    }

    /**
     * JSON teacher_id, branch_id, role_type, and for students section_id and class_id (comma
     * lists): the people of that group the teacher may write to.
     */
    static JsonElement roleSearch(Request req, Store store) {
        String teacherId = req.param("teacher_id");
        String branchId = req.param("branch_id");
        String type = group(req.param("role_type"));
        if (type == null) {
            return refusal("Unknown recipient group");
        }
        JsonArray results = new JsonArray();
        if (type.equals("Teaching")) {
            for (JsonObject t : store.findAll("teachers", "branch_id", branchId)) {
                if (!Store.str(t, "teacher_id").equals(teacherId)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("teacher_id", Store.str(t, "teacher_id"));
                    o.addProperty("name", fullName(t));
                    o.addProperty("full_name", fullName(t));
                    results.add(o);
                }
            }
        } else if (type.equals("Students")) {
            List<String> sections = ids(req.param("section_id"));
            for (JsonElement e : store.list("students")) {
                JsonObject s = e.getAsJsonObject();
                if (sections.contains(Store.str(s, "section_id"))) {
                    results.add(student(store, s));
                }
            }
        } else {
            for (JsonObject s : store.findAll("staff", "branch_id", branchId)) {
                if (type.equals(Store.str(s, "role"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("staff_id", Store.str(s, "staff_id"));
                    o.addProperty("name", Store.str(s, "name"));
                    results.add(o);
                }
            }
        }
        JsonObject reply = ok("");
        reply.add("results", results);
        return reply;
    }

    /**
     * Multipart jscon, staff_details (the recipient group), subject, message, staff_ids, section_id,
     * school_id, teacher_id, branch_id, an optional file reply_doc, and for a reply rid (the message
     * answered). A reply goes to the other side of that message, whatever staff_ids says.
     */
    static JsonElement send(SchoolServer server, Request req, Store store, boolean isReply) {
        JsonObject teacher = store.find("teachers", "teacher_id", req.param("teacher_id"));
        if (teacher == null) {
            return refusal("Teacher not found");
        }
        String teacherId = Store.str(teacher, "teacher_id");
        String subject = req.param("subject");
        String text = req.param("message");
        String threadId = "0";
        String type;
        List<String> receivers;
        String names;
        if (isReply) {
            JsonObject answered = store.find("communications", "id", req.param("rid"));
            if (answered == null || !visible(answered, teacherId)) {
                return refusal("Communication not found");
            }
            threadId = threadId(answered);
            subject = Store.str(store.find("communications", "id", threadId), "subject");
            if (sentBy(answered, teacherId)) {
                type = Store.str(answered, "staff_type");
                receivers = ids(Store.str(answered, "receiver_ids"));
                names = Store.str(answered, "receivername");
            } else {
                type = Store.str(answered, "sender");
                receivers = ids(Store.str(answered, "role_id"));
                names = Store.str(answered, "sendername");
            }
        } else {
            type = req.param("staff_details");
            receivers = ids(req.param("staff_ids"));
            if (group(type) == null) {
                return refusal("Unknown recipient group");
            }
            if (receivers.isEmpty()) {
                return refusal("Please select recipients");
            }
            List<String> found = new ArrayList<>();
            for (String id : receivers) {
                String name = recipientName(store, group(type), id);
                if (name == null) {
                    return refusal("Unknown recipient " + id);
                }
                found.add(name);
            }
            names = String.join(",", found);
        }
        if (subject == null || subject.trim().isEmpty()) {
            return refusal("Please enter subject");
        }
        if (text == null || text.trim().isEmpty()) {
            return refusal("Please enter your message");
        }
        String attachment = "";
        List<Part> files = req.files("reply_doc");
        if (!files.isEmpty()) {
            attachment = server.saveFile(files.get(0).filename(), files.get(0).bytes()).substring((server.baseUrl() + "files/").length());
        }

        JsonObject m = new JsonObject();
        m.addProperty("id", store.nextId("communications"));
        m.addProperty("reply_id", threadId);
        m.addProperty("subject", subject);
        m.addProperty("message", text);
        m.addProperty("role_id", teacherId);
        m.addProperty("sender", "teacher");
        m.addProperty("sendername", fullName(teacher));
        m.addProperty("staff_type", type);
        m.addProperty("receiver_ids", String.join(",", receivers));
        m.addProperty("receivername", names);
        m.addProperty("communication_attachment", attachment);
        m.addProperty("add_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        m.addProperty("read_by", "");
        m.addProperty("archived_by", "");
        store.list("communications").add(m);
        return ok(isReply ? "Reply sent" : "Message sent");
    }

    /** The recipient group of a compose type, or null: the app also names teachers and students in the singular. */
    private static String group(String type) {
        if (type == null) {
            return null;
        }
        switch (type.toLowerCase()) {
            case "teaching":
            case "teacher":
                return "Teaching";
            case "students":
            case "student":
                return "Students";
            case "branch admin":
                return "Branch Admin";
            case "non teaching":
                return "Non Teaching";
            default:
                return null;
        }
    }

    private static String recipientName(Store store, String group, String id) {
        switch (group) {
            case "Teaching":
                JsonObject t = store.find("teachers", "teacher_id", id);
                return t == null ? null : fullName(t);
            case "Students":
                JsonObject s = store.find("students", "student_id", id);
                return s == null ? null : Store.str(s, "first_name") + " " + Store.str(s, "last_name");
            default:
                JsonObject staff = store.find("staff", "staff_id", id);
                return staff == null || !group.equals(Store.str(staff, "role")) ? null : Store.str(staff, "name");
        }
    }

    /** Sent by the teacher, or sent to the teacher and not archived by them. */
    private static boolean visible(JsonObject m, String teacherId) {
        if (teacherId == null || has(m, "archived_by", teacherId)) {
            return false;
        }
        return sentBy(m, teacherId)
                || ("Teaching".equals(group(Store.str(m, "staff_type"))) && has(m, "receiver_ids", teacherId));
    }

    private static boolean sentBy(JsonObject m, String teacherId) {
        return "teacher".equals(Store.str(m, "sender")) && teacherId.equals(Store.str(m, "role_id"));
    }

    private static String threadId(JsonObject m) {
        String replyTo = Store.str(m, "reply_id");
        return "0".equals(replyTo) ? Store.str(m, "id") : replyTo;
    }

    /** A message as CommunicationDetail reads it. */
    private static JsonObject message(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.remove("read_by");
        o.remove("archived_by");
        return o;
    }

    private static JsonObject student(Store store, JsonObject s) {
        JsonObject section = store.find("sections", "section_id", Store.str(s, "section_id"));
        JsonObject cls = store.find("classes", "class_id", Store.str(s, "class_id"));
        JsonObject o = new JsonObject();
        o.addProperty("student_id", Store.str(s, "student_id"));
        o.addProperty("name", Store.str(s, "first_name") + " " + Store.str(s, "last_name"));
        o.addProperty("class_title", Store.str(cls, "class_title"));
        o.addProperty("section_title", Store.str(section, "section_title"));
        return o;
    }

    private static String fullName(JsonObject teacher) {
        return Store.str(teacher, "teacher_first_name") + " " + Store.str(teacher, "teacher_last_name");
    }

    private static List<String> ids(String commaList) {
        List<String> out = new ArrayList<>();
        if (commaList != null) {
            for (String id : commaList.split(",")) {
                if (!id.trim().isEmpty()) {
                    out.add(id.trim());
                }
            }
        }
        return out;
    }

    private static boolean has(JsonObject m, String key, String id) {
        return ids(Store.str(m, key)).contains(id);
    }

    private static void add(JsonObject m, String key, String id) {
        if (!has(m, key, id)) {
            List<String> list = ids(Store.str(m, key));
            list.add(id);
            m.addProperty(key, String.join(",", list));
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

package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The assignment endpoints: the teacher's list, create and edit with files (CreateAssignmentActivity
 * and its add-lesson and add-topic dialogs), delete, and the review of submissions
 * (AssignmentStudentsActivity, AssignmentSubmitActivity). Store lists: "assignments" (the
 * Assignment keys plus attachment_arr), "assignment_replies" (a student's submission with its
 * history), "lessons" and "lesson_topics".
 */
public final class AssignmentEndpoints {

    private AssignmentEndpoints() {
    }

    public static void register(SchoolServer server) {
        server.on("Teachersapi/my_subject", AssignmentEndpoints::mySubjects);
        server.on("Teachersapi/assignment_students", AssignmentEndpoints::assignStudents);
        server.on("Teachersapplication/get-lesson-topics", AssignmentEndpoints::lessonTopics);
        server.on("Teachersapplication/get-lessonplan-subjects-topic", AssignmentEndpoints::lessonPlanSubjects);
        server.on("Teachersapplication/add-lesson", AssignmentEndpoints::addLesson);
        server.on("Teachersapplication/add-topic", AssignmentEndpoints::addTopic);
        server.on("Teacherassignment/get_teacher_assignment", AssignmentEndpoints::assignments);
        server.on("Teacherassignment/teacher_upload", (req, store) -> save(server, req, store, false));
        server.on("Teacherassignment/teacher_edit_assignment", (req, store) -> save(server, req, store, true));
        server.on("Teacherassignment/delete_assignment", AssignmentEndpoints::deleteAssignment);
        server.on("Teacherassignment/delete-assignment-attachment", AssignmentEndpoints::deleteAttachment);
        server.on("Teacherassignment/get-assignment-students", AssignmentEndpoints::assignmentStudents);
        server.on("Teacherassignment/submit-remian-students", AssignmentEndpoints::submitRemaining);
        server.on("Teacherassignment/change-student-assignment-status-new", (req, store) -> review(server, req, store));
    }

    /** JSON teacher_id, all_section: the classes the teacher lectures, each with its sections and subjects. */
    static JsonElement mySubjects(Request req, Store store) {
        if (store.find("teachers", "teacher_id", req.param("teacher_id")) == null) {
            return refusal("Teacher not found");
        }
        Map<String, JsonObject> classes = new LinkedHashMap<>();
        for (JsonObject lecture : store.findAll("lectures", "teacher_id", req.param("teacher_id"))) {
            String classId = Store.str(lecture, "class_id");
            JsonObject cls = classes.get(classId);
            if (cls == null) {
                cls = new JsonObject();
                cls.addProperty("class_id", classId);
                cls.addProperty("class_title", Store.str(store.find("classes", "class_id", classId), "class_title"));
                cls.add("sections", new JsonArray());
                cls.add("subjects", new JsonArray());
                classes.put(classId, cls);
            }
            JsonObject section = store.find("sections", "section_id", Store.str(lecture, "section_id"));
            // all_section "yes": every section of the class, not only the ones the teacher lectures
            for (JsonObject shown : "yes".equals(req.param("all_section"))
                    ? store.findAll("sections", "section_class_id", classId) : Arrays.asList(section)) {
                if (!contains(cls.getAsJsonArray("sections"), "section_id", Store.str(shown, "section_id"))) {
                    JsonObject s = new JsonObject();
                    s.addProperty("section_id", Store.str(shown, "section_id"));
                    s.addProperty("section_title", Store.str(shown, "section_title"));
                    cls.getAsJsonArray("sections").add(s);
                }
            }
            JsonObject subject = store.find("subjects", "subject_id", Store.str(lecture, "subject_id"));
            if (!contains(cls.getAsJsonArray("subjects"), "subject_id", Store.str(subject, "subject_id"))) {
                JsonObject s = subject.deepCopy();
                s.addProperty("class_id", classId);
                s.addProperty("section_id", Store.str(section, "section_id"));
                cls.getAsJsonArray("subjects").add(s);
            }
        }
        JsonObject reply = ok("");
        JsonArray list = new JsonArray();
        classes.values().forEach(list::add);
        reply.add("classes", list);
        return reply;
    }

    /** JSON class_id, section_id (comma list): the students of those sections. */
    static JsonElement assignStudents(Request req, Store store) {
        List<String> sections = ids(req.param("section_id"));
        JsonArray result = new JsonArray();
        for (JsonElement e : store.list("students")) {
            JsonObject st = e.getAsJsonObject();
            if (Store.str(st, "class_id").equals(req.param("class_id")) && sections.contains(Store.str(st, "section_id"))) {
                JsonObject r = new JsonObject();
                r.addProperty("student_id", Store.str(st, "student_id"));
                r.addProperty("student_fullname", fullName(st));
                r.addProperty("student_first_name", Store.str(st, "first_name"));
                r.addProperty("student_last_name", Store.str(st, "last_name"));
                r.addProperty("student_roll_no", Store.str(st, "roll_no"));
                r.addProperty("student_register_no", Store.str(st, "admission_no"));
                r.addProperty("class_title", Store.str(store.find("classes", "class_id", Store.str(st, "class_id")), "class_title"));
                r.addProperty("section_title", Store.str(store.find("sections", "section_id", Store.str(st, "section_id")), "section_title"));
                result.add(r);
            }
        }
        JsonObject reply = ok("");
        reply.add("result", result);
        return reply;
    }

    /** JSON lesson_id: the lesson's topics. */
    static JsonElement lessonTopics(Request req, Store store) {
        JsonArray result = new JsonArray();
        store.findAll("lesson_topics", "lesson_id", req.param("lesson_id")).forEach(result::add);
        JsonObject reply = ok("");
        reply.add("result", result);
        return reply;
    }

    /** JSON teacher_id: one entry per class, section and subject the teacher lectures, with its lessons. */
    static JsonElement lessonPlanSubjects(Request req, Store store) {
        JsonArray result = new JsonArray();
        for (JsonObject lecture : store.findAll("lectures", "teacher_id", req.param("teacher_id"))) {
            JsonObject s = new JsonObject();
            s.addProperty("class_id", Store.str(lecture, "class_id"));
            s.addProperty("section_id", Store.str(lecture, "section_id"));
            s.addProperty("class_title", Store.str(store.find("classes", "class_id", Store.str(lecture, "class_id")), "class_title"));
            s.addProperty("section_title", Store.str(store.find("sections", "section_id", Store.str(lecture, "section_id")), "section_title"));
            s.addProperty("subject_id", Store.str(lecture, "subject_id"));
            s.addProperty("subject_title", Store.str(store.find("subjects", "subject_id", Store.str(lecture, "subject_id")), "subject_title"));
            s.add("lessons", lessons(store, Store.str(lecture, "subject_id")));
            result.add(s);
        }
        JsonObject reply = ok("");
        reply.add("result", result);
        return reply;
    }

    /** JSON teacher_id, class_id, section_id, subject_id, lesson_title. */
    static JsonElement addLesson(Request req, Store store) {
        String title = trim(req.param("lesson_title"));
        if (store.find("subjects", "subject_id", req.param("subject_id")) == null) {
            return refusal("Please select subject");
        }
        if (title.isEmpty()) {
            return refusal("Please enter title");
        }
        JsonObject lesson = new JsonObject();
        lesson.addProperty("id", store.nextId("lessons"));
        for (String key : Arrays.asList("teacher_id", "class_id", "section_id", "subject_id")) {
            lesson.addProperty(key, req.param(key));
        }
        lesson.addProperty("lesson_title", title);
        store.list("lessons").add(lesson);
        JsonObject reply = ok("Lesson added successfully");
        reply.add("results", lessons(store, req.param("subject_id")));
        return reply;
    }

    /** JSON teacher_id, class_id, section_id, subject_id, lesson_id, topic_title. */
    static JsonElement addTopic(Request req, Store store) {
        String title = trim(req.param("topic_title"));
        if (store.find("lessons", "id", req.param("lesson_id")) == null) {
            return refusal("Please select unit/chapter");
        }
        if (title.isEmpty()) {
            return refusal("Please enter topic title");
        }
        JsonObject topic = new JsonObject();
        topic.addProperty("id", store.nextId("lesson_topics"));
        topic.addProperty("lesson_id", req.param("lesson_id"));
        topic.addProperty("teacher_id", req.param("teacher_id"));
        topic.addProperty("topic_title", title);
        store.list("lesson_topics").add(topic);
        return ok("Topic added successfully");
    }

    /** JSON teacher_id: the teacher's assignments, newest first, in the Assignment shape. */
    static JsonElement assignments(Request req, Store store) {
        if (store.find("teachers", "teacher_id", req.param("teacher_id")) == null) {
            return refusal("Teacher not found");
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : store.findAll("assignments", "assignment_teacher_id", req.param("teacher_id"))) {
            list.add(view(store, a));
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        JsonObject reply = ok("");
        reply.add("assignments", newestFirst);
        return reply;
    }

    /**
     * Form field or multipart part "jscon" (the form as JSON) plus files "attachments[]": a new
     * assignment, or with edit_id the changes to the teacher's own one.
     */
    static JsonElement save(SchoolServer server, Request req, Store store, boolean edit) {
        JsonObject in = req.json();
        String teacherId = Store.str(in, "teacher_id");
        JsonObject a;
        if (edit) {
            a = store.find("assignments", "assignment_id", Store.str(in, "edit_id"));
            if (a == null || !Store.str(a, "assignment_teacher_id").equals(teacherId)) {
                return refusal("Assignment not found");
            }
        } else {
            a = new JsonObject();
            a.addProperty("assignment_id", store.nextId("assignments"));
            a.addProperty("assignment_school_id", Store.str(in, "school_id"));
            a.addProperty("assignment_teacher_id", teacherId);
            a.addProperty("assignment_subject_id", Store.str(in, "subject_id"));
            a.addProperty("assignment_attachment", "");
            a.addProperty("assignment_add_date", day(new Date()));
            a.addProperty("approved_date", "");
            a.add("attachment_arr", new JsonArray());
        }
        if (trim(Store.str(in, "title")).isEmpty()) {
            return refusal("Title required!");
        }
        if (ids(Store.str(in, "section_id")).isEmpty() || store.find("classes", "class_id", Store.str(in, "class_id")) == null) {
            return refusal("Class and section required!");
        }
        if (store.find("subjects", "subject_id", Store.str(a, "assignment_subject_id")) == null) {
            return refusal("Subject required!");
        }
        boolean later = "Send Later".equals(Store.str(in, "send_type"));
        Date deadline = parse(Store.str(in, "dead_line"), "MMMM-dd,yyyy");
        Date sendDate = parse(Store.str(in, "send_date"), "MMMM-dd,yyyy");
        Date sendTime = parse(Store.str(in, "send_time"), "hh:mm a");
        if (deadline == null) {
            return refusal("Deadline required!");
        }
        if (later && (sendDate == null || sendTime == null)) {
            return refusal("Send Date and Time required!");
        }
        a.addProperty("assignment_dead_line", day(deadline));
        a.addProperty("assignment_class_id", Store.str(in, "class_id"));
        a.addProperty("assignment_section_id", Store.str(in, "section_id"));
        a.addProperty("student_ids", Store.str(in, "student_ids"));
        a.addProperty("assignment_title", trim(Store.str(in, "title")));
        a.addProperty("assignment_description", trim(Store.str(in, "description")));
        a.addProperty("assignment_link", trim(Store.str(in, "link")));
        a.addProperty("assignment_lesson_marks", trim(Store.str(in, "marks")));
        a.addProperty("assignment_lesson_id", trim(Store.str(in, "lesson_id")));
        a.addProperty("topic_id", trim(Store.str(in, "topic_id")));
        a.addProperty("assignment_send_type", Store.str(in, "send_type"));
        a.addProperty("assignment_send_date", later ? day(sendDate) : "");
        a.addProperty("assignment_send_time", later ? new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(sendTime) : "");
        if (!edit) {
            store.list("assignments").add(a);
        }
        JsonArray files = a.getAsJsonArray("attachment_arr");
        for (Part file : req.files("attachments[]")) {
            JsonObject attachment = new JsonObject();
            attachment.addProperty("attach_id", String.valueOf(maxAttachmentId(store) + 1));
            attachment.addProperty("attachment", server.saveFile(file.filename(), file.bytes()).substring((server.baseUrl() + "files/").length()));
            files.add(attachment);
        }
        return ok(edit ? "Assignment updated successfully" : "Assignment added successfully");
    }

    /** JSON teacher_id, assignment_id: removes the teacher's assignment and its submissions. */
    static JsonElement deleteAssignment(Request req, Store store) {
        JsonObject a = own(store, req);
        if (a == null) {
            return refusal("Assignment not found");
        }
        store.list("assignments").remove(a);
        store.findAll("assignment_replies", "assignment_id", Store.str(a, "assignment_id"))
                .forEach(r -> store.list("assignment_replies").remove(r));
        return ok("Assignment deleted successfully");
    }

    /** JSON teacher_id, assignment_id, attachment_id. */
    static JsonElement deleteAttachment(Request req, Store store) {
        JsonObject a = own(store, req);
        if (a != null) {
            Iterator<JsonElement> it = a.getAsJsonArray("attachment_arr").iterator();
            while (it.hasNext()) {
                if (Store.str(it.next().getAsJsonObject(), "attach_id").equals(req.param("attachment_id"))) {
                    it.remove();
                    return ok("Attachment deleted successfully");
                }
            }
        }
        return refusal("Attachment not found");
    }

    /**
     * JSON teacher_id, assignment_id: the assignment's students split into submitted (with their
     * submission and its history) and remaining, and its sections as class filters.
     */
    static JsonElement assignmentStudents(Request req, Store store) {
        JsonObject a = own(store, req);
        if (a == null) {
            return refusal("Assignment not found");
        }
        JsonArray submitted = new JsonArray();
        JsonArray remaining = new JsonArray();
        for (JsonObject st : students(store, a)) {
            JsonObject row = new JsonObject();
            row.addProperty("name", fullName(st));
            row.addProperty("student_id", Store.str(st, "student_id"));
            row.addProperty("student_roll_no", Store.str(st, "roll_no"));
            row.addProperty("student_register_no", Store.str(st, "admission_no"));
            row.addProperty("student_class_id", Store.str(st, "class_id"));
            row.addProperty("student_section_id", Store.str(st, "section_id"));
            row.addProperty("class_title", Store.str(store.find("classes", "class_id", Store.str(st, "class_id")), "class_title"));
            row.addProperty("section_title", Store.str(store.find("sections", "section_id", Store.str(st, "section_id")), "section_title"));
            row.addProperty("assignment_id", Store.str(a, "assignment_id"));
            row.addProperty("assignment_title", Store.str(a, "assignment_title"));
            row.addProperty("assignment_teacher_id", Store.str(a, "assignment_teacher_id"));
            JsonObject reply = reply(store, a, st);
            if (reply == null) {
                remaining.add(row);
            } else {
                for (Map.Entry<String, JsonElement> e : reply.entrySet()) {
                    row.add(e.getKey(), e.getValue().deepCopy());
                }
                submitted.add(row);
            }
        }
        JsonArray classes = new JsonArray();
        for (String sectionId : ids(Store.str(a, "assignment_section_id"))) {
            JsonObject section = store.find("sections", "section_id", sectionId);
            JsonObject c = new JsonObject();
            c.addProperty("section_id", sectionId);
            c.addProperty("label", Store.str(store.find("classes", "class_id", Store.str(section, "section_class_id")), "class_title")
                    + " - " + Store.str(section, "section_title"));
            classes.add(c);
        }
        JsonObject out = ok("");
        out.add("submitted", submitted);
        out.add("remaining", remaining);
        out.add("classes", classes);
        return out;
    }

    /** JSON teacher_id, teacher_name, assignment_id, student_ids: records those students as submitted. */
    static JsonElement submitRemaining(Request req, Store store) {
        JsonObject a = own(store, req);
        if (a == null) {
            return refusal("Assignment not found");
        }
        List<String> chosen = ids(req.param("student_ids"));
        if (chosen.isEmpty()) {
            return refusal("Please select any student");
        }
        for (JsonObject st : students(store, a)) {
            if (chosen.contains(Store.str(st, "student_id")) && reply(store, a, st) == null) {
                JsonObject reply = new JsonObject();
                reply.addProperty("reply_id", store.nextId("assignment_replies"));
                reply.addProperty("assignment_id", Store.str(a, "assignment_id"));
                reply.addProperty("student_id", Store.str(st, "student_id"));
                reply.addProperty("assignment_status", "0");
                reply.addProperty("description", "");
                reply.addProperty("attechment", "[]");
                reply.addProperty("teacher_comment", "");
                reply.add("history", new JsonArray());
                addHistory(store, reply, req, "0", "", new JsonArray());
                store.list("assignment_replies").add(reply);
            }
        }
        return ok("Students marked as submitted");
    }

    /**
     * Multipart "jscon" (reply_id, teacher_id, teacher_name, teacher_comment, status 1 = approved,
     * 2 = rejected) plus files "assignment[]": the teacher's review, added to the history.
     */
    static JsonElement review(SchoolServer server, Request req, Store store) {
        JsonObject reply = store.find("assignment_replies", "reply_id", req.param("reply_id"));
        JsonObject a = reply == null ? null : store.find("assignments", "assignment_id", Store.str(reply, "assignment_id"));
        if (a == null || !Store.str(a, "assignment_teacher_id").equals(req.param("teacher_id"))) {
            return refusal("Submission not found");
        }
        String status = req.param("status");
        if (!"1".equals(status) && !"2".equals(status)) {
            return refusal("Please select status");
        }
        if (trim(req.param("teacher_comment")).isEmpty()) {
            return refusal("Please enter description");
        }
        JsonArray urls = new JsonArray();
        for (Part file : req.files("assignment[]")) {
            urls.add(server.saveFile(file.filename(), file.bytes()).substring((server.baseUrl() + "files/").length()));
        }
        reply.addProperty("assignment_status", status);
        reply.addProperty("teacher_comment", trim(req.param("teacher_comment")));
        addHistory(store, reply, req, status, trim(req.param("teacher_comment")), urls);
        return ok("1".equals(status) ? "Assignment approved" : "Assignment rejected");
    }

    /** Appends an entry by the requesting teacher to a submission's history (oldest first). */
    private static void addHistory(Store store, JsonObject reply, Request req, String status, String comment, JsonArray files) {
        long max = 0;
        for (JsonElement r : store.list("assignment_replies")) {
            for (JsonElement h : r.getAsJsonObject().getAsJsonArray("history")) {
                max = Math.max(max, Long.parseLong(Store.str(h.getAsJsonObject(), "id")));
            }
        }
        for (JsonElement h : reply.getAsJsonArray("history")) {
            max = Math.max(max, Long.parseLong(Store.str(h.getAsJsonObject(), "id")));
        }
        JsonObject teacher = store.find("teachers", "teacher_id", req.param("teacher_id"));
        JsonObject entry = new JsonObject();
        entry.addProperty("id", String.valueOf(max + 1));
        entry.addProperty("assignment_id", Store.str(reply, "assignment_id"));
        entry.addProperty("school_id", Store.str(teacher, "teacher_school_id"));
        entry.addProperty("branch_id", Store.str(teacher, "branch_id"));
        entry.addProperty("updated_by_id", Store.str(teacher, "teacher_id"));
        entry.addProperty("updated_by_name", req.param("teacher_name"));
        entry.addProperty("updated_by_role", "teacher");
        entry.addProperty("comment", comment);
        entry.addProperty("attachment", files.toString());
        entry.addProperty("status", status);
        entry.addProperty("update_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        reply.getAsJsonArray("history").add(entry);
    }

    /** The stored assignment with the titles the list shows. */
    private static JsonObject view(Store store, JsonObject a) {
        JsonObject v = a.deepCopy();
        JsonObject teacher = store.find("teachers", "teacher_id", Store.str(a, "assignment_teacher_id"));
        v.addProperty("teacher_first_name", Store.str(teacher, "teacher_first_name"));
        v.addProperty("teacher_last_name", Store.str(teacher, "teacher_last_name"));
        v.addProperty("class_title", Store.str(store.find("classes", "class_id", Store.str(a, "assignment_class_id")), "class_title"));
        List<String> sections = new ArrayList<>();
        for (String id : ids(Store.str(a, "assignment_section_id"))) {
            sections.add(Store.str(store.find("sections", "section_id", id), "section_title"));
        }
        v.addProperty("section_title", String.join(",", sections));
        v.addProperty("subject_title", Store.str(store.find("subjects", "subject_id", Store.str(a, "assignment_subject_id")), "subject_title"));
        JsonObject lesson = store.find("lessons", "id", Store.str(a, "assignment_lesson_id"));
        v.addProperty("lesson_title", lesson == null ? "" : Store.str(lesson, "lesson_title"));
        JsonObject topic = store.find("lesson_topics", "id", Store.str(a, "topic_id"));
        v.addProperty("topic_title", topic == null ? "" : Store.str(topic, "topic_title"));
        return v;
    }

    /** The assignment named by assignment_id when it is the requesting teacher's, else null. */
    private static JsonObject own(Store store, Request req) {
        JsonObject a = store.find("assignments", "assignment_id", req.param("assignment_id"));
        return a != null && Store.str(a, "assignment_teacher_id").equals(req.param("teacher_id")) ? a : null;
    }

    /** The students the assignment was given to: its student_ids, else everyone in its sections. */
    private static List<JsonObject> students(Store store, JsonObject a) {
        List<String> chosen = ids(Store.str(a, "student_ids"));
        List<String> sections = ids(Store.str(a, "assignment_section_id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("students")) {
            JsonObject st = e.getAsJsonObject();
            if (chosen.isEmpty() ? sections.contains(Store.str(st, "section_id")) : chosen.contains(Store.str(st, "student_id"))) {
                out.add(st);
            }
        }
        return out;
    }

    private static JsonObject reply(Store store, JsonObject a, JsonObject student) {
        for (JsonObject r : store.findAll("assignment_replies", "assignment_id", Store.str(a, "assignment_id"))) {
            if (Store.str(r, "student_id").equals(Store.str(student, "student_id"))) {
                return r;
            }
        }
        return null;
    }

    private static JsonArray lessons(Store store, String subjectId) {
        JsonArray out = new JsonArray();
        store.findAll("lessons", "subject_id", subjectId).forEach(out::add);
        return out;
    }

    private static long maxAttachmentId(Store store) {
        long max = 0;
        for (JsonElement a : store.list("assignments")) {
            for (JsonElement f : a.getAsJsonObject().getAsJsonArray("attachment_arr")) {
                max = Math.max(max, Long.parseLong(Store.str(f.getAsJsonObject(), "attach_id")));
            }
        }
        return max;
    }

    private static boolean contains(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value.equals(Store.str(e.getAsJsonObject(), key))) {
                return true;
            }
        }
        return false;
    }

    private static List<String> ids(String commaList) {
        List<String> out = new ArrayList<>();
        for (String id : (commaList == null ? "" : commaList).split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private static String fullName(JsonObject student) {
        return Store.str(student, "first_name") + " " + Store.str(student, "last_name");
    }

    /** A date as the app shows and sends it back, e.g. "Jun-30,2030". */
    private static String day(Date date) {
        return new SimpleDateFormat("MMM-dd,yyyy", Locale.ENGLISH).format(date);
    }

    /** The date, or null when the text is missing or not in the pattern. */
    private static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text == null ? "" : text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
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

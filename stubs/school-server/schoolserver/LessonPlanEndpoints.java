package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.List;

/**
 * The lesson-plan endpoints: a teacher's own plans (LessonPlanListFragent) with their detail,
 * status history and edit history; saving a new or edited plan with its days and files
 * (CreateLessonPlanActivity); sending a plan to a branch HOD, withdrawing and deleting it; and the
 * HOD's review of the plans sent to them (TeacherLessonPlanListFragent).
 * <p>
 * A plan is an item of the store's "lesson_plans" list. It keeps its days under "meta", its files
 * under "attachments" (each file's path below the server's files/ URL), its status changes under
 * "history" and its edits under "edit_history" (the plan before and after, in the PlanDetail shape).
 */
public final class LessonPlanEndpoints {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String WAITING = "Waiting For Approval";
    /** The statuses from which the app offers "Send to HOD". */
    private static final List<String> SENDABLE = Arrays.asList("Pending", "Resubmission Requested by HOD",
            "Resubmission Requested by vice principal", "Resubmission Requested by principal", "Withdrawn");

    private LessonPlanEndpoints() {
    }

    public static void register(SchoolServer server) {
        server.on("Teachersapplication/get-lessonplan-subjects", LessonPlanEndpoints::subjects);
        server.on("Teachersapi/subject-lesson", LessonPlanEndpoints::lessons);
        server.on("Teachersapplication/get-lesson-plan", LessonPlanEndpoints::myPlans);
        server.on("Teachersapplication/single-lesson-plan", (req, store) -> detail(server, req, store));
        server.on("Teachersapplication/add-lesson-plan", (req, store) -> save(server, req, store));
        server.on("Teachersapplication/delete_lesson_attachment", LessonPlanEndpoints::deleteAttachment);
        server.on("Teachersapplication/delete_lesson_plan", LessonPlanEndpoints::delete);
        server.on("Teachersapplication/lesson_plan_hod", LessonPlanEndpoints::branchHods);
        server.on("Teachersapplication/submit_hod", LessonPlanEndpoints::sendToHod);
        server.on("Teachersapplication/submit_cancel_form", LessonPlanEndpoints::withdraw);
        server.on("Teachersapplication/lesson_plan_history", LessonPlanEndpoints::history);
        server.on("Teachersapplication/lesson_plan_edit_history", LessonPlanEndpoints::editHistory);
        server.on("Teacherlesson_cont/lessonlist", LessonPlanEndpoints::hodPlans);
        server.on("Teacherlesson_popup_cont/lessonpopup", LessonPlanEndpoints::review);
    }

    /** JSON teacher_id: one entry per class, section and subject the teacher lectures. */
    static JsonElement subjects(Request req, Store store) {
        JsonArray result = new JsonArray();
        for (JsonObject lecture : store.findAll("lectures", "teacher_id", req.param("teacher_id"))) {
            JsonObject s = new JsonObject();
            s.addProperty("class_id", Store.str(lecture, "class_id"));
            s.addProperty("section_id", Store.str(lecture, "section_id"));
            s.addProperty("class_title", Store.str(store.find("classes", "class_id", Store.str(lecture, "class_id")), "class_title"));
            s.addProperty("section_title", Store.str(store.find("sections", "section_id", Store.str(lecture, "section_id")), "section_title"));
            s.addProperty("subject_id", Store.str(lecture, "subject_id"));
            s.addProperty("subject_title", Store.str(store.find("subjects", "subject_id", Store.str(lecture, "subject_id")), "subject_title"));
            result.add(s);
        }
        JsonObject reply = ok("");
        reply.add("result", result);
        return reply;
    }

    /** JSON subject_id: the subject's lessons (id, lesson_title). */
    static JsonElement lessons(Request req, Store store) {
        JsonArray result = new JsonArray();
        for (JsonObject lesson : store.findAll("lessons", "subject_id", req.param("subject_id"))) {
            JsonObject l = new JsonObject();
            l.addProperty("id", Store.str(lesson, "id"));
            l.addProperty("lesson_title", Store.str(lesson, "lesson_title"));
            result.add(l);
        }
        JsonObject reply = ok("");
        reply.add("result", result);
        return reply;
    }

    /** JSON teacher_id, branch_id, school_id: the teacher's plans, newest first (MyPlan). */
    static JsonElement myPlans(Request req, Store store) {
        if (store.find("teachers", "teacher_id", req.param("teacher_id")) == null) {
            return refusal("Teacher not found");
        }
        JsonArray results = new JsonArray();
        for (JsonObject plan : store.findAll("lesson_plans", "teacher_id", req.param("teacher_id"))) {
            JsonObject p = new JsonObject();
            for (String key : Arrays.asList("id", "subject_id", "from_date", "to_date", "status", "branch_id", "school_id")) {
                p.addProperty(key, Store.str(plan, key));
            }
            p.addProperty("title", title(store, plan));
            results.add(p);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = results.size() - 1; i >= 0; i--) {
            newestFirst.add(results.get(i));
        }
        JsonObject reply = ok("");
        reply.add("results", newestFirst);
        return reply;
    }

    /** JSON teacher_id, lesson_id, [is_hod]: one plan of the teacher or sent to them (MainPlan). */
    static JsonElement detail(SchoolServer server, Request req, Store store) {
        JsonObject plan = visible(store, req.param("lesson_id"), req.param("teacher_id"));
        if (plan == null) {
            return refusal("Lesson plan not found");
        }
        JsonObject reply = ok("");
        reply.add("results", planDetail(store, plan));
        reply.addProperty("attachment_url", server.baseUrl() + "files/");
        return reply;
    }

    /**
     * Multipart: jscon {lesson_plan_id} ("0" for a new plan), subject_id[], section_ids[],
     * lesson_id, from_date, to_date, assignments, incomplete, teacher_id, teacher_name, school_id,
     * branch_id, lesson_meta (JSON list of days), is_hod and the files under "attachments[]".
     */
    static JsonElement save(SchoolServer server, Request req, Store store) {
        JsonObject teacher = store.find("teachers", "teacher_id", req.param("teacher_id"));
        if (teacher == null) {
            return refusal("Teacher not found");
        }
        List<String> subjects = req.params("subject_id[]");
        List<String> sections = req.params("section_ids[]");
        if (subjects.isEmpty() || store.find("subjects", "subject_id", subjects.get(0)) == null || sections.isEmpty()) {
            return refusal("Please select subject");
        }
        JsonObject lesson = store.find("lessons", "id", req.param("lesson_id"));
        if (lesson == null || !subjects.get(0).equals(Store.str(lesson, "subject_id"))) {
            return refusal("Please select lesson");
        }
        LocalDate from = date(req.param("from_date"));
        LocalDate to = date(req.param("to_date"));
        if (from == null || to == null || to.isBefore(from)) {
            return refusal("Please select valid dates");
        }
        boolean hod = "1".equals(req.param("is_hod"));
        String id = req.param("lesson_plan_id");
        JsonObject plan;
        JsonObject before = null;
        if (id != null && !id.equals("0")) {
            plan = store.find("lesson_plans", "id", id);
            if (plan == null || !req.param("teacher_id").equals(Store.str(plan, hod ? "hod_id" : "teacher_id"))) {
                return refusal("Lesson plan not found");
            }
            before = planDetail(store, plan);
        } else {
            plan = new JsonObject();
            plan.addProperty("id", store.nextId("lesson_plans"));
            plan.addProperty("teacher_id", req.param("teacher_id"));
            plan.addProperty("school_id", req.param("school_id"));
            plan.addProperty("branch_id", req.param("branch_id"));
            plan.addProperty("status", "Pending");
            plan.addProperty("hod_id", "");
            plan.add("attachments", new JsonArray());
            plan.add("history", new JsonArray());
            plan.add("edit_history", new JsonArray());
            store.list("lesson_plans").add(plan);
        }
        plan.addProperty("subject_id", subjects.get(0));
        plan.addProperty("section_id", sections.get(0));
        plan.addProperty("lesson_id", req.param("lesson_id"));
        plan.addProperty("from_date", from.toString());
        plan.addProperty("to_date", to.toString());
        plan.addProperty("assignments", text(req.param("assignments")));
        plan.addProperty("incomplete", text(req.param("incomplete")));
        JsonArray meta = new JsonArray();
        String days = req.param("lesson_meta");
        if (days != null && days.trim().startsWith("[")) {
            for (JsonElement e : new JsonParser().parse(days).getAsJsonArray()) {
                JsonObject day = e.getAsJsonObject();
                JsonObject m = new JsonObject();
                m.addProperty("id", String.valueOf(meta.size() + 1));
                for (String key : Arrays.asList("period_date", "period_no", "portions", "methodology", "smart_board", "extra_materials")) {
                    m.addProperty(key, text(Store.str(day, key)));
                }
                meta.add(m);
            }
        }
        plan.add("meta", meta);
        String filesUrl = server.baseUrl() + "files/";
        for (Part file : req.files("attachments[]")) {
            JsonObject a = new JsonObject();
            a.addProperty("id", store.nextId("lesson_plan_attachments"));
            a.addProperty("attachment", server.saveFile(file.filename(), file.bytes()).substring(filesUrl.length()));
            a.addProperty("original_name", file.filename());
            plan.getAsJsonArray("attachments").add(a);
        }
        if (before != null) {
            JsonObject edit = new JsonObject();
            edit.addProperty("updated_by", name(teacher));
            edit.addProperty("role", hod ? "HOD" : "Teacher");
            edit.addProperty("updated_date", LocalDateTime.now().format(STAMP));
            edit.add("old_data", before);
            edit.add("new_data", planDetail(store, plan));
            plan.getAsJsonArray("edit_history").add(edit);
        }
        JsonObject reply = ok(before != null ? "Lesson plan updated successfully" : "Lesson plan added successfully");
        reply.add("results", new JsonArray());
        return reply;
    }

    /** JSON teacher_id, school_id, lesson_plan_id, attachment_id. */
    static JsonElement deleteAttachment(Request req, Store store) {
        JsonObject plan = visible(store, req.param("lesson_plan_id"), req.param("teacher_id"));
        JsonArray attachments = plan == null ? new JsonArray() : plan.getAsJsonArray("attachments");
        for (int i = 0; i < attachments.size(); i++) {
            if (Store.str(attachments.get(i).getAsJsonObject(), "id").equals(req.param("attachment_id"))) {
                attachments.remove(i);
                return ok("Attachment deleted successfully");
            }
        }
        return refusal("Attachment not found");
    }

    /** JSON teacher_id, teacher_name, branch_id, school_id, lesson_id. */
    static JsonElement delete(Request req, Store store) {
        JsonObject plan = own(store, req.param("lesson_id"), req.param("teacher_id"));
        if (plan == null) {
            return refusal("Lesson plan not found");
        }
        store.list("lesson_plans").remove(plan);
        return ok("Lesson plan deleted successfully");
    }

    /** JSON teacher_id, school_id: each branch with its HODs (BranchHOD). */
    static JsonElement branchHods(Request req, Store store) {
        JsonArray results = new JsonArray();
        for (JsonElement e : store.list("branches")) {
            JsonObject branch = e.getAsJsonObject();
            JsonArray hods = new JsonArray();
            for (JsonObject t : store.findAll("teachers", "branch_id", Store.str(branch, "branch_id"))) {
                if ("1".equals(Store.str(t, "is_hod"))) {
                    JsonObject h = new JsonObject();
                    h.addProperty("hod_id", Store.str(t, "teacher_id"));
                    h.addProperty("full_name", name(t));
                    hods.add(h);
                }
            }
            JsonObject b = new JsonObject();
            b.addProperty("id", Store.str(branch, "branch_id"));
            b.addProperty("name", Store.str(branch, "branch_name"));
            b.add("hod_list", hods);
            results.add(b);
        }
        JsonObject reply = ok("");
        reply.add("results", results);
        return reply;
    }

    /** JSON teacher_id, school_id, branch_id, hod_id, lesson_plan_id. */
    static JsonElement sendToHod(Request req, Store store) {
        JsonObject plan = own(store, req.param("lesson_plan_id"), req.param("teacher_id"));
        if (plan == null) {
            return refusal("Lesson plan not found");
        }
        if (!SENDABLE.contains(Store.str(plan, "status"))) {
            return refusal("This lesson plan is " + Store.str(plan, "status"));
        }
        if (store.find("branches", "branch_id", req.param("branch_id")) == null) {
            return refusal("Please select branch");
        }
        JsonObject hod = store.find("teachers", "teacher_id", req.param("hod_id"));
        if (hod == null || !"1".equals(Store.str(hod, "is_hod")) || !req.param("branch_id").equals(Store.str(hod, "branch_id"))) {
            return refusal("Please select HOD");
        }
        plan.addProperty("hod_id", Store.str(hod, "teacher_id"));
        setStatus(plan, WAITING, "");
        return ok("Lesson plan sent to " + name(hod));
    }

    /** JSON teacher_id, school_id, branch_id, comment, lesson_plan_id. */
    static JsonElement withdraw(Request req, Store store) {
        JsonObject plan = own(store, req.param("lesson_plan_id"), req.param("teacher_id"));
        if (plan == null) {
            return refusal("Lesson plan not found");
        }
        if (!WAITING.equals(Store.str(plan, "status"))) {
            return refusal("Only a lesson plan waiting for approval can be withdrawn");
        }
        if (text(req.param("comment")).trim().isEmpty()) {
            return refusal("Please enter comment");
        }
        plan.addProperty("hod_id", "");
        setStatus(plan, "Withdrawn", req.param("comment"));
        return ok("Lesson plan withdrawn");
    }

    /** JSON teacher_id, school_id, branch_id, lesson_plan_id: the plan's status changes. */
    static JsonElement history(Request req, Store store) {
        JsonObject plan = visible(store, req.param("lesson_plan_id"), req.param("teacher_id"));
        if (plan == null) {
            return refusal("Lesson plan not found");
        }
        JsonObject reply = ok("");
        reply.add("results", plan.getAsJsonArray("history"));
        return reply;
    }

    /** As history; each edit's plan before and after goes as a JSON text (PlanEditHistory). */
    static JsonElement editHistory(Request req, Store store) {
        JsonObject plan = visible(store, req.param("lesson_plan_id"), req.param("teacher_id"));
        if (plan == null) {
            return refusal("Lesson plan not found");
        }
        JsonArray results = new JsonArray();
        for (JsonElement e : plan.getAsJsonArray("edit_history")) {
            JsonObject edit = e.getAsJsonObject().deepCopy();
            edit.addProperty("old_data", edit.get("old_data").toString());
            edit.addProperty("new_data", edit.get("new_data").toString());
            results.add(edit);
        }
        JsonObject reply = ok("");
        reply.add("results", results);
        return reply;
    }

    /** JSON teacher_id, branch_id, school_id: the plans sent to this HOD (MyTeacherPlan). */
    static JsonElement hodPlans(Request req, Store store) {
        if (store.find("teachers", "teacher_id", req.param("teacher_id")) == null) {
            return refusal("Teacher not found");
        }
        JsonArray results = new JsonArray();
        for (JsonObject plan : store.findAll("lesson_plans", "hod_id", req.param("teacher_id"))) {
            JsonObject p = new JsonObject();
            for (String key : Arrays.asList("id", "subject_id", "from_date", "to_date", "status")) {
                p.addProperty(key, Store.str(plan, key));
            }
            p.addProperty("full_name", name(store.find("teachers", "teacher_id", Store.str(plan, "teacher_id"))));
            p.addProperty("classsection", title(store, plan));
            results.add(p);
        }
        JsonObject reply = ok("");
        reply.add("results", results);
        return reply;
    }

    /**
     * JSON teacher_id, school_id, branch_id, hod_name, plan_comment, lesson_plan_id, plan_status
     * ("Verified by HOD" or "Resubmission Requested by HOD").
     */
    static JsonElement review(Request req, Store store) {
        JsonObject plan = store.find("lesson_plans", "id", req.param("lesson_plan_id"));
        if (plan == null || !req.param("teacher_id").equals(Store.str(plan, "hod_id"))) {
            return refusal("Lesson plan not found");
        }
        if (!WAITING.equals(Store.str(plan, "status"))) {
            return refusal("This lesson plan is not waiting for approval");
        }
        String status = req.param("plan_status");
        if (!"Verified by HOD".equals(status) && !"Resubmission Requested by HOD".equals(status)) {
            return refusal("Unknown status " + status);
        }
        if (text(req.param("plan_comment")).trim().isEmpty()) {
            return refusal("Please enter comment");
        }
        setStatus(plan, status, req.param("plan_comment"));
        return ok(status.startsWith("Verified") ? "Lesson plan verified" : "Resubmission requested");
    }

    /** The plan in the PlanDetail shape, with the ids the editor needs. */
    private static JsonObject planDetail(Store store, JsonObject plan) {
        JsonObject d = new JsonObject();
        for (String key : Arrays.asList("teacher_id", "subject_id", "section_id", "lesson_id", "from_date", "to_date", "assignments", "incomplete", "status")) {
            d.addProperty(key, Store.str(plan, key));
        }
        d.addProperty("subject_name", Store.str(store.find("subjects", "subject_id", Store.str(plan, "subject_id")), "subject_title"));
        d.addProperty("lesson_name", Store.str(store.find("lessons", "id", Store.str(plan, "lesson_id")), "lesson_title"));
        d.add("meta", plan.getAsJsonArray("meta").deepCopy());
        d.add("attachments", plan.getAsJsonArray("attachments").deepCopy());
        return d;
    }

    /** "Mathematics - Fractions (Grade 5-A)". */
    private static String title(Store store, JsonObject plan) {
        JsonObject section = store.find("sections", "section_id", Store.str(plan, "section_id"));
        JsonObject cls = store.find("classes", "class_id", Store.str(section, "section_class_id"));
        return Store.str(store.find("subjects", "subject_id", Store.str(plan, "subject_id")), "subject_title")
                + " - " + Store.str(store.find("lessons", "id", Store.str(plan, "lesson_id")), "lesson_title")
                + " (" + Store.str(cls, "class_title") + "-" + Store.str(section, "section_title") + ")";
    }

    /** The plan if the teacher wrote it. */
    private static JsonObject own(Store store, String planId, String teacherId) {
        JsonObject plan = store.find("lesson_plans", "id", planId);
        return plan != null && Store.str(plan, "teacher_id").equals(teacherId) ? plan : null;
    }

    /** The plan if the teacher wrote it or it was sent to them as HOD. */
    private static JsonObject visible(Store store, String planId, String teacherId) {
        JsonObject plan = store.find("lesson_plans", "id", planId);
        return plan != null && (Store.str(plan, "teacher_id").equals(teacherId) || Store.str(plan, "hod_id").equals(teacherId)) ? plan : null;
    }

    private static void setStatus(JsonObject plan, String status, String comment) {
        plan.addProperty("status", status);
        JsonObject h = new JsonObject();
        h.addProperty("plan_status", status);
        h.addProperty("plan_comment", text(comment));
        h.addProperty("add_date", LocalDateTime.now().format(STAMP));
        plan.getAsJsonArray("history").add(h);
    }

    private static String name(JsonObject teacher) {
        return Store.str(teacher, "teacher_first_name") + " " + Store.str(teacher, "teacher_last_name");
    }

    private static LocalDate date(String s) {
        try {
            return s == null ? null : LocalDate.parse(s);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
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

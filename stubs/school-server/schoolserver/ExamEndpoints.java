package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The exam and result endpoints: mark entry's subjects, exams and students (MarkEntryFragment,
 * StudentMarkEntryFragment), exam status with retest subjects and history (StudentExamStatusFragment,
 * RetestSubjectActivity, ExamStatusHistoryActivity), promotion (StudentPromoteFragment,
 * PromoteStudentActivity) and student achievements (StudentAchievementFragment,
 * CreateStudentAchievement).
 * <p>
 * A class's "mid_exam" says whether its marks go by exams ("yes", the "exams" list) or by
 * evaluation numbers (the "evaluations" list: evaluation_id, class_id, evaluation_no, the
 * evaluations open for mark entry; the seed has none open). A student keeps its exam status under "exam_status",
 * "exam_comment" and "exam_retest_subjects"; each change adds an "exam_status_history" item. A
 * promotion is one "promotions" item per student and academic year.
 */
public final class ExamEndpoints {

    private static final List<String> PROMOTION_STATUSES = Arrays.asList("Pass", "Fail", "TC", "Retest", "Withheld");

    private ExamEndpoints() {
    }

    public static void register(SchoolServer s) {
        s.on("Teachersapplication/my-subjects", ExamEndpoints::markEntrySubjects);
        s.on("Teachersapplication/class-wise-exams", ExamEndpoints::classExams);
        s.on("teachersapplication/get-exam-students", ExamEndpoints::examStudents);

        s.on("exam-status/get-my-students", ExamEndpoints::statusStudents);
        s.on("exam-status/update-status", (req, store) -> changeStatus(req, store, Arrays.asList("Pass", "Failed")));
        s.on("exam-status/retest-status", (req, store) -> changeStatus(req, store, Arrays.asList("Retest", "Withheld")));
        s.on("exam-status/get-subjects", ExamEndpoints::retestSubjects);
        s.on("exam-status/exam-history", ExamEndpoints::statusHistory);

        s.on("promote-student/get-acdm-years", ExamEndpoints::academicYears);
        s.on("promote-student/get-class", (req, store) -> {
            if (store.find("academic_years", "acdm_year", year(req.param("acdm_year"))) == null) {
                return Replies.refuse("Academic year not found");
            }
            return classes(store, req.param("branch_id"));
        });
        s.on("promote-student/get-class-section", (req, store) -> sections(store, req.param("class_id")));
        s.on("promote-student/get-students-list", ExamEndpoints::promotionStudents);
        s.on("promote-student/get-branch-list", ExamEndpoints::branches);
        s.on("promote-student/get-class-branch-wise", (req, store) -> classes(store, req.param("selected_branch_id")));
        s.on("promote-student/get-class-section-branch-wise", (req, store) -> sections(store, req.param("class_id")));
        s.on("promote-student/save", ExamEndpoints::savePromotion);

        s.on("student-achievements", ExamEndpoints::achievements);
        s.on("student-achievements/student-list", ExamEndpoints::achievementStudents);
        s.on("student-achievements/submit", ExamEndpoints::saveAchievement);
        s.on("student-achievements/delete", ExamEndpoints::deleteAchievement);
    }

    /* ---- mark entry ---- */

    /** JSON teacher_id: one row per lecture of the teacher, with the class's mid_exam flag. */
    static JsonElement markEntrySubjects(Request req, Store store) {
        JsonArray subjects = new JsonArray();
        for (JsonObject lecture : store.findAll("lectures", "teacher_id", req.param("teacher_id"))) {
            JsonObject cls = store.find("classes", "class_id", Store.str(lecture, "class_id"));
            JsonObject row = new JsonObject();
            row.addProperty("class_id", Store.str(lecture, "class_id"));
            row.addProperty("section_id", Store.str(lecture, "section_id"));
            row.addProperty("subject_id", Store.str(lecture, "subject_id"));
            row.addProperty("ss_subject_id", Store.str(lecture, "lecture_id"));
            row.addProperty("class_title", Store.str(cls, "class_title"));
            row.addProperty("section_title", Store.str(store.find("sections", "section_id", Store.str(lecture, "section_id")), "section_title"));
            row.addProperty("subject_title", Store.str(store.find("subjects", "subject_id", Store.str(lecture, "subject_id")), "subject_title"));
            row.addProperty("mid_exam", Store.str(cls, "mid_exam"));
            subjects.add(row);
        }
        JsonObject reply = Replies.ok("");
        reply.add("subjects", subjects);
        return reply;
    }

    /** JSON teacher_id, class_id, section_id, mid_exam: the class's exams ("yes") or open evaluation numbers. */
    static JsonElement classExams(Request req, Store store) {
        if (lecture(store, req.param("teacher_id"), req.param("section_id"), null) == null) {
            return Replies.refuse("You do not teach this section");
        }
        JsonObject reply = Replies.ok("");
        if ("yes".equalsIgnoreCase(req.param("mid_exam"))) {
            JsonArray result = new JsonArray();
            for (JsonObject exam : store.findAll("exams", "class_id", req.param("class_id"))) {
                result.add(examRow(exam));
            }
            if (result.size() == 0) {
                return Replies.refuse("No exams found for this class");
            }
            reply.add("result", result);
        } else {
            JsonArray open = new JsonArray();
            for (JsonObject evaluation : store.findAll("evaluations", "class_id", req.param("class_id"))) {
                open.add(Store.str(evaluation, "evaluation_no"));
            }
            if (open.size() == 0) {
                return Replies.refuse("No evaluation is open for mark entry");
            }
            reply.add("permission_date", open);
        }
        return reply;
    }

    /** JSON teacher_id, class_id, section_id, subject_id, mid_exam, exam_id: the section's students for the exam. */
    static JsonElement examStudents(Request req, Store store) {
        if (lecture(store, req.param("teacher_id"), req.param("section_id"), req.param("subject_id")) == null) {
            return Replies.refuse("You do not teach this subject in this section");
        }
        JsonObject result = new JsonObject();
        if ("yes".equalsIgnoreCase(req.param("mid_exam"))) {
            JsonObject exam = store.find("exams", "exam_id", req.param("exam_id"));
            if (exam == null || !Store.str(exam, "class_id").equals(req.param("class_id"))) {
                return Replies.refuse("Exam not found");
            }
            result.add("exam_info", examRow(exam));
            result.addProperty("max_mark", Store.str(exam, "maximum_marks"));
        }
        JsonObject subject = store.find("subjects", "subject_id", req.param("subject_id"));
        JsonObject subjectInfo = new JsonObject();
        subjectInfo.addProperty("subject_id", Store.str(subject, "subject_id"));
        subjectInfo.addProperty("subject_code", Store.str(subject, "subject_code"));
        subjectInfo.addProperty("subject_title", Store.str(subject, "subject_title"));
        subjectInfo.addProperty("subject_full_name", Store.str(subject, "subject_full_name"));
        result.add("subject_info", subjectInfo);
        JsonArray students = new JsonArray();
        for (JsonObject st : store.findAll("students", "section_id", req.param("section_id"))) {
            JsonObject row = new JsonObject();
            row.addProperty("full_name", fullName(st));
            row.addProperty("student_register_no", Store.str(st, "admission_no"));
            students.add(row);
        }
        result.add("students", students);
        JsonObject reply = Replies.ok("");
        reply.add("result", result);
        return reply;
    }

    /* ---- exam status ---- */

    /** JSON teacher_id: the students of the sections the teacher is class teacher of, with their status. */
    static JsonElement statusStudents(Request req, Store store) {
        JsonArray results = new JsonArray();
        for (JsonElement e : store.list("students")) {
            JsonObject st = e.getAsJsonObject();
            if (isClassTeacher(store, req.param("teacher_id"), Store.str(st, "section_id"))) {
                JsonObject row = studentRow(store, st);
                row.addProperty("status", Store.str(st, "exam_status"));
                row.addProperty("comment", orEmpty(Store.str(st, "exam_comment")));
                results.add(row);
            }
        }
        JsonObject reply = Replies.ok("");
        reply.add("results", results);
        return reply;
    }

    /**
     * JSON teacher_id, student_id, status and, for Withheld, comment or, for Retest, subjects ("1,2"):
     * the class teacher sets one of the allowed statuses.
     */
    static JsonElement changeStatus(Request req, Store store, List<String> allowed) {
        JsonObject st = store.find("students", "student_id", req.param("student_id"));
        if (st == null) {
            return Replies.refuse("Student not found");
        }
        if (!isClassTeacher(store, req.param("teacher_id"), Store.str(st, "section_id"))) {
            return Replies.refuse("Only the class teacher can change the exam status");
        }
        String status = req.param("status");
        if (!allowed.contains(status)) {
            return Replies.refuse("Invalid status");
        }
        if (status.equals("Withheld")) {
            if (orEmpty(req.param("comment")).trim().isEmpty()) {
                return Replies.refuse("Please enter Withheld Comment");
            }
            st.addProperty("exam_comment", req.param("comment"));
        } else if (status.equals("Retest")) {
            List<String> taught = new ArrayList<>();
            for (JsonObject lecture : store.findAll("lectures", "section_id", Store.str(st, "section_id"))) {
                taught.add(Store.str(lecture, "subject_id"));
            }
            String subjects = orEmpty(req.param("subjects"));
            for (String id : subjects.split(",")) {
                if (!taught.contains(id)) {
                    return Replies.refuse("Please select the retest subjects");
                }
            }
            st.addProperty("exam_retest_subjects", subjects);
        } else {
            st.addProperty("exam_comment", "");
            st.addProperty("exam_retest_subjects", "");
        }
        st.addProperty("exam_status", status);
        JsonObject history = new JsonObject();
        history.addProperty("history_id", store.nextId("exam_status_history"));
        history.addProperty("student_id", Store.str(st, "student_id"));
        history.addProperty("status", status);
        history.addProperty("add_date", now());
        store.list("exam_status_history").add(history);
        return Replies.ok("Exam status updated successfully");
    }

    /** JSON student_id: the subjects of the student's section and the retest subjects already chosen. */
    static JsonElement retestSubjects(Request req, Store store) {
        JsonObject st = store.find("students", "student_id", req.param("student_id"));
        if (st == null) {
            return Replies.refuse("Student not found");
        }
        JsonArray subjects = new JsonArray();
        for (JsonObject lecture : store.findAll("lectures", "section_id", Store.str(st, "section_id"))) {
            JsonObject subject = store.find("subjects", "subject_id", Store.str(lecture, "subject_id"));
            JsonObject row = new JsonObject();
            row.addProperty("subject_id", Store.str(subject, "subject_id"));
            row.addProperty("subject_full_name", Store.str(subject, "subject_full_name"));
            subjects.add(row);
        }
        JsonArray selected = new JsonArray();
        for (String id : orEmpty(Store.str(st, "exam_retest_subjects")).split(",")) {
            selected.add(id);
        }
        JsonObject results = new JsonObject();
        results.add("student_subjects", subjects);
        results.add("selected_subjects", selected);
        JsonObject reply = Replies.ok("");
        reply.add("results", results);
        return reply;
    }

    /** JSON student_id: the student's status changes, oldest first. */
    static JsonElement statusHistory(Request req, Store store) {
        JsonArray results = new JsonArray();
        for (JsonObject h : store.findAll("exam_status_history", "student_id", req.param("student_id"))) {
            JsonObject row = new JsonObject();
            row.addProperty("status", Store.str(h, "status"));
            row.addProperty("add_date", Store.str(h, "add_date"));
            results.add(row);
        }
        JsonObject reply = Replies.ok("");
        reply.add("results", results);
        return reply;
    }

    /* ---- promotion ---- */

    static JsonElement academicYears(Request req, Store store) {
        JsonArray results = new JsonArray();
        for (JsonElement e : store.list("academic_years")) {
            results.add(Store.str(e.getAsJsonObject(), "acdm_year"));
        }
        JsonObject reply = Replies.ok("");
        reply.add("results", results);
        return reply;
    }

    static JsonElement branches(Request req, Store store) {
        JsonArray results = new JsonArray();
        for (JsonElement e : store.list("branches")) {
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.str(e.getAsJsonObject(), "branch_id"));
            row.addProperty("name", Store.str(e.getAsJsonObject(), "branch_name"));
            results.add(row);
        }
        JsonObject reply = Replies.ok("");
        reply.add("results", results);
        return reply;
    }

    /** The classes of a branch. */
    static JsonElement classes(Store store, String branchId) {
        JsonArray results = new JsonArray();
        for (JsonObject cls : store.findAll("classes", "branch_id", branchId)) {
            JsonObject row = new JsonObject();
            row.addProperty("class_id", Store.str(cls, "class_id"));
            row.addProperty("class_title", Store.str(cls, "class_title"));
            results.add(row);
        }
        JsonObject reply = Replies.ok("");
        reply.add("results", results);
        return reply;
    }

    /** The sections of a class with their student counts. */
    static JsonElement sections(Store store, String classId) {
        JsonObject cls = store.find("classes", "class_id", classId);
        if (cls == null) {
            return Replies.refuse("Class not found");
        }
        JsonArray results = new JsonArray();
        for (JsonObject section : store.findAll("sections", "section_class_id", classId)) {
            JsonObject row = new JsonObject();
            row.addProperty("section_id", Store.str(section, "section_id"));
            row.addProperty("section_title", Store.str(section, "section_title"));
            row.addProperty("class_title", Store.str(cls, "class_title"));
            row.addProperty("total_students", String.valueOf(store.findAll("students", "section_id", Store.str(section, "section_id")).size()));
            results.add(row);
        }
        JsonObject reply = Replies.ok("");
        reply.add("results", results);
        return reply;
    }

    /** JSON acdm_year ("2023_24"), class_id, section_id: the section's students with that year's promotion. */
    static JsonElement promotionStudents(Request req, Store store) {
        JsonObject section = store.find("sections", "section_id", req.param("section_id"));
        if (section == null || !Store.str(section, "section_class_id").equals(req.param("class_id"))) {
            return Replies.refuse("Section not found");
        }
        JsonArray results = new JsonArray();
        for (JsonObject st : store.findAll("students", "section_id", req.param("section_id"))) {
            JsonObject promotion = promotion(store, Store.str(st, "student_id"), year(req.param("acdm_year")));
            JsonObject row = new JsonObject();
            row.addProperty("student_id", Store.str(st, "student_id"));
            row.addProperty("full_name", fullName(st));
            row.addProperty("student_register_no", Store.str(st, "admission_no"));
            row.addProperty("student_roll_no", Store.str(st, "roll_no"));
            row.addProperty("student_gender", Store.str(st, "gender"));
            row.addProperty("student_bdate", Store.str(st, "dob"));
            row.addProperty("last_per", orEmpty(Store.str(st, "last_per")));
            row.addProperty("defaulter", st.has("fee_defaulter") && st.get("fee_defaulter").getAsBoolean());
            row.addProperty("exam_status", orEmpty(Store.str(st, "exam_status")));
            row.addProperty("promoted_status", promotion == null ? "" : Store.str(promotion, "status"));
            results.add(row);
        }
        JsonObject reply = Replies.ok("");
        reply.add("results", results);
        return reply;
    }

    /**
     * JSON acdm_year, student_id, student_status, student_per, previous_fee, class_id and section_id
     * (from) and to_branch, to_class_id, to_section_id (needed for Pass and Fail).
     */
    static JsonElement savePromotion(Request req, Store store) {
        JsonObject st = store.find("students", "student_id", req.param("student_id"));
        String year = year(req.param("acdm_year"));
        if (st == null || store.find("academic_years", "acdm_year", year) == null) {
            return Replies.refuse("Student not found");
        }
        String status = req.param("student_status");
        if (!PROMOTION_STATUSES.contains(status)) {
            return Replies.refuse("Please select Status");
        }
        if (status.equals("Pass") || status.equals("Fail")) {
            JsonObject section = store.find("sections", "section_id", req.param("to_section_id"));
            JsonObject cls = store.find("classes", "class_id", req.param("to_class_id"));
            if (section == null || cls == null || !Store.str(section, "section_class_id").equals(Store.str(cls, "class_id"))
                    || !Store.str(cls, "branch_id").equals(req.param("to_branch"))) {
                return Replies.refuse("Please select the branch, class and section to promote to");
            }
        }
        JsonObject promotion = promotion(store, Store.str(st, "student_id"), year);
        if (promotion == null) {
            promotion = new JsonObject();
            promotion.addProperty("promotion_id", store.nextId("promotions"));
            promotion.addProperty("student_id", Store.str(st, "student_id"));
            promotion.addProperty("acdm_year", year);
            store.list("promotions").add(promotion);
        }
        promotion.addProperty("status", status);
        for (String key : Arrays.asList("class_id", "section_id", "to_branch", "to_class_id", "to_section_id",
                "student_per", "previous_fee", "teacher_id")) {
            promotion.addProperty(key, orEmpty(req.param(key)));
        }
        return Replies.ok("Student promotion saved successfully");
    }

    /* ---- achievements ---- */

    /** JSON teacher_id: the teacher's achievements, newest first, with their students. */
    static JsonElement achievements(Request req, Store store) {
        JsonArray result = new JsonArray();
        for (JsonObject a : store.findAll("achievements", "teacher_id", req.param("teacher_id"))) {
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.str(a, "achievement_id"));
            row.addProperty("comment", Store.str(a, "comment"));
            row.addProperty("position", Store.str(a, "position"));
            row.addProperty("add_date", Store.str(a, "add_date"));
            row.addProperty("student_ids", Store.str(a, "student_ids"));
            JsonArray students = new JsonArray();
            for (String id : Store.str(a, "student_ids").split(",")) {
                students.add(studentRow(store, store.find("students", "student_id", id)));
            }
            row.add("students", students);
            result.add(row);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = result.size() - 1; i >= 0; i--) {
            newestFirst.add(result.get(i));
        }
        JsonObject reply = Replies.ok("");
        reply.add("result", newestFirst);
        return reply;
    }

    /** JSON teacher_id: the students of the sections the teacher teaches. */
    static JsonElement achievementStudents(Request req, Store store) {
        JsonArray students = new JsonArray();
        for (JsonObject st : taughtStudents(store, req.param("teacher_id"))) {
            students.add(studentRow(store, st));
        }
        JsonObject reply = Replies.ok("");
        reply.add("students", students);
        return reply;
    }

    /** JSON teacher_id, achievement_id ("0" for a new one), student_ids ("1,2"), position ("" or 1 to 5), comment. */
    static JsonElement saveAchievement(Request req, Store store) {
        String teacherId = req.param("teacher_id");
        String studentIds = orEmpty(req.param("student_ids"));
        String comment = orEmpty(req.param("comment"));
        String position = orEmpty(req.param("position"));
        if (studentIds.isEmpty() || comment.trim().isEmpty()) {
            return Replies.refuse("Please select students and enter a comment");
        }
        if (!position.isEmpty() && !Arrays.asList("1", "2", "3", "4", "5").contains(position)) {
            return Replies.refuse("Position must be 1 to 5");
        }
        List<String> allowed = new ArrayList<>();
        for (JsonObject st : taughtStudents(store, teacherId)) {
            allowed.add(Store.str(st, "student_id"));
        }
        for (String id : studentIds.split(",")) {
            if (!allowed.contains(id)) {
                return Replies.refuse("You do not teach student " + id);
            }
        }
        JsonObject a;
        if ("0".equals(orEmpty(req.param("achievement_id"))) || req.param("achievement_id") == null) {
            a = new JsonObject();
            a.addProperty("achievement_id", store.nextId("achievements"));
            a.addProperty("teacher_id", teacherId);
            a.addProperty("add_date", now());
            store.list("achievements").add(a);
        } else {
            a = ownAchievement(store, req);
            if (a == null) {
                return Replies.refuse("Achievement not found");
            }
        }
        a.addProperty("student_ids", studentIds);
        a.addProperty("position", position);
        a.addProperty("comment", comment);
        return Replies.ok("Achievement saved successfully");
    }

    /** JSON teacher_id, achievement_id. */
    static JsonElement deleteAchievement(Request req, Store store) {
        JsonObject a = ownAchievement(store, req);
        if (a == null) {
            return Replies.refuse("Achievement not found");
        }
        for (Iterator<JsonElement> it = store.list("achievements").iterator(); it.hasNext(); ) {
            if (it.next() == a) {
                it.remove();
            }
        }
        return Replies.ok("Achievement deleted successfully");
    }

    /* ---- helpers ---- */

    private static JsonObject ownAchievement(Store store, Request req) {
        JsonObject a = store.find("achievements", "achievement_id", req.param("achievement_id"));
        return a != null && Store.str(a, "teacher_id").equals(req.param("teacher_id")) ? a : null;
    }

    private static List<JsonObject> taughtStudents(Store store, String teacherId) {
        List<String> sections = new ArrayList<>();
        for (JsonObject lecture : store.findAll("lectures", "teacher_id", teacherId)) {
            sections.add(Store.str(lecture, "section_id"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("students")) {
            if (sections.contains(Store.str(e.getAsJsonObject(), "section_id"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The lecture of the teacher in the section (of the subject, unless null), or null. */
    private static JsonObject lecture(Store store, String teacherId, String sectionId, String subjectId) {
        for (JsonObject l : store.findAll("lectures", "teacher_id", teacherId)) {
            if (Store.str(l, "section_id").equals(sectionId) && (subjectId == null || Store.str(l, "subject_id").equals(subjectId))) {
                return l;
            }
        }
        return null;
    }

    private static JsonObject promotion(Store store, String studentId, String year) {
        for (JsonObject p : store.findAll("promotions", "student_id", studentId)) {
            if (Store.str(p, "acdm_year").equals(year)) {
                return p;
            }
        }
        return null;
    }

    private static JsonObject examRow(JsonObject exam) {
        JsonObject row = new JsonObject();
        for (String key : Arrays.asList("exam_id", "exam_title", "exam_code", "maximum_marks")) {
            row.addProperty(key, Store.str(exam, key));
        }
        return row;
    }

    /** A student as the exam status and achievement screens read one. */
    private static JsonObject studentRow(Store store, JsonObject st) {
        JsonObject row = new JsonObject();
        row.addProperty("student_id", Store.str(st, "student_id"));
        row.addProperty("student_class_id", Store.str(st, "class_id"));
        row.addProperty("student_section_id", Store.str(st, "section_id"));
        row.addProperty("student_register_no", Store.str(st, "admission_no"));
        row.addProperty("student_roll_no", Store.str(st, "roll_no"));
        row.addProperty("full_name", fullName(st));
        row.addProperty("class_title", Store.str(store.find("classes", "class_id", Store.str(st, "class_id")), "class_title"));
        row.addProperty("section_title", Store.str(store.find("sections", "section_id", Store.str(st, "section_id")), "section_title"));
        return row;
    }

    private static boolean isClassTeacher(Store store, String teacherId, String sectionId) {
        JsonObject section = store.find("sections", "section_id", sectionId);
        return teacherId != null && !teacherId.isEmpty() && teacherId.equals(Store.str(section, "class_teacher_id"));
    }

    /** The app sends the year as "2023_24"; the store keeps "2023-24". */
    private static String year(String acdmYear) {
        return orEmpty(acdmYear).replace("_", "-");
    }

    private static String fullName(JsonObject st) {
        return Store.str(st, "first_name") + " " + Store.str(st, "last_name");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}

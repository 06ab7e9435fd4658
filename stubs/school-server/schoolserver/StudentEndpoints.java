package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The student endpoints: a section's students and a student's profile with its tabs (information,
 * parents, contact, certificates; StudentEditActivity), elective subjects (AssignElectiveFragment,
 * ElectiveSujectActivity) and a section's subject teachers (SectionSubjectTeacherActivity).
 * <p>
 * A student of the store keeps first_name, last_name, gender, dob, roll_no and admission_no under
 * those names and the other profile values under the StudentData keys. Only the class teacher of a
 * student's section may change the student.
 */
public final class StudentEndpoints {

    /** The StudentData keys, and the info tab's student_nationality, held under other names in the store. */
    private static final Map<String, String> RENAMED = new LinkedHashMap<>();

    static {
        RENAMED.put("student_first_name", "first_name");
        RENAMED.put("student_last_name", "last_name");
        RENAMED.put("student_gender", "gender");
        RENAMED.put("student_bdate", "dob");
        RENAMED.put("student_roll_no", "roll_no");
        RENAMED.put("student_nationality", "student_nationality_id");
    }

    /** Every key of StudentData; the app calls methods on several of them, so none is sent null. */
    private static final List<String> PROFILE = Arrays.asList("address", "blood_group", "caste", "civil_expire",
            "contact_address", "emergency_contact", "emergency_contact_name", "house", "mother_civil_expire",
            "mother_civil_number", "mother_contact", "mother_designation", "mother_email", "mother_first_name",
            "mother_last_name", "mother_middle_name", "mother_nationality_id", "mother_occupation",
            "mother_profile_image", "parent_civil_expire", "parent_civil_number", "parent_contact",
            "parent_designation", "parent_email", "parent_first_name", "parent_last_name", "parent_middle_name",
            "parent_nationality_id", "parent_occupation", "parent_profile_image", "passing_month", "passing_year",
            "permanent_address", "physically_handicapped", "pickup_point", "route_distance", "student_bdate",
            "student_bus_id", "student_bus_type", "student_civil_number", "student_first_name", "student_gender",
            "student_id", "student_join_date", "student_last_name", "student_middle_name",
            "student_nationality_id", "student_profile_image", "student_religion", "student_roll_no",
            "student_route_id");

    private static final List<String> INFO = Arrays.asList("student_civil_number", "civil_expire",
            "student_first_name", "student_middle_name", "student_last_name", "student_gender", "student_bdate",
            "student_join_date", "student_roll_no", "blood_group", "physically_handicapped", "caste",
            "passing_month", "passing_year", "house", "student_religion", "student_nationality");

    private static final List<String> PARENTS = Arrays.asList("parent_civil_number", "mother_civil_number",
            "parent_civil_expire", "mother_civil_expire", "parent_first_name", "mother_first_name",
            "parent_middle_name", "mother_middle_name", "parent_last_name", "mother_last_name", "parent_email",
            "mother_email", "parent_occupation", "mother_occupation", "parent_designation", "mother_designation",
            "parent_contact", "mother_contact", "parent_nationality_id", "mother_nationality_id");

    private static final List<String> CONTACT = Arrays.asList("contact_address", "permanent_address",
            "emergency_contact_name", "emergency_contact", "address");

    private static final List<String> DATES = Arrays.asList("civil_expire", "student_bdate", "student_join_date",
            "parent_civil_expire", "mother_civil_expire");

    private StudentEndpoints() {
    }

    public static void register(SchoolServer s) {
        s.on("Teachersapplication/get_class_students", StudentEndpoints::sectionStudents);
        s.on("Teacherstudentprofile/student_edit", StudentEndpoints::studentDetail);
        s.on("Teacherstudentprofile/getHouses", (req, store) -> ok(store, "house", "houses"));
        s.on("Teacherstudentprofile/getNationality", (req, store) -> {
            JsonObject reply = ok(store, "result", "nationalities");
            reply.add("religion", store.list("religions").deepCopy());
            return reply;
        });
        s.on("Teacherstudentprofile/student_update", (req, store) -> update(s, req, store, INFO));
        s.on("Teacherstudentprofile/parent_update", (req, store) -> update(s, req, store, PARENTS));
        s.on("Teacherstudentprofile/contact_update", (req, store) -> update(s, req, store, CONTACT));
        s.on("Teacherstudentprofile/student_certificates", (req, store) -> ok(store, "results", "certificates"));
        s.on("Teacherstudentprofile/certificate_update", (req, store) -> updateCertificates(s, req, store));
        s.on("Teachers_elective/student_list", StudentEndpoints::electiveStudents);
        s.on("Teachers_elective/optional_subjects", StudentEndpoints::optionalSubjects);
        s.on("Teachers_elective/add_elective", StudentEndpoints::addElective);
        s.on("assign-teacher/get-subject-teacher", StudentEndpoints::subjectTeachers);
        s.on("assign-teacher/submit-subject-teacher", StudentEndpoints::submitSubjectTeacher);
    }

    /** JSON teacher_id, class_id, section_id, semester, school_id: the pojo.student.Result rows. */
    static JsonElement sectionStudents(Request req, Store store) {
        JsonObject section = store.find("sections", "section_id", req.param("section_id"));
        if (section == null) {
            return refusal("Section not found");
        }
        JsonObject cls = store.find("classes", "class_id", Store.str(section, "section_class_id"));
        JsonArray result = new JsonArray();
        for (JsonObject st : store.findAll("students", "section_id", Store.str(section, "section_id"))) {
            String name = fullName(st);
            JsonObject row = new JsonObject();
            row.addProperty("student_id", Store.str(st, "student_id"));
            row.addProperty("student_roll_no", Store.str(st, "roll_no"));
            row.addProperty("student_first_name", Store.str(st, "first_name"));
            row.addProperty("student_last_name", Store.str(st, "last_name"));
            row.addProperty("student_register_no", Store.str(st, "admission_no"));
            row.addProperty("student_profile_image", orEmpty(Store.str(st, "student_profile_image")));
            row.addProperty("class_title", Store.str(cls, "class_title"));
            row.addProperty("section_title", Store.str(section, "section_title"));
            row.addProperty("full_name", name);
            row.addProperty("student_fullname", name);
            result.add(row);
        }
        JsonObject reply = ok("");
        reply.add("result", result);
        return reply;
    }

    /** JSON teacher_id, class_id, section_id, student_id, ...: the StudentData of the student. */
    static JsonElement studentDetail(Request req, Store store) {
        JsonObject st = store.find("students", "student_id", req.param("student_id"));
        if (st == null) {
            return refusal("Student not found");
        }
        JsonObject data = new JsonObject();
        for (String key : PROFILE) {
            data.addProperty(key, orEmpty(Store.str(st, RENAMED.getOrDefault(key, key))));
        }
        JsonObject reply = ok("");
        reply.add("results", data);
        return reply;
    }

    /**
     * The three profile tabs: the "jscon" JSON with the tab's keys (dates as dd-MMM-yyyy, kept as
     * yyyy-MM-dd), plus the photos student_profile_image, parent_profile_image, mother_profile_image.
     */
    static JsonElement update(SchoolServer server, Request req, Store store, List<String> keys) {
        JsonObject st = store.find("students", "student_id", req.param("student_id"));
        if (st == null) {
            return refusal("Student not found");
        }
        if (!isClassTeacher(store, req.param("teacher_id"), Store.str(st, "section_id"))) {
            return refusal("Only the class teacher can edit this student");
        }
        for (String key : keys) {
            String value = req.param(key);
            if (value != null) {
                st.addProperty(RENAMED.getOrDefault(key, key), DATES.contains(key) ? isoDate(value) : value);
            }
        }
        for (String photo : Arrays.asList("student_profile_image", "parent_profile_image", "mother_profile_image")) {
            for (Part p : req.files(photo)) {
                st.addProperty(photo, fileName(server, server.saveFile(p.filename(), p.bytes())));
            }
        }
        if (keys == PARENTS && req.param("parent_first_name") != null) {
            st.addProperty("parent_name", (req.param("parent_first_name") + " " + orEmpty(req.param("parent_last_name"))).trim());
        }
        return ok("Student details updated successfully");
    }

    /** The "jscon" JSON with student_id and one file part "userfile_&lt;certificate id&gt;" per certificate. */
    static JsonElement updateCertificates(SchoolServer server, Request req, Store store) {
        JsonObject st = store.find("students", "student_id", req.param("student_id"));
        if (st == null) {
            return refusal("Student not found");
        }
        if (!isClassTeacher(store, req.param("teacher_id"), Store.str(st, "section_id"))) {
            return refusal("Only the class teacher can edit this student");
        }
        for (Part p : req.files()) {
            String certificateId = p.name().startsWith("userfile_") ? p.name().substring("userfile_".length()) : null;
            if (store.find("certificates", "id", certificateId) == null) {
                return refusal("Unknown certificate " + p.name());
            }
        }
        for (Part p : req.files()) {
            String certificateId = p.name().substring("userfile_".length());
            JsonObject saved = null;
            for (JsonObject c : store.findAll("student_certificates", "student_id", Store.str(st, "student_id"))) {
                if (certificateId.equals(Store.str(c, "certificate_id"))) {
                    saved = c;
                }
            }
            if (saved == null) {
                saved = new JsonObject();
                saved.addProperty("student_certificate_id", store.nextId("student_certificates"));
                saved.addProperty("student_id", Store.str(st, "student_id"));
                saved.addProperty("certificate_id", certificateId);
                store.list("student_certificates").add(saved);
            }
            saved.addProperty("file", server.saveFile(p.filename(), p.bytes()));
        }
        return ok("Certificates updated successfully");
    }

    /** JSON teacher_id, class_ids ("1,2"): the students of those classes in the teacher's own sections. */
    static JsonElement electiveStudents(Request req, Store store) {
        List<String> classIds = Arrays.asList(orEmpty(req.param("class_ids")).split(","));
        JsonArray results = new JsonArray();
        for (JsonElement e : store.list("students")) {
            JsonObject st = e.getAsJsonObject();
            if (classIds.contains(Store.str(st, "class_id"))
                    && isClassTeacher(store, req.param("teacher_id"), Store.str(st, "section_id"))) {
                JsonObject section = store.find("sections", "section_id", Store.str(st, "section_id"));
                JsonObject row = new JsonObject();
                row.addProperty("student_id", Store.str(st, "student_id"));
                row.addProperty("full_name", fullName(st));
                row.addProperty("class_title", Store.str(store.find("classes", "class_id", Store.str(st, "class_id")), "class_title"));
                row.addProperty("section_title", Store.str(section, "section_title"));
                row.addProperty("student_register_no", Store.str(st, "admission_no"));
                row.addProperty("student_roll_no", Store.str(st, "roll_no"));
                row.addProperty("subject_ids", orEmpty(Store.str(st, "elective_subject_ids")));
                row.addProperty("subjects", subjectNames(store, st, Store.str(st, "elective_subject_ids")));
                results.add(row);
            }
        }
        JsonObject reply = ok("");
        reply.add("results", results);
        return reply;
    }

    /** JSON student_id: the class's subjects and the student's chosen and excluded ones. */
    static JsonElement optionalSubjects(Request req, Store store) {
        JsonObject st = store.find("students", "student_id", req.param("student_id"));
        if (st == null) {
            return refusal("Student not found");
        }
        JsonObject results = new JsonObject();
        results.addProperty("selected_subjects_ids", orEmpty(Store.str(st, "elective_subject_ids")));
        results.addProperty("subjects", subjectNames(store, st, Store.str(st, "elective_subject_ids")));
        results.addProperty("exclude_subjects", orEmpty(Store.str(st, "exclude_subject_ids")));
        results.add("class_subjects", classSubjects(store, Store.str(st, "class_id")));
        JsonObject reply = ok("");
        reply.add("results", results);
        return reply;
    }

    /** JSON student_id, subject_ids and exclude_subjects_ids, each "3,7" or "". */
    static JsonElement addElective(Request req, Store store) {
        JsonObject st = store.find("students", "student_id", req.param("student_id"));
        if (st == null) {
            return refusal("Student not found");
        }
        if (!isClassTeacher(store, req.param("teacher_id"), Store.str(st, "section_id"))) {
            return refusal("Only the class teacher can assign electives");
        }
        String chosen = orEmpty(req.param("subject_ids"));
        String excluded = orEmpty(req.param("exclude_subjects_ids"));
        List<String> known = new ArrayList<>();
        for (JsonElement e : classSubjects(store, Store.str(st, "class_id"))) {
            known.add(Store.str(e.getAsJsonObject(), "subject_id"));
        }
        for (String id : (chosen + "," + excluded).split(",")) {
            if (!id.isEmpty() && !known.contains(id)) {
                return refusal("Subject " + id + " is not taught in this class");
            }
        }
        st.addProperty("elective_subject_ids", chosen);
        st.addProperty("exclude_subject_ids", excluded);
        return ok("Elective subjects saved successfully");
    }

    /** JSON teacher_id, section_id, class_id: the section's subjects with their teachers, and the branch's teachers. */
    static JsonElement subjectTeachers(Request req, Store store) {
        JsonObject section = store.find("sections", "section_id", req.param("section_id"));
        JsonObject teacher = store.find("teachers", "teacher_id", req.param("teacher_id"));
        if (section == null || teacher == null) {
            return refusal("Section not found");
        }
        JsonArray subjects = new JsonArray();
        for (JsonObject lecture : store.findAll("lectures", "section_id", Store.str(section, "section_id"))) {
            JsonObject subject = store.find("subjects", "subject_id", Store.str(lecture, "subject_id"));
            JsonObject row = new JsonObject();
            row.addProperty("subject_id", Store.str(subject, "subject_id"));
            row.addProperty("subject_title", Store.str(subject, "subject_title"));
            row.add("primary_teacher", teacherRow(store.find("teachers", "teacher_id", Store.str(lecture, "teacher_id"))));
            row.add("secondary_teacher", teacherRow(store.find("teachers", "teacher_id", Store.str(lecture, "secondary_teacher_id"))));
            subjects.add(row);
        }
        JsonArray teachers = new JsonArray();
        for (JsonObject t : store.findAll("teachers", "branch_id", Store.str(teacher, "branch_id"))) {
            teachers.add(teacherRow(t));
        }
        JsonObject reply = ok("");
        reply.add("subjects", subjects);
        reply.add("teachers", teachers);
        return reply;
    }

    /** JSON teacher_id, section_id, subject_id, ss_teacher_id (primary), ss_teacher_id_2; "" or "0" is none. */
    static JsonElement submitSubjectTeacher(Request req, Store store) {
        String sectionId = req.param("section_id");
        if (!isClassTeacher(store, req.param("teacher_id"), sectionId)) {
            return refusal("Only the class teacher can assign subject teachers");
        }
        JsonObject lecture = null;
        for (JsonObject l : store.findAll("lectures", "section_id", sectionId)) {
            if (Store.str(l, "subject_id").equals(req.param("subject_id"))) {
                lecture = l;
            }
        }
        if (lecture == null) {
            return refusal("This subject is not taught in this section");
        }
        String primary = none(req.param("ss_teacher_id"));
        String secondary = none(req.param("ss_teacher_id_2"));
        if (!primary.isEmpty() && primary.equals(secondary)) {
            return refusal("Primary and secondary teacher should not be the same");
        }
        for (String id : Arrays.asList(primary, secondary)) {
            if (!id.isEmpty() && store.find("teachers", "teacher_id", id) == null) {
                return refusal("Teacher not found");
            }
        }
        lecture.addProperty("teacher_id", primary);
        lecture.addProperty("secondary_teacher_id", secondary);
        return ok("Subject teacher assigned successfully");
    }

    /** The subjects taught in the class's sections, then the class's elective subjects. */
    private static JsonArray classSubjects(Store store, String classId) {
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        List<JsonObject> subjects = new ArrayList<>();
        for (JsonObject lecture : store.findAll("lectures", "class_id", classId)) {
            if (!seen.contains(Store.str(lecture, "subject_id"))) {
                seen.add(Store.str(lecture, "subject_id"));
                subjects.add(store.find("subjects", "subject_id", Store.str(lecture, "subject_id")));
            }
        }
        subjects.addAll(store.findAll("elective_subjects", "class_id", classId));
        for (JsonObject subject : subjects) {
            JsonObject row = new JsonObject();
            row.addProperty("subject_id", Store.str(subject, "subject_id"));
            row.addProperty("subject_full_name", Store.str(subject, "subject_full_name"));
            out.add(row);
        }
        return out;
    }

    private static String subjectNames(Store store, JsonObject student, String ids) {
        List<String> names = new ArrayList<>();
        List<String> chosen = Arrays.asList(orEmpty(ids).split(","));
        for (JsonElement e : classSubjects(store, Store.str(student, "class_id"))) {
            if (chosen.contains(Store.str(e.getAsJsonObject(), "subject_id"))) {
                names.add(Store.str(e.getAsJsonObject(), "subject_full_name"));
            }
        }
        return String.join(", ", names);
    }

    private static JsonElement teacherRow(JsonObject t) {
        if (t == null) {
            return com.google.gson.JsonNull.INSTANCE;
        }
        JsonObject row = new JsonObject();
        row.addProperty("teacher_id", Store.str(t, "teacher_id"));
        row.addProperty("employee_id", Store.str(t, "employee_id"));
        row.addProperty("name", Store.str(t, "teacher_first_name") + " " + Store.str(t, "teacher_last_name"));
        return row;
    }

    private static boolean isClassTeacher(Store store, String teacherId, String sectionId) {
        JsonObject section = store.find("sections", "section_id", sectionId);
        return teacherId != null && !teacherId.isEmpty() && teacherId.equals(Store.str(section, "class_teacher_id"));
    }

    private static String fullName(JsonObject st) {
        return Store.str(st, "first_name") + " " + Store.str(st, "last_name");
    }

    /** "07-Mar-2015" as "2015-03-07"; other text (e.g. "") as it is. */
    private static String isoDate(String value) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    .format(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }

    /** What the app builds its image URL from: the stored file's path under the server's files/. */
    private static String fileName(SchoolServer server, String url) {
        return url.substring((server.baseUrl() + "files/").length());
    }

    private static String none(String id) {
        return id == null || id.equals("0") ? "" : id;
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static JsonObject ok(Store store, String key, String list) {
        JsonObject reply = ok("");
        reply.add(key, store.list(list).deepCopy());
        return reply;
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

package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The timetable endpoints: the teacher's week grid (TimeTableFragment), a class teacher's section
 * grid (TimeTableClassFragment), the teacher's classes with sections and subjects, a class's time
 * slots, adding, editing and removing a slot (EditTimeTableActivity) and the substitutions list
 * (SubstitutionFragment). Slots live in the list "timetable" (one lecture of a teacher: class,
 * section, subject, lowercase day, timeslot), time slots in "timeslots" (per branch).
 */
public final class TimetableEndpoints {

    /** The days the grid shows, in its order. */
    static final List<String> DAYS = Arrays.asList("sunday", "monday", "tuesday", "wednesday", "thursday");

    private TimetableEndpoints() {
    }

    public static void register(SchoolServer server) {
        server.on("Teacherstimetable/teacher-timetable-new", TimetableEndpoints::teacherTimetable);
        server.on("Teacherstimetable/class-teacher-timetable", TimetableEndpoints::sectionTimetable);
        server.on("Teacherstimetable/get_time_slote", TimetableEndpoints::timeSlots);
        server.on("Teacherstimetable/teacher_timetable_submit", TimetableEndpoints::submit);
        server.on("Teacherstimetable/remove_slot", TimetableEndpoints::remove);
        server.on("Teachersapi/substitutions_list", TimetableEndpoints::substitutions);
    }

    /** JSON teacher_id, school_id: the teacher's slots, day by day, lecture by lecture. */
    static JsonElement teacherTimetable(Request req, Store store) {
        JsonObject teacher = store.find("teachers", "teacher_id", req.param("teacher_id"));
        if (teacher == null) {
            return refusal("Teacher not found");
        }
        return grid(store, Store.str(teacher, "branch_id"), store.findAll("timetable", "teacher_id", req.param("teacher_id")));
    }

    /** JSON teacher_id, section_id, school_id: every slot of a section whose class teacher asks. */
    static JsonElement sectionTimetable(Request req, Store store) {
        JsonObject section = store.find("sections", "section_id", req.param("section_id"));
        if (section == null || !Store.str(section, "class_teacher_id").equals(req.param("teacher_id"))) {
            return refusal("You are not the class teacher of this section");
        }
        JsonObject cls = store.find("classes", "class_id", Store.str(section, "section_class_id"));
        return grid(store, Store.str(cls, "branch_id"), store.findAll("timetable", "section_id", req.param("section_id")));
    }

    /** The MainTimeTableNew shape: details.{sunday..thursday} = [{lecture, data: [slot...]}]. */
    private static JsonObject grid(Store store, String branchId, List<JsonObject> slots) {
        JsonObject details = new JsonObject();
        for (String day : DAYS) {
            JsonArray lectures = new JsonArray();
            for (JsonObject timeslot : store.findAll("timeslots", "branch_id", branchId)) {
                JsonArray data = new JsonArray();
                for (JsonObject slot : slots) {
                    if (day.equals(Store.str(slot, "timetable_day"))
                            && Store.str(timeslot, "timeslot_id").equals(Store.str(slot, "timeslot_id"))) {
                        data.add(slot(store, slot, timeslot));
                    }
                }
                JsonObject lecture = new JsonObject();
                lecture.addProperty("lecture", Store.str(timeslot, "lecture_number"));
                lecture.add("data", data);
                lectures.add(lecture);
            }
            details.add(day, lectures);
        }
        JsonObject reply = ok("");
        reply.add("details", details);
        return reply;
    }

    /** One slot in the DaysNew shape. */
    private static JsonObject slot(Store store, JsonObject slot, JsonObject timeslot) {
        JsonObject cls = store.find("classes", "class_id", Store.str(slot, "class_id"));
        JsonObject section = store.find("sections", "section_id", Store.str(slot, "section_id"));
        JsonObject subject = store.find("subjects", "subject_id", Store.str(slot, "subject_id"));
        JsonObject teacher = store.find("teachers", "teacher_id", Store.str(slot, "teacher_id"));
        String day = Store.str(slot, "timetable_day");
        JsonObject o = new JsonObject();
        o.addProperty("timetable_id", Store.str(slot, "timetable_id"));
        o.addProperty("timetable_day", day.substring(0, 1).toUpperCase(Locale.ROOT) + day.substring(1));
        o.addProperty("lecture_no", Store.str(timeslot, "lecture_number"));
        o.addProperty("class_id", Store.str(cls, "class_id"));
        o.addProperty("class_title", Store.str(cls, "class_title"));
        o.addProperty("section_id", Store.str(section, "section_id"));
        o.addProperty("section_title", Store.str(section, "section_title"));
        o.addProperty("subject_id", Store.str(subject, "subject_id"));
        o.addProperty("subject_title", Store.str(subject, "subject_title"));
        o.addProperty("subject_full_name", Store.str(subject, "subject_full_name"));
        o.addProperty("timetable_description", Store.str(slot, "timetable_description"));
        o.addProperty("timetable_start_time", Store.str(timeslot, "start_time"));
        o.addProperty("timetable_end_time", Store.str(timeslot, "end_time"));
        o.addProperty("teacher_first_name", Store.str(teacher, "teacher_first_name"));
        o.addProperty("teacher_last_name", Store.str(teacher, "teacher_last_name"));
        return o;
    }

    /** JSON school_id, teacher_id, branch_id, class_id: the time slots of the class's branch. */
    static JsonElement timeSlots(Request req, Store store) {
        JsonObject cls = store.find("classes", "class_id", req.param("class_id"));
        if (cls == null) {
            return refusal("Class not found");
        }
        JsonArray result = new JsonArray();
        for (JsonObject timeslot : store.findAll("timeslots", "branch_id", Store.str(cls, "branch_id"))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.str(timeslot, "timeslot_id"));
            o.addProperty("lecture_number", Store.str(timeslot, "lecture_number"));
            o.addProperty("start_time", Store.str(timeslot, "start_time"));
            o.addProperty("end_time", Store.str(timeslot, "end_time"));
            result.add(o);
        }
        JsonObject reply = ok("");
        reply.add("result", result);
        return reply;
    }

    /**
     * JSON school_id, teacher_id, branch_id, class_id, section_id, subject_id, day (lowercase),
     * lecture_number (a time slot id), description, timetable_id ("0" adds a slot, else edits it).
     */
    static JsonElement submit(Request req, Store store) {
        String teacherId = req.param("teacher_id");
        String timetableId = req.param("timetable_id");
        String day = req.param("day");
        JsonObject section = store.find("sections", "section_id", req.param("section_id"));
        JsonObject timeslot = store.find("timeslots", "timeslot_id", req.param("lecture_number"));
        if (store.find("teachers", "teacher_id", teacherId) == null || section == null
                || !Store.str(section, "section_class_id").equals(req.param("class_id"))
                || store.find("subjects", "subject_id", req.param("subject_id")) == null
                || timeslot == null || !DAYS.contains(day)) {
            return refusal("Please select a valid class, section, subject, day and lecture");
        }
        JsonObject slot = null;
        if (!"0".equals(timetableId)) {
            slot = store.find("timetable", "timetable_id", timetableId);
            if (slot == null || !teacherId.equals(Store.str(slot, "teacher_id"))) {
                return refusal("Timetable entry not found");
            }
        }
        for (JsonObject other : store.findAll("timetable", "section_id", req.param("section_id"))) {
            if (other != slot && day.equals(Store.str(other, "timetable_day"))
                    && Store.str(timeslot, "timeslot_id").equals(Store.str(other, "timeslot_id"))) {
                return refusal("This section already has a lecture at this time");
            }
        }
        if (slot == null) {
            slot = new JsonObject();
            slot.addProperty("timetable_id", store.nextId("timetable"));
            store.list("timetable").add(slot);
        }
        slot.addProperty("teacher_id", teacherId);
        slot.addProperty("class_id", req.param("class_id"));
        slot.addProperty("section_id", req.param("section_id"));
        slot.addProperty("subject_id", req.param("subject_id"));
        slot.addProperty("timetable_day", day);
        slot.addProperty("timeslot_id", Store.str(timeslot, "timeslot_id"));
        slot.addProperty("timetable_description", req.param("description") == null ? "" : req.param("description"));
        return ok("0".equals(timetableId) ? "Timetable added successfully" : "Timetable updated successfully");
    }

    /** JSON school_id, teacher_id, branch_id, timetable_id: removes one of the teacher's slots. */
    static JsonElement remove(Request req, Store store) {
        JsonObject slot = store.find("timetable", "timetable_id", req.param("timetable_id"));
        if (slot == null || !Store.str(slot, "teacher_id").equals(req.param("teacher_id"))) {
            return refusal("Timetable entry not found");
        }
        store.list("timetable").remove(slot);
        return ok("Lecture removed successfully");
    }

    /**
     * JSON teacher_id, branch_id, school_id: the lectures the teacher takes over from absent
     * colleagues ("substitutions": substitute teacher_id, the absent one's timetable_id, date).
     */
    static JsonElement substitutions(Request req, Store store) {
        if (store.find("teachers", "teacher_id", req.param("teacher_id")) == null) {
            return refusal("Teacher not found");
        }
        JsonArray results = new JsonArray();
        for (JsonObject substitution : store.findAll("substitutions", "teacher_id", req.param("teacher_id"))) {
            JsonObject slot = store.find("timetable", "timetable_id", Store.str(substitution, "timetable_id"));
            if (slot == null) {
                continue;
            }
            JsonObject d = slot(store, slot, store.find("timeslots", "timeslot_id", Store.str(slot, "timeslot_id")));
            JsonObject o = new JsonObject();
            o.addProperty("class_id", Store.str(d, "class_id"));
            o.addProperty("class_title", Store.str(d, "class_title"));
            o.addProperty("section_title", Store.str(d, "section_title"));
            o.addProperty("subject_full_name", Store.str(d, "subject_full_name"));
            o.addProperty("leave_teacher_id", Store.str(slot, "teacher_id"));
            o.addProperty("leave_teacher_name", Store.str(d, "teacher_first_name") + " " + Store.str(d, "teacher_last_name"));
            o.addProperty("lecture_no", Store.str(d, "lecture_no"));
            o.addProperty("todays_date", Store.str(substitution, "date"));
            o.addProperty("start_time", Store.str(d, "timetable_start_time"));
            o.addProperty("end_time", Store.str(d, "timetable_end_time"));
            o.addProperty("day", Store.str(d, "timetable_day"));
            results.add(o);
        }
        JsonObject reply = ok("");
        reply.addProperty("heading", "Substitutions");
        reply.add("results", results);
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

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
import java.util.List;
import java.util.Locale;

/**
 * Class notes (ClassNoteListFragment, CreateClassNotesActivity) and shared documents
 * (DocumentListFragment, CreateDocumentActivity). Notes live in "class_notes", documents in "documents"; each
 * keeps its attachments as {attach_id, attachment}, the attachment being the stored file's path
 * under baseUrl + "files/".
 */
public final class NotesEndpoints {

    private NotesEndpoints() {
    }

    public static void register(SchoolServer server) {
        server.on("Teachersclassnotes/list_class_notes", (req, store) -> listNotes(server, req, store, true));
        server.on("Teachersclassnotes/list_class_notes_other", (req, store) -> listNotes(server, req, store, false));
        server.on("Teachersclassnotes/add_edit_class_notes", (req, store) -> saveNote(server, req, store));
        server.on("Teachersclassnotes/delete_note", NotesEndpoints::deleteNote);
        server.on("Teachersclassnotes/delete-particular-attachment", (req, store) ->
                deleteAttachment(store, "class_notes", "id", req.param("note_id"), req, req.param("attach_id"), "Class note"));
        server.on("Teachersapplication/my_documents", (req, store) -> listDocuments(server, req, store));
        server.on("Teachersapplication/add_document", (req, store) -> saveDocument(server, req, store, false));
        server.on("Teachersapplication/update_document", (req, store) -> saveDocument(server, req, store, true));
        server.on("Teachersapplication/delete_document", NotesEndpoints::deleteDocument);
        server.on("Teachersapplication/delete-document-attachment", (req, store) ->
                deleteAttachment(store, "documents", "document_id", req.param("document_id"), req, req.param("attachment_id"), "Document"));
    }

    /**
     * JSON teacher_id, school_id (and branch_id for the others): the teacher's own notes, or the
     * notes that the other teachers of that branch wrote; newest first.
     */
    static JsonElement listNotes(SchoolServer server, Request req, Store store, boolean own) {
        JsonObject teacher = store.teacher(req);
        if (teacher == null) {
            return refusal("Teacher not found");
        }
        String teacherId = Store.str(teacher, "teacher_id");
        String branchId = req.param("branch_id");
        JsonArray results = new JsonArray();
        JsonArray notes = store.list("class_notes");
        for (int i = notes.size() - 1; i >= 0; i--) {
            JsonObject note = notes.get(i).getAsJsonObject();
            boolean mine = teacherId.equals(Store.str(note, "teacher_id"));
            if (own ? mine : !mine && branchId != null && branchId.equals(Store.str(note, "branch_id"))) {
                results.add(note(store, note));
            }
        }
        JsonObject reply = ok("");
        reply.add("results", results);
        reply.addProperty("attachment_file_path", server.baseUrl() + "files/");
        return reply;
    }

    /**
     * jscon (form field, or multipart part with the files "attachments[]"): id "0" adds a note
     * (class, subject, title, description, link, send type with date dd-MMM-yyyy and time hh:mm a
     * for "Send Later"); another id edits that note's title, description and link, drops the
     * attachments named in attachment_removed and adds the files sent.
     */
    static JsonElement saveNote(SchoolServer server, Request req, Store store) {
        JsonObject teacher = store.teacher(req);
        if (teacher == null) {
            return refusal("Teacher not found");
        }
        String title = req.param("note_title");
        if (title == null || title.trim().isEmpty()) {
            return refusal("Title is required");
        }
        boolean adding = "0".equals(value(req.param("id")));
        JsonObject note;
        if (adding) {
            String classId = req.param("class_id");
            String subjectId = req.param("subject_id");
            if (!teaches(store, teacher, classId, null, subjectId)) {
                return refusal("You don't teach this subject in this class");
            }
            note = new JsonObject();
            note.addProperty("id", store.nextId("class_notes"));
            note.addProperty("teacher_id", Store.str(teacher, "teacher_id"));
            note.addProperty("branch_id", Store.str(teacher, "branch_id"));
            note.addProperty("class_id", classId);
            note.addProperty("subject_id", subjectId);
            String refusal = schedule(req, note);
            if (refusal != null) {
                return refusal(refusal);
            }
            note.addProperty("date_time", now());
            note.add("attachments", new JsonArray());
            store.list("class_notes").add(note);
        } else {
            note = owned(store, "class_notes", "id", req.param("id"), teacher);
            if (note == null) {
                return refusal("Class note not found");
            }
            String removed = req.param("attachment_removed");
            if (removed != null && !removed.isEmpty()) {
                List<String> ids = Arrays.asList(removed.split(","));
                for (Iterator<JsonElement> it = note.getAsJsonArray("attachments").iterator(); it.hasNext(); ) {
                    if (ids.contains(Store.str(it.next().getAsJsonObject(), "attach_id"))) {
                        it.remove();
                    }
                }
            }
        }
        note.addProperty("note_title", title.trim());
        note.addProperty("description", value(req.param("description")));
        note.addProperty("link", value(req.param("link")));
        keepFiles(server, store, note, req.files("attachments[]"));
        return ok(adding ? "Class note added successfully" : "Class note updated successfully");
    }

    /** JSON teacher_id, note_id. */
    static JsonElement deleteNote(Request req, Store store) {
        JsonObject teacher = store.teacher(req);
        JsonObject note = teacher == null ? null : owned(store, "class_notes", "id", req.param("note_id"), teacher);
        if (note == null) {
            return refusal("Class note not found");
        }
        store.list("class_notes").remove(note);
        return ok("Class note deleted successfully");
    }

    /** JSON teacher_id, school_id: the teacher's documents, newest first, and where their files are. */
    static JsonElement listDocuments(SchoolServer server, Request req, Store store) {
        JsonObject teacher = store.teacher(req);
        if (teacher == null) {
            return refusal("Teacher not found");
        }
        JsonArray results = new JsonArray();
        JsonArray documents = store.list("documents");
        for (int i = documents.size() - 1; i >= 0; i--) {
            JsonObject d = documents.get(i).getAsJsonObject();
            if (Store.str(teacher, "teacher_id").equals(Store.str(d, "teacher_id"))) {
                results.add(document(store, teacher, d));
            }
        }
        JsonObject reply = ok("");
        reply.add("results", results);
        reply.addProperty("attachment_file_path", server.baseUrl() + "files/");
        return reply;
    }

    /**
     * Multipart: the fields school_id, teacher_id, class_id, section_id (comma-separated),
     * subject_id, student_id (comma-separated), title, description, document_link, marks,
     * send_type, send_date (dd-MMM-yyyy), send_time (hh:mm a), for an update document_id; the
     * files "documents[]". A document needs a link or a file.
     */
    static JsonElement saveDocument(SchoolServer server, Request req, Store store, boolean update) {
        JsonObject teacher = store.teacher(req);
        if (teacher == null) {
            return refusal("Teacher not found");
        }
        String title = req.param("title");
        if (title == null || title.trim().isEmpty()) {
            return refusal("Title is required");
        }
        String classId = req.param("class_id");
        String subjectId = req.param("subject_id");
        String sections = value(req.param("section_id"));
        if (sections.isEmpty()) {
            return refusal("Section required!");
        }
        for (String sectionId : sections.split(",")) {
            if (!teaches(store, teacher, classId, sectionId, subjectId)) {
                return refusal("You don't teach this subject in the sections chosen");
            }
        }
        JsonObject d;
        if (update) {
            d = owned(store, "documents", "document_id", req.param("document_id"), teacher);
            if (d == null) {
                return refusal("Document not found");
            }
        } else {
            d = new JsonObject();
            d.addProperty("document_id", store.nextId("documents"));
            d.addProperty("teacher_id", Store.str(teacher, "teacher_id"));
            d.addProperty("class_id", classId);
            d.addProperty("subject_id", subjectId);
            d.add("attachments", new JsonArray());
        }
        String link = value(req.param("document_link")).trim();
        if (link.isEmpty() && d.getAsJsonArray("attachments").size() == 0 && req.files("documents[]").isEmpty()) {
            return refusal("Please insert a link or add an attachment.");
        }
        String refusal = schedule(req, d);
        if (refusal != null) {
            return refusal(refusal);
        }
        d.addProperty("section_id", sections);
        d.addProperty("student_ids", value(req.param("student_id")));
        d.addProperty("document_title", title.trim());
        d.addProperty("document_description", value(req.param("description")));
        d.addProperty("document_link", link);
        d.addProperty("marks", value(req.param("marks")));
        if (!update) {
            d.addProperty("document_add_date", now());
            store.list("documents").add(d);
        }
        keepFiles(server, store, d, req.files("documents[]"));
        return ok(update ? "Document updated successfully" : "Document shared successfully");
    }

    /** JSON teacher_id, document_id. */
    static JsonElement deleteDocument(Request req, Store store) {
        JsonObject teacher = store.teacher(req);
        JsonObject d = teacher == null ? null : owned(store, "documents", "document_id", req.param("document_id"), teacher);
        if (d == null) {
            return refusal("Document not found");
        }
        store.list("documents").remove(d);
        return ok("Document deleted successfully");
    }

    /** Removes one attachment of the teacher's note or document. */
    static JsonElement deleteAttachment(Store store, String list, String key, String id, Request req,
                                        String attachId, String what) {
        JsonObject teacher = store.teacher(req);
        JsonObject item = teacher == null ? null : owned(store, list, key, id, teacher);
        if (item == null) {
            return refusal(what + " not found");
        }
        for (Iterator<JsonElement> it = item.getAsJsonArray("attachments").iterator(); it.hasNext(); ) {
            if (Store.str(it.next().getAsJsonObject(), "attach_id").equals(attachId)) {
                it.remove();
                return ok("Attachment deleted successfully");
            }
        }
        return refusal("Attachment not found");
    }

    /** The ClassNotes shape. */
    private static JsonObject note(Store store, JsonObject n) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "note_title", "class_id", "subject_id", "description", "link",
                "date_time", "send_type", "send_date", "send_time"}) {
            o.addProperty(k, Store.str(n, k));
        }
        o.addProperty("class_title", title(store, "classes", "class_id", Store.str(n, "class_id"), "class_title"));
        o.addProperty("subject_title", title(store, "subjects", "subject_id", Store.str(n, "subject_id"), "subject_title"));
        JsonObject author = store.find("teachers", "teacher_id", Store.str(n, "teacher_id"));
        o.addProperty("full_name", Store.str(author, "teacher_first_name") + " " + Store.str(author, "teacher_last_name"));
        o.add("attachment_arr", n.getAsJsonArray("attachments").deepCopy());
        return o;
    }

    /** The Document shape. */
    private static JsonObject document(Store store, JsonObject teacher, JsonObject d) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"document_id", "document_title", "document_link", "document_description",
                "document_add_date", "student_ids", "send_type", "send_date", "send_time"}) {
            o.addProperty(k, Store.str(d, k));
        }
        o.addProperty("document_class_id", Store.str(d, "class_id"));
        o.addProperty("document_subject_id", Store.str(d, "subject_id"));
        o.addProperty("document_section_id", Store.str(d, "section_id"));
        o.addProperty("teacher_first_name", Store.str(teacher, "teacher_first_name"));
        o.addProperty("teacher_last_name", Store.str(teacher, "teacher_last_name"));
        o.addProperty("class_title", title(store, "classes", "class_id", Store.str(d, "class_id"), "class_title"));
        o.addProperty("subject_title", title(store, "subjects", "subject_id", Store.str(d, "subject_id"), "subject_title"));
        List<String> sections = new ArrayList<>();
        for (String sectionId : Store.str(d, "section_id").split(",")) {
            sections.add(title(store, "sections", "section_id", sectionId, "section_title"));
        }
        o.addProperty("section_title", String.join(", ", sections));
        JsonArray attachments = d.getAsJsonArray("attachments");
        o.addProperty("document_attachment", attachments.size() == 0 ? "" : Store.str(attachments.get(0).getAsJsonObject(), "attachment"));
        o.add("attachment_arr", attachments.deepCopy());
        return o;
    }

    /** Stores send_type, and for "Send Later" the date and time as yyyy-MM-dd and HH:mm:ss; a refusal text when they don't parse. */
    private static String schedule(Request req, JsonObject item) {
        String type = req.param("send_type");
        if (type == null) {
            return null; // no send_type: nothing about the schedule is stored
        }
        if (!type.equals("Send Now") && !type.equals("Send Later")) {
            return "Unknown send type " + type;
        }
        String date = "";
        String time = "";
        if (type.equals("Send Later")) {
            date = reformat(req.param("send_date"), "dd-MMM-yyyy", "yyyy-MM-dd");
            time = reformat(req.param("send_time"), "hh:mm a", "HH:mm:ss");
            if (date == null || time == null) {
                return "Send date and time are required";
            }
        }
        item.addProperty("send_type", type);
        item.addProperty("send_date", date);
        item.addProperty("send_time", time);
        return null;
    }

    /** Keeps each file sent and lists it among the item's attachments. */
    private static void keepFiles(SchoolServer server, Store store, JsonObject item, List<Part> files) {
        for (Part file : files) {
            String url = server.saveFile(file.filename(), file.bytes());
            JsonObject a = new JsonObject();
            a.addProperty("attach_id", store.nextId("attachments"));
            a.addProperty("attachment", url.substring((server.baseUrl() + "files/").length()));
            item.getAsJsonArray("attachments").add(a);
        }
    }

    /** Whether a lecture of the teacher has that class and subject, and that section unless null. */
    private static boolean teaches(Store store, JsonObject teacher, String classId, String sectionId, String subjectId) {
        for (JsonObject l : store.findAll("lectures", "teacher_id", Store.str(teacher, "teacher_id"))) {
            if (Store.str(l, "class_id").equals(classId) && Store.str(l, "subject_id").equals(subjectId)
                    && (sectionId == null || Store.str(l, "section_id").equals(sectionId))) {
                return true;
            }
        }
        return false;
    }

    /** The item of the list with that id, if the teacher wrote it. */
    private static JsonObject owned(Store store, String list, String key, String id, JsonObject teacher) {
        JsonObject item = store.find(list, key, id);
        return item != null && Store.str(teacher, "teacher_id").equals(Store.str(item, "teacher_id")) ? item : null;
    }

    private static String title(Store store, String list, String key, String id, String field) {
        return Store.str(store.find(list, key, id), field);
    }

    private static String reformat(String text, String from, String to) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat in = new SimpleDateFormat(from, Locale.ENGLISH);
        in.setLenient(false);
        try {
            return new SimpleDateFormat(to, Locale.ENGLISH).format(in.parse(text.trim()));
        } catch (ParseException e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    private static String value(String s) {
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

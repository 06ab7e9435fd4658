package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class gallery: the sections a teacher teaches (GalleryAlbumFragment,
 * GalleryIntentReceiverActivity), a section's gallery by date and deleting from it
 * (GalleryItemsActivity), and the upload of photos and YouTube links with its student list
 * (AddImageActivity). An upload is a "galleries" entry (teacher, class, section, date, students);
 * its photos and links are "gallery_items". Photos are kept by the server and served back.
 */
public final class GalleryEndpoints {

    private GalleryEndpoints() {
    }

    public static void register(SchoolServer server) {
        server.on("Teachersapplication/my-subject-sections", GalleryEndpoints::subjectSections);
        server.on("Teachersapplication/my-gallery-new", (req, store) -> gallery(server, req, store));
        server.on("Teachersapplication/delete-photo", GalleryEndpoints::deletePhoto);
        server.on("Teachersapi/gallery-students", GalleryEndpoints::galleryStudents);
        server.on("Teachersapplication/upload_photo_with_url", (req, store) -> upload(server, req, store));
    }

    /** JSON teacher_id, branch_id, school_id, selected_year: the sections of the teacher's lectures. */
    static JsonElement subjectSections(Request req, Store store) {
        String teacherId = req.param("teacher_id");
        if (store.find("teachers", "teacher_id", teacherId) == null) {
            return refusal("Teacher not found");
        }
        JsonArray results = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject lecture : store.findAll("lectures", "teacher_id", teacherId)) {
            JsonObject section = store.find("sections", "section_id", Store.str(lecture, "section_id"));
            if (section == null || !seen.add(Store.str(section, "section_id"))) {
                continue;
            }
            JsonObject cls = store.find("classes", "class_id", Store.str(section, "section_class_id"));
            JsonObject o = new JsonObject();
            o.addProperty("class_id", Store.str(section, "section_class_id"));
            o.addProperty("section_id", Store.str(section, "section_id"));
            o.addProperty("class_title", Store.str(cls, "class_title"));
            o.addProperty("section_title", Store.str(section, "section_title"));
            results.add(o);
        }
        JsonObject reply = ok("");
        reply.add("results", results);
        return reply;
    }

    /**
     * JSON teacher_id, class_id, section_id (and branch_id, school_id, selected_year): the
     * section's items grouped by upload date, newest first; img_url + image is a photo's URL.
     */
    static JsonElement gallery(SchoolServer server, Request req, Store store) {
        if (store.find("teachers", "teacher_id", req.param("teacher_id")) == null) {
            return refusal("Teacher not found");
        }
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        List<JsonObject> galleries = new ArrayList<>(store.findAll("galleries", "section_id", req.param("section_id")));
        galleries.sort((a, b) -> Store.str(b, "date").compareTo(Store.str(a, "date")));
        for (JsonObject g : galleries) {
            if (!Store.str(g, "class_id").equals(req.param("class_id"))) {
                continue;
            }
            for (JsonObject item : store.findAll("gallery_items", "gallery_id", Store.str(g, "gallery_id"))) {
                JsonObject o = item.deepCopy();
                o.addProperty("role_id", Store.str(g, "teacher_id"));
                byDate.computeIfAbsent(Store.str(g, "date"), d -> new JsonArray()).add(o);
            }
        }
        JsonArray results = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
            JsonObject day = new JsonObject();
            day.addProperty("date", e.getKey());
            day.add("data", e.getValue());
            results.add(day);
        }
        JsonObject reply = ok("");
        reply.add("results", results);
        reply.addProperty("img_url", server.baseUrl() + "files/");
        return reply;
    }

    /** JSON teacher_id, id (the item), gallery_id; only the teacher who uploaded it may delete. */
    static JsonElement deletePhoto(Request req, Store store) {
        JsonObject item = null;
        for (JsonObject o : store.findAll("gallery_items", "id", req.param("id"))) {
            if (Store.str(o, "gallery_id").equals(req.param("gallery_id"))) {
                item = o;
            }
        }
        JsonObject gallery = store.find("galleries", "gallery_id", req.param("gallery_id"));
        if (item == null || gallery == null) {
            return refusal("Image not found");
        }
        if (!Store.str(gallery, "teacher_id").equals(req.param("teacher_id"))) {
            return refusal("You can remove only the pictures you added");
        }
        store.list("gallery_items").remove(item);
        if (store.findAll("gallery_items", "gallery_id", Store.str(gallery, "gallery_id")).isEmpty()) {
            store.list("galleries").remove(gallery);
        }
        return ok("Image removed successfully");
    }

    /** JSON teacher_id, school_id, class_id, section_id: the section's students (MainStudent). */
    static JsonElement galleryStudents(Request req, Store store) {
        JsonObject section = store.find("sections", "section_id", req.param("section_id"));
        if (section == null || !Store.str(section, "section_class_id").equals(req.param("class_id"))) {
            return refusal("Class section not found");
        }
        JsonObject cls = store.find("classes", "class_id", req.param("class_id"));
        JsonArray result = new JsonArray();
        for (JsonObject s : store.findAll("students", "section_id", req.param("section_id"))) {
            JsonObject o = new JsonObject();
            String name = Store.str(s, "first_name") + " " + Store.str(s, "last_name");
            o.addProperty("student_id", Store.str(s, "student_id"));
            o.addProperty("student_register_no", Store.str(s, "admission_no"));
            o.addProperty("student_roll_no", Store.str(s, "roll_no"));
            o.addProperty("student_first_name", Store.str(s, "first_name"));
            o.addProperty("student_last_name", Store.str(s, "last_name"));
            o.addProperty("student_fullname", name);
            o.addProperty("full_name", name);
            o.addProperty("class_title", Store.str(cls, "class_title"));
            o.addProperty("section_title", Store.str(section, "section_title"));
            result.add(o);
        }
        JsonObject reply = ok("");
        reply.add("result", result);
        return reply;
    }

    /**
     * Multipart teacher_id, branch_id, school_id, class_id, section_id, student_ids, files
     * image[] with caption[n], links video_url[n] with caption_url[n], and common_comment, which
     * stands for the caption an item was sent without.
     */
    static JsonElement upload(SchoolServer server, Request req, Store store) {
        String teacherId = req.param("teacher_id");
        if (store.find("teachers", "teacher_id", teacherId) == null) {
            return refusal("Teacher not found");
        }
        JsonObject section = store.find("sections", "section_id", req.param("section_id"));
        if (section == null || !Store.str(section, "section_class_id").equals(req.param("class_id"))) {
            return refusal("Class section not found");
        }
        String studentIds = req.param("student_ids");
        if (studentIds == null || studentIds.trim().isEmpty()) {
            return refusal("Please select at least one student");
        }
        List<Part> images = req.files("image[]");
        int links = 0;
        while (req.param("video_url[" + links + "]") != null) {
            links++;
        }
        if (images.isEmpty() && links == 0) {
            return refusal("Please add at least one picture or video link");
        }
        String common = req.param("common_comment") == null ? "" : req.param("common_comment").trim();

        JsonObject gallery = new JsonObject();
        gallery.addProperty("gallery_id", store.nextId("galleries"));
        gallery.addProperty("teacher_id", teacherId);
        gallery.addProperty("class_id", req.param("class_id"));
        gallery.addProperty("section_id", req.param("section_id"));
        gallery.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        gallery.addProperty("student_ids", studentIds);
        gallery.addProperty("common_comment", common);
        store.list("galleries").add(gallery);

        String filesUrl = server.baseUrl() + "files/";
        for (int i = 0; i < images.size(); i++) {
            String url = server.saveFile(images.get(i).filename(), images.get(i).bytes());
            addItem(store, gallery, caption(req.param("caption[" + i + "]"), common),
                    url.substring(filesUrl.length()), "");
        }
        for (int i = 0; i < links; i++) {
            addItem(store, gallery, caption(req.param("caption_url[" + i + "]"), common),
                    "", req.param("video_url[" + i + "]"));
        }
        return ok("Pictures uploaded successfully");
    }

    private static void addItem(Store store, JsonObject gallery, String caption, String image, String videoUrl) {
        JsonObject item = new JsonObject();
        item.addProperty("id", store.nextId("gallery_items"));
        item.addProperty("gallery_id", Store.str(gallery, "gallery_id"));
        item.addProperty("caption", caption);
        item.addProperty("image", image);
        item.addProperty("video_url", videoUrl);
        store.list("gallery_items").add(item);
    }

    private static String caption(String own, String common) {
        return own == null || own.trim().isEmpty() ? common : own.trim();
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

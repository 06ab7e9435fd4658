/*
 * Answers the chat requests that register routes, keeping all state in the Store's chat_groups,
 * chat_members and chat_messages lists and changing those entries in place. Each person's entry in
 * a chat is found by admission number through member. isMember and isAdmin gate adding, removing,
 * leaving and sending, while deleteGroup accepts only a person whose status is no longer C or A.
 * Posts and events both go through addMessage, so ids from nextId order the messages of every
 * chat. lastSeen stores the highest id in the chat, and groupView counts as unread the later
 * messages the viewer did not send. Every reply, ok or refusal, carries statuskey "0".
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Chat (ChatMainFragment, CreateGroupActivity, GroupDetailActivity, ViewGroupActivity,
 * AddNewMemberActivity). A chat is a "chat_groups" entry, a group ("M") or one-to-one ("O"). Its
 * people are "chat_members" entries keyed by admission number (a teacher's employee id or a
 * student's admission number) with a status: C created, A added (both members), R removed, L left,
 * D deleted from that person's list; last_seen_id is the last message they have seen. Messages are
 * "chat_messages" entries with one id sequence across chats: M text, I/V/D photo, video, document,
 * and the events C created, A added, R removed, L left. A one-to-one chat shows the other person's
 * name.
 */
public final class ChatEndpoints {

    private ChatEndpoints() {
    }

    public static void register(SchoolServer server) {
        server.on("chat-communication/teachers", ChatEndpoints::teachers);
        server.on("chat-communication/my-students", ChatEndpoints::students);
        server.on("communication/group/get-my-groups", ChatEndpoints::myGroups);
        server.on("communication/group", ChatEndpoints::createGroup);
        server.on("communication/group/is_chat_exist", ChatEndpoints::personalChat);
        server.on("communication/group/get-members", ChatEndpoints::members);
        server.on("communication/group/add-members", ChatEndpoints::addMembers);
        server.on("communication/group/remove-members", ChatEndpoints::removeMember);
        server.on("communication/group/left-member", ChatEndpoints::leave);
        server.on("communication/group/delete-group", ChatEndpoints::deleteGroup);
        server.on("communication/group/set-group-status", ChatEndpoints::setGroupStatus);
        server.on("communication/group/set-last-seen", ChatEndpoints::lastSeen);
        server.on("communication/massages", (req, store) -> send(server, req, store));
        server.on("communication/massages/get-my-massages", ChatEndpoints::messages);
        server.on("communication/massages/get-my-latest-massages", ChatEndpoints::messages);
    }

    /** Multipart branch_id, employee_id: the branch's other teachers. */
    static JsonElement teachers(Request req, Store store) {
        String employeeId = req.param("employee_id");
        if (store.find("teachers", "employee_id", employeeId) == null) {
            return refusal("Teacher not found");
        }
        JsonObject branch = store.find("branches", "branch_id", req.param("branch_id"));
        JsonArray teachers = new JsonArray();
        for (JsonObject t : store.findAll("teachers", "branch_id", req.param("branch_id"))) {
            if (employeeId.equals(Store.str(t, "employee_id"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("teacher_id", Store.str(t, "teacher_id"));
            o.addProperty("employee_id", Store.str(t, "employee_id"));
            o.addProperty("full_name", fullName(t, "teacher_first_name", "teacher_last_name"));
            o.addProperty("teacher_gender", Store.str(t, "teacher_gender"));
            o.addProperty("teacher_profile_image", Store.str(t, "teacher_profile_image"));
            o.addProperty("branch_id", Store.str(t, "branch_id"));
            o.addProperty("branch_name", Store.str(branch, "branch_name"));
            o.addProperty("teacher_school_id", Store.str(t, "teacher_school_id"));
            teachers.add(o);
        }
        JsonObject reply = ok("");
        reply.add("teachers", teachers);
        return reply;
    }

    /** Multipart employee_id: the students of the sections the teacher teaches or leads. */
    static JsonElement students(Request req, Store store) {
        JsonObject teacher = store.find("teachers", "employee_id", req.param("employee_id"));
        if (teacher == null) {
            return refusal("Teacher not found");
        }
        String teacherId = Store.str(teacher, "teacher_id");
        Set<String> sections = new HashSet<>();
        for (JsonObject lecture : store.findAll("lectures", "teacher_id", teacherId)) {
            sections.add(Store.str(lecture, "section_id"));
        }
        for (JsonObject section : store.findAll("sections", "class_teacher_id", teacherId)) {
            sections.add(Store.str(section, "section_id"));
        }
        JsonArray students = new JsonArray();
        for (JsonElement e : store.list("students")) {
            JsonObject s = e.getAsJsonObject();
            if (!sections.contains(Store.str(s, "section_id"))) {
                continue;
            }
            JsonObject cls = store.find("classes", "class_id", Store.str(s, "class_id"));
            JsonObject section = store.find("sections", "section_id", Store.str(s, "section_id"));
            JsonObject o = new JsonObject();
            o.addProperty("student_id", Store.str(s, "student_id"));
            o.addProperty("student_register_no", Store.str(s, "admission_no"));
            o.addProperty("full_name", fullName(s, "first_name", "last_name"));
            o.addProperty("student_class_id", Store.str(s, "class_id"));
            o.addProperty("student_section_id", Store.str(s, "section_id"));
            o.addProperty("class_title", Store.str(cls, "class_title"));
            o.addProperty("section_title", Store.str(section, "section_title"));
            o.addProperty("class_index", Integer.parseInt(Store.str(s, "class_id")));
            o.addProperty("student_roll_no", Integer.parseInt(Store.str(s, "roll_no")));
            o.addProperty("branch_id", Store.str(cls, "branch_id"));
            o.addProperty("student_school_id", Store.str(store.school(), "school_id"));
            o.addProperty("student_gender", Store.str(s, "gender"));
            o.addProperty("student_profile_image", StudentEndpoints.orEmpty(Store.str(s, "student_profile_image")));
            students.add(o);
        }
        JsonObject reply = ok("");
        reply.add("students", students);
        return reply;
    }

    /** JSON user_admission_number: the chats in the person's list that have a message. */
    static JsonElement myGroups(Request req, Store store) {
        String user = req.param("user_admission_number");
        JsonArray results = new JsonArray();
        for (JsonObject m : store.findAll("chat_members", "admission_number", user)) {
            if (!"D".equals(Store.str(m, "status")) && !store.findAll("chat_messages", "group_id", Store.str(m, "group_id")).isEmpty()) {
                results.add(groupView(store, store.find("chat_groups", "id", Store.str(m, "group_id")), user));
            }
        }
        if (results.size() == 0) {
            return refusal("No chats yet");
        }
        JsonObject reply = ok("");
        reply.add("results", results);
        return reply;
    }

    /**
     * JSON admission_number, user_name, type, group_name, group_type, members [{id, name, type,
     * admission_number, class_title, section_title, profile_image}]: a new chat, its creator
     * first; a group opens with a "created" event.
     */
    static JsonElement createGroup(Request req, Store store) {
        JsonObject json = req.json();
        String groupType = Store.str(json, "group_type");
        JsonArray members = json.has("members") ? json.getAsJsonArray("members") : new JsonArray();
        if (members.size() == 0) {
            return refusal("Please select minimum 1 member.");
        }
        if ("M".equals(groupType) && (Store.str(json, "group_name") == null || Store.str(json, "group_name").trim().isEmpty())) {
            return refusal("Enter group name");
        }
        String user = Store.str(json, "admission_number");
        JsonObject group = new JsonObject();
        group.addProperty("id", store.nextId("chat_groups"));
        group.addProperty("group_name", Store.str(json, "group_name"));
        group.addProperty("group_type", groupType);
        group.addProperty("created_by", user);
        group.addProperty("created_by_name", Store.str(json, "user_name"));
        group.addProperty("created_at", now());
        group.addProperty("group_status", "1");
        store.list("chat_groups").add(group);
        String groupId = Store.str(group, "id");

        JsonObject creator = new JsonObject();
        creator.addProperty("id", Store.str(json, "user_id"));
        creator.addProperty("name", Store.str(json, "user_name"));
        creator.addProperty("type", Store.str(json, "type"));
        creator.addProperty("admission_number", user);
        creator.addProperty("profile_image", Store.str(json, "profile_image"));
        addMember(store, groupId, creator, "C", "M".equals(groupType));
        for (JsonElement e : members) {
            addMember(store, groupId, e.getAsJsonObject(), "A", false);
        }
        if ("M".equals(groupType)) {
            addMessage(store, groupId, user, Store.str(json, "user_name"), "C", "");
        }
        JsonObject reply = ok("Group created");
        reply.add("results", groupView(store, group, user));
        return reply;
    }

    /** JSON user_admission_number, member_admission_number: their one-to-one chat (message "1") or none ("0"). */
    static JsonElement personalChat(Request req, Store store) {
        String user = req.param("user_admission_number");
        String other = req.param("member_admission_number");
        for (JsonObject m : store.findAll("chat_members", "admission_number", user)) {
            JsonObject group = store.find("chat_groups", "id", Store.str(m, "group_id"));
            if ("O".equals(Store.str(group, "group_type")) && !"D".equals(Store.str(m, "status"))
                    && member(store, Store.str(group, "id"), other) != null) {
                JsonObject reply = ok("1");
                reply.add("results", groupView(store, group, user));
                return reply;
            }
        }
        return ok("0");
    }

    /** JSON group_id, user_admission_number: everyone who is or was in the chat, with the chat's details. */
    static JsonElement members(Request req, Store store) {
        JsonObject group = store.find("chat_groups", "id", req.param("group_id"));
        if (group == null) {
            return refusal("Group not found");
        }
        JsonArray results = new JsonArray();
        for (JsonObject m : store.findAll("chat_members", "group_id", Store.str(group, "id"))) {
            results.add(m.deepCopy());
        }
        JsonObject reply = ok("");
        reply.add("results", results);
        reply.addProperty("group_name", Store.str(group, "group_name"));
        reply.addProperty("name", Store.str(group, "created_by_name"));
        reply.addProperty("created_at", Store.str(group, "created_at"));
        reply.addProperty("group_status", Store.str(group, "group_status"));
        return reply;
    }

    /** JSON group_id, user_admission_number (an admin), members [...]: they join, with an "added" event. */
    static JsonElement addMembers(Request req, Store store) {
        JsonObject json = req.json();
        String groupId = Store.str(json, "group_id");
        String user = Store.str(json, "user_admission_number");
        if (!isAdmin(member(store, groupId, user))) {
            return refusal("Only group admins can add members");
        }
        JsonArray members = json.has("members") ? json.getAsJsonArray("members") : new JsonArray();
        if (members.size() == 0) {
            return refusal("Please select minimum 1 member.");
        }
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (JsonElement e : members) {
            JsonObject m = e.getAsJsonObject();
            JsonObject entry = member(store, groupId, Store.str(m, "admission_number"));
            if (entry != null) {
                entry.addProperty("status", "A");
            } else {
                addMember(store, groupId, m, "A", false);
            }
            ids.add(Store.str(m, "admission_number"));
            names.add(Store.str(m, "name"));
        }
        addMessage(store, groupId, user, Store.str(member(store, groupId, user), "name"), "A",
                String.join(",", ids) + "**" + String.join("#", names));
        return ok("Members added");
    }

    /** JSON group_id, member_admission_number, member_name, user_admission_number (an admin). */
    static JsonElement removeMember(Request req, Store store) {
        String groupId = req.param("group_id");
        String user = req.param("user_admission_number");
        if (!isAdmin(member(store, groupId, user))) {
            return refusal("Only group admins can remove members");
        }
        JsonObject target = member(store, groupId, req.param("member_admission_number"));
        if (!isMember(target)) {
            return refusal("Member not found in this group");
        }
        target.addProperty("status", "R");
        target.addProperty("is_admin", "0");
        addMessage(store, groupId, user, Store.str(member(store, groupId, user), "name"), "R",
                Store.str(target, "admission_number") + "**" + Store.str(target, "name"));
        return ok("Member removed");
    }

    /** JSON group_id, members (the leaver's admission number). */
    static JsonElement leave(Request req, Store store) {
        String groupId = req.param("group_id");
        JsonObject entry = member(store, groupId, req.param("members"));
        if (!isMember(entry)) {
            return refusal("You are not a member of this group");
        }
        entry.addProperty("status", "L");
        entry.addProperty("is_admin", "0");
        addMessage(store, groupId, Store.str(entry, "admission_number"), Store.str(entry, "name"), "L", "");
        return ok("You left the group");
    }

    /** JSON group_id, member_admission_number: a chat the person has left goes from their list. */
    static JsonElement deleteGroup(Request req, Store store) {
        JsonObject entry = member(store, req.param("group_id"), req.param("member_admission_number"));
        if (entry == null || "D".equals(Store.str(entry, "status"))) {
            return refusal("Group not found");
        }
        if (isMember(entry)) {
            return refusal("Exit the group before deleting it");
        }
        entry.addProperty("status", "D");
        return ok("Group deleted");
    }

    /** JSON group_id, group_status "1" enabled or "0" disabled. */
    static JsonElement setGroupStatus(Request req, Store store) {
        JsonObject group = store.find("chat_groups", "id", req.param("group_id"));
        if (group == null) {
            return refusal("Group not found");
        }
        group.addProperty("group_status", "1".equals(req.param("group_status")) ? "1" : "0");
        return ok("1".equals(req.param("group_status")) ? "Group enabled" : "Group disabled");
    }

    /** JSON group_id, user_admission_number: all messages up to now are seen. */
    static JsonElement lastSeen(Request req, Store store) {
        String groupId = req.param("group_id");
        JsonObject entry = member(store, groupId, req.param("user_admission_number"));
        if (entry == null) {
            return refusal("Group not found");
        }
        long last = 0;
        for (JsonObject message : store.findAll("chat_messages", "group_id", groupId)) {
            last = Math.max(last, Long.parseLong(Store.str(message, "id")));
        }
        entry.addProperty("last_seen_id", String.valueOf(last));
        return ok("");
    }

    /**
     * Form (text) or multipart with a "file" part (photo, video, document): group_id, sender_id,
     * sender_name, type, message, file_formate. Only members of an enabled chat may write.
     */
    static JsonElement send(SchoolServer server, Request req, Store store) {
        String groupId = req.param("group_id");
        JsonObject group = store.find("chat_groups", "id", groupId);
        if (group == null) {
            return refusal("Group not found");
        }
        if (!isMember(member(store, groupId, req.param("sender_id")))) {
            return refusal("You are no longer a member of this group");
        }
        if ("0".equals(Store.str(group, "group_status"))) {
            return refusal("This group is disabled");
        }
        String type = req.param("type");
        JsonObject message;
        if ("M".equals(type)) {
            if (req.param("message") == null || req.param("message").trim().isEmpty()) {
                return refusal("Enter a message");
            }
            message = addMessage(store, groupId, req.param("sender_id"), req.param("sender_name"), type, req.param("message"));
        } else {
            List<Part> files = req.files("file");
            if (files.isEmpty()) {
                return refusal("Select a file");
            }
            message = addMessage(store, groupId, req.param("sender_id"), req.param("sender_name"), type, "");
            message.addProperty("file_type", "I".equals(type) ? "Photo" : "V".equals(type) ? "Video" : "Document");
            message.addProperty("file_formate", req.param("file_formate"));
            message.addProperty("file_path", server.saveFile(files.get(0).filename(), files.get(0).bytes()));
        }
        return ok("Message sent");
    }

    /** JSON group_id, user_admission_number, last_message_id (none: all): the chat's messages after it, oldest first. */
    static JsonElement messages(Request req, Store store) {
        String groupId = req.param("group_id");
        if (member(store, groupId, req.param("user_admission_number")) == null) {
            return refusal("Group not found");
        }
        long after = req.param("last_message_id") == null ? 0 : Long.parseLong(req.param("last_message_id"));
        JsonArray results = new JsonArray();
        for (JsonObject message : store.findAll("chat_messages", "group_id", groupId)) {
            if (Long.parseLong(Store.str(message, "id")) > after) {
                results.add(message.deepCopy());
            }
        }
        JsonObject reply = ok("");
        reply.add("results", results);
        return reply;
    }

    /** The person's unread messages: the sum of "unread" over the chats in their list. */
    static int unread(Store store, String user) {
        int unread = 0;
        for (JsonObject m : store.findAll("chat_members", "admission_number", user)) {
            if (!"D".equals(Store.str(m, "status"))) {
                unread += Integer.parseInt(Store.str(groupView(store, store.find("chat_groups", "id", Store.str(m, "group_id")), user), "unread"));
            }
        }
        return unread;
    }

    /** The chat in the MyGroup shape, as the person sees it. */
    private static JsonObject groupView(Store store, JsonObject group, String user) {
        String groupId = Store.str(group, "id");
        JsonObject me = member(store, groupId, user);
        JsonObject other = null;
        for (JsonObject m : store.findAll("chat_members", "group_id", groupId)) {
            if (!user.equals(Store.str(m, "admission_number"))) {
                other = m;
                break;
            }
        }
        boolean personal = "O".equals(Store.str(group, "group_type"));
        long seen = me == null ? 0 : Long.parseLong(Store.str(me, "last_seen_id"));
        int unread = 0;
        JsonObject last = null;
        for (JsonObject message : store.findAll("chat_messages", "group_id", groupId)) {
            if (Long.parseLong(Store.str(message, "id")) > seen && !user.equals(Store.str(message, "sender_id"))) {
                unread++;
            }
            last = message;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", groupId);
        o.addProperty("group_name", personal && other != null ? Store.str(other, "name") : Store.str(group, "group_name"));
        o.addProperty("group_type", Store.str(group, "group_type"));
        o.addProperty("group_profile_img", personal && other != null ? Store.str(other, "profile_image") : "");
        o.addProperty("membar_type", personal && other != null ? Store.str(other, "type") : "T");
        o.addProperty("unread", String.valueOf(unread));
        o.add("last_massage", last == null ? new JsonObject() : last.deepCopy());
        return o;
    }

    private static JsonObject member(Store store, String groupId, String admissionNumber) {
        for (JsonObject m : store.findAll("chat_members", "group_id", groupId)) {
            if (admissionNumber != null && admissionNumber.equals(Store.str(m, "admission_number"))) {
                return m;
            }
        }
        return null;
    }

    private static boolean isMember(JsonObject entry) {
        return entry != null && ("C".equals(Store.str(entry, "status")) || "A".equals(Store.str(entry, "status")));
    }

    private static boolean isAdmin(JsonObject entry) {
        return isMember(entry) && "1".equals(Store.str(entry, "is_admin"));
    }

    private static void addMember(Store store, String groupId, JsonObject person, String status, boolean admin) {
        JsonObject m = new JsonObject();
        m.addProperty("id", store.nextId("chat_members"));
        m.addProperty("group_id", groupId);
        m.addProperty("members_id", Store.str(person, "id"));
        m.addProperty("name", Store.str(person, "name"));
        m.addProperty("admission_number", Store.str(person, "admission_number"));
        m.addProperty("type", Store.str(person, "type"));
        m.addProperty("is_admin", admin ? "1" : "0");
        m.addProperty("status", status);
        m.addProperty("class_title", Store.str(person, "class_title"));
        m.addProperty("section_title", Store.str(person, "section_title"));
        m.addProperty("profile_image", Store.str(person, "profile_image"));
        m.addProperty("last_seen_id", "0");
        store.list("chat_members").add(m);
    }

    private static JsonObject addMessage(Store store, String groupId, String senderId, String senderName, String type, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("id", store.nextId("chat_messages"));
        m.addProperty("group_id", groupId);
        m.addProperty("sender_id", senderId);
        m.addProperty("sender_name", senderName);
        m.addProperty("message", text);
        m.addProperty("type", type);
        m.addProperty("msg_date_time", now());
        store.list("chat_messages").add(m);
        return m;
    }

    private static String fullName(JsonObject person, String first, String last) {
        return Store.str(person, first) + " " + Store.str(person, last);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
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

package com.jaltator.teacherapp.chatmodule.models;

import java.util.List;

/**
 * A group document as the chat server holds it; GroupRepository copies it into the local Group,
 * GroupMemberId and GroupRemovedMemberId rows. Fields stay null (or 0/false) when absent.
 */
public class FSGroup {

    private String documentId;
    private String name;
    private String created_by;
    private String lastMessage;
    private String lastSenderId;
    private long lastMessageTime;
    private long created_at;
    private long modified_at;
    private boolean is_group_disabled;
    private String group_disabled_by;
    private List<String> members;
    private List<String> removed_members;

    public String getDocumentId() {
        return documentId;
    }

    public String getName() {
        return name;
    }

    public String getCreated_by() {
        return created_by;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getLastSenderId() {
        return lastSenderId;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public long getCreated_at() {
        return created_at;
    }

    public long getModified_at() {
        return modified_at;
    }

    public boolean isIs_group_disabled() {
        return is_group_disabled;
    }

    public String getGroup_disabled_by() {
        return group_disabled_by;
    }

    public List<String> getMembers() {
        return members;
    }

    public List<String> getRemoved_members() {
        return removed_members;
    }
}

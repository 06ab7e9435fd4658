package com.jaltator.teacherapp.chatmodule.roomdb.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One chat group as stored in the Group table; documentId is the key that the member, message and
 * meta tables point to.
 */
@Entity
public class Group {

    /**
     * Room stores this as a NOT NULL primary key, so documentId must be set before the row is
     * inserted. Neither constructor sets it.
     */
    @PrimaryKey
    @NonNull
    private String documentId;
    private String name;
    private String lastMessage;
    private String lastSenderId;
    /**
     * lastMessageTime, created_at and modified_at are plain longs. Their unit is whatever the
     * writer puts in.
     */
    private long lastMessageTime;
    private long created_at;
    private long modified_at;
    private String created_by;
    /**
     * This is false unless the setter is called, since neither constructor sets it.
     */
    private boolean is_group_disabled;
    private String group_disabled_by;

    /**
     * This lets an instance be built empty and then filled only through the setters.
     */
    public Group() {
    }

    /**
     * documentId, is_group_disabled and group_disabled_by are not set here; the caller sets them.
     */
    public Group(String name, String created_by, String lastMessage, String lastSenderId, long lastMessageTime, long created_at, long modified_at) {
        this.name = name;
        this.created_by = created_by;
        this.lastMessage = lastMessage;
        this.lastSenderId = lastSenderId;
        this.lastMessageTime = lastMessageTime;
        this.created_at = created_at;
        this.modified_at = modified_at;
    }

    @NonNull
    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(@NonNull String documentId) {
        this.documentId = documentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastSenderId() {
        return lastSenderId;
    }

    public void setLastSenderId(String lastSenderId) {
        this.lastSenderId = lastSenderId;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public long getModified_at() {
        return modified_at;
    }

    public void setModified_at(long modified_at) {
        this.modified_at = modified_at;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    /**
     * Accessor names follow the field names, and Room uses the field names as column names.
     * Renaming a field renames its column.
     */
    public boolean isIs_group_disabled() {
        return is_group_disabled;
    }

    public void setIs_group_disabled(boolean is_group_disabled) {
        this.is_group_disabled = is_group_disabled;
    }

    public String getGroup_disabled_by() {
        return group_disabled_by;
    }

    public void setGroup_disabled_by(String group_disabled_by) {
        this.group_disabled_by = group_disabled_by;
    }

    @Override
    public String toString() {
        // Every field is printed, including the last message text.
        return "Group{" +
                "documentId:'" + documentId + '\'' +
                ", name:'" + name + '\'' +
                ", lastMessage:'" + lastMessage + '\'' +
                ", lastSenderId:'" + lastSenderId + '\'' +
                ", lastMessageTime:" + lastMessageTime +
                ", created_at:" + created_at +
                ", modified_at:" + modified_at +
                ", created_by:'" + created_by + '\'' +
                ", is_group_disabled:" + is_group_disabled +
                ", group_disabled_by:'" + group_disabled_by + '\'' +
                '}';
    }
}

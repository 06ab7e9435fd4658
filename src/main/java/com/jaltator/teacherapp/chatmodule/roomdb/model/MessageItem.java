/*
 * Represents one chat message: group and message ids, text, sender id, a long timestamp, a type
 * string, and optional nested MessageInfo and MediaInfo. The four-argument constructor fills only
 * text, type, sender and timestamp, so the ids and both nested objects stay null until their
 * public fields are assigned.
 */
package com.jaltator.teacherapp.chatmodule.roomdb.model;

public class MessageItem {

    public String groupId, messageId;
    public String message, sender_id;
    public long timestamp;
    public String message_type;
    public MessageInfo message_info;
    public MediaInfo media_info;

    public MessageItem() {
    }

    public MessageItem(String message, String message_type, String sender_id, long timestamp) {
        this.message = message;
        this.message_type = message_type;
        this.sender_id = sender_id;
        this.timestamp = timestamp;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSender_id() {
        return sender_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Nests the MediaInfo and MessageInfo strings in the output, printing null for either when
     * absent.
     */
    @Override
    public String toString() {
        return "\nMessageItem :{" +
                "groupId:'" + groupId + '\'' +
                ", messageId:'" + messageId + '\'' +
                ", message:'" + message + '\'' +
                ", sender_id:'" + sender_id + '\'' +
                ", timestamp:" + timestamp +
                ", message_type:'" + message_type + '\'' +
                ", media_info:'" + media_info + '\'' +
                ", message_info:" + message_info +
                '}';
    }
}

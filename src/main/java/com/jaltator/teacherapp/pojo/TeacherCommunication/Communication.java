/*
 * Models one mailbox thread as Gson parses it, and the object is serialized back to JSON to hand
 * it to another screen. It has only private String fields and getters, so that round trip rebuilds
 * it field by field through the same @SerializedName keys. Renaming an annotation therefore breaks
 * both the server parsing and the screen-to-screen transfer.
 */
package com.jaltator.teacherapp.pojo.TeacherCommunication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One communication thread in a mailbox folder; passed to the detail screen as Gson JSON.
 */
public class Communication {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("reply_id")
    @Expose
    private String reply_id;
    @SerializedName("userid")
    @Expose
    private String userid;
    @SerializedName("group_status")
    @Expose
    private String group_status;
    @SerializedName("subject")
    @Expose
    private String subject;
    /**
     * Date text kept as sent; this class fixes no format for it.
     */
    @SerializedName("add_date")
    @Expose
    private String add_date;
    /**
     * Unread count as text, e.g. "2".
     */
    @SerializedName("unread")
    @Expose
    private String unread;
    /**
     * Stored as sent; empty and null are both possible and are not told apart here.
     */
    @SerializedName("communication_attachment")
    @Expose
    private String communication_attachment;
    @SerializedName("sendername")
    @Expose
    private String sendername;
    /**
     * sender_dp_path and sender_dp are kept separately with no joining done here, so any full
     * image location is built outside this class.
     */
    @SerializedName("sender_dp_path")
    @Expose
    private String sender_dp_path;
    @SerializedName("sender_dp")
    @Expose
    private String sender_dp;

    public String getId() {
        return id;
    }

    public String getReply_id() {
        return reply_id;
    }

    public String getUserid() {
        return userid;
    }

    public String getGroup_status() {
        return group_status;
    }

    public String getSubject() {
        return subject;
    }

    public String getAdd_date() {
        return add_date;
    }

    /**
     * Returns the raw text. Integer.parseInt turns "2" into 2 but throws on null or empty text, so
     * guard it before numeric use.
     */
    public String getUnread() {
        return unread;
    }

    public String getCommunication_attachment() {
        return communication_attachment;
    }

    public String getSendername() {
        return sendername;
    }

    public String getSender_dp_path() {
        return sender_dp_path;
    }

    public String getSender_dp() {
        return sender_dp;
    }
}

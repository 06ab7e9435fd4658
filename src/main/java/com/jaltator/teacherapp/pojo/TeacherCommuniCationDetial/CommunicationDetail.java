package com.jaltator.teacherapp.pojo.TeacherCommuniCationDetial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message of a communication thread (the first one or a reply); also passed to the compose
 * screen as Gson JSON.
 */
public class CommunicationDetail {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * "0" for the thread's first message.
     */
    @SerializedName("reply_id")
    @Expose
    private String reply_id;
    @SerializedName("subject")
    @Expose
    private String subject;
    /**
     * HTML text.
     */
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Id of the sender; equal to the teacher's id for messages the teacher sent.
     */
    @SerializedName("role_id")
    @Expose
    private String role_id;
    @SerializedName("sender")
    @Expose
    private String sender;
    @SerializedName("sendername")
    @Expose
    private String sendername;
    @SerializedName("staff_type")
    @Expose
    private String staff_type;
    /**
     * The ids are kept as one string. Nothing here splits them or checks that they match the names
     * in receivername.
     */
    @SerializedName("receiver_ids")
    @Expose
    private String receiver_ids;
    /**
     * Comma-separated names.
     */
    @SerializedName("receivername")
    @Expose
    private String receivername;
    @SerializedName("communication_attachment")
    @Expose
    private String communication_attachment;
    /**
     * The date is kept as text. Nothing here parses it or checks its format.
     */
    @SerializedName("add_date")
    @Expose
    private String add_date;

    public String getId() {
        return id;
    }

    /**
     * Compare with equals("0"), not ==, because the value is a String.
     */
    public String getReply_id() {
        return reply_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getSender() {
        return sender;
    }

    public String getSendername() {
        return sendername;
    }

    public String getStaff_type() {
        return staff_type;
    }

    public String getReceiver_ids() {
        return receiver_ids;
    }

    public String getReceivername() {
        return receivername;
    }

    public String getCommunication_attachment() {
        return communication_attachment;
    }

    public String getAdd_date() {
        return add_date;
    }
}

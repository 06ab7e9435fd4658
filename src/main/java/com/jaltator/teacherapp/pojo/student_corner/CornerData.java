package com.jaltator.teacherapp.pojo.student_corner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One student-corner item. attachment is a single file path, attachments a list of them, and
 * key_attachment the answer-key file; all are paths appended to the reply's attachment_url.
 */
public class CornerData implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("attachment")
    @Expose
    private String attachment;
    /**
     * attachment and attachments are read independently. Each is null when its key is absent, and
     * unlike a list, the array gets no empty default.
     */
    @SerializedName("attachments")
    @Expose
    private String[] attachments;
    /**
     * This field has no setter here, so its value comes only from the reply.
     */
    @SerializedName("key_attachment")
    @Expose
    private String key_attachment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String[] getAttachments() {
        return attachments;
    }

    public void setAttachments(String[] attachments) {
        this.attachments = attachments;
    }

    public String getKey_attachment() {
        return key_attachment;
    }
}

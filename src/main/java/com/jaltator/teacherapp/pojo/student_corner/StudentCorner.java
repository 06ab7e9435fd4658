/*
 * Wraps the student-corner reply: a status flag, a message, the CornerSubject holding all four
 * sections, and the attachment base URL.
 */
package com.jaltator.teacherapp.pojo.student_corner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Teacherstudentcorner/studentcorner. attachment_url is the base that item file paths
 * are appended to.
 */
public class StudentCorner {

    /**
     * Boxed Boolean: null when the key is absent, so a direct unboxing would throw.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * No setter, so only Gson fills it; it is null when the reply has no student_corner key.
     */
    @SerializedName("student_corner")
    @Expose
    private CornerSubject student_corner;
    /**
     * A single base serves every item of all four sections in the reply.
     */
    @SerializedName("attachment_url")
    @Expose
    private String attachment_url;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public CornerSubject getStudent_corner() {
        return student_corner;
    }

    public String getAttachment_url() {
        return attachment_url;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }
}

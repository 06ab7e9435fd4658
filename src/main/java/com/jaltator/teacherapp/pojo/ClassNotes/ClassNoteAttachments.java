/*
 * Gson model for one class-note attachment, an id and an attachment string. It also implements
 * Serializable so instances can go through Java serialization.
 */
package com.jaltator.teacherapp.pojo.ClassNotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClassNoteAttachments implements Serializable {

    /**
     * Gson reads the id from either attach_id or id, but writes it back only under attach_id.
     */
    @SerializedName(value = "attach_id", alternate = "id")
    @Expose
    private String attach_id;
    @SerializedName("attachment")
    @Expose
    private String attachment;

    public String getAttach_id() {
        return attach_id;
    }

    public void setAttach_id(String attach_id) {
        this.attach_id = attach_id;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    @Override
    public String toString() {
        return "ClassPojo [attach_id = " + attach_id + ", attachment = " + attachment + "]";
    }

}

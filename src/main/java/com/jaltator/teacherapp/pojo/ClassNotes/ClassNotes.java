/*
 * Carries one class note with its class, subject, timing and author strings, plus a list of
 * ClassNoteAttachments read from attachment_arr. Every field is read-only once Gson has filled it.
 */
package com.jaltator.teacherapp.pojo.ClassNotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One class note. Serializable because the list passes it to CreateClassNotesActivity under "data".
 */
public class ClassNotes implements Serializable {

    /**
     * The ids stay strings as the server sends them, so compare them with equals rather than as
     * numbers.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("note_title")
    @Expose
    private String note_title;
    @SerializedName("class_id")
    @Expose
    private String class_id;
    @SerializedName("class_title")
    @Expose
    private String class_title;
    @SerializedName("subject_id")
    @Expose
    private String subject_id;
    @SerializedName("subject_title")
    @Expose
    private String subject_title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * This may be null when the key is absent, so check it before opening or displaying it.
     */
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * date_time, send_date and send_time are kept as raw text, so any formatting or comparison
     * must parse them first.
     */
    @SerializedName("date_time")
    @Expose
    private String date_time;
    @SerializedName("send_type")
    @Expose
    private String send_type;
    @SerializedName("send_date")
    @Expose
    private String send_date;
    @SerializedName("send_time")
    @Expose
    private String send_time;
    @SerializedName("full_name")
    @Expose
    private String full_name;
    /**
     * The Java name differs from the JSON key. Gson builds an ArrayList here, which is
     * serializable, but each ClassNoteAttachments element must be serializable too, or writing the
     * note throws NotSerializableException.
     */
    @SerializedName("attachment_arr")
    @Expose
    private List<ClassNoteAttachments> classNoteAttachments;

    public String getId() {
        return id;
    }

    public String getNote_title() {
        return note_title;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getClass_title() {
        return class_title;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getSubject_title() {
        return subject_title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getSend_type() {
        return send_type;
    }

    public String getSend_date() {
        return send_date;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getFull_name() {
        return full_name;
    }

    public List<ClassNoteAttachments> getClassNoteAttachments() {
        return classNoteAttachments;
    }
}

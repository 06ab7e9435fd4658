/*
 * Holds one document record read from or written to JSON through Gson, with each field bound to a
 * snake_case key by @SerializedName. Every value, ids and dates included, is kept as a plain
 * string exactly as received, alongside a list of attachment objects. The getters and setters only
 * read and write the fields, with no checks, so callers must handle null for any key absent from
 * the JSON.
 */
package com.jaltator.teacherapp.pojo.documents;

import com.jaltator.teacherapp.pojo.ClassNotes.ClassNoteAttachments;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets the whole record be written with Java serialization, but that
 * only succeeds if the attachment list and each ClassNoteAttachments in it are serializable too;
 * otherwise writing throws NotSerializableException.
 */
public class Document implements Serializable {
    @SerializedName("document_id")
    @Expose
    private String document_id;
    @SerializedName("document_title")
    @Expose
    private String document_title;
    @SerializedName("document_attachment")
    @Expose
    private String document_attachment;
    @SerializedName("document_link")
    @Expose
    private String document_link;
    @SerializedName("document_description")
    @Expose
    private String document_description;
    @SerializedName("document_section_id")
    @Expose
    private String document_section_id;
    @SerializedName("teacher_first_name")
    @Expose
    private String teacher_first_name;
    @SerializedName("teacher_last_name")
    @Expose
    private String teacher_last_name;
    @SerializedName("class_title")
    @Expose
    private String class_title;
    @SerializedName("section_title")
    @Expose
    private String section_title;
    @SerializedName("subject_title")
    @Expose
    private String subject_title;
    /**
     * No parsing or format check happens here, for this date or for send_date and send_time below,
     * so each holds whatever text the JSON carried.
     */
    @SerializedName("document_add_date")
    @Expose
    private String document_add_date;
    @SerializedName("document_class_id")
    @Expose
    private String document_class_id;
    @SerializedName("document_subject_id")
    @Expose
    private String document_subject_id;
    /**
     * student_ids is a single string rather than a list, so splitting it into separate ids is left
     * to the caller.
     */
    @SerializedName("student_ids")
    @Expose
    private String student_ids;
    @SerializedName("send_type")
    @Expose
    private String send_type;
    @SerializedName("send_date")
    @Expose
    private String send_date;
    @SerializedName("send_time")
    @Expose
    private String send_time;
    /**
     * The JSON key attachment_arr fills this list, separately from the single document_attachment
     * string above; it stays null when the key is missing.
     */
    @SerializedName("attachment_arr")
    @Expose
    private List<ClassNoteAttachments> documentAttachmentList;

    public String getDocument_id() {
        return document_id;
    }

    public void setDocument_id(String document_id) {
        this.document_id = document_id;
    }

    public String getDocument_title() {
        return document_title;
    }

    public void setDocument_title(String document_title) {
        this.document_title = document_title;
    }

    public String getDocument_attachment() {
        return document_attachment;
    }

    public void setDocument_attachment(String document_attachment) {
        this.document_attachment = document_attachment;
    }

    public String getDocument_link() {
        return document_link;
    }

    public void setDocument_link(String document_link) {
        this.document_link = document_link;
    }

    public String getDocument_description() {
        return document_description;
    }

    public void setDocument_description(String document_description) {
        this.document_description = document_description;
    }

    public String getDocument_section_id() {
        return document_section_id;
    }

    public void setDocument_section_id(String document_section_id) {
        this.document_section_id = document_section_id;
    }

    public String getTeacher_first_name() {
        return teacher_first_name;
    }

    public void setTeacher_first_name(String teacher_first_name) {
        this.teacher_first_name = teacher_first_name;
    }

    public String getTeacher_last_name() {
        return teacher_last_name;
    }

    public void setTeacher_last_name(String teacher_last_name) {
        this.teacher_last_name = teacher_last_name;
    }

    public String getClass_title() {
        return class_title;
    }

    public void setClass_title(String class_title) {
        this.class_title = class_title;
    }

    public String getSection_title() {
        return section_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }

    public String getSubject_title() {
        return subject_title;
    }

    public void setSubject_title(String subject_title) {
        this.subject_title = subject_title;
    }

    public String getDocument_add_date() {
        return document_add_date;
    }

    public void setDocument_add_date(String document_add_date) {
        this.document_add_date = document_add_date;
    }

    public String getDocument_class_id() {
        return document_class_id;
    }

    public void setDocument_class_id(String document_class_id) {
        this.document_class_id = document_class_id;
    }

    public String getDocument_subject_id() {
        return document_subject_id;
    }

    public void setDocument_subject_id(String document_subject_id) {
        this.document_subject_id = document_subject_id;
    }

    public String getStudent_ids() {
        return student_ids;
    }

    public void setStudent_ids(String student_ids) {
        this.student_ids = student_ids;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public String getSend_date() {
        return send_date;
    }

    public void setSend_date(String send_date) {
        this.send_date = send_date;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this object.
     */
    public List<ClassNoteAttachments> getDocumentAttachmentList() {
        return documentAttachmentList;
    }

    /**
     * Keeps the given reference as is; passing null clears the list rather than emptying it.
     */
    public void setDocumentAttachmentList(List<ClassNoteAttachments> documentAttachmentList) {
        this.documentAttachmentList = documentAttachmentList;
    }
}

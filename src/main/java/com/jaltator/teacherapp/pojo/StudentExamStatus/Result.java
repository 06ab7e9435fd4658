/*
 * Represents one student row of the exam-status list, filled by Gson and carried between screens
 * through Java serialization. Identity and display fields are read-only. Only status and comment
 * have setters, so they are the two values that can change in memory after parsing. Every field is
 * a String, which keeps the object serializable; adding a field of a non-serializable type would
 * make serializing it throw NotSerializableException.
 */
package com.jaltator.teacherapp.pojo.StudentExamStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One student on the exam-status list; passed between screens as a Serializable extra.
 */
public class Result implements Serializable {

    /**
     * Ids are kept as text, so compare them with equals().
     */
    @SerializedName("student_id")
    @Expose
    private String studentId;
    @SerializedName("student_class_id")
    @Expose
    private String studentClassId;
    @SerializedName("student_section_id")
    @Expose
    private String studentSectionId;
    @SerializedName("student_register_no")
    @Expose
    private String studentRegisterNo;
    @SerializedName("student_roll_no")
    @Expose
    private String studentRollNo;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("class_title")
    @Expose
    private String classTitle;
    @SerializedName("section_title")
    @Expose
    private String sectionTitle;
    /**
     * "Pass", "Failed", "Retest", "Withheld" or null.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * "1" when the result is published and can no longer be changed.
     */
    @SerializedName("is_publish")
    @Expose
    private String isPublish;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentClassId() {
        return studentClassId;
    }

    public String getStudentSectionId() {
        return studentSectionId;
    }

    public String getStudentRegisterNo() {
        return studentRegisterNo;
    }

    public String getStudentRollNo() {
        return studentRollNo;
    }

    public String getFullName() {
        return fullName;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any string, including null; nothing here checks it against the values listed on the
     * field.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Stored as given, with no length or null check, and it becomes part of the serialized state.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the raw text. Testing with "1".equals(getIsPublish()) makes a null value read as
     * unpublished instead of throwing.
     */
    public String getIsPublish() {
        return isPublish;
    }
}

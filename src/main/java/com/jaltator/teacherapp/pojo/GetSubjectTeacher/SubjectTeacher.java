/*
 * Gson fills this reply with the shared status, message and statuskey, a list of Subject, and a
 * separate teachers list of Teacher. Each Subject carries its own nested primary and secondary
 * Teacher. Gson creates a new object for each occurrence, so the nested teachers and the list
 * entries are distinct instances, and matching them needs the teacherId strings rather than
 * reference equality.
 */
package com.jaltator.teacherapp.pojo.GetSubjectTeacher;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of get-subject-teacher: the section's subjects and the teachers to choose from.
 */
public class SubjectTeacher {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    @SerializedName("subjects")
    @Expose
    private List<Subject> subjects;
    /**
     * This is null when absent, and setTeachers stores the given list reference as is.
     */
    @SerializedName("teachers")
    @Expose
    private List<Teacher> teachers;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }

    public List<Subject> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }

    public List<Teacher> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<Teacher> teachers) {
        this.teachers = teachers;
    }
}

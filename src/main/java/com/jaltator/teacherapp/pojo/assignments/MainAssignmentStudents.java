/*
 * Wraps one JSON response about an assignment's students: a status flag, a message and a
 * statuskey, then the students split into submitted and remaining lists, and a list of
 * AssignmentClasses. Gson maps each key to its field through @SerializedName, so "remaining" lands
 * in pendingStudents. Unlike the student entries it wraps, this class is not Serializable.
 */
package com.jaltator.teacherapp.pojo.assignments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainAssignmentStudents {
    /**
     * A boxed Boolean, so an absent status key leaves null, and unboxing it in an if-test throws
     * NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    /**
     * Explicitly null, so a response without submitted, remaining or classes gives null lists
     * rather than empty ones, and callers must check before iterating.
     */
    @SerializedName("submitted")
    @Expose
    private List<AssignmentStudent> submittedStudents = null;
    @SerializedName("remaining")
    @Expose
    private List<AssignmentStudent> pendingStudents = null;
    @SerializedName("classes")
    @Expose
    private List<AssignmentClasses> assignmentClasses = null;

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

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }

    public List<AssignmentStudent> getSubmittedStudents() {
        return submittedStudents;
    }

    public void setSubmittedStudents(List<AssignmentStudent> submittedStudents) {
        this.submittedStudents = submittedStudents;
    }

    public List<AssignmentStudent> getPendingStudents() {
        return pendingStudents;
    }

    public void setPendingStudents(List<AssignmentStudent> pendingStudents) {
        this.pendingStudents = pendingStudents;
    }

    public List<AssignmentClasses> getAssignmentClasses() {
        return assignmentClasses;
    }

    public void setAssignmentClasses(List<AssignmentClasses> assignmentClasses) {
        this.assignmentClasses = assignmentClasses;
    }
}

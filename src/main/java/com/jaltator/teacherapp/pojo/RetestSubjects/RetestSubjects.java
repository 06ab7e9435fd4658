/*
 * Holds the retest subject reply as Gson reads it, with the status fields at the top and a nested
 * Results object holding two lists. Gson fills the nested class from results, so here results is
 * one JSON object, not an array.
 */
package com.jaltator.teacherapp.pojo.RetestSubjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the retest subject call: the student's subjects and the ids already chosen.
 */
public class RetestSubjects {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    @SerializedName("results")
    @Expose
    private Results results;

    public boolean getStatus() {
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

    public Results getResults() {
        return results;
    }

    public void setResults(Results results) {
        this.results = results;
    }

    /**
     * Declared static so Gson can create it without an enclosing RetestSubjects instance.
     */
    public static class Results {

        @SerializedName("student_subjects")
        @Expose
        private List<StudentSubject> studentSubjects;
        /**
         * The ids are kept as strings, so matching them against a subject's id must compare text.
         * The list is null when the key is absent.
         */
        @SerializedName("selected_subjects")
        @Expose
        private List<String> selectedSubjects;

        public List<StudentSubject> getStudentSubjects() {
            return studentSubjects;
        }

        public List<String> getSelectedSubjects() {
            return selectedSubjects;
        }
    }
}

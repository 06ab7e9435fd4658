/*
 * Gson envelope for class notes: message, heading, boxed status, status key and an attachment file
 * path surround a list of ClassNotes items. The list field is reached through getClassNoteResults
 * and setClassNoteResults, whose names do not match the field. toString gives a debug summary of
 * most fields.
 */
package com.jaltator.teacherapp.pojo.ClassNotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainClassNotes {

    /**
     * One path shared by the whole response, kept separate from the items in the list.
     */
    @SerializedName("attachment_file_path")
    @Expose
    private String attachment_file_path;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Bound to the key results; Gson uses the annotation, so the field name classnotesresults
     * never appears in JSON.
     */
    @SerializedName("results")
    @Expose
    private List<ClassNotes> classnotesresults;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ClassNotes> getClassNoteResults() {
        return classnotesresults;
    }

    public void setClassNoteResults(List<ClassNotes> classnotesresults) {
        this.classnotesresults = classnotesresults;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getAttachment_file_path() {
        return attachment_file_path;
    }

    public void setAttachment_file_path(String attachment_file_path) {
        this.attachment_file_path = attachment_file_path;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    /**
     * Omits statuskey and labels the list as results, matching its JSON key rather than its field
     * name.
     */
    @Override
    public String toString() {
        return "ClassPojo [message = " + message + ", results = " + classnotesresults + ", status = " + status + ", attachment_file_path = " +
                attachment_file_path + ", heading = " + heading + "]";
    }

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }


}

/*
 * Holds the Gson-parsed documents reply: a status flag, a message, the session status key, the
 * list of Document results and one attachment base path. Each field has a getter and a setter.
 */
package com.jaltator.teacherapp.pojo.documents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Teachersapplication/my_documents: the teacher's documents and the base path their
 * attachments are read from.
 */
public class MainDocuments {

    /**
     * Boxed Boolean, so it is null when the key is missing; Boolean.TRUE.equals(getStatus()) tests
     * it without risking an unboxing exception.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Session check: "101" means the teacher must be logged out.
     */
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    /**
     * Null, not empty, when the reply carries no results key.
     */
    @SerializedName("results")
    @Expose
    private List<Document> results;
    /**
     * There is a single value per reply rather than one per document, so every entry in results
     * shares this base. The field keeps the JSON key's underscore name.
     */
    @SerializedName("attachment_file_path")
    @Expose
    private String attachment_file_path;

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

    public List<Document> getResults() {
        return results;
    }

    public void setResults(List<Document> results) {
        this.results = results;
    }

    public String getAttachment_file_path() {
        return attachment_file_path;
    }

    public void setAttachment_file_path(String attachment_file_path) {
        this.attachment_file_path = attachment_file_path;
    }
}

/*
 * Wraps the issued-books reply as Gson parses it: a status flag, a message, the session status key
 * and the list of Book results, each with a getter and a setter.
 */
package com.jaltator.teacherapp.pojo.library;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of teacherapp-library/issued-books: the books issued to the teacher.
 */
public class Library {

    /**
     * Boxed Boolean, null when the reply omits status; unboxing that null would throw.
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
     * Null, not an empty list, when the reply has no results key.
     */
    @SerializedName("results")
    @Expose
    private List<Book> results;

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

    public List<Book> getResults() {
        return results;
    }

    public void setResults(List<Book> results) {
        this.results = results;
    }
}

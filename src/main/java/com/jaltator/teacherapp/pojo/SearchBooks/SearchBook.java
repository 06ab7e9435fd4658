/*
 * Holds the book search reply as Gson reads it: status, message and the Result entries.
 */
package com.jaltator.teacherapp.pojo.SearchBooks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of teacherapp-library/search-book: the matching books under "results".
 */
public class SearchBook {

    /**
     * A boxed Boolean, so a missing status key leaves null, and using it as a plain boolean then
     * throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("results")
    @Expose
    private List<Result> results;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Result> getResults() {
        return results;
    }
}

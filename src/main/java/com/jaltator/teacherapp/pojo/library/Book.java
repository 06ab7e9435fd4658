/*
 * Holds one issued book parsed by Gson: the title, the author, the issue, return and renewal
 * dates, and the status text. Only title and status have setters.
 */
package com.jaltator.teacherapp.pojo.library;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One issued book as LibraryListAdapter and SearchBookAdapter show it. The dates are
 * "yyyy-MM-dd" strings; status is the server's text ("Returned", "Renewed", ...).
 */
public class Book {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("author")
    @Expose
    private String author;
    /**
     * All three dates are kept as text and never parsed here; one may be null when its key is
     * absent.
     */
    @SerializedName("issue_date")
    @Expose
    private String issueDate;
    @SerializedName("return_date")
    @Expose
    private String returnDate;
    /**
     * The JSON key is spelled renual_date, and the field and getter follow it. Changing the
     * SerializedName value would stop Gson from filling this field.
     */
    @SerializedName("renual_date")
    @Expose
    private String renualDate;
    /**
     * A free-text string, not an enum, so a status the app does not expect passes through
     * unchanged.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public String getRenualDate() {
        return renualDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

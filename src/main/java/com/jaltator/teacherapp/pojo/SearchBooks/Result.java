/*
 * Holds one found book as Gson reads it, with snake_case keys such as category_name mapped onto
 * camelCase fields.
 */
package com.jaltator.teacherapp.pojo.SearchBooks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One library book found by a search; the copy count is shown as text.
 */
public class Result {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("author")
    @Expose
    private String author;
    /**
     * Kept as a String, so any arithmetic on it needs parsing first; a missing key gives null.
     */
    @SerializedName("no_of_copies")
    @Expose
    private String noOfCopies;

    public String getTitle() {
        return title;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getAuthor() {
        return author;
    }

    public String getNoOfCopies() {
        return noOfCopies;
    }
}

/*
 * Parses the subject-lesson reply. The outer object carries the status fields, and the nested
 * static Result models each lesson, so this Result does not clash with other packages' Result
 * classes.
 */
package com.jaltator.teacherapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of Teachersapi/subject-lesson: the lessons of a subject under "result".
 */
public class SubjectLesson {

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
     * Resolves to the nested Result below; it is null when the key is absent.
     */
    @SerializedName("result")
    @Expose
    private List<Result> result;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public List<Result> getResult() {
        return result;
    }

    /**
     * One lesson of a subject.
     */
    public static class Result {

        @SerializedName("id")
        @Expose
        private String id;
        /**
         * The Java name matches the key, but renaming the field is harmless as long as the
         * annotation string stays the same.
         */
        @SerializedName("lesson_title")
        @Expose
        private String lesson_title;

        public String getId() {
            return id;
        }

        public String getLesson_title() {
            return lesson_title;
        }
    }
}

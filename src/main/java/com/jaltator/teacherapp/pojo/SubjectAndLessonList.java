/*
 * Maps a JSON reply that lists, for each class, section and subject, the lessons under it. The
 * list is wrapped in the same status, message and statuskey envelope that SubjectLessonTopics
 * uses. The envelope has getters only, so its values come solely from Gson filling the private
 * fields by reflection.
 */
package com.jaltator.teacherapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubjectAndLessonList {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    @SerializedName("result")
    @Expose
    private List<SubjectAndLesson> result;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public List<SubjectAndLesson> getResult() {
        return result;
    }


    /**
     * Static nested class with an implicit no-arg constructor, which Gson uses, so the field
     * initializers run. A key missing from the JSON therefore leaves its String at "" instead of
     * null.
     */
    public static class SubjectAndLesson {

        @SerializedName("class_id")
        @Expose
        public String class_id = "";
        @SerializedName("section_id")
        @Expose
        public String section_id = "";
        @SerializedName("class_title")
        @Expose
        public String class_title = "";
        @SerializedName("section_title")
        @Expose
        public String section_title = "";
        @SerializedName("subject_title")
        @Expose
        public String subject_title = "";
        @SerializedName("subject_id")
        @Expose
        public String subject_id = "";
        /**
         * Unlike the String fields, lessons has no initializer, so a reply without the key leaves
         * it null; callers iterating it must check first.
         */
        @SerializedName("lessons")
        @Expose
        private List<SubjectLesson.Result> lessons;

        public String getClass_id() {
            return class_id;
        }

        public String getSection_id() {
            return section_id;
        }

        public String getClass_title() {
            return class_title;
        }

        public String getSection_title() {
            return section_title;
        }

        public String getSubject_title() {
            return subject_title;
        }

        public String getSubject_id() {
            return subject_id;
        }

        public List<SubjectLesson.Result> getLessons() {
            return lessons;
        }
    }

}

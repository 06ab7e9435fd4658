/*
 * Maps a JSON reply listing topics, each with a topic_title and an id, inside the status, message
 * and statuskey envelope that SubjectAndLessonList also uses. There are no setters, so Gson fills
 * every field by reflection.
 */
package com.jaltator.teacherapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubjectLessonTopics {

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
    private List<Topic> result;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public List<Topic> getResult() {
        return result;
    }


    /**
     * Static nested class, so Gson can build each Topic without an enclosing instance.
     */
    public static class Topic {

        @SerializedName("topic_title")
        @Expose
        private String topic_title;
        @SerializedName("id")
        @Expose
        private String id;

        public String getId() {
            return id;
        }

        /**
         * Returns topic_title; the getter name is camel-cased while the field keeps the key's
         * underscore form.
         */
        public String getTopicTitle() {
            return topic_title;
        }
    }

}

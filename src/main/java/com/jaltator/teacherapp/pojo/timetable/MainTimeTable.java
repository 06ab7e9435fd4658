/*
 * Wraps the week timetable reply as Gson parses it: a status flag, a message, the session status
 * key, the slot count as text, and a nested Details object with one lecture list per weekday. Both
 * total_lecture and each lecture's lecture_no are strings, so building a grid means parsing both.
 */
package com.jaltator.teacherapp.pojo.timetable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Teacherstimetable/teacher-timetable as the old timetable grid reads it: the slot count
 * and one lecture list per weekday under "details".
 */
public class MainTimeTable {

    /**
     * Boxed Boolean, so it is null when the key is absent; unboxing that null throws.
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
     * Number of slot columns, as a numeric string.
     */
    @SerializedName("total_lecture")
    @Expose
    private String total_lecture;
    /**
     * A single nested object keyed by day name rather than a list; Gson maps each day key onto the
     * matching Details field.
     */
    @SerializedName("details")
    @Expose
    private Details details;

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

    /**
     * Getter only. Integer.parseInt turns, for example, "8" into 8 columns, but it throws
     * NumberFormatException if the value is null or not a number.
     */
    public String getTotal_lecture() {
        return total_lecture;
    }

    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    /**
     * The week, one list per day key.
     */
    public static class Details {

        /**
         * Each day list is null when that day's key is absent, rather than an empty list.
         */
        @SerializedName("sunday")
        @Expose
        private List<Days> sunday;
        @SerializedName("monday")
        @Expose
        private List<Days> monday;
        @SerializedName("tuesday")
        @Expose
        private List<Days> tuesday;
        @SerializedName("wednesday")
        @Expose
        private List<Days> wednesday;
        @SerializedName("thursday")
        @Expose
        private List<Days> thursday;
        /**
         * Friday and Saturday are typed with the subclasses while the other days use Days. Because
         * the subclasses add no fields, all seven lists parse the same JSON entries.
         */
        @SerializedName("friday")
        @Expose
        private List<Friday> friday;
        @SerializedName("saturday")
        @Expose
        private List<Saturday> saturday;

        public List<Days> getSunday() {
            return sunday;
        }

        public void setSunday(List<Days> sunday) {
            this.sunday = sunday;
        }

        public List<Days> getMonday() {
            return monday;
        }

        public void setMonday(List<Days> monday) {
            this.monday = monday;
        }

        public List<Days> getTuesday() {
            return tuesday;
        }

        public void setTuesday(List<Days> tuesday) {
            this.tuesday = tuesday;
        }

        public List<Days> getWednesday() {
            return wednesday;
        }

        public void setWednesday(List<Days> wednesday) {
            this.wednesday = wednesday;
        }

        public List<Days> getThursday() {
            return thursday;
        }

        public void setThursday(List<Days> thursday) {
            this.thursday = thursday;
        }

        /**
         * Friday and Saturday have no setters, so only Gson fills them. Because generics are
         * invariant, a List<Friday> cannot be passed where a List<Days> is expected, even though
         * each element is a Days.
         */
        public List<Friday> getFriday() {
            return friday;
        }

        public List<Saturday> getSaturday() {
            return saturday;
        }
    }
}

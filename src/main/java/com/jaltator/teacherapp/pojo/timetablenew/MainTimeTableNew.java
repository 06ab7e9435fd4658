/*
 * Gson model of a weekly timetable reply. The top level carries the outcome flag, the message and
 * the session key, and the nested Details holds one list of LectureData slots per weekday key,
 * each slot holding its own entries. Gson builds the whole tree in one pass, and callers reach a
 * day's list through the matching Details getter.
 */
package com.jaltator.teacherapp.pojo.timetablenew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Teacherstimetable/teacher-timetable-new and class-teacher-timetable: one slot list per
 * weekday under "details".
 */
public class MainTimeTableNew {

    /**
     * Boxed, so a reply without "status" leaves it null rather than false.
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
     * Null when the reply has no "details" object, so it has to be checked before asking for a
     * day.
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

    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    /**
     * The week, one slot list per day key.
     */
    public static class Details {

        /**
         * Only five day keys are bound, Sunday to Thursday. Gson ignores any other day key in the
         * JSON, and a day missing from it leaves that list null.
         */
        @SerializedName("sunday")
        @Expose
        private List<LectureData> sunday;
        @SerializedName("monday")
        @Expose
        private List<LectureData> monday;
        @SerializedName("tuesday")
        @Expose
        private List<LectureData> tuesday;
        @SerializedName("wednesday")
        @Expose
        private List<LectureData> wednesday;
        @SerializedName("thursday")
        @Expose
        private List<LectureData> thursday;

        public List<LectureData> getSunday() {
            return sunday;
        }

        public void setSunday(List<LectureData> sunday) {
            this.sunday = sunday;
        }

        public List<LectureData> getMonday() {
            return monday;
        }

        public void setMonday(List<LectureData> monday) {
            this.monday = monday;
        }

        public List<LectureData> getTuesday() {
            return tuesday;
        }

        public void setTuesday(List<LectureData> tuesday) {
            this.tuesday = tuesday;
        }

        public List<LectureData> getWednesday() {
            return wednesday;
        }

        public void setWednesday(List<LectureData> wednesday) {
            this.wednesday = wednesday;
        }

        public List<LectureData> getThursday() {
            return thursday;
        }

        public void setThursday(List<LectureData> thursday) {
            this.thursday = thursday;
        }
    }
}

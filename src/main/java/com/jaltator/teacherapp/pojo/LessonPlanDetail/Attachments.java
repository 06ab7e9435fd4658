/*
 * Maps one attachment record from JSON through Gson, with one String field per key, read and
 * written through plain getters and setters; a key missing from the JSON leaves its field null.
 */
package com.jaltator.teacherapp.pojo.LessonPlanDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attachments {

    @Expose
    @SerializedName("id")
    private String id;
    /**
     * This is the same key that MetaDetail uses; matching the two values is left to callers.
     */
    @Expose
    @SerializedName("lesson_plan_id")
    private String lesson_plan_id;
    /**
     * attachment and original_name are separate keys, and nothing here derives one from the other.
     */
    @Expose
    @SerializedName("attachment")
    private String attachment;
    @Expose
    @SerializedName("original_name")
    private String original_name;
    /**
     * Dates stay unparsed strings in whatever format the JSON sends, so sorting or comparing them
     * requires the caller to parse them first.
     */
    @Expose
    @SerializedName("dd_date")
    private String dd_date;
    @Expose
    @SerializedName("update_date")
    private String update_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLesson_plan_id() {
        return lesson_plan_id;
    }

    public void setLesson_plan_id(String lesson_plan_id) {
        this.lesson_plan_id = lesson_plan_id;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getOriginal_name() {
        return original_name;
    }

    public void setOriginal_name(String original_name) {
        this.original_name = original_name;
    }

    public String getDd_date() {
        return dd_date;
    }

    public void setDd_date(String dd_date) {
        this.dd_date = dd_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }
}

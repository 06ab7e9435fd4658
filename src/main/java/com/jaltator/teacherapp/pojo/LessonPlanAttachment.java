/*
 * Holds one lesson-plan attachment entry: its attachment text, its id and an is_added flag. An
 * entry is created empty or filled in one call through the three-argument constructor.
 */
package com.jaltator.teacherapp.pojo;

public class LessonPlanAttachment {
    /**
     * Defaults are empty strings and false, so an object from the no-arg constructor returns ""
     * rather than null from its getters until a setter or the constructor stores null.
     */
    String attachment = "";
    String attachment_id = "";
    boolean is_added = false;

    public LessonPlanAttachment() {
    }

    public LessonPlanAttachment(String attachment, String attachment_id, boolean is_added) {
        this.attachment = attachment;
        this.attachment_id = attachment_id;
        this.is_added = is_added;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public boolean isIs_added() {
        return is_added;
    }

    public void setIs_added(boolean is_added) {
        this.is_added = is_added;
    }

    public String getAttachment_id() {
        return attachment_id;
    }

    public void setAttachment_id(String attachment_id) {
        this.attachment_id = attachment_id;
    }
}

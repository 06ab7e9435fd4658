/*
 * Holds one entry of an assignment's update history: the record and school ids, who made the
 * update (id, name, role), and the comment, attachment, status and date recorded with it. It has
 * only getters and no setters or annotations, so its fields are filled reflectively, for example
 * by Gson matching JSON keys to these exact field names.
 */
package com.jaltator.teacherapp.pojo.assignments;

import java.io.Serializable;

public class AssignmentHistory implements Serializable {

    private String id;
    private String assignment_id;
    private String school_id;
    private String branch_id;
    private String updated_by_id;
    private String updated_by_name;
    private String updated_by_role;
    private String comment;
    private String attachment;
    private String status;
    private String update_date;

    public String getId() {
        return id;
    }

    public String getAssignment_id() {
        return assignment_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public String getUpdated_by_id() {
        return updated_by_id;
    }

    public String getUpdated_by_name() {
        return updated_by_name;
    }

    public String getUpdated_by_role() {
        return updated_by_role;
    }

    public String getComment() {
        return comment;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdate_date() {
        return update_date;
    }
}

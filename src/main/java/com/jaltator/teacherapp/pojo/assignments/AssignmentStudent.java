/*
 * Holds one student's entry for an assignment: name, roll and register numbers, class and section
 * ids and titles, the assignment's id, title and teacher id, and a reply id, description,
 * attachment, teacher comment and status, plus a list of AssignmentHistory entries. It has no Gson
 * annotations, so JSON keys must equal the field names exactly. The response wrapper supplies
 * these objects in its submitted and remaining lists.
 */
package com.jaltator.teacherapp.pojo.assignments;

import java.io.Serializable;
import java.util.List;

public class AssignmentStudent implements Serializable {

    private String name;
    private String student_id;
    private String student_roll_no;
    private String student_register_no;
    private String teacher_comment;
    private String student_class_id;
    private String student_section_id;

    /**
     * These getters read class_title and section_title, which are declared further down; field
     * order in Java does not matter here, and neither field has a setter.
     */
    public String getClass_title() {
        return class_title;
    }

    public String getSection_title() {
        return section_title;
    }

    private String assignment_status;
   private String assignment_teacher_id;
   private String class_title;
   private String section_title;
    private String assignment_title;
    private String assignment_id;
    private String reply_id;
    private String description;
    /**
     * Spelled attechment, so a JSON key must use that spelling to fill it; getAttachment() returns
     * this field.
     */
    private String attechment;

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getStudent_roll_no() {
        return student_roll_no;
    }

    public void setStudent_roll_no(String student_roll_no) {
        this.student_roll_no = student_roll_no;
    }

    public String getStudent_register_no() {
        return student_register_no;
    }

    public void setStudent_register_no(String student_register_no) {
        this.student_register_no = student_register_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAssignment_status() {
        return assignment_status;
    }

    public String getAssignment_title() {
        return assignment_title;
    }

    public String getAssignment_id() {
        return assignment_id;
    }

    public String getReply_id() {
        return reply_id;
    }

    public String getDescription() {
        return description;
    }

    public String getAttachment() {
        return attechment;
    }

    public String getTeacher_comment() {
        return teacher_comment;
    }

    public String getAssignment_teacher_id() {
        return assignment_teacher_id;
    }

    public String getStudent_class_id() {
        return student_class_id;
    }

    public void setStudent_class_id(String student_class_id) {
        this.student_class_id = student_class_id;
    }

    public String getStudent_section_id() {
        return student_section_id;
    }

    public void setStudent_section_id(String student_section_id) {
        this.student_section_id = student_section_id;
    }

    /**
     * Null when the JSON lacks a history key. Like most fields here it has no setter, so it is
     * filled only through reflection such as Gson deserialization.
     */
    private List<AssignmentHistory> history;

    public List<AssignmentHistory> getHistory() {
        return history;
    }
}

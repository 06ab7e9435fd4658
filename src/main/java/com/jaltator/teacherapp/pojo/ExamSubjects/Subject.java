/*
 * Holds one subject row as Gson reads it from JSON, with each field bound to the key named in its
 * @SerializedName. A key renamed in the JSON must be renamed here too, or the field stays null.
 * Every value, ids included, is a String, and callers read and write the values only through the
 * paired getters and setters.
 */
package com.jaltator.teacherapp.pojo.ExamSubjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subject {
    @Expose
    @SerializedName("class_id")
    private String class_id;
    /**
     * This value is kept as a raw string, as are form_type, evaluation and periodic_test; nothing
     * here checks or converts it, so any parsing to numbers or flags happens in the caller.
     */
    @Expose
    @SerializedName("mid_exam")
    private String mid_exam;
    @Expose
    @SerializedName("form_type")
    private String form_type;
    @Expose
    @SerializedName("evaluation")
    private String evaluation;
    @Expose
    @SerializedName("section_id")
    private String section_id;
    /**
     * This field is kept apart from subject_id below: the two come from different keys, and
     * nothing here ties one value to the other.
     */
    @Expose
    @SerializedName("ss_subject_id")
    private String ss_subject_id;

    @Expose
    @SerializedName("subject_id")
    private String subject_id;

    @Expose
    @SerializedName("class_title")
    private String class_title;
    @Expose
    @SerializedName("section_title")
    private String section_title;
    @Expose
    @SerializedName("subject_title")
    private String subject_title;

    @Expose
    @SerializedName("periodic_test")
    private String periodic_test;

    /**
     * Getters return the stored reference as it is, which is null when the JSON lacked the key.
     */
    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getMid_exam() {
        return mid_exam;
    }

    public void setMid_exam(String mid_exam) {
        this.mid_exam = mid_exam;
    }

    public String getForm_type() {
        return form_type;
    }

    public void setForm_type(String form_type) {
        this.form_type = form_type;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }


    public String getSs_subject_id() {
        return ss_subject_id;
    }

    public void setSs_subject_id(String ss_subject_id) {
        this.ss_subject_id = ss_subject_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_title() {
        return subject_title;
    }

    public void setSubject_title(String subject_title) {
        this.subject_title = subject_title;
    }

    public String getClass_title() {
        return class_title;
    }

    public void setClass_title(String class_title) {
        this.class_title = class_title;
    }

    public String getSection_title() {
        return section_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }

    public String getPeriodic_test() {
        return periodic_test;
    }

    public void setPeriodic_test(String periodic_test) {
        this.periodic_test = periodic_test;
    }
}

/*
 * Maps one lesson plan detail record from JSON through Gson: nineteen String fields, each bound to
 * the key named in its @SerializedName and reached through a getter and setter pair. Nothing is
 * validated or converted, so counts, dates and flags all arrive as text, and a missing key leaves
 * its field null.
 */
package com.jaltator.teacherapp.pojo.LessonPlanDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetaDetail {

    /**
     * id belongs to this record, while lesson_plan_id further down is a separate key; the two are
     * never compared here.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("school_id")
    private String school_id;
    @Expose
    @SerializedName("branch_id")
    private String branch_id;
    @Expose
    @SerializedName("lesson_plan_id")
    private String lesson_plan_id;
    /**
     * period_date and period_no are strings, so a period number such as "3" must be parsed before
     * any arithmetic, and string ordering puts "10" before "9".
     */
    @Expose
    @SerializedName("period_date")
    private String period_date;
    @Expose
    @SerializedName("period_no")
    private String period_no;
    /**
     * type_values and type come from two keys and are stored independently; nothing here checks
     * that one fits the other.
     */
    @Expose
    @SerializedName("type_values")
    private String type_values;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("portions")
    private String portions;
    @Expose
    @SerializedName("methodology")
    private String methodology;
    /**
     * This value is held as a string like every other field, so whatever marker the JSON uses for
     * it reaches callers untouched.
     */
    @Expose
    @SerializedName("smart_board")
    private String smart_board;
    @Expose
    @SerializedName("extra_materials")
    private String extra_materials;
    /**
     * document and the text fields around it are opaque strings: Gson reads a JSON number under
     * these keys as its text, but the parse fails if the JSON sends an object or array, since each
     * field is typed String.
     */
    @Expose
    @SerializedName("document")
    private String document;
    @Expose
    @SerializedName("pending_portions")
    private String pending_portions;
    @Expose
    @SerializedName("assignment")
    private String assignment;
    @Expose
    @SerializedName("activity")
    private String activity;
    /**
     * add_date, update_date and updated_by are plain strings with no format check, so an empty or
     * malformed date is stored as it is.
     */
    @Expose
    @SerializedName("add_date")
    private String add_date;
    @Expose
    @SerializedName("update_date")
    private String update_date;
    @Expose
    @SerializedName("updated_by")
    private String updated_by;

    /**
     * Accessors return the field as stored, which is null when its key was absent from the JSON.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public String getLesson_plan_id() {
        return lesson_plan_id;
    }

    public void setLesson_plan_id(String lesson_plan_id) {
        this.lesson_plan_id = lesson_plan_id;
    }

    public String getPeriod_date() {
        return period_date;
    }

    public void setPeriod_date(String period_date) {
        this.period_date = period_date;
    }

    public String getPeriod_no() {
        return period_no;
    }

    public void setPeriod_no(String period_no) {
        this.period_no = period_no;
    }

    public String getType_values() {
        return type_values;
    }

    public void setType_values(String type_values) {
        this.type_values = type_values;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPortions() {
        return portions;
    }

    public void setPortions(String portions) {
        this.portions = portions;
    }

    public String getMethodology() {
        return methodology;
    }

    public void setMethodology(String methodology) {
        this.methodology = methodology;
    }

    public String getSmart_board() {
        return smart_board;
    }

    public void setSmart_board(String smart_board) {
        this.smart_board = smart_board;
    }

    public String getExtra_materials() {
        return extra_materials;
    }

    public void setExtra_materials(String extra_materials) {
        this.extra_materials = extra_materials;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getPending_portions() {
        return pending_portions;
    }

    public void setPending_portions(String pending_portions) {
        this.pending_portions = pending_portions;
    }

    public String getAssignment() {
        return assignment;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }
}

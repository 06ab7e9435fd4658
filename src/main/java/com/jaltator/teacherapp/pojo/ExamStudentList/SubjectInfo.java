/*
 * Holds the subject record that Gson reads from the subject_info key of Result, with each
 * snake_case key mapped to a camelCase field by @SerializedName. Identifiers, flags, dates and
 * ordering values are all kept as Strings and returned unchanged, so conversions and checks belong
 * to the calling code. Getters and setters only read and write the fields, and Gson sets the
 * fields directly during parsing.
 */
package com.jaltator.teacherapp.pojo.ExamStudentList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubjectInfo {

    @SerializedName("subject_id")
    private String subjectId;
    @SerializedName("subject_code")
    private String subjectCode;
    @SerializedName("subject_title")
    private String subjectTitle;
    /**
     * The three names come from separate keys: subject_title, subject_full_name and alias_name.
     * The class does not fall back from one to another, so code choosing among them for display
     * must handle nulls itself.
     */
    @SerializedName("subject_full_name")
    private String subjectFullName;
    @SerializedName("alias_name")
    private String aliasName;
    /**
     * Ids are Strings, so compare them with equals. Using == would compare object identity and can
     * fail for equal text parsed from different responses.
     */
    @SerializedName("subject_class_id")
    private String subjectClassId;
    @SerializedName("subject_section_id")
    private String subjectSectionId;
    @SerializedName("subject_school_id")
    private String subjectSchoolId;
    @SerializedName("department_id")
    private String departmentId;
    @SerializedName("branch_id")
    private String branchId;
    /**
     * Flags such as this one are raw text. A JSON boolean arrives as "true" or "false" and a
     * number as its digits, so test against the exact form the server sends.
     */
    @SerializedName("is_optional")
    private String isOptional;
    /**
     * The add and update dates stay unparsed text, and a missing key leaves them null.
     */
    @SerializedName("subject_add_date")
    private String subjectAddDate;
    @SerializedName("subject_update_by")
    private String subjectUpdateBy;
    @SerializedName("subject_update_date")
    private String subjectUpdateDate;
    @SerializedName("subject_group")
    private String subjectGroup;
    @SerializedName("subject_is_active")
    private String subjectIsActive;
    @SerializedName("subject_syllabus")
    private String subjectSyllabus;
    /**
     * This is text, so sorting subjects by it directly gives string order, where "10" comes before
     * "2". Parse it to int first for numeric order.
     */
    @SerializedName("reportcard_order")
    private String reportcardOrder;
    @SerializedName("exclude_from_mark_entry")
    private String excludeFromMarkEntry;
    @Expose
    private String semester;
    /**
     * subjectIsExclude and excludeFromMarkEntry come from separate keys and are stored
     * independently. Nothing here combines or reconciles them.
     */
    @SerializedName("subject_is_exclude")
    private String subjectIsExclude;
    @SerializedName("has_practical")
    private String hasPractical;

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getExcludeFromMarkEntry() {
        return excludeFromMarkEntry;
    }

    public void setExcludeFromMarkEntry(String excludeFromMarkEntry) {
        this.excludeFromMarkEntry = excludeFromMarkEntry;
    }

    public String getHasPractical() {
        return hasPractical;
    }

    public void setHasPractical(String hasPractical) {
        this.hasPractical = hasPractical;
    }

    public String getIsOptional() {
        return isOptional;
    }

    public void setIsOptional(String isOptional) {
        this.isOptional = isOptional;
    }

    public String getReportcardOrder() {
        return reportcardOrder;
    }

    public void setReportcardOrder(String reportcardOrder) {
        this.reportcardOrder = reportcardOrder;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getSubjectAddDate() {
        return subjectAddDate;
    }

    public void setSubjectAddDate(String subjectAddDate) {
        this.subjectAddDate = subjectAddDate;
    }

    public String getSubjectClassId() {
        return subjectClassId;
    }

    public void setSubjectClassId(String subjectClassId) {
        this.subjectClassId = subjectClassId;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectFullName() {
        return subjectFullName;
    }

    public void setSubjectFullName(String subjectFullName) {
        this.subjectFullName = subjectFullName;
    }

    public String getSubjectGroup() {
        return subjectGroup;
    }

    public void setSubjectGroup(String subjectGroup) {
        this.subjectGroup = subjectGroup;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectIsActive() {
        return subjectIsActive;
    }

    public void setSubjectIsActive(String subjectIsActive) {
        this.subjectIsActive = subjectIsActive;
    }

    public String getSubjectIsExclude() {
        return subjectIsExclude;
    }

    public void setSubjectIsExclude(String subjectIsExclude) {
        this.subjectIsExclude = subjectIsExclude;
    }

    public String getSubjectSchoolId() {
        return subjectSchoolId;
    }

    public void setSubjectSchoolId(String subjectSchoolId) {
        this.subjectSchoolId = subjectSchoolId;
    }

    public String getSubjectSectionId() {
        return subjectSectionId;
    }

    public void setSubjectSectionId(String subjectSectionId) {
        this.subjectSectionId = subjectSectionId;
    }

    public String getSubjectSyllabus() {
        return subjectSyllabus;
    }

    public void setSubjectSyllabus(String subjectSyllabus) {
        this.subjectSyllabus = subjectSyllabus;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public String getSubjectUpdateBy() {
        return subjectUpdateBy;
    }

    public void setSubjectUpdateBy(String subjectUpdateBy) {
        this.subjectUpdateBy = subjectUpdateBy;
    }

    public String getSubjectUpdateDate() {
        return subjectUpdateDate;
    }

    public void setSubjectUpdateDate(String subjectUpdateDate) {
        this.subjectUpdateDate = subjectUpdateDate;
    }
}

/*
 * Holds the exam record that Gson reads from the exam_info key of Result. Most fields bind to
 * snake_case keys through @SerializedName. semester and term have no such annotation, so they bind
 * to keys spelled like the field names. All values, including dates, marks and flags, are stored
 * as raw Strings and returned unchanged by the accessors, so any parsing or comparison happens in
 * the calling code.
 */
package com.jaltator.teacherapp.pojo.ExamStudentList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamInfo {

    @SerializedName("exam_id")
    private String examId;
    @SerializedName("exam_title")
    private String examTitle;
    /**
     * The flag is kept as text, so test it with equals against the exact string the server sends.
     * A JSON boolean true arrives as "true", while a number 1 arrives as "1".
     */
    @SerializedName("is_monthly_exam")
    private String isMonthlyExam;
    @SerializedName("exam_code")
    private String examCode;
    @SerializedName("exam_class_id")
    private String examClassId;
    @SerializedName("exam_section_id")
    private String examSectionId;
    @SerializedName("exam_school_id")
    private String examSchoolId;
    @SerializedName("branch_id")
    private String branchId;
    @SerializedName("exclude_validation")
    private String excludeValidation;
    @SerializedName("department_id")
    private String departmentId;
    @Expose
    private String semester;
    @Expose
    private String term;
    /**
     * Dates are not parsed into date types. The format is whatever the server sends, and a missing
     * key leaves the field null.
     */
    @SerializedName("exam_add_date")
    private String examAddDate;
    /**
     * Mark values stay as text, so convert them before arithmetic. For instance, "100" needs
     * Integer.parseInt before use as a limit, and parseInt throws NumberFormatException on null or
     * on a decimal such as "100.5".
     */
    @SerializedName("exam_out_of")
    private String examOutOf;
    @SerializedName("annual_marks")
    private String annualMarks;
    @SerializedName("exam_update_by")
    private String examUpdateBy;
    @SerializedName("exam_update_date")
    private String examUpdateDate;
    /**
     * The start and end of the marks window are independent strings. This class checks neither
     * their order nor whether the current date falls between them.
     */
    @SerializedName("marks_start_date")
    private String marksStartDate;
    @SerializedName("marks_end_date")
    private String marksEndDate;
    @SerializedName("check_in")
    private String checkIn;
    @SerializedName("extra_permission_teacher")
    private String extraPermissionTeacher;
    @SerializedName("marks_date_selection")
    private String marksDateSelection;
    @SerializedName("maximum_marks")
    private String maximumMarks;
    /**
     * addInMainExam and mainExam are read from separate keys, and nothing here resolves mainExam
     * against another ExamInfo.
     */
    @SerializedName("add_in_main_exam")
    private String addInMainExam;
    @SerializedName("main_exam")
    private String mainExam;

    public String getAddInMainExam() {
        return addInMainExam;
    }

    public void setAddInMainExam(String addInMainExam) {
        this.addInMainExam = addInMainExam;
    }

    public String getAnnualMarks() {
        return annualMarks;
    }

    public void setAnnualMarks(String annualMarks) {
        this.annualMarks = annualMarks;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getExamAddDate() {
        return examAddDate;
    }

    public void setExamAddDate(String examAddDate) {
        this.examAddDate = examAddDate;
    }

    public String getExamClassId() {
        return examClassId;
    }

    public void setExamClassId(String examClassId) {
        this.examClassId = examClassId;
    }

    public String getExamCode() {
        return examCode;
    }

    public void setExamCode(String examCode) {
        this.examCode = examCode;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamOutOf() {
        return examOutOf;
    }

    public void setExamOutOf(String examOutOf) {
        this.examOutOf = examOutOf;
    }

    public String getExamSchoolId() {
        return examSchoolId;
    }

    public void setExamSchoolId(String examSchoolId) {
        this.examSchoolId = examSchoolId;
    }

    public String getExamSectionId() {
        return examSectionId;
    }

    public void setExamSectionId(String examSectionId) {
        this.examSectionId = examSectionId;
    }

    public String getExamTitle() {
        return examTitle;
    }

    public void setExamTitle(String examTitle) {
        this.examTitle = examTitle;
    }

    public String getExamUpdateBy() {
        return examUpdateBy;
    }

    public void setExamUpdateBy(String examUpdateBy) {
        this.examUpdateBy = examUpdateBy;
    }

    public String getExamUpdateDate() {
        return examUpdateDate;
    }

    public void setExamUpdateDate(String examUpdateDate) {
        this.examUpdateDate = examUpdateDate;
    }

    public String getExcludeValidation() {
        return excludeValidation;
    }

    public void setExcludeValidation(String excludeValidation) {
        this.excludeValidation = excludeValidation;
    }

    public String getExtraPermissionTeacher() {
        return extraPermissionTeacher;
    }

    public void setExtraPermissionTeacher(String extraPermissionTeacher) {
        this.extraPermissionTeacher = extraPermissionTeacher;
    }

    public String getIsMonthlyExam() {
        return isMonthlyExam;
    }

    public void setIsMonthlyExam(String isMonthlyExam) {
        this.isMonthlyExam = isMonthlyExam;
    }

    public String getMainExam() {
        return mainExam;
    }

    public void setMainExam(String mainExam) {
        this.mainExam = mainExam;
    }

    public String getMarksDateSelection() {
        return marksDateSelection;
    }

    public void setMarksDateSelection(String marksDateSelection) {
        this.marksDateSelection = marksDateSelection;
    }

    public String getMarksEndDate() {
        return marksEndDate;
    }

    public void setMarksEndDate(String marksEndDate) {
        this.marksEndDate = marksEndDate;
    }

    public String getMarksStartDate() {
        return marksStartDate;
    }

    public void setMarksStartDate(String marksStartDate) {
        this.marksStartDate = marksStartDate;
    }

    public String getMaximumMarks() {
        return maximumMarks;
    }

    public void setMaximumMarks(String maximumMarks) {
        this.maximumMarks = maximumMarks;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}

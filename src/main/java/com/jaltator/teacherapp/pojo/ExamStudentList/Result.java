/*
 * Wraps one exam's data from Gson: an ExamInfo under exam_info, a SubjectInfo under subject_info,
 * the max_mark string and a list of Student read from the key students.
 */
package com.jaltator.teacherapp.pojo.ExamStudentList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {

    @SerializedName("exam_info")
    private ExamInfo examInfo;
    @SerializedName("subject_info")
    private SubjectInfo subjectInfo;
    /**
     * Kept as text, so a JSON 50 arrives as "50" and must be parsed before numeric use.
     */
    @SerializedName("max_mark")
    private String maxMark;
    /**
     * Bound by field name, so the JSON key is students. An absent key leaves the list null.
     */
    @Expose
    private List<Student> students;

    public ExamInfo getExamInfo() {
        return examInfo;
    }

    public void setExamInfo(ExamInfo examInfo) {
        this.examInfo = examInfo;
    }

    public String getMaxMark() {
        return maxMark;
    }

    public void setMaxMark(String maxMark) {
        this.maxMark = maxMark;
    }

    public List<Student> getStudents() {
        return students;
    }

    public void setStudents(List<Student> students) {
        this.students = students;
    }

    public SubjectInfo getSubjectInfo() {
        return subjectInfo;
    }

    public void setSubjectInfo(SubjectInfo subjectInfo) {
        this.subjectInfo = subjectInfo;
    }

}

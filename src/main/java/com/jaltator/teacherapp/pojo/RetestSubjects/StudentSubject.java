/*
 * Maps one subject entry from a retest response, pairing the "subject_id" key with the
 * "subject_full_name" key through Gson. The getters return each string as decoded, or null if its
 * key was missing.
 */
package com.jaltator.teacherapp.pojo.RetestSubjects;

import com.google.gson.annotations.SerializedName;

public class StudentSubject {

    @SerializedName("subject_id")
    private String subjectId;

    @SerializedName("subject_full_name")
    private String subjectFullName;

    public String getSubjectFullName() {
        return subjectFullName;
    }

    public void setSubjectFullName(String subjectFullName) {
        this.subjectFullName = subjectFullName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

}

package com.jaltator.teacherapp.pojo.student_corner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The question papers with answer keys of one subject: the subject heading and its items.
 */
public class CornerAnswerKeyMeta implements Serializable {

    /**
     * The unqualified Subject here is student_corner.Subject, resolved from this package, not
     * schooldetails.Subject.
     */
    @SerializedName("subject")
    @Expose
    private Subject subject;
    /**
     * Null when "data" is absent. Gson fills it with an ArrayList, which stays Serializable.
     */
    @SerializedName("data")
    @Expose
    private List<CornerData> data;

    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public List<CornerData> getData() {
        return data;
    }

    public void setData(List<CornerData> data) {
        this.data = data;
    }
}

package com.jaltator.teacherapp.pojo.schooldetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A school class as TeacherClassAdapter lists it; only the title is shown.
 */
public class Class {

    /**
     * Because this class is named Class, it hides java.lang.Class in its own package. Write
     * java.lang.Class in full there.
     */
    @SerializedName("class_title")
    @Expose
    private String classTitle;

    public String getClassTitle() {
        return classTitle;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }
}

/*
 * Holds a teacher's id, employee id and name as strings read by Gson, with a setter for each.
 */
package com.jaltator.teacherapp.pojo.GetSubjectTeacher;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A teacher who can be assigned to a subject of a section.
 */
public class Teacher {

    /**
     * This comes from teacher_id and is distinct from employeeId. The class has no equals
     * override, so compare instances by this id string.
     */
    @SerializedName("teacher_id")
    @Expose
    private String teacherId;
    @SerializedName("employee_id")
    @Expose
    private String employeeId;
    @SerializedName("name")
    @Expose
    private String name;

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

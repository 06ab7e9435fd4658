/*
 * Inflates part C of a student's health card and copies the student data and id from its host,
 * which must be a StudentEditActivity for the cast to succeed.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.StudentEditActivity;
import com.jaltator.teacherapp.pojo.StudentDetail.StudentData;

public class HealthCardPartCFragment extends FragmentBase {
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";
    StudentData studentData;
    String student_id = "";
    boolean IsStudentEdit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_health_card_c, container, false);
        // Depends on the host having set studentData and student before this fragment's view is
        // created. A null student throws on the next line.
        studentData = ((StudentEditActivity) getActivity()).studentData;

        student_id = ((StudentEditActivity) getActivity()).student.getStudentId();

        return v;
    }

}

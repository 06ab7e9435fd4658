/*
 * Lists the sections where the logged-in teacher is class teacher, read from the teacher details
 * held in MyApp with no network call. Tapping a section's edit action opens
 * SectionSubjectTeacherActivity for that section. An empty list shows an error text in its place.
 */
package com.jaltator.teacherapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.SectionSubjectTeacherActivity;
import com.jaltator.teacherapp.adapter.ClassTeacherSectionAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.ClassTeacher;

import java.util.ArrayList;
import java.util.List;

public class ClassTeacherSectionFragment extends Fragment {
    RecyclerView recyclerView;
    TextView tv_error_msg;
    List<ClassTeacher> classTeacher = new ArrayList<>();
    ClassTeacherSectionAdapter classTeacherSectionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_class_teacher_sections, container, false);
        tv_error_msg = (TextView) v.findViewById(R.id.tv_error_msg);
        // The empty list created at declaration is replaced here by the stored list each time the
        // view is built. size() is called on it below, so it must not be null.
        classTeacher = MyApp.getInstance().getTeacherDetail().getClassTeacher();
        recyclerView = (RecyclerView) v.findViewById(R.id.list_class_teacher_sections);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        classTeacherSectionAdapter = new ClassTeacherSectionAdapter(getActivity(), classTeacher, new ClassTeacherSectionAdapter.OnClassEdit() {
            @Override
            public void OnClickEdit(int position, ClassTeacher ct) {
                // The section and class ids and titles are passed as four separate extras under
                // the keys that SectionSubjectTeacherActivity receives.
                Intent intent = new Intent(getActivity(), SectionSubjectTeacherActivity.class);
                intent.putExtra("section_id", ct.getSectionId());
                intent.putExtra("section_title", ct.getSectionTitle());
                intent.putExtra("class_id", ct.getSectionClassId());
                intent.putExtra("class_title", ct.getClassTitle());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(classTeacherSectionAdapter);
        // With zero sections the error text is shown and the list hidden; otherwise the reverse.
        if (classTeacher.size() > 0) {
            tv_error_msg.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            tv_error_msg.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        return v;
    }
}

/*
 * Shows one tab of students per class section the teacher handles, each backed by a
 * SectionStudentListFragment. onCreateView collects the sections from the teacher details in
 * MyApp. onResume posts setupViewPager, which rebuilds the adapter and tabs every time the
 * fragment resumes. Students load on demand: on selection for any tab, and after a 300 ms delay
 * for the first.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.ClassTeacher;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class StudentEditMainFragment extends FragmentBase {
    ViewPager pager;
    private TabLayout tabLayout;
    /**
     * Class-teacher sections first, then lecture sections, in the order MyApp returns them; each
     * entry becomes one tab, and an entry present in both lists gives two tabs.
     */
    List<ClassTeacher> classTeacherList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_student_edit_main, container, false);

        pager = (ViewPager) view.findViewById(R.id.itemViewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);

        // A new list on each view creation, so entries are not added twice when the view is
        // recreated.
        classTeacherList = new ArrayList<>();
        if(MyApp.getInstance().getTeacherDetail().getClassTeacher() != null && MyApp.getInstance().getTeacherDetail().getClassTeacher().size()>0)
            classTeacherList.addAll(MyApp.getInstance().getTeacherDetail().getClassTeacher());

        if(MyApp.getInstance().getTeacherDetail().getLecture_sections() != null && MyApp.getInstance().getTeacherDetail().getLecture_sections().size()>0)
            classTeacherList.addAll(MyApp.getInstance().getTeacherDetail().getLecture_sections());

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Posted to the main thread's queue, so the pager is rebuilt after onResume has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                setupViewPager();
            }
        });
    }

    private void setupViewPager() {
        // Detaches the old adapter and removes earlier page-change listeners before a fresh one is
        // built.
        pager.setAdapter(null);
        pager.clearOnPageChangeListeners();

        // Uses the child fragment manager, so page fragments are scoped to this fragment.
        final ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        for (ClassTeacher classTeacher : classTeacherList) {
            // The tab title joins class and section titles, so class "5" and section "A" give "5 -
            // A"; each page also receives the entry's ids and student_edit flag.
            adapter.addFragment(new SectionStudentListFragment().newInstance(classTeacher.getSectionClassId(), classTeacher.getSectionId(), classTeacher.getClassTitle(), classTeacher.getSectionTitle(), classTeacher.isStudent_edit()), classTeacher.getClassTitle() + " - " + classTeacher.getSectionTitle());
        }

        pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(pager);
        // Skipped for an empty list, which leaves the pager with no tabs.
        if (classTeacherList.size() > 0) {
            pager.setCurrentItem(0);
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Loads a page's students when its tab is selected, calling the instance stored in the
            // adapter's list.
            @Override
            public void onPageSelected(int position) {
                ((SectionStudentListFragment) adapter.getItem(position)).getStudents();
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });


        // The listener is added after page 0 is set, so the first page gets no onPageSelected
        // call; its students are loaded here 300 ms later instead.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter.getCount() > 0)
                    ((SectionStudentListFragment) adapter.getItem(0)).getStudents();
            }
        }, 300);
    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Parallel lists kept the same length by addFragment; index i holds a page and its title.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than creating a new one.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentTitleList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentTitleList.add(title);
            mFragmentList.add(fragment);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}

/*
 * Hosts the timetable screens in a tabbed ViewPager. The first tab shows the teacher's own
 * timetable, followed by one tab per class-teacher entry held by MyApp, titled with its class and
 * section. The pager is rebuilt on every resume, posted to the main thread so the rebuild runs
 * after onResume returns. Data loading is driven from here: selecting a page calls getData on that
 * fragment with its view, and the first page is loaded by a delayed call 300 ms after each
 * rebuild.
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

public class TimetableMainFragment extends FragmentBase {

    ViewPager pager;
    private TabLayout tabLayout;

    List<ClassTeacher> classTeacherList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_timetable_main, container, false);

        pager = (ViewPager) view.findViewById(R.id.itemViewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);

        classTeacherList = new ArrayList<>();

        // Only a non-null, non-empty list is copied, so classTeacherList is never null and may be
        // empty, which leaves just the My Timetable tab.
        if (MyApp.getInstance().getTeacherDetail().getClassTeacher() != null && MyApp.getInstance().getTeacherDetail().getClassTeacher().size() > 0) {
            classTeacherList.addAll(MyApp.getInstance().getTeacherDetail().getClassTeacher());
        }

        return view;


    }

    @Override
    public void onResume() {
        super.onResume();

        // Posting defers setupViewPager to a later main-thread message, after the resume call has
        // finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                setupViewPager();

            }
        });
    }

    private void setupViewPager() {

        // Clearing the adapter and the earlier page-change listeners drops the previous page set
        // before it is rebuilt with fresh fragments.
        pager.setAdapter(null);
        pager.clearOnPageChangeListeners();


        final ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), classTeacherList);
        // Index 0 always holds a TimeTableFragment, which the casts in onPageSelected and in the
        // delayed call below rely on.
        adapter.addFragment(new TimeTableFragment(), "My Timetable");

        // The i-th class entry becomes the page at index i+1, built from its IDs, titles and
        // student edit flag.
        for (ClassTeacher classTeacher : classTeacherList) {
            TimeTableClassFragment obj = new TimeTableClassFragment();
            adapter.addFragment(obj.newInstance(classTeacher.getSectionClassId(), classTeacher.getSectionId(), classTeacher.getClassTitle(), classTeacher.getSectionTitle(), classTeacher.isStudent_edit()), classTeacher.getClassTitle() + " - " + classTeacher.getSectionTitle());
        }

        pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(pager);

        // The page listener is added only after this, so selecting page 0 here never reaches the
        // getData call in onPageSelected.
        if (classTeacherList.size() > 0) {
            pager.setCurrentItem(0);
        }

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position > 0) {
                    TimeTableClassFragment obj = (TimeTableClassFragment) adapter.getItem(position);
                    obj.getData(obj.getView());

                } else {
                    TimeTableFragment obj1 = (TimeTableFragment) adapter.getItem(position);
                    obj1.getData(obj1.getView());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // getCount is at least 1 because My Timetable was added first, so page 0 is always
                // loaded here.
                if (adapter.getCount() > 0) {
                    TimeTableFragment obj1 = (TimeTableFragment) adapter.getItem(0);
                    obj1.getData(obj1.getView());
                }
            }
        }, 300);

    }


    // Pager adapter holding the fragments and their tab titles
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Both lists are appended together in addFragment, so index i in each refers to the same
         * page, and getItem returns the stored instance rather than a new one.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private List<ClassTeacher> classTeacherList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager, List<ClassTeacher> classTeacherList) {
            super(manager);
            this.classTeacherList = classTeacherList;
        }

        @Override
        public Fragment getItem(int position) {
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

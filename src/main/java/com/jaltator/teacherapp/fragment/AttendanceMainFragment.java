/*
 * Hosts two attendance tabs, "Add Attendance" (AttendanceFragment) and "All Attendance"
 * (AttendanceListFragment), in a ViewPager tied to a TabLayout. setupViewPager runs on each view
 * creation, builds the adapter on the child fragment manager and opens on the first tab.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.utils.PagerSlidingTabStrip;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AttendanceMainFragment extends FragmentBase {

    PagerSlidingTabStrip tabs;
    ViewPager pager;
    private TabLayout tabLayout;



    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_attendance_main, container, false);

        tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        pager = (ViewPager) rootView.findViewById(R.id.itemViewPager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);


        setupViewPager();





        return rootView;

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void setupViewPager() {

        // The child fragment manager is used because the pages are nested inside this fragment,
        // which ties their lifecycle to it.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new AttendanceFragment(), "Add Attendance");
        adapter.addFragment(new AttendanceListFragment(), "All Attendance");

        pager.setAdapter(adapter);

        // setupWithViewPager creates the tabs from getPageTitle, so the adapter must already be
        // set on the pager.
        tabLayout.setupWithViewPager(pager);

        pager.setCurrentItem(0);

    }


    /**
     * Pages appear in the order they were added. Titles and fragments are kept in two parallel
     * lists that addFragment grows together, so one index names the same page in both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the title list, which matches the fragment list's size because
            // addFragment always adds to both.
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

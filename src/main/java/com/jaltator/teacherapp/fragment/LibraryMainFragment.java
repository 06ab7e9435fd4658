/*
 * Hosts a two-page ViewPager joined to a fixed-mode TabLayout, which takes its tab titles from the
 * pager adapter. The inner LibraryPagerAdapter builds the issued-books page at position 0 and the
 * book-search page at position 1.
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
import com.google.android.material.tabs.TabLayout;

/**
 * The library screen: the teacher's issued books and the book search, one tab each.
 */
public class LibraryMainFragment extends FragmentBase {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the fragment_student_edit_main layout, which supplies the itemViewPager and
        // tab_layout views.
        View view = inflater.inflate(R.layout.fragment_student_edit_main, container, false);
        ViewPager pager = view.findViewById(R.id.itemViewPager);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The child fragment manager nests the pages under this fragment, so they are removed
        // along with it.
        pager.setAdapter(new LibraryPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(pager);
        return view;
    }

    class LibraryPagerAdapter extends FragmentPagerAdapter {

        LibraryPagerAdapter(FragmentManager manager) {
            // With this behaviour only the page on screen reaches the resumed state; the other
            // page is held at started.
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives the search page. getCount limits the positions to 0
            // and 1.
            return position == 0 ? new LibraryManagementFragment() : new LibrarySearchBookFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.library_issued_books : R.string.library_search_book);
        }
    }
}

package com.jaltator.teacherapp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The photo pager (PhotoActivity). A pinch on a zoomable page can hand ViewPager a pointer index it
 * no longer has, which throws IllegalArgumentException; such a touch is not intercepted.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False leaves the gesture with the child page, so the pager does not start paging on
            // this event.
            return false;
        }
    }
}

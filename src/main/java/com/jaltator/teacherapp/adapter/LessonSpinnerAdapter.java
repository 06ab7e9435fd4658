/*
 * Supplies a spinner with one row per lesson, showing each lesson's title; the closed spinner view
 * and each drop-down entry both come from getCustomView, so the two look alike.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.SubjectLesson;

import java.util.ArrayList;

public class LessonSpinnerAdapter extends ArrayAdapter<SubjectLesson.Result> {

    public Resources res;
    SubjectLesson.Result tempValues = null;
    LayoutInflater inflater;
    private Context activity;
    private ArrayList data;

    /**
     * objects must hold SubjectLesson.Result items, because getCustomView casts each element to
     * that type; the same list is handed to ArrayAdapter, so the base class counts and indexes the
     * elements that getCustomView reads.
     */
    public LessonSpinnerAdapter(Context activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal) {
        super(activitySpinner, textViewResourceId, objects);

        /********** Take passed values **********/
        activity = activitySpinner;
        data = objects;
        res = resLocal;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused; inflating against
        // parent with attachToRoot false applies the parent's layout params without adding the row
        // to it.
        View row = inflater.inflate(R.layout.custom_spinner_row, parent, false);
        tempValues = null;
        tempValues = (SubjectLesson.Result) data.get(position);
        TextView label = (TextView) row.findViewById(R.id.tv_title);
        label.setText(tempValues.getLesson_title());
        return row;
    }
}

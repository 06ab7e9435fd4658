/*
 * Inflates the uploaddocument_fragment layout and returns it as the fragment's view, with no
 * fields, data loading or listeners.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;

public class UploadDocumentsFragment extends FragmentBase {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        View v = inflater.inflate(R.layout.uploaddocument_fragment, container, false);
        return v;
    }
}

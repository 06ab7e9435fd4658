/*
 * Inflates the chat_fragment layout and returns it as the screen's view; it attaches no listeners,
 * data or network calls of its own.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;

public class ChatFragment extends FragmentBase {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chat_fragment, container, false);
        return rootView;
    }

}

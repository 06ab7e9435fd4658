/*
 * Single callback for a dialog's confirm button, as FragmentBase uses it.
 */
package com.jaltator.teacherapp.Interface;

public interface DialogButtonClickListener {
    void onPositiveButtonClicked();
}

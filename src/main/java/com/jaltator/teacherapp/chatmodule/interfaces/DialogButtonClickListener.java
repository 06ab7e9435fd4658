/*
 * Callback with a single method, invoked when a dialog's positive button is pressed.
 */
package com.jaltator.teacherapp.chatmodule.interfaces;

public interface DialogButtonClickListener {
    void onPositiveButtonClicked();
}

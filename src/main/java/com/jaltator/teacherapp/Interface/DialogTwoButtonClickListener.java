/*
 * Callbacks that ActivityBase's two-button dialog calls, one per button, after dismissing itself.
 */
package com.jaltator.teacherapp.Interface;

public interface DialogTwoButtonClickListener {
    void onNagativeButtonClicked();
    void onPositiveButtonClicked();
}

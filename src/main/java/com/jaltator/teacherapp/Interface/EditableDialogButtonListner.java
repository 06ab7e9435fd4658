/*
 * Callbacks for a dialog holding an EditText: positive gets the field and the dialog, negative
 * only the dialog.
 */
package com.jaltator.teacherapp.Interface;

import android.content.DialogInterface;
import android.widget.EditText;

public interface EditableDialogButtonListner {
     void onPositiveButtonClicked(EditText rating_value_box,DialogInterface editorBtn);
     void onNegativButtonClicked(DialogInterface cancelBtn);
}

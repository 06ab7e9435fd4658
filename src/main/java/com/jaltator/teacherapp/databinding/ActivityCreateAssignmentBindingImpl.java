/*
 * Wires an inflated create-assignment layout to its binding: a static table gives each view id a
 * slot number, mapBindings fills a 38-slot array from the view tree, and the private constructor
 * passes those slots, cast to widget types, to the parent's fields. The layout has no variables or
 * observed fields, so binding work is only a dirty flag: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package com.jaltator.teacherapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltator.teacherapp.R;

public class ActivityCreateAssignmentBindingImpl extends ActivityCreateAssignmentBinding  {

    /**
     * No included layouts, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is absent because it holds
        // the root LinearLayout, so slots run 1 to 37 and the array size given to mapBindings must
        // be 38.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 1);
        sViewsWithIds.put(R.id.txtEditNote, 2);
        sViewsWithIds.put(R.id.etTitle, 3);
        sViewsWithIds.put(R.id.relDeadline, 4);
        sViewsWithIds.put(R.id.tvDeadline, 5);
        sViewsWithIds.put(R.id.ivdrop, 6);
        sViewsWithIds.put(R.id.relClass, 7);
        sViewsWithIds.put(R.id.tvClass, 8);
        sViewsWithIds.put(R.id.ivdrop2, 9);
        sViewsWithIds.put(R.id.relSection, 10);
        sViewsWithIds.put(R.id.tvSection, 11);
        sViewsWithIds.put(R.id.relSubject, 12);
        sViewsWithIds.put(R.id.tvSubject, 13);
        sViewsWithIds.put(R.id.ivdrop4, 14);
        sViewsWithIds.put(R.id.relStudents, 15);
        sViewsWithIds.put(R.id.tvStudent, 16);
        sViewsWithIds.put(R.id.relLesson, 17);
        sViewsWithIds.put(R.id.tvLesson, 18);
        sViewsWithIds.put(R.id.img_add_chapter, 19);
        sViewsWithIds.put(R.id.relTopic, 20);
        sViewsWithIds.put(R.id.tvTopic, 21);
        sViewsWithIds.put(R.id.img_add_topic, 22);
        sViewsWithIds.put(R.id.etMarks, 23);
        sViewsWithIds.put(R.id.etDesc, 24);
        sViewsWithIds.put(R.id.etLink, 25);
        sViewsWithIds.put(R.id.sp_sendType, 26);
        sViewsWithIds.put(R.id.linSendDateTime, 27);
        sViewsWithIds.put(R.id.relSendDate, 28);
        sViewsWithIds.put(R.id.tvSendDate, 29);
        sViewsWithIds.put(R.id.ivdrop5, 30);
        sViewsWithIds.put(R.id.relSendTime, 31);
        sViewsWithIds.put(R.id.tvSendTime, 32);
        sViewsWithIds.put(R.id.ivdrop6, 33);
        sViewsWithIds.put(R.id.list_attachment, 34);
        sViewsWithIds.put(R.id.ivDone, 35);
        sViewsWithIds.put(R.id.ivDelete, 36);
        sViewsWithIds.put(R.id.tv_submit, 37);
    }
    /**
     * The root view, taken from slot 0; it has no public field in the parent.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCreateAssignmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // All 38 slots are resolved before the private constructor runs, so every view reference
        // exists when the parent fields are assigned.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ActivityCreateAssignmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the parent constructor's parameter order, sorted by field name;
        // each index comes from the table above, e.g. etDesc was put at 24, so bindings[24] goes
        // first. A wrong index or cast fails with ClassCastException when the binding is built.
        // The 0 is the number of observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[25]
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[3]
            , (View) bindings[1]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.LinearLayout) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.Spinner) bindings[26]
            , (com.jaltator.teacherapp.TextViewLatoReg) bindings[8]
            , (com.jaltator.teacherapp.TextViewLatoReg) bindings[5]
            , (com.jaltator.teacherapp.TextViewLatoReg) bindings[18]
            , (com.androidbuts.multispinnerfilter.MultiSpinnerSearch) bindings[11]
            , (com.jaltator.teacherapp.TextViewLatoReg) bindings[29]
            , (com.jaltator.teacherapp.TextViewLatoReg) bindings[32]
            , (com.androidbuts.multispinnerfilter.MultiSpinnerSearch) bindings[16]
            , (com.jaltator.teacherapp.TextViewLatoReg) bindings[13]
            , (android.widget.TextView) bindings[37]
            , (com.jaltator.teacherapp.TextViewLatoReg) bindings[21]
            , (com.jaltator.teacherapp.TextViewLatoReg) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings read from the root, then setRootTag stores this binding on
        // the root view so it can be found from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first, empty, bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the same instance lock as the read-and-reset in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings has zeroed the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here, so any id and value, null included, is accepted and ignored,
        // and the result is true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only reads and resets the flag; there are no expressions, so nothing is written to the
        // views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

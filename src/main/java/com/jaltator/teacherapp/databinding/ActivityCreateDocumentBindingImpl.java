/*
 * Binds the create-document screen's layout to typed view fields. The static table gives each view
 * ID a slot, mapBindings fills a 33-slot array with the root at slot 0, and the constructor hands
 * those views to the superclass. No data is bound, so the dirty flag only marks a pending pass,
 * and executeBindings just clears it.
 */
package com.jaltator.teacherapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltator.teacherapp.R;

public class ActivityCreateDocumentBindingImpl extends ActivityCreateDocumentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Keys are view IDs and values are slots in the bindings array. Slots run from 1 to 32
        // with no gaps; adding slot 0 for the root gives the 33 passed to mapBindings.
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
        sViewsWithIds.put(R.id.sp_lesson, 17);
        sViewsWithIds.put(R.id.etMarks, 18);
        sViewsWithIds.put(R.id.etDesc, 19);
        sViewsWithIds.put(R.id.etLink, 20);
        sViewsWithIds.put(R.id.sp_sendType, 21);
        sViewsWithIds.put(R.id.linSendDateTime, 22);
        sViewsWithIds.put(R.id.relSendDate, 23);
        sViewsWithIds.put(R.id.tvSendDate, 24);
        sViewsWithIds.put(R.id.ivdrop5, 25);
        sViewsWithIds.put(R.id.relSendTime, 26);
        sViewsWithIds.put(R.id.tvSendTime, 27);
        sViewsWithIds.put(R.id.ivdrop6, 28);
        sViewsWithIds.put(R.id.list_attachment, 29);
        sViewsWithIds.put(R.id.ivDone, 30);
        sViewsWithIds.put(R.id.ivDelete, 31);
        sViewsWithIds.put(R.id.tv_submit, 32);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCreateDocumentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and stores each view whose ID is in
        // sViewsWithIds at its slot. sIncludes is null, so no included layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityCreateDocumentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the count of observed fields. The casts follow the superclass parameter
        // order, not slot order: slot 19 (etDesc) comes first and slot 2 (txtEditNote) comes last.
        // A new view needs a table entry, a cast here and a larger array size.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[19]
            , (android.widget.EditText) bindings[20]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[3]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.Spinner) bindings[17]
            , (android.widget.Spinner) bindings[21]
            , (com.jaltator.teacherapp.TextViewLatoReg) bindings[8]
            , (com.jaltator.teacherapp.TextViewLatoReg) bindings[5]
            , (com.androidbuts.multispinnerfilter.MultiSpinnerSearch) bindings[11]
            , (com.jaltator.teacherapp.TextViewLatoReg) bindings[24]
            , (com.jaltator.teacherapp.TextViewLatoReg) bindings[27]
            , (com.androidbuts.multispinnerfilter.MultiSpinnerSearch) bindings[16]
            , (com.jaltator.teacherapp.TextViewLatoReg) bindings[13]
            , (android.widget.TextView) bindings[32]
            , (com.jaltator.teacherapp.TextViewLatoReg) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every dirty bit, and narrows the flags to the
        // single bit 0x1 before the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending. Once executeBindings has zeroed the flags, this
            // returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any variableId, and the method returns true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was told to watch zero fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the same lock that invalidateAll uses ends the
        // pending state. There are no expressions to apply, so the reset is the whole pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

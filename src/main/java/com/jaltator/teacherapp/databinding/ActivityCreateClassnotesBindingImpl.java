/*
 * Builds the create-class-notes binding over an inflated view tree: a static table assigns each
 * view id a slot, mapBindings fills a 22-slot array, and the private constructor passes those
 * slots, cast to widget types, to the parent's fields. With no variables or observed fields,
 * binding work is setting, checking and clearing one dirty flag.
 */
package com.jaltator.teacherapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltator.teacherapp.R;

public class ActivityCreateClassnotesBindingImpl extends ActivityCreateClassnotesBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run 1 to 21; slot 0 is the root LinearLayout, which is why 22 is passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 1);
        sViewsWithIds.put(R.id.etTitle, 2);
        sViewsWithIds.put(R.id.relClass, 3);
        sViewsWithIds.put(R.id.tvClass, 4);
        sViewsWithIds.put(R.id.ivdrop2, 5);
        sViewsWithIds.put(R.id.relSubject, 6);
        sViewsWithIds.put(R.id.tvSubject, 7);
        sViewsWithIds.put(R.id.ivdrop4, 8);
        sViewsWithIds.put(R.id.etDesc, 9);
        sViewsWithIds.put(R.id.etLink, 10);
        sViewsWithIds.put(R.id.sp_sendType, 11);
        sViewsWithIds.put(R.id.linSendDateTime, 12);
        sViewsWithIds.put(R.id.relSendDate, 13);
        sViewsWithIds.put(R.id.tvSendDate, 14);
        sViewsWithIds.put(R.id.ivdrop5, 15);
        sViewsWithIds.put(R.id.relSendTime, 16);
        sViewsWithIds.put(R.id.tvSendTime, 17);
        sViewsWithIds.put(R.id.ivdrop6, 18);
        sViewsWithIds.put(R.id.relAttachment, 19);
        sViewsWithIds.put(R.id.attachrcylist, 20);
        sViewsWithIds.put(R.id.tv_submit, 21);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCreateClassnotesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Every slot is resolved before the private constructor assigns the parent fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityCreateClassnotesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order must match the parent constructor, sorted by field name: attachrcylist was put at
        // 20, so bindings[20] comes first, and relAttachment takes bindings[19] as an ImageView. A
        // mismatch throws ClassCastException on construction.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[2]
            , (View) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.Spinner) bindings[11]
            , (com.jaltator.teacherapp.TextViewLatoReg) bindings[4]
            , (com.jaltator.teacherapp.TextViewLatoReg) bindings[14]
            , (com.jaltator.teacherapp.TextViewLatoReg) bindings[17]
            , (com.jaltator.teacherapp.TextViewLatoReg) bindings[7]
            , (android.widget.TextView) bindings[21]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Frees the root's tag, then setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one bind pass pending until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the lock that executeBindings also holds while reading and resetting.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has zeroed the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value, null included, stores nothing and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is read and cleared together; no view is updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Holds typed references to the views of the create-class-notes layout and gives static ways to
 * inflate that layout or bind an existing view of it. Each overload without a component argument
 * forwards DataBindingUtil's default component to its component-taking twin, which calls the
 * ViewDataBinding helpers with R.layout.activity_create_classnotes to create the concrete
 * subclass. Every field is final and set once, in the protected constructor.
 */
package com.jaltator.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.TextViewLatoReg;

/**
 * Abstract, so only the concrete subclass that maps views to slots builds it; callers use the
 * static inflate and bind methods instead.
 */
public abstract class ActivityCreateClassnotesBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView attachrcylist;
    @NonNull
    public final EditText etDesc;
    @NonNull
    public final EditText etLink;
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final View headerView;
    @NonNull
    public final ImageView ivdrop2;
    @NonNull
    public final ImageView ivdrop4;
    @NonNull
    public final ImageView ivdrop5;
    @NonNull
    public final ImageView ivdrop6;
    @NonNull
    public final LinearLayout linSendDateTime;
    /**
     * Declared as ImageView, unlike the RelativeLayout rel fields, so a cast to a layout type
     * would fail.
     */
    @NonNull
    public final ImageView relAttachment;
    @NonNull
    public final RelativeLayout relClass;
    @NonNull
    public final RelativeLayout relSendDate;
    @NonNull
    public final RelativeLayout relSendTime;
    @NonNull
    public final RelativeLayout relSubject;
    @NonNull
    public final Spinner spSendType;
    @NonNull
    public final TextViewLatoReg tvClass;
    @NonNull
    public final TextViewLatoReg tvSendDate;
    @NonNull
    public final TextViewLatoReg tvSendTime;
    @NonNull
    public final TextViewLatoReg tvSubject;
    @NonNull
    public final TextView tvSubmit;
    /**
     * Parameters are sorted by field name, and the subclass passes its slots in this same order,
     * so adding or renaming a field means changing both together. _localFieldCount is the number
     * of observed fields the base class tracks.
     */
    protected ActivityCreateClassnotesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView attachrcylist, EditText etDesc, EditText etLink, EditText etTitle,
        View headerView, ImageView ivdrop2, ImageView ivdrop4, ImageView ivdrop5, ImageView ivdrop6,
        LinearLayout linSendDateTime, ImageView relAttachment, RelativeLayout relClass,
        RelativeLayout relSendDate, RelativeLayout relSendTime, RelativeLayout relSubject,
        Spinner spSendType, TextViewLatoReg tvClass, TextViewLatoReg tvSendDate,
        TextViewLatoReg tvSendTime, TextViewLatoReg tvSubject, TextView tvSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachrcylist = attachrcylist;
        this.etDesc = etDesc;
        this.etLink = etLink;
        this.etTitle = etTitle;
        this.headerView = headerView;
        this.ivdrop2 = ivdrop2;
        this.ivdrop4 = ivdrop4;
        this.ivdrop5 = ivdrop5;
        this.ivdrop6 = ivdrop6;
        this.linSendDateTime = linSendDateTime;
        this.relAttachment = relAttachment;
        this.relClass = relClass;
        this.relSendDate = relSendDate;
        this.relSendTime = relSendTime;
        this.relSubject = relSubject;
        this.spSendType = spSendType;
        this.tvClass = tvClass;
        this.tvSendDate = tvSendDate;
        this.tvSendTime = tvSendTime;
        this.tvSubject = tvSubject;
        this.tvSubmit = tvSubmit;
    }
    @NonNull
    public static ActivityCreateClassnotesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCreateClassnotesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Deprecated overload; the component is passed untyped to inflateInternal with this
        // layout's resource id.
        return ViewDataBinding.<ActivityCreateClassnotesBinding>inflateInternal(inflater, R.layout.activity_create_classnotes, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCreateClassnotesBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root view gets no layout parameters from one and stays
        // unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCreateClassnotesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityCreateClassnotesBinding>inflateInternal(inflater, R.layout.activity_create_classnotes, null, false, component);
    }
    public static ActivityCreateClassnotesBinding bind(@NonNull View view) {
        // view must be the root of an inflated activity_create_classnotes layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCreateClassnotesBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base bind returns a ViewDataBinding, hence the cast to this type.
        return (ActivityCreateClassnotesBinding)bind(component, view, R.layout.activity_create_classnotes);
    }
}

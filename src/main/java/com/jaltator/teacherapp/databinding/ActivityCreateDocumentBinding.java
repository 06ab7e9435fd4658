/*
 * Gives typed, final references to the bound views of the create-document layout: title, marks,
 * description and link fields, multi-select section and student pickers, lesson and send-type
 * spinners, send date and time rows and the attachment list. Callers get an instance from the
 * static inflate or bind methods: overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones, which hand R.layout.activity_create_document to the
 * ViewDataBinding helpers that create the concrete subclass. Each field is assigned once, in the
 * protected constructor.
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

import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.TextViewLatoReg;

/**
 * Abstract, so only the concrete subclass that maps views to slots builds it; callers use the
 * static methods below.
 */
public abstract class ActivityCreateDocumentBinding extends ViewDataBinding {
    @NonNull
    public final EditText etDesc;
    @NonNull
    public final EditText etLink;
    @NonNull
    public final EditText etMarks;
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final View headerView;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ImageView ivDone;
    @NonNull
    public final ImageView ivdrop;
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
    @NonNull
    public final RecyclerView listAttachment;
    @NonNull
    public final RelativeLayout relClass;
    @NonNull
    public final RelativeLayout relDeadline;
    @NonNull
    public final RelativeLayout relSection;
    @NonNull
    public final RelativeLayout relSendDate;
    @NonNull
    public final RelativeLayout relSendTime;
    @NonNull
    public final RelativeLayout relStudents;
    @NonNull
    public final RelativeLayout relSubject;
    /**
     * A plain Spinner, while class, subject and deadline are held in TextViewLatoReg fields.
     */
    @NonNull
    public final Spinner spLesson;
    @NonNull
    public final Spinner spSendType;
    @NonNull
    public final TextViewLatoReg tvClass;
    @NonNull
    public final TextViewLatoReg tvDeadline;
    /**
     * Despite its tv prefix, this is a MultiSpinnerSearch from the multispinnerfilter library;
     * tvStudent is the same type.
     */
    @NonNull
    public final MultiSpinnerSearch tvSection;
    @NonNull
    public final TextViewLatoReg tvSendDate;
    @NonNull
    public final TextViewLatoReg tvSendTime;
    @NonNull
    public final MultiSpinnerSearch tvStudent;
    @NonNull
    public final TextViewLatoReg tvSubject;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final TextViewLatoReg txtEditNote;
    /**
     * Parameters are sorted by field name, e.g. ivDelete and ivDone before ivdrop, and the
     * concrete subclass must pass its slots in exactly this order and with these types, or
     * construction fails with ClassCastException. _localFieldCount is the number of observed
     * fields the base class tracks.
     */
    protected ActivityCreateDocumentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, EditText etDesc, EditText etLink, EditText etMarks,
        EditText etTitle, View headerView, ImageView ivDelete, ImageView ivDone, ImageView ivdrop,
        ImageView ivdrop2, ImageView ivdrop4, ImageView ivdrop5, ImageView ivdrop6,
        LinearLayout linSendDateTime, RecyclerView listAttachment, RelativeLayout relClass,
        RelativeLayout relDeadline, RelativeLayout relSection, RelativeLayout relSendDate,
        RelativeLayout relSendTime, RelativeLayout relStudents, RelativeLayout relSubject,
        Spinner spLesson, Spinner spSendType, TextViewLatoReg tvClass, TextViewLatoReg tvDeadline,
        MultiSpinnerSearch tvSection, TextViewLatoReg tvSendDate, TextViewLatoReg tvSendTime,
        MultiSpinnerSearch tvStudent, TextViewLatoReg tvSubject, TextView tvSubmit,
        TextViewLatoReg txtEditNote) {
        // The base class is set up before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.etDesc = etDesc;
        this.etLink = etLink;
        this.etMarks = etMarks;
        this.etTitle = etTitle;
        this.headerView = headerView;
        this.ivDelete = ivDelete;
        this.ivDone = ivDone;
        this.ivdrop = ivdrop;
        this.ivdrop2 = ivdrop2;
        this.ivdrop4 = ivdrop4;
        this.ivdrop5 = ivdrop5;
        this.ivdrop6 = ivdrop6;
        this.linSendDateTime = linSendDateTime;
        this.listAttachment = listAttachment;
        this.relClass = relClass;
        this.relDeadline = relDeadline;
        this.relSection = relSection;
        this.relSendDate = relSendDate;
        this.relSendTime = relSendTime;
        this.relStudents = relStudents;
        this.relSubject = relSubject;
        this.spLesson = spLesson;
        this.spSendType = spSendType;
        this.tvClass = tvClass;
        this.tvDeadline = tvDeadline;
        this.tvSection = tvSection;
        this.tvSendDate = tvSendDate;
        this.tvSendTime = tvSendTime;
        this.tvStudent = tvStudent;
        this.tvSubject = tvSubject;
        this.tvSubmit = tvSubmit;
        this.txtEditNote = txtEditNote;
    }
    @NonNull
    public static ActivityCreateDocumentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root; false uses root only for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCreateDocumentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Deprecated overload; the component is passed untyped to inflateInternal with this
        // layout's id.
        return ViewDataBinding.<ActivityCreateDocumentBinding>inflateInternal(inflater, R.layout.activity_create_document, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCreateDocumentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root view gets no parent layout parameters and stays
        // unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCreateDocumentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the three-argument form with a null parent and attachToRoot false.
        return ViewDataBinding.<ActivityCreateDocumentBinding>inflateInternal(inflater, R.layout.activity_create_document, null, false, component);
    }
    public static ActivityCreateDocumentBinding bind(@NonNull View view) {
        // view must be the root of an inflated activity_create_document layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCreateDocumentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base bind returns a ViewDataBinding, hence the cast to this type.
        return (ActivityCreateDocumentBinding)bind(component, view, R.layout.activity_create_document);
    }
}

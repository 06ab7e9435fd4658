/*
 * Typed holder for the views of the activity_create_assignment layout. It exposes 37 widgets as
 * final fields and offers static inflate and bind factories that pass that layout id to
 * ViewDataBinding. The fields are filled once, through the protected constructor, and are then
 * fixed for the life of the binding. Callers reach every widget through these fields instead of
 * looking them up by id.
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

public abstract class ActivityCreateAssignmentBinding extends ViewDataBinding {
  /**
   * The four EditText fields etDesc, etLink, etMarks and etTitle hold plain text. Whatever content
   * they need, numeric or otherwise, is up to the code that reads them.
   */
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

  /**
   * Nine ImageView fields start here, covering the imgAdd*, ivDelete, ivDone and ivdrop* names.
   * There is no ivdrop3 field.
   */
  @NonNull
  public final ImageView imgAddChapter;

  @NonNull
  public final ImageView imgAddTopic;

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

  /**
   * The only LinearLayout field, distinct from the nine RelativeLayout rel* fields that follow.
   */
  @NonNull
  public final LinearLayout linSendDateTime;

  /**
   * As a RecyclerView, this list shows nothing until the caller sets a layout manager and an
   * adapter.
   */
  @NonNull
  public final RecyclerView listAttachment;

  @NonNull
  public final RelativeLayout relClass;

  @NonNull
  public final RelativeLayout relDeadline;

  @NonNull
  public final RelativeLayout relLesson;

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

  @NonNull
  public final RelativeLayout relTopic;

  /**
   * A plain Android Spinner, unlike tvSection and tvStudent, which are MultiSpinnerSearch.
   */
  @NonNull
  public final Spinner spSendType;

  /**
   * Eight fields, tvClass, tvDeadline, tvLesson, tvSendDate, tvSendTime, tvSubject, tvTopic and
   * txtEditNote, use the app's own TextViewLatoReg type. tvSubmit is a plain TextView.
   */
  @NonNull
  public final TextViewLatoReg tvClass;

  @NonNull
  public final TextViewLatoReg tvDeadline;

  @NonNull
  public final TextViewLatoReg tvLesson;

  /**
   * Declared as MultiSpinnerSearch despite the tv prefix, as is tvStudent.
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
  public final TextViewLatoReg tvTopic;

  @NonNull
  public final TextViewLatoReg txtEditNote;

  /**
   * Parameters are in alphabetical order by field name, and the subclass must pass widgets in that
   * order. Swapping two arguments of the same type, such as ivdrop4 and ivdrop5, still compiles
   * but wires the wrong widget to the field.
   */
  protected ActivityCreateAssignmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etDesc, EditText etLink, EditText etMarks, EditText etTitle,
      View headerView, ImageView imgAddChapter, ImageView imgAddTopic, ImageView ivDelete,
      ImageView ivDone, ImageView ivdrop, ImageView ivdrop2, ImageView ivdrop4, ImageView ivdrop5,
      ImageView ivdrop6, LinearLayout linSendDateTime, RecyclerView listAttachment,
      RelativeLayout relClass, RelativeLayout relDeadline, RelativeLayout relLesson,
      RelativeLayout relSection, RelativeLayout relSendDate, RelativeLayout relSendTime,
      RelativeLayout relStudents, RelativeLayout relSubject, RelativeLayout relTopic,
      Spinner spSendType, TextViewLatoReg tvClass, TextViewLatoReg tvDeadline,
      TextViewLatoReg tvLesson, MultiSpinnerSearch tvSection, TextViewLatoReg tvSendDate,
      TextViewLatoReg tvSendTime, MultiSpinnerSearch tvStudent, TextViewLatoReg tvSubject,
      TextView tvSubmit, TextViewLatoReg tvTopic, TextViewLatoReg txtEditNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etDesc = etDesc;
    this.etLink = etLink;
    this.etMarks = etMarks;
    this.etTitle = etTitle;
    this.headerView = headerView;
    this.imgAddChapter = imgAddChapter;
    this.imgAddTopic = imgAddTopic;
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
    this.relLesson = relLesson;
    this.relSection = relSection;
    this.relSendDate = relSendDate;
    this.relSendTime = relSendTime;
    this.relStudents = relStudents;
    this.relSubject = relSubject;
    this.relTopic = relTopic;
    this.spSendType = spSendType;
    this.tvClass = tvClass;
    this.tvDeadline = tvDeadline;
    this.tvLesson = tvLesson;
    this.tvSection = tvSection;
    this.tvSendDate = tvSendDate;
    this.tvSendTime = tvSendTime;
    this.tvStudent = tvStudent;
    this.tvSubject = tvSubject;
    this.tvSubmit = tvSubmit;
    this.tvTopic = tvTopic;
    this.txtEditNote = txtEditNote;
  }

  /**
   * Uses the default binding component. root and attachToRoot behave as in LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityCreateAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that lets the caller pass the binding component explicitly. The non-deprecated
   * overloads pass DataBindingUtil.getDefaultComponent().
   */
  @Deprecated
  @NonNull
  public static ActivityCreateAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateAssignmentBinding>inflateInternal(inflater, R.layout.activity_create_assignment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, which suits an activity's setContentView.
   */
  @NonNull
  public static ActivityCreateAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateAssignmentBinding>inflateInternal(inflater, R.layout.activity_create_assignment, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_create_assignment, instead of inflating a
   * new one.
   */
  public static ActivityCreateAssignmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateAssignmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes ViewDataBinding.bind returns a binding for this layout id.
    return (ActivityCreateAssignmentBinding)bind(component, view, R.layout.activity_create_assignment);
  }
}

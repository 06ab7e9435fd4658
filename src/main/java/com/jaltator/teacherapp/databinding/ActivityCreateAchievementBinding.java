/*
 * Typed holder for the views of the activity_create_achievement layout. It exposes eight widgets
 * as final fields and offers static inflate and bind factories that pass that layout id to
 * ViewDataBinding. The concrete subclass ActivityCreateAchievementBindingImpl locates the widgets
 * and passes them to the protected constructor.
 */
package com.jaltator.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.jaltator.teacherapp.R;

public abstract class ActivityCreateAchievementBinding extends ViewDataBinding {
  @NonNull
  public final EditText etComment;

  @NonNull
  public final View headerView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final RelativeLayout relSection;

  @NonNull
  public final Spinner spPosition;

  /**
   * Declared as MultiSpinnerSearch from the multispinnerfilter library rather than a TextView, so
   * its API differs from tvSubmit's.
   */
  @NonNull
  public final MultiSpinnerSearch tvStudent;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Stores the widget references the subclass has already looked up. The _localFieldCount value is
   * forwarded to ViewDataBinding unchanged.
   */
  protected ActivityCreateAchievementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etComment, View headerView, ImageView ivDelete, ImageView ivDone,
      RelativeLayout relSection, Spinner spPosition, MultiSpinnerSearch tvStudent,
      TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etComment = etComment;
    this.headerView = headerView;
    this.ivDelete = ivDelete;
    this.ivDone = ivDone;
    this.relSection = relSection;
    this.spPosition = spPosition;
    this.tvStudent = tvStudent;
    this.tvSubmit = tvSubmit;
  }

  /**
   * Uses the default binding component. root and attachToRoot behave as in LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityCreateAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that lets the caller pass the binding component explicitly. The non-deprecated
   * overloads pass DataBindingUtil.getDefaultComponent().
   */
  @Deprecated
  @NonNull
  public static ActivityCreateAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateAchievementBinding>inflateInternal(inflater, R.layout.activity_create_achievement, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, which suits an activity's setContentView.
   */
  @NonNull
  public static ActivityCreateAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateAchievementBinding>inflateInternal(inflater, R.layout.activity_create_achievement, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_create_achievement, instead of inflating
   * a new one.
   */
  public static ActivityCreateAchievementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateAchievementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes ViewDataBinding.bind returns a binding for this layout id.
    return (ActivityCreateAchievementBinding)bind(component, view, R.layout.activity_create_achievement);
  }
}

/*
 * Resolves data-binding classes for four layouts of the app. getDataBinder turns a layout resource
 * id into a small local code through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against
 * the expected layout tag and builds the matching binding. getLayoutId maps the other way, from
 * tag to layout id. Layouts it does not know yield null or 0, and collectDependencies adds the
 * base-adapters mapper as a further mapper.
 */
package com.jaltator.teacherapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltator.teacherapp.databinding.ActivityCreateAchievementBindingImpl;
import com.jaltator.teacherapp.databinding.ActivityCreateAssignmentBindingImpl;
import com.jaltator.teacherapp.databinding.ActivityCreateClassnotesBindingImpl;
import com.jaltator.teacherapp.databinding.ActivityCreateDocumentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder reads as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYCREATEACHIEVEMENT = 1;

  private static final int LAYOUT_ACTIVITYCREATEASSIGNMENT = 2;

  private static final int LAYOUT_ACTIVITYCREATECLASSNOTES = 3;

  private static final int LAYOUT_ACTIVITYCREATEDOCUMENT = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_achievement, LAYOUT_ACTIVITYCREATEACHIEVEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_assignment, LAYOUT_ACTIVITYCREATEASSIGNMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_classnotes, LAYOUT_ACTIVITYCREATECLASSNOTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_document, LAYOUT_ACTIVITYCREATEDOCUMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is not in the table, so control falls through to return null.
    if(localizedLayoutId > 0) {
      // The tag on the layout's root names the inflated layout; a missing tag is a hard error
      // rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCREATEACHIEVEMENT: {
          // Only the _0 tag is accepted, e.g. layout/activity_create_achievement_0; any other tag
          // for a known layout throws IllegalArgumentException.
          if ("layout/activity_create_achievement_0".equals(tag)) {
            return new ActivityCreateAchievementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_achievement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEASSIGNMENT: {
          if ("layout/activity_create_assignment_0".equals(tag)) {
            return new ActivityCreateAssignmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_assignment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATECLASSNOTES: {
          if ("layout/activity_create_classnotes_0".equals(tag)) {
            return new ActivityCreateClassnotesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_classnotes is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEDOCUMENT: {
          if ("layout/activity_create_document_0".equals(tag)) {
            return new ActivityCreateDocumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_document is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload has no case for these layouts: after checking the first view's tag it returns
    // null for every input.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check: a known tag such as layout/activity_create_document_0 gives
    // R.layout.activity_create_document, and an unknown one gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is present, mapping to "_all"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the same tag strings that getDataBinder compares against, one entry per layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_create_achievement_0", R.layout.activity_create_achievement);
      sKeys.put("layout/activity_create_assignment_0", R.layout.activity_create_assignment);
      sKeys.put("layout/activity_create_classnotes_0", R.layout.activity_create_classnotes);
      sKeys.put("layout/activity_create_document_0", R.layout.activity_create_document);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }
}

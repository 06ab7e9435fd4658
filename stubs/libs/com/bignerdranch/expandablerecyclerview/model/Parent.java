// Stands in for Expandable RecyclerView 3.x (com.bignerdranch.expandablerecyclerview), whose served
// build sits on the old support RecyclerView, not AndroidX. Not the library's own code: written
// from the app's callers (ExamScheduleDetail.Detail implements this).
package com.bignerdranch.expandablerecyclerview.model;

import java.util.List;

/**
 * A group row of an ExpandableRecyclerAdapter and the child rows it holds.
 */
public interface Parent<C> {
    List<C> getChildList();

    boolean isInitiallyExpanded();
}

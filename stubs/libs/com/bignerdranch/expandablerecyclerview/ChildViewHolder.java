// Stands in for Expandable RecyclerView 3.x (com.bignerdranch.expandablerecyclerview), whose served
// build sits on the old support RecyclerView, not AndroidX. Not the library's own code: written
// from the app's callers (CornerChildViewholder).
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a child row of an ExpandableRecyclerAdapter.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}

// Stands in for Expandable RecyclerView 3.x (com.bignerdranch.expandablerecyclerview), whose served
// build sits on the old support RecyclerView, not AndroidX. Not the library's own code: written
// from the app's callers (CornerParentVIewholder).
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a parent row of an ExpandableRecyclerAdapter; a tap on its itemView expands or
 * collapses the parent (the adapter wires the click).
 */
public class ParentViewHolder extends RecyclerView.ViewHolder {
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Set on every bind and on every toggle, before onExpansionToggled.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Called when the user toggles the row, with the state it had before the tap.
     */
    public void onExpansionToggled(boolean expanded) {
    }
}

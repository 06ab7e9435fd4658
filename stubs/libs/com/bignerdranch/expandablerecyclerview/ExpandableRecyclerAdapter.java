// Stands in for Expandable RecyclerView 3.x (com.bignerdranch.expandablerecyclerview), whose served
// build sits on the old support RecyclerView, not AndroidX. Not the library's own code: written
// from the app's callers (StudentCornerWithSingleAttachment).
package com.bignerdranch.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows each parent as a row, followed by its children while it is expanded. A tap on a parent row
 * expands or collapses it.
 */
public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;

    private final List<P> parentList;
    private final Set<P> expandedParents = new HashSet<>();
    /**
     * One entry a visible row: {parent index, child index}, with child index -1 for a parent row.
     */
    private final List<int[]> rows = new ArrayList<>();

    public ExpandableRecyclerAdapter(List<P> parentList) {
        this.parentList = parentList;
        for (P parent : parentList) {
            if (parent.isInitiallyExpanded()) {
                expandedParents.add(parent);
            }
        }
        buildRows();
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, C child);

    private void buildRows() {
        rows.clear();
        for (int p = 0; p < parentList.size(); p++) {
            rows.add(new int[]{p, -1});
            if (expandedParents.contains(parentList.get(p))) {
                for (int c = 0; c < parentList.get(p).getChildList().size(); c++) {
                    rows.add(new int[]{p, c});
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is TYPE_PARENT or TYPE_CHILD in this stub. The library instead asks
        // getParentViewType and getChildViewType, which a subclass can override to add more view
        // types; this stub has neither hook.
        return rows.get(position)[1] == -1 ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            final PVH holder = onCreateParentViewHolder(viewGroup, viewType);
            holder.itemView.setOnClickListener(v -> toggle(holder));
            return holder;
        }
        return onCreateChildViewHolder(viewGroup, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        P parent = parentList.get(row[0]);
        if (row[1] == -1) {
            PVH parentHolder = (PVH) holder;
            parentHolder.setExpanded(expandedParents.contains(parent));
            onBindParentViewHolder(parentHolder, row[0], parent);
        } else {
            onBindChildViewHolder((CVH) holder, row[0], row[1], parent.getChildList().get(row[1]));
        }
    }

    private void toggle(PVH holder) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        P parent = parentList.get(rows.get(position)[0]);
        boolean wasExpanded = expandedParents.contains(parent);
        if (wasExpanded) {
            expandedParents.remove(parent);
        } else {
            expandedParents.add(parent);
        }
        holder.setExpanded(!wasExpanded);
        holder.onExpansionToggled(wasExpanded);
        buildRows();
        int childCount = parent.getChildList().size();
        if (wasExpanded) {
            notifyItemRangeRemoved(position + 1, childCount);
        } else {
            notifyItemRangeInserted(position + 1, childCount);
        }
    }
}

/*
 * Feeds an expandable list in which groups are Subject headers and children are CornerData items
 * taken from a map keyed by each Subject. Each child row fills a horizontal list with its
 * attachment links through HAdapter, and a tap on a link goes to the AttachmentListner supplied by
 * the host. The header list and the map must agree: every Subject in the list needs a map entry,
 * or getChild and getChildrenCount throw NullPointerException. Group and child rows reuse
 * convertView when one is supplied.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.student_corner.CornerData;
import com.jaltator.teacherapp.pojo.student_corner.Subject;

import java.util.HashMap;
import java.util.List;

public class CornerAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<Subject> _listDataHeader; // header titles
    public AttachmentListner attachmentListner;
    private HashMap<Subject, List<CornerData>> _listDataChild; // child data in format of header title, child title

    public String CornarTitle = "";

    public CornerAdapter(Context context, List<Subject> listDataHeader,
                         HashMap<Subject, List<CornerData>> listChildData, String CornarTitle, AttachmentListner attachmentListner) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.attachmentListner = attachmentListner;
        this.CornarTitle = CornarTitle;
    }

    /**
     * Two-step lookup: the group position selects a Subject, which is then used as the HashMap
     * key, so the Subject's equals and hashCode decide which child list is found.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    /**
     * Ids are simply positions, which is why hasStableIds returns false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final CornerData child = (CornerData) getChild(groupPosition, childPosition);
        final String[] attachment_links;
        // When the single attachment field is set, it takes slot 0 and the attachments array
        // follows it. With 3 attachments this gives {attachment, a1, a2, a3}.
        if (child.getAttachment() != null && child.getAttachment() != "" && child.getAttachment().trim().length() > 0) {
            // A null attachments array counts as zero, so a single attachment alone gives a
            // one-element array.
            int count = child.getAttachments() != null ? child.getAttachments().length : 0;
            attachment_links = new String[count + 1];
            attachment_links[0] = child.getAttachment();
            if (count > 0) System.arraycopy(child.getAttachments(), 0, attachment_links, 1, count);
        } else {
            if (child.getAttachments() != null && child.getAttachments().length > 0) {
                // With no single attachment, the attachments array is used as it is.
                attachment_links = child.getAttachments();
            } else {
                // With no links at all, HAdapter receives an empty array and the horizontal list
                // stays empty.
                attachment_links = new String[]{};
            }
        }
        final String childText = child.getTitle();

        // A new row is inflated only when no recycled view is supplied.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.studentcorner_child_row, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.tv_meta_title);
        HorizontalListView attach_view = (HorizontalListView) convertView.findViewById(R.id.hlistview);
        // A new HAdapter and click listener are set on every bind, so a recycled row shows this
        // child's links rather than those of the previous child.
        HAdapter adapter = new HAdapter(_context, attachment_links);
        attach_view.setAdapter(adapter);
        attach_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked link is passed as both the URL and the file name.
                String clickedVal = attachment_links[i];
                attachmentListner.OnAttachmentClick(clickedVal, clickedVal);
            }
        });
        txtListChild.setText(childText);
        return convertView;
    }

    /**
     * A Subject with no map entry makes get return null, and calling size on it throws
     * NullPointerException.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        Subject subject = this._listDataHeader.get(groupPosition);
        // The header joins subject, class and section, so subject "Maths", class "V" and section
        // "A" give "Maths (V A)".
        String headerTitle = subject.getSubject_title() + " (" + subject.getClass_title() + " " + subject.getSection_title() + ")";
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.studentcorner_subject_row, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.tv_subjectTitle);
        ImageView img_childShow = convertView.findViewById(R.id.img_childShow);

        // The arrow is set on every bind because recycled header rows may hold the arrow of
        // another group's state.
        if (isExpanded) {
            img_childShow.setImageResource(R.drawable.arrow_up);
        } else {
            img_childShow.setImageResource(R.drawable.arrow_down);
        }

        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Implemented by the host; it receives a full path URL and a file name for the tapped
     * attachment.
     */
    public interface AttachmentListner {
        void OnAttachmentClick(String fullPathUrl, String Filename);
    }

}

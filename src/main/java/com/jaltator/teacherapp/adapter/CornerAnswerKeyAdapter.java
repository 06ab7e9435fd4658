/*
 * Feeds an expandable list in which each group row is a Subject and each child row is one
 * CornerData item under it. The children are found in the map using the Subject object at the same
 * index of the header list. Group rows show the subject, its class and section, and an arrow that
 * flips with expansion. Child rows show the item title and up to two download icons. Tapping an
 * icon only hands a URL and a file title to the AttachmentListner given by the caller, so the
 * header list and the map must stay in step.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.student_corner.CornerData;
import com.jaltator.teacherapp.pojo.student_corner.Subject;

import java.util.HashMap;
import java.util.List;

public class CornerAnswerKeyAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<Subject> _listDataHeader;
    /**
     * Keyed by the Subject objects themselves. Every header in _listDataHeader needs a list here,
     * because getChild and getChildrenCount use the lookup result directly.
     */
    private HashMap<Subject, List<CornerData>> _listDataChild;
    public AttachmentListner attachmentListner;

    public CornerAnswerKeyAdapter(Context context, List<Subject> listDataHeader, HashMap<Subject, List<CornerData>> listChildData, AttachmentListner attachmentListner) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.attachmentListner = attachmentListner;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Two-step lookup: the Subject at groupPosition selects the child list, then
        // childPosititon picks the item from it.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions, and hasStableIds returns false, so ids do not follow an
        // item across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final Subject headerTitle = (Subject) getGroup(groupPosition);
        final CornerData childText = (CornerData) getChild(groupPosition, childPosition);
        final String correctChildTitle = childText.getTitle();
        final String ChildAttachement = childText.getAttachment();
        final String KeyAttachement = childText.getKey_attachment();

        // A fresh row is inflated every time so hidden download icons never carry over
        LayoutInflater infalInflater = (LayoutInflater) this._context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = infalInflater.inflate(R.layout.studentcorner_child_row_for_answerkey, null);

        TextView tv_childChild = (TextView) convertView
                .findViewById(R.id.tv_meta_title);
        ImageView img_download_ques_sheet = convertView.findViewById(R.id.img_download_ques_sheet);
        ImageView img_download_ans_sheet = convertView.findViewById(R.id.img_download_ans_sheet);

        // An empty attachment string means there is no file, so the matching icon is hidden.
        // Hidden views get no taps, so the listener set below is never reached for them.
        if (ChildAttachement.equalsIgnoreCase("")) {
            img_download_ques_sheet.setVisibility(View.GONE);
        }
        if (KeyAttachement.equalsIgnoreCase("")) {
            img_download_ans_sheet.setVisibility(View.GONE);
        }
        img_download_ans_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String file_url = childText.getKey_attachment();
                // Builds the title from the subject title, item title, the fixed "_Answer_Sheet_"
                // marker, the item id and the URL. For example, "Math", "Test1", id "7" and URL
                // "k.pdf" give "Math_Test1_Answer_Sheet_7_k.pdf".
                attachmentListner.OnAttachmentClick(file_url, headerTitle.getSubject_title() + "_" + childText.getTitle() + "_Answer_Sheet_" + childText.getId() + "_" + file_url);
            }
        });
        img_download_ques_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String file_url = childText.getAttachment();
                // The question sheet passes its URL as both the address and the title.
                attachmentListner.OnAttachmentClick(file_url, file_url);
            }
        });

        tv_childChild.setText(correctChildTitle);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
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
        Subject utilObj = this._listDataHeader.get(groupPosition);

        // For example, subject "Math", class "5" and section "A" give "Math (5 A)"; class and
        // section are separated only by a space.
        String subjectDetails = utilObj.getSubject_title() + " (" + utilObj.getClass_title() + " " + utilObj.getSection_title() + ")";

        // Group rows reuse convertView when given, unlike child rows. The arrow and the text are
        // set again below on every call, so a reused row shows current values.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.studentcorner_subject_row, null);
        }

        TextView tv_ProductsTitle = (TextView) convertView
                .findViewById(R.id.tv_subjectTitle);
        ImageView showIcon = (ImageView) convertView.findViewById(R.id.img_childShow);
        showIcon.setImageResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);

            tv_ProductsTitle.setText(subjectDetails);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * Implemented by the host to act on a tapped attachment; it receives the file URL and the
     * title built in getChildView.
     */
    public interface AttachmentListner {
        public void OnAttachmentClick(String url, String title);
    }


}

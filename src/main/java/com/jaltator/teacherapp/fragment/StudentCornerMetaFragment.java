/*
 * Shows one page of student-corner material as an expandable list of subjects, each opening to its
 * attachments. newInstance packs the page position, the shared CornerSubject and the attachment
 * base URL into the arguments, and onCreateView reads them back before calling getData. getData
 * picks the list for the position, sorts each subject's attachments by numeric id, highest first,
 * and binds a CornerAdapter, or a CornerAnswerKeyAdapter for position 2. Tapping an attachment
 * opens WebviewActivity on the base URL joined with the attachment value.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.WebviewActivity;
import com.jaltator.teacherapp.adapter.CornerAdapter;
import com.jaltator.teacherapp.adapter.CornerAnswerKeyAdapter;
import com.jaltator.teacherapp.adapter.StudentCornerWithSingleAttachment;
import com.jaltator.teacherapp.pojo.student_corner.CornerAnswerKeyMeta;
import com.jaltator.teacherapp.pojo.student_corner.CornerData;
import com.jaltator.teacherapp.pojo.student_corner.CornerQuesPaperMeta;
import com.jaltator.teacherapp.pojo.student_corner.CornerQuesPatternMeta;
import com.jaltator.teacherapp.pojo.student_corner.CornerSubject;
import com.jaltator.teacherapp.pojo.student_corner.CornerSyllabusMeta;
import com.jaltator.teacherapp.pojo.student_corner.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class StudentCornerMetaFragment extends FragmentBase {

    /**
     * Argument key for the page index; the other two keys, "StudentCorner" and "URL", are literal
     * strings shared by newInstance and onCreateView.
     */
    private static final String ARG_POSITION = "position";

    ExpandableListView expListView;
    SweetAlertDialog alertDialog;

    CornerAdapter listAdapter;
    CornerAnswerKeyAdapter cornerAnswerKeyAdapter;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    StudentCornerWithSingleAttachment adapterTemp;

    /**
     * Page index from the arguments; values 0 to 3 each select one list of the CornerSubject.
     */
    public int myposition = 0;
    public CornerSubject mystudentCorner;
    public String AttachmentUrl = "";

    /**
     * Group currently expanded, or -1 before any group has been expanded.
     */
    private int lastExpandedPosition = -1;
    /**
     * Group rows and their children; getData clears and refills both, and the adapters are built
     * over these same collections.
     */
    List<Subject> listDataHeader = new ArrayList<>();
    /**
     * Keyed by Subject, so if two groups carry equal Subject keys the later attachment list
     * replaces the earlier one in the map.
     */
    HashMap<Subject, List<CornerData>> listDataChild = new HashMap<>();

    public StudentCornerMetaFragment() {
        // Required empty public constructor
    }

    public static StudentCornerMetaFragment newInstance(int position, CornerSubject cs, String AttachmentURl) {
        StudentCornerMetaFragment fragment = new StudentCornerMetaFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        // putSerializable needs CornerSubject to be Serializable; keeping the data in the
        // arguments lets the page rebuild it when the framework recreates the fragment.
        args.putSerializable("StudentCorner", cs);
        args.putString("URL", AttachmentURl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_student_corner, container, false);
        // Made once per view; getData shows and dismisses it within a single synchronous call.
        alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setContentText("Loading")
                .setTitleText(getString(R.string.app_name));

        recyclerView = (RecyclerView) v.findViewById(R.id.recycle_stydent_corner);
        expListView = (ExpandableListView) v.findViewById(R.id.lvExp);
        layoutManager = new LinearLayoutManager(getActivity());

        Bundle arg = getArguments();
        // The arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        mystudentCorner = (CornerSubject) arg.getSerializable("StudentCorner");
        AttachmentUrl = arg.getString("URL");
        myposition = arg.getInt(ARG_POSITION);
        // With the default animator, item changes then redraw in place instead of cross-fading.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        if (mystudentCorner == null) {
            Log.d("On Creeate View Student Corner", "Not null");
        }

        // Keep only one group expanded at a time
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: expanding group 2 from -1 only records 2; expanding group 5 next
                // collapses 2 and records 5; expanding the recorded group again collapses nothing.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        getData();
        return v;
    }

    public void getData() {
        Log.d("Page Position => ", String.valueOf(myposition));
        if (!alertDialog.isShowing())
            alertDialog.show();

        // Cleared first so a repeated call does not append to the groups of an earlier call.
        listDataHeader.clear();
        listDataChild.clear();

        String headername = "";
        // Positions follow the parent's tab order: 0 reads getDivided, 1 getQue_paper, 2
        // getAnswer, 3 getQue_pattern; any other value leaves both collections empty.
        if (myposition == 0) {
            headername = "Syllabus";
            // A null or empty list leaves the page with no groups.
            if (mystudentCorner.getDivided() != null && mystudentCorner.getDivided().size() > 0) {
                List<CornerSyllabusMeta> temp = mystudentCorner.getDivided();
                for (int i = 0; i < temp.size(); i++) {
                    Subject sub1 = temp.get(i).getSubject();
                    List<CornerData> AttachmentList = mystudentCorner.getDivided().get(i).getData();

                    // Sorts this subject's attachments in place by id, highest first: ids "3",
                    // "10", "7" become 10, 7, 3. Every id must parse as an int, or parseInt
                    // throws.
                    Collections.sort(AttachmentList, (o1, o2) -> Integer.parseInt(o2.getId()) - Integer.parseInt(o1.getId()));

                    // The list was just cleared and i counts up from 0, so add(i, …) appends
                    // groups in the order received.
                    listDataHeader.add(i, sub1);
                    listDataChild.put(listDataHeader.get(i), AttachmentList);
                }
            }
        } else if (myposition == 1) {
            headername = "Question Paper";
            if (mystudentCorner.getQue_paper() != null && mystudentCorner.getQue_paper().size() > 0) {
                List<CornerQuesPaperMeta> temp = mystudentCorner.getQue_paper();
                for (int i = 0; i < temp.size(); i++) {
                    Subject sub1 = temp.get(i).getSubject();
                    List<CornerData> AttachmentList = mystudentCorner.getQue_paper().get(i).getData();
                    Collections.sort(AttachmentList, (o1, o2) -> Integer.parseInt(o2.getId()) - Integer.parseInt(o1.getId()));
                    listDataHeader.add(i, sub1);
                    listDataChild.put(listDataHeader.get(i), AttachmentList);
                }
            }
        } else if (myposition == 2) {
            // Same steps as above on the answer lists; headername is set here, but only the
            // CornerAdapter branch below passes it on.
            headername = "Question Pattern";
            if (mystudentCorner.getAnswer() != null && mystudentCorner.getAnswer().size() > 0) {
                List<CornerAnswerKeyMeta> temp = mystudentCorner.getAnswer();
                for (int i = 0; i < temp.size(); i++) {
                    Subject sub1 = temp.get(i).getSubject();
                    List<CornerData> AttachmentList = mystudentCorner.getAnswer().get(i).getData();
                    Collections.sort(AttachmentList, (o1, o2) -> Integer.parseInt(o2.getId()) - Integer.parseInt(o1.getId()));
                    listDataHeader.add(i, sub1);
                    listDataChild.put(listDataHeader.get(i), AttachmentList);
                }
            }
        } else if (myposition == 3) {
            // Same steps again for que_pattern; headername keeps its initial value on this page.
            if (mystudentCorner.getQue_pattern() != null && mystudentCorner.getQue_pattern().size() > 0) {
                List<CornerQuesPatternMeta> temp = mystudentCorner.getQue_pattern();
                for (int i = 0; i < temp.size(); i++) {
                    Subject sub1 = temp.get(i).getSubject();
                    List<CornerData> AttachmentList = mystudentCorner.getQue_pattern().get(i).getData();
                    Collections.sort(AttachmentList, (o1, o2) -> Integer.parseInt(o2.getId()) - Integer.parseInt(o1.getId()));
                    listDataHeader.add(i, sub1);
                    listDataChild.put(listDataHeader.get(i), AttachmentList);
                }
            }
        }

        // Position 2 uses CornerAnswerKeyAdapter, which takes no header name; every other position
        // uses CornerAdapter with one.
        if (myposition != 2) {
            listAdapter = new CornerAdapter(getActivity(), listDataHeader, listDataChild, headername, new CornerAdapter.AttachmentListner() {
                @Override
                public void OnAttachmentClick(String attachment, String filename) {
                    if (attachment != null && !attachment.isEmpty()) {
                        Log.e("Attachment URL :: ", attachment);
                        Log.e("Attachment FileName :: ", filename);
                        // The address is AttachmentUrl followed directly by the attachment value,
                        // so a base "B/" and attachment "x.pdf" give "B/x.pdf"; "sc" is passed to
                        // WebviewActivity as given.
                        startActivity(WebviewActivity.getIntent(getActivity(), AttachmentUrl + attachment, filename, "sc"));
                    } else {
                        // A null or empty attachment opens nothing and shows a toast.
                        Toast.makeText(getContext(), "Invalid Url", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // A fresh adapter is set on every call, so nothing from an earlier call's adapter
            // stays bound.
            expListView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
        } else {
            cornerAnswerKeyAdapter = new CornerAnswerKeyAdapter(getActivity(), listDataHeader, listDataChild, new CornerAnswerKeyAdapter.AttachmentListner() {
                @Override
                public void OnAttachmentClick(String attachment, String filename) {
                    if (attachment != null && !attachment.isEmpty()) {
                        Log.e("Attachment URL :: ", attachment);
                        Log.e("Attachment FileName :: ", filename);
                        startActivity(WebviewActivity.getIntent(getActivity(), AttachmentUrl + attachment, filename, "sc"));
                    } else {
                        Toast.makeText(getContext(), "Invalid Url", Toast.LENGTH_LONG).show();
                    }
                }
            });
            expListView.setAdapter(cornerAnswerKeyAdapter);
            cornerAnswerKeyAdapter.notifyDataSetChanged();
        }

        // Dismissed as soon as the list is bound, since all the work above runs synchronously.
        if (alertDialog.isShowing())
            alertDialog.dismiss();
    }
}

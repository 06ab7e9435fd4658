/*
 * Lets a teacher pick a subject and then either an exam or an evaluation number, and opens a
 * StudentMarkEntryFragment carrying those choices. Each onResume clears the selection and calls
 * getSubjects, whose response builds the subject picker's adapter. Picking a subject stores its
 * class, section, subject ids and mid_exam flag, then calls getExams. That response fills either
 * the exam list or the evaluation list, chosen by mid_exam. The pickers index the shared list
 * fields by the clicked position, and the submit button checks the stored fields in a fixed order
 * before building the argument bundle.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.MainActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.ExamSubjectAdapter;
import com.jaltator.teacherapp.adapter.MyEvaluationAdapter;
import com.jaltator.teacherapp.adapter.MyExamAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.Exam.Exam;
import com.jaltator.teacherapp.pojo.Exam.MyExams;
import com.jaltator.teacherapp.pojo.ExamSubjects.MyExamSubjects;
import com.jaltator.teacherapp.pojo.ExamSubjects.Subject;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the current selection as string fields that the click listeners and the two network
 * callbacks all read and write.
 */
public class MarkEntryFragment extends FragmentBase {
    TextView tv_subject,tv_exam,tv_submit;
    RelativeLayout rel_subject,rel_exam;
    SweetAlertDialog alertDialog;
    /**
     * Replaced wholesale by the server's list in getSubjects; the subject dialog reads it by the
     * clicked position, so it must be the same list that examSubjectAdapter was built from.
     */
    List<Subject> subjectList=new ArrayList<>();
    ExamSubjectAdapter examSubjectAdapter;
    /**
     * Filled only when mid_exam is "yes"; the exam dialog indexes it by position, matching
     * myExamAdapter.
     */
    List<Exam> examsList=new ArrayList<>();
    /**
     * Evaluation numbers kept as strings; the chosen entry becomes evaluation_no, which submit
     * parses as an int.
     */
    List<String> evalautionList=new ArrayList<>();
    MyEvaluationAdapter myEvaluationAdapter;
    MyExamAdapter myExamAdapter;
    /**
     * Sentinels: "0" for an id or evaluation number means nothing chosen, which submit detects
     * with parseInt(...) <= 0; an empty mid_exam means no subject chosen yet, "yes" selects the
     * exam path and any other value the evaluation path.
     */
    String class_id="0",section_id="0",mid_exam="",evaluation_no="0",exam_id="0",maximum_marks="",subject_id="";
    public MarkEntryFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and wires the three click targets; no data is loaded here, since
        // loading happens in onResume.
        View view = inflater.inflate(R.layout.fragment_mark_entry, container, false);
        rel_subject=view.findViewById(R.id.rel_subject);
        rel_exam=view.findViewById(R.id.rel_exam);

        // One progress dialog shared by both requests: shown before each call and dismissed in
        // each success and failure callback if still showing.
        alertDialog = (new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)).setContentText("Loading").setTitleText(getString(R.string.app_name));


        tv_subject=view.findViewById(R.id.tv_subject);
        tv_exam=view.findViewById(R.id.tv_exam);
        tv_submit=view.findViewById(R.id.tv_submit);
        rel_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The adapter stays null until getSubjects returns a non-empty list, so tapping
                // before then silently does nothing.
                if (examSubjectAdapter!=null){
                    ListHolder holder = new ListHolder();
                    final DialogPlus dialog = DialogPlus.newDialog(getActivity()).
                            setContentHolder(holder).
                            setCancelable(true).
                            setGravity(Gravity.CENTER).
                            setAdapter(examSubjectAdapter).setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            // Label built as subject title, then class and section titles in
                            // brackets, for example "Maths (5-A)".
                            tv_subject.setText(subjectList.get(position).getSubject_title()+" ("+subjectList.get(position).getClass_title()+"-"+subjectList.get(position).getSection_title()+")");

                            // Copies the chosen subject's ids and exam mode into the fields that
                            // getExams sends and submit bundles.
                            class_id=subjectList.get(position).getClass_id();
                            section_id=subjectList.get(position).getSection_id();
                            mid_exam=subjectList.get(position).getMid_exam();
                            subject_id=subjectList.get(position).getSubject_id();
                            // Clears any earlier exam or evaluation choice, because those lists
                            // depend on the class, section and mode just replaced; without this a
                            // stale exam_id could be submitted with the new subject.
                            exam_id="0";
                            evaluation_no="0";
                            maximum_marks="";
                            tv_exam.setText("");
                            dialog.dismiss();
                            // Runs after the fields above are set, since getExams sends class_id,
                            // section_id and mid_exam in its request.
                            getExams();
                        }
                    }).setExpanded(true)
                            .setContentHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                            .create();
                    dialog.show();
                }
            }
        });
        rel_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "yes" opens the exam list; any other value, including the empty string before a
                // subject is picked, opens the evaluation list instead.
                if(mid_exam.equalsIgnoreCase("yes")){
                    if (myExamAdapter!=null){
                        ListHolder holder = new ListHolder();
                        final DialogPlus dialog = DialogPlus.newDialog(getActivity()).
                                setContentHolder(holder).
                                setCancelable(true).
                                setGravity(Gravity.CENTER).
                                setAdapter(myExamAdapter).setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                // Records the exam and zeroes evaluation_no, so at most one of
                                // exam_id and evaluation_no is non-zero after this pick.
                                maximum_marks=examsList.get(position).getMaximum_marks();
                                exam_id=examsList.get(position).getExam_id();
                                evaluation_no="0";
                                // Label shows the exam title and code, for example "Unit Test
                                // (UT1)".
                                tv_exam.setText(examsList.get(position).getExam_title()+" ("+examsList.get(position).getExam_code()+")");

                                dialog.dismiss();
                            }
                        }).setExpanded(true)
                                .setContentHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                                .create();
                        dialog.show();
                    }
                }else {

                    if (myEvaluationAdapter!=null){
                        ListHolder holder = new ListHolder();
                        final DialogPlus dialog = DialogPlus.newDialog(getActivity()).
                                setContentHolder(holder).
                                setCancelable(true).
                                setGravity(Gravity.CENTER).
                                setAdapter(myEvaluationAdapter).setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                // Mirror of the exam pick: zeroes exam_id so only the evaluation
                                // number identifies the choice.
                                exam_id="0";
                                evaluation_no=evalautionList.get(position);
                                // Label keeps two spaces after "Evaluation", for example
                                // "Evaluation  2", and this text later becomes part of the next
                                // screen's title.
                                tv_exam.setText("Evaluation  "+evalautionList.get(position));
                                dialog.dismiss();
                            }
                        }).setExpanded(true)
                                .setContentHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                                .setOverlayBackgroundResource(android.R.color.transparent).create();
                        dialog.show();
                    }

                }
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and the first failure shows a dialog and stops; class_id
                // stays "0" until a subject is picked.
                if (Integer.parseInt(class_id) <= 0) {
                    new SweetAlertDialog(getActivity()).setTitleText("" + getActivity().getResources().getString(R.string.app_name)).setContentText("Please select Subject.").setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }).show();
                }else if (mid_exam.equalsIgnoreCase("")) {
                    new SweetAlertDialog(getActivity()).setTitleText("" + getActivity().getResources().getString(R.string.app_name)).setContentText("Please select exam.").setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }).show();
                }else if (mid_exam.equalsIgnoreCase("yes") && (Integer.parseInt(exam_id) <= 0)) {
                    new SweetAlertDialog(getActivity()).setTitleText("" + getActivity().getResources().getString(R.string.app_name)).setContentText("Please select exam.").setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }).show();
                }else if (mid_exam.equalsIgnoreCase("no") && (Integer.parseInt(evaluation_no) <= 0)) {
                    new SweetAlertDialog(getActivity()).setTitleText("" + getActivity().getResources().getString(R.string.app_name)).setContentText("Please select exam.").setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }).show();
                }else {

                    // Hands every choice to the next screen as strings; the title joins both
                    // labels, for example "Maths (5-A) | Evaluation  2".
                    Fragment fragment=new StudentMarkEntryFragment();
                    Bundle bundle=new Bundle();
                    bundle.putString("title",tv_subject.getText().toString()+" | "+tv_exam.getText().toString());
                    bundle.putString("class_id",class_id);
                    bundle.putString("section_id",section_id);
                    bundle.putString("subject_id",subject_id);
                    bundle.putString("evaluation_no",evaluation_no);
                    bundle.putString("mid_exam",mid_exam);
                    // Both exam_id and evaluation_no are always sent, and the one not used by the
                    // chosen mode is "0".
                    bundle.putString("exam_id",exam_id);
                    fragment.setArguments(bundle);
                    ((MainActivity)getActivity()).showFragment(fragment,"");
                }
            }
        });
        return view;
    }

    /**
     * Runs on every resume, including the return from StudentMarkEntryFragment, so the teacher
     * starts a fresh selection each time.
     */
    @Override
    public void onResume() {
        // Nulling the adapters makes the subject picker inert until the new subject request
        // succeeds.
        examSubjectAdapter=null;
        myExamAdapter=null;
        // The request is asynchronous, so the field resets below finish before its callback runs;
        // getSubjects reads none of those fields.
        getSubjects();
        class_id="0";
        section_id="0";
        mid_exam="";
        evaluation_no="0";
        exam_id="0";
        maximum_marks="";
        subject_id="";
        super.onResume();
    }

    /**
     * Posts the teacher's school, teacher and branch ids and, on a successful non-empty reply,
     * rebuilds subjectList and its adapter; does nothing when IsNetwork() returns false.
     */
    public void getSubjects() {
        if (IsNetwork()) {
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            alertDialog.show();
            Log.d("Teacher ID In Dashboard Api :", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            Log.d("School ID In Dashboard Api :", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            JsonObject obj = new JsonObject();
            // The same fixed year string is sent by both requests in this fragment.
            obj.addProperty("selected_year", "2018_19");
            obj.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            obj.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            obj.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());

            // call my post method
           ApiHelper.enqueueWithRetry(apiInterface.myExamSubjects(obj), new Callback<MyExamSubjects>() {
                @Override
                public void onResponse(Call<MyExamSubjects> call, Response<MyExamSubjects> response) {
                    System.out.println(response);

                    // Dismisses the progress dialog first so that it closes on every outcome,
                    // including the early return just below.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // Retrofit returns a null body for unsuccessful HTTP responses; the method
                    // then returns and the adapter keeps its current value.
                    if (response.body() == null) {
                        return;
                    }
                    if (response.body().isStatus()) {
                        // A null or empty subject list leaves examSubjectAdapter null, so the
                        // subject picker does nothing.
                        if (response.body().getSubjects()!=null && (response.body().getSubjects().size() > 0)) {

                            subjectList=response.body().getSubjects();

                            examSubjectAdapter=new ExamSubjectAdapter(getActivity(),subjectList);

                        }

                    }else {
                        // A false status with HTTP code 101 or a statuskey of "101" calls
                        // Constants.doForceLogout; any other false status shows the server's
                        // message.
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101")))
                            Constants.doForceLogout(getActivity());
                        else {
                            new SweetAlertDialog(getActivity())
                                    .setTitleText("" + getActivity().getResources().getString(R.string.app_name))
                                    .setContentText(response.body().getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();

                        }
                    }
                }

                @Override
                public void onFailure(Call<MyExamSubjects> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG : Api Call Failed", t.toString());
                    // Shows the network-issue dialog only while the fragment still has an activity
                    // that is not finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getActivity().getString(R.string.app_name))
                                .setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
            });
        }
    }
    /**
     * Loads the exams or evaluation numbers for the chosen class and section; called only from the
     * subject pick, after its fields are set.
     */
    public void getExams() {
        if (IsNetwork()) {
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            alertDialog.show();

            JsonObject obj = new JsonObject();
            obj.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            obj.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            obj.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            obj.addProperty("selected_year", "2018_19");
            // These three values come from the subject just picked and decide which part of the
            // reply the server fills.
            obj.addProperty("class_id", class_id);
            obj.addProperty("section_id", section_id);
            obj.addProperty("mid_exam", mid_exam);
            Call<MyExams> call = apiInterface.myExams(obj);
            Log.d("Teacher ID In Dashboard Api :", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            Log.d("School ID In Dashboard Api :", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());


            // Uses the same hand-off as getSubjects; the dialog is dismissed in both callbacks.
            ApiHelper.enqueueWithRetry(call, new Callback<MyExams>() {
                @Override
                public void onResponse(Call<MyExams> call, Response<MyExams> response) {
                    System.out.println(response);

                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    if (response.body() == null) {
                        return;
                    }
                    if (response.body().isStatus()) {
                        // Branches on mid_exam as it stands when the reply arrives: "yes" reads
                        // getResult into examsList, anything else reads getPermission_date into
                        // evalautionList.
                        if (mid_exam.equalsIgnoreCase("yes")) {
                            // An empty or null result leaves examsList and myExamAdapter as they
                            // were.
                            if (response.body().getResult()!=null && (response.body().getResult().size() > 0)) {
                                examsList=response.body().getResult();
                                myExamAdapter=new MyExamAdapter(getActivity(),examsList);
                            }
                        }else {

                            // Each entry is an evaluation number string, later shown as
                            // "Evaluation  n" and parsed as an int on submit.
                            if (response.body().getPermission_date()!=null && (response.body().getPermission_date().size() > 0)) {

                                evalautionList=response.body().getPermission_date();
                                myEvaluationAdapter=new MyEvaluationAdapter(getActivity(),evalautionList);
                            }
                        }

                    }else {
                        // Same status handling as in getSubjects: a 101 code forces logout, and
                        // any other error shows the server's message.
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101")))
                            Constants.doForceLogout(getActivity());
                        else {
                            new SweetAlertDialog(getActivity())
                                    .setTitleText("" + getActivity().getResources().getString(R.string.app_name))
                                    .setContentText(response.body().getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();

                        }
                    }
                }

                @Override
                public void onFailure(Call<MyExams> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG : Api Call Failed", t.toString());
                    // As in getSubjects, the failure dialog is skipped when the fragment has no
                    // live activity.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getActivity().getString(R.string.app_name))
                                .setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
            });
        }
    }

}

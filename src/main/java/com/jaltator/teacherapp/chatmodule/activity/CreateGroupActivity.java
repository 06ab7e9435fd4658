/*
 * Lets a teacher pick teachers or students and then either create a named group chat or open a
 * one-to-one chat with the first picked member. The intent extras choose the mode: groupType "O"
 * means one-to-one, and userType "T" or "S" decides whether the teacher list or the student list
 * is fetched and shown, while "N" and "B" set up no list at all. Selection state lives in two id
 * lists shared by reference between the full-list adapter, the inline selected-members adapter and
 * the dialog adapter, so a tap in any of them edits the same list, and each callback then rebuilds
 * the selected list and the counter. Tapping the create icon turns the selected ids into a JSON
 * members array and sends either a create-group request or a personal-chat existence check, then
 * finishes and opens GroupDetailActivity on success.
 */
package com.jaltator.teacherapp.chatmodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.chatmodule.adapter.StudentSelectionAdapter;
import com.jaltator.teacherapp.chatmodule.adapter.TeacherSelectionAdapter;
import com.jaltator.teacherapp.chatmodule.models.ModelStudent;
import com.jaltator.teacherapp.chatmodule.models.ModelStudentMain;
import com.jaltator.teacherapp.chatmodule.models.ModelTeacher;
import com.jaltator.teacherapp.chatmodule.models.ModelTeacherMain;
import com.jaltator.teacherapp.chatmodule.roomdb.model2.MyGroupResponse;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.retrofit.NetworkRequestNew;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;

/**
 * Clicks on the back icon, the create icon and the counter text go through onClick below; every
 * other view gets a lambda or anonymous listener in onCreate.
 */
public class CreateGroupActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CreateGroupActivity";
    private ImageView img_back, ivCreateGroup;
    private TextView titleHeader, txtSelectedCount, txtSelectAll, txtUnselectAll;
    private EditText edtCreateGroup, edtSearchTeacher;
    private LinearLayout layoutEnterGroupName, layoutSpinner, llSelectMember, llSelectAll;
    /**
     * Full lists from the server. Both fields are replaced with new list objects, not cleared,
     * when a response arrives, so code must read the field each time rather than keep an earlier
     * reference to it.
     */
    private List<ModelTeacher> teacherDataList = new ArrayList<>();
    private List<ModelStudent> studentDataList = new ArrayList<>();
    /**
     * Members whose ids appear in the selected id lists, rebuilt in full-list order by
     * filterSelectedTeachers and filterSelectedStudents. The selected-members adapters are built
     * over these same list objects, which is why they are cleared and refilled instead of
     * reassigned.
     */
    private List<ModelTeacher> teacherSelectedList = new ArrayList<>();
    private List<ModelStudent> studentSelectedList = new ArrayList<>();
    /**
     * Spinner entries of the form class-section, such as "5-A", with "All" placed first; filled
     * only from a successful student response.
     */
    private List<String> studentClassSections = new ArrayList<>();
    /**
     * Teachers are keyed by employee id and students by register number. These lists decide what
     * is checked in every adapter, and their combined size is the counter value.
     */
    private List<String> selectedTeacherIds = new ArrayList<>();
    private List<String> selectedStudentIds = new ArrayList<>();

    private RecyclerView selectedRecycler, chapterRecycler;
    private Spinner spinnerClass;
    private StudentSelectionAdapter studentSelectionAdapter;
    private TeacherSelectionAdapter teacherSelectionAdapter;
    private StudentSelectionAdapter studentSelectedAdapter;
    private TeacherSelectionAdapter teacherSelectedAdapter;
    /**
     * Set once in onCreate from groupType and read again by createGroup and enterGroupMembers.
     */
    private boolean isPersonalChat = false;
    private View view;
    private String userType;
    private String groupType;

    /**
     * Callers must pass both values non-null, because onCreate calls equals on groupType and
     * switches on userType without a null check.
     */
    public static Intent createIntent(Context context, String groupType, String userType) {
        Intent intent = new Intent(context, CreateGroupActivity.class);
        intent.putExtra("groupType", groupType);
        intent.putExtra("userType", userType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        userType = getIntent().getStringExtra("userType");
        groupType = getIntent().getStringExtra("groupType");

        // Only the exact, case-sensitive value "O" selects one-to-one mode; any other value is
        // treated as a group.
        isPersonalChat = groupType.equals("O");
        img_back = findViewById(R.id.img_back);
        titleHeader = findViewById(R.id.titleHeader);
        ivCreateGroup = findViewById(R.id.ivCreateGroup);
        edtCreateGroup = findViewById(R.id.edtCreateGroup);
        layoutEnterGroupName = findViewById(R.id.layoutEnterGroupName);
        txtSelectedCount = findViewById(R.id.txtSelectedCount);
        chapterRecycler = findViewById(R.id.chapterRecycler);
        selectedRecycler = findViewById(R.id.selectedRecyclerView);
        edtSearchTeacher = findViewById(R.id.edtSearch);
        llSelectAll = findViewById(R.id.llSelectAll);
        txtSelectAll = findViewById(R.id.txtSelectAll);
        txtUnselectAll = findViewById(R.id.txtUnselectAll);
        layoutSpinner = findViewById(R.id.layoutSpinner);
        spinnerClass = findViewById(R.id.spinnerClass);
        llSelectMember = findViewById(R.id.llSelectMember);
        view = findViewById(R.id.view);

        img_back.setOnClickListener(this);
        ivCreateGroup.setOnClickListener(this);
        txtSelectedCount.setOnClickListener(this);

        // In one-to-one mode hideGroupChatField removes the name, select-member and select-all
        // rows, and createGroup later skips its group name check.
        if (isPersonalChat) {
            titleHeader.setText("One to One Chat");
            edtCreateGroup.setHint("Write your first message...");
            hideGroupChatField();
        } else {
            edtCreateGroup.setHint("Enter group name");
            titleHeader.setText("Group Chat");
        }

        chapterRecycler.setLayoutManager(new LinearLayoutManager(this));
        selectedRecycler.setLayoutManager(new LinearLayoutManager(this));

        // The search text filters only the full-list adapter for the active user type; the
        // selected-members list is never filtered.
        edtSearchTeacher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // userType is read on every edit; an adapter exists only for "T" or "S", so for
                // "N" and "B" the typed text has no effect.
                switch (userType) {
                    case "T":
                        teacherSelectionAdapter.getFilter().filter(editable.toString());
                        break;
                    case "S":
                        studentSelectionAdapter.getFilter().filter(editable.toString());
                        break;
                    case "N":
                        break;
                    case "B":
                        break;
                }
            }
        });
        // For teachers, select all replaces the selection with every loaded teacher. For students
        // it depends on the spinner: with "All" or no entry it replaces the selection with every
        // student, and with a class-section entry it adds that section's students to whatever was
        // already selected.
        txtSelectAll.setOnClickListener(view -> {
            switch (userType) {
                case "T":
                    selectedTeacherIds.clear();
                    for (int i = 0; i < teacherDataList.size(); i++)
                        selectedTeacherIds.add(teacherDataList.get(i).getEmployeeId());

                    teacherSelectionAdapter.notifyDataSetChanged();
                    filterSelectedTeachers();

                    break;
                case "S":
                    // getSelectedItem is null until the student response has set a spinner
                    // adapter, so that case is handled the same as "All".
                    if (spinnerClass.getSelectedItem() == null || spinnerClass.getSelectedItem().toString().equalsIgnoreCase("all")) {
                        selectedStudentIds.clear();
                        for (int i = 0; i < studentDataList.size(); i++)
                            selectedStudentIds.add(studentDataList.get(i).getStudentRegisterNo());
                        studentSelectionAdapter.notifyDataSetChanged();

                    } else {
                        // An entry such as "5-A" splits into class "5" and section "A"; the
                        // contains check keeps a student picked earlier from being added a second
                        // time.
                        String[] classSection = spinnerClass.getSelectedItem().toString().split("-");
                        for (int i = 0; i < studentDataList.size(); i++) {
                            if (studentDataList.get(i).getClassTitle() != null) {
                                if (studentDataList.get(i).getClassTitle().equalsIgnoreCase(classSection[0]) &&
                                        studentDataList.get(i).getSectionTitle().equalsIgnoreCase(classSection[1])) {
                                    if (!selectedStudentIds.contains(studentDataList.get(i).getStudentRegisterNo()))
                                        selectedStudentIds.add(studentDataList.get(i).getStudentRegisterNo());
                                }
                            }
                        }
                        studentSelectionAdapter.notifyDataSetChanged();
                    }
                    filterSelectedStudents();
                    break;
                case "N":
                    break;
                case "B":
                    break;
            }
            // Runs after every case, so the counter matches the id lists even for "N" and "B",
            // where nothing changed.
            updateTotalCounter();

        });
        // Unselect all clears every selection of the active type, regardless of the spinner entry
        // or the search text, so members hidden by either are unselected too.
        txtUnselectAll.setOnClickListener(view -> {
            switch (userType) {
                case "T":
                    selectedTeacherIds.clear();
                    teacherSelectionAdapter.notifyDataSetChanged();
                    filterSelectedTeachers();
                    break;
                case "S":
                    selectedStudentIds.clear();
                    studentSelectionAdapter.notifyDataSetChanged();
                    filterSelectedStudents();
                    break;
                case "N":
                    break;
                case "B":
                    break;
            }
            updateTotalCounter();
        });

        // Only student mode gets a spinner listener; for every other user type the spinner row is
        // hidden.
        if (userType.equalsIgnoreCase("S")) {
            spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Picking an entry rebuilds the list behind the full-list adapter: "All"
                    // restores every student, and a class-section entry keeps students whose class
                    // and section titles match ignoring case. The current search text is applied
                    // again afterwards so the narrowed list still honours what is typed in the
                    // search box.
                    String itemSelected = adapterView.getItemAtPosition(position).toString();
                    Log.d(TAG, "spinnerClass : SelectionDialog: " + itemSelected);

                    if (itemSelected.equalsIgnoreCase("all")) {
                        studentSelectionAdapter.refreshData(studentDataList);
                        studentSelectionAdapter.getFilter().filter(edtSearchTeacher.getText().toString());
                    } else {
                        // For "10-B", classSection is ["10", "B"]; students with a null class
                        // title are skipped before any comparison.
                        String[] classSection = itemSelected.split("-");
                        List<ModelStudent> list = new ArrayList<>();
                        for (int i = 0; i < studentDataList.size(); i++) {
                            if (studentDataList.get(i).getClassTitle() != null) {
                                if (studentDataList.get(i).getClassTitle().equalsIgnoreCase(classSection[0]) &&
                                        studentDataList.get(i).getSectionTitle().equalsIgnoreCase(classSection[1])) {
                                    list.add(studentDataList.get(i));
                                }
                            }
                        }
                        studentSelectionAdapter.refreshData(list);
                        studentSelectionAdapter.getFilter().filter(edtSearchTeacher.getText().toString());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } else {
            layoutSpinner.setVisibility(View.GONE);
        }

        // Two adapters share the same selected id list: one over the full list and one over the
        // inline selected list. The full-list callback updates the counter and rebuilds the
        // selected list; the selected-list callback also notifies the full-list adapter so its
        // checked state follows a change made on the selected side.
        switch (userType) {
            case "T":
                teacherSelectionAdapter = new TeacherSelectionAdapter(teacherDataList, selectedTeacherIds, new ArrayList<>(), groupType, () -> {
                    updateTotalCounter();
                    filterSelectedTeachers();
                });
                chapterRecycler.setAdapter(teacherSelectionAdapter);

                teacherSelectedAdapter = new TeacherSelectionAdapter(teacherSelectedList, selectedTeacherIds, new ArrayList<>(), groupType, () -> {
                    updateTotalCounter();
                    filterSelectedTeachers();
                    teacherSelectionAdapter.notifyDataSetChanged();
                });
                selectedRecycler.setAdapter(teacherSelectedAdapter);

                // The fetch starts only after both adapters exist, because the response handler
                // calls refreshData and getFilter on the full-list adapter.
                getTeacherData();
                break;
            case "S":
                studentSelectionAdapter = new StudentSelectionAdapter(studentDataList, selectedStudentIds, new ArrayList<>(), groupType, () -> {
                    updateTotalCounter();
                    filterSelectedStudents();
                });
                chapterRecycler.setAdapter(studentSelectionAdapter);
                studentSelectedAdapter = new StudentSelectionAdapter(studentSelectedList, selectedStudentIds, new ArrayList<>(), groupType, () -> {
                    updateTotalCounter();
                    filterSelectedStudents();
                    studentSelectionAdapter.notifyDataSetChanged();
                });
                selectedRecycler.setAdapter(studentSelectedAdapter);
                // Same order as for teachers: the student response handler calls
                // notifyDataSetChanged on studentSelectionAdapter, which must already be set.
                getStudentData();
                break;
            case "N":
                break;
            case "B":
                break;
        }
    }

    private void hideGroupChatField() {
        layoutEnterGroupName.setVisibility(View.GONE);
        llSelectMember.setVisibility(View.GONE);
        llSelectAll.setVisibility(View.GONE);
    }

    /**
     * Fetches the teachers for the logged-in teacher's branch, posting the branch id and the
     * teacher's own employee id as plain-text parts through ApiHelper.enqueueWithRetry. When
     * isNetwork reports no connection it returns at once and the list stays as it was.
     */
    private void getTeacherData() {

        if (!isNetwork()) {
            return;
        }
        showProgress(true);
        ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
        Log.e(TAG, MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId() + "    " + MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id() + "     " + MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());

        Call<ModelTeacherMain> call2 = apiService.getBranchTeachers(RequestBody.create(MediaType.parse("text/plain"), MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id()),
                RequestBody.create(MediaType.parse("text/plain"), MyApp.getInstance().getTeacherDetail().getDetails().getEmployeeId()));

        ApiHelper.enqueueWithRetry(call2, new Callback<ModelTeacherMain>() {
                    @Override
                    public void onResponse(Call<ModelTeacherMain> call, Response<ModelTeacherMain> response) {
                        System.out.println(response);
                        showProgress(false);
                        // A body with status true supplies the teachers, and a null list becomes
                        // empty. Any other outcome also ends with an empty list, and an HTTP code
                        // of 101 or a statuskey of "101" in the body first forces a logout.
                        if (response.body() != null && response.body().isStatus()) {
                            teacherDataList = response.body().getTeachers();
                            if (teacherDataList == null) {
                                teacherDataList = new ArrayList<>();
                            }
                        } else {
                            if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                                Constants.doForceLogout(CreateGroupActivity.this);
                            }
                            teacherDataList = new ArrayList<>();
                        }
                        // The field now refers to a new list object, so refreshData hands it to
                        // the adapter, and the current search text is applied again to the fresh
                        // list.
                        teacherSelectionAdapter.refreshData(teacherDataList);
                        teacherSelectionAdapter.getFilter().filter(edtSearchTeacher.getText().toString());
                    }

                    @Override
                    public void onFailure(Call<ModelTeacherMain> call, Throwable t) {
                        showProgress(false);
                        Log.e("TAG : Api Call Failed", t.toString());
                        // The alert is shown only while the activity is not finishing, since the
                        // failure can arrive after the user has already left the screen.
                        if (!isFinishing()) {
                            new SweetAlertDialog(CreateGroupActivity.this)
                                    .setTitleText(getString(R.string.app_name))
                                    .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog1) {
                                            sweetAlertDialog1.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }
                }
        );
    }

    /**
     * Fetches the students linked to the logged-in teacher's employee id, then sorts them, builds
     * the class-section spinner entries and drops students that lack a class or section title.
     */
    private void getStudentData() {
        if (!isNetwork()) {
            return;
        }

        showProgress(true);
        ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);

        Call<ModelStudentMain> call2 = apiService.getMyStudents(RequestBody.create(MediaType.parse("text/plain"), MyApp.getInstance().getTeacherDetail().getDetails().getEmployeeId()));

        ApiHelper.enqueueWithRetry(call2, new Callback<ModelStudentMain>() {
                    @Override
                    public void onResponse(Call<ModelStudentMain> call, Response<ModelStudentMain> response) {
                        System.out.println(response);
                        showProgress(false);
                        if (response.body() != null && response.body().isStatus()) {
                            studentDataList = response.body().getStudents();
                            if (studentDataList == null) {
                                studentDataList = new ArrayList<>();
                            }

                            // Orders students by class index, then section title, then roll
                            // number, e.g. class 2 before class 3, then "A" before "B", then roll
                            // 4 before roll 7. A null section is compared as an empty one.
                            Collections.sort(studentDataList, (s1, s2) -> {
                                // Any exception thrown while comparing makes the comparator return
                                // -1, ordering the first student ahead of the second.
                                try {
                                    int ansInt = s1.getClassIndex() - s2.getClassIndex();
                                    if (ansInt == 0) {
                                        String sec1 = s1.getSectionTitle() == null ? "" : s1.getSectionTitle();
                                        String sec2 = s2.getSectionTitle() == null ? "" : s2.getSectionTitle();
                                        int ansStr = sec1.compareTo(sec2);

                                        if (ansStr == 0)
                                            ansInt = s1.getStudentRollNo() - s2.getStudentRollNo();
                                        else
                                            ansInt = ansStr;
                                    }
                                    return ansInt;
                                } catch (Exception e) {
                                    return -1;
                                }

                            });
                            // The walk runs from the end to the start so that remove(i) only
                            // shifts entries already visited, and inserting each new section at
                            // index 0 keeps the sections in sorted order. For a sorted list 1-A,
                            // 1-A, 1-B, 2-A the walk adds 2-A, then 1-B in front of it, then 1-A,
                            // giving 1-A, 1-B, 2-A.
                            studentClassSections.clear();
                            for (int i = studentDataList.size() - 1; i >= 0; i--) {
                                Log.d(TAG, String.format("students: ->  %s-%s %s (%d)", studentDataList.get(i).getClassTitle(), studentDataList.get(i).getSectionTitle(), studentDataList.get(i).getFullName(), studentDataList.get(i).getStudentRollNo()));
                                if (studentDataList.get(i).getClassTitle() != null && studentDataList.get(i).getSectionTitle() != null) {
                                    String classObj = studentDataList.get(i).getClassTitle() + "-" + studentDataList.get(i).getSectionTitle();
                                    if (!studentClassSections.contains(classObj))
                                        studentClassSections.add(0, classObj);

                                } else {
                                    // Students without both a class and a section title are
                                    // removed from the list, so they can never be listed, selected
                                    // or sent as members.
                                    studentDataList.remove(i);
                                }

                            }
                            // "All" is inserted after the loop so it becomes position 0, the entry
                            // a freshly set spinner adapter starts on.
                            studentClassSections.add(0, "All");

                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(CreateGroupActivity.this, android.R.layout.simple_spinner_item, studentClassSections);
                            // Drop down layout style - list view with radio button
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // attaching data adapter to spinner
                            spinnerClass.setAdapter(dataAdapter);
                        } else {

                            // No spinner adapter is set on this branch, so getSelectedItem stays
                            // null and select all takes its "All" path over an empty list.
                            if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                                Constants.doForceLogout(CreateGroupActivity.this);
                            }
                            studentDataList = new ArrayList<>();
                        }

                        // Only refreshData, called from the spinner listener, passes the replaced
                        // list to the adapter; this call just asks the adapter to redraw what it
                        // already holds.
                        studentSelectionAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<ModelStudentMain> call, Throwable t) {
                        showProgress(false);
                        Log.e("TAG : Api Call Failed", t.toString());
                        if (!isFinishing()) {
                            new SweetAlertDialog(CreateGroupActivity.this)
                                    .setTitleText(getString(R.string.app_name))
                                    .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog1) {
                                            sweetAlertDialog1.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }
                }
        );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ivCreateGroup:
                createGroup();
                break;
            case R.id.txtSelectedCount:
                // The inline selected list is hidden on every tap, and the dialog opens only when
                // at least one teacher or student id is selected.
                selectedRecycler.setVisibility(View.GONE);
                if (selectedTeacherIds.size() + selectedStudentIds.size() > 0) {
                    showSelectedMemberDialog();
                }
                break;
        }
    }

    /**
     * Shows the selected members in a dialog through a fresh adapter over the same selected list
     * and id list, so changes made there update the counter, the selected list and the full list.
     * For "N" or "B" the dialog opens with no adapter and an empty list.
     */
    public void showSelectedMemberDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.selected_memeber_dialog, viewGroup, false);
        builder.setView(dialogView);

        RecyclerView recyclerView = dialogView.findViewById(R.id.selectedRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        switch (userType) {
            case "T":
                recyclerView.setAdapter(new TeacherSelectionAdapter(teacherSelectedList, selectedTeacherIds, new ArrayList<>(), groupType, () -> {
                    updateTotalCounter();
                    filterSelectedTeachers();
                    teacherSelectionAdapter.notifyDataSetChanged();
                }));

                break;
            case "S":

                recyclerView.setAdapter(new StudentSelectionAdapter(studentSelectedList, selectedStudentIds, new ArrayList<>(), groupType, () -> {
                    updateTotalCounter();
                    filterSelectedStudents();
                    studentSelectionAdapter.notifyDataSetChanged();
                }));
                break;
            case "N":
                break;
            case "B":
                break;
        }

        AlertDialog alertDialog = builder.create();
        // Clears the dialog window's default background so only the inflated layout is drawn.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    private void updateTotalCounter() {
        // Adds both id lists, though only one is ever filled for a given user type; with three
        // students selected the text reads "(View Selected : 3)". Locale.ENGLISH keeps %d from
        // being formatted with locale-specific digits.
        txtSelectedCount.setText(String.format(Locale.ENGLISH, "(View Selected : %d)", selectedTeacherIds.size() + selectedStudentIds.size()));
    }

    /**
     * Rebuilds the selected list in full-list order rather than selection order, clearing it in
     * place because the selected adapter holds this list object. Each contains call scans the id
     * list, so the cost grows with the size of both lists.
     */
    private void filterSelectedStudents() {
        studentSelectedList.clear();
        for (int i = 0; i < studentDataList.size(); i++) {
            if (selectedStudentIds.contains(studentDataList.get(i).getStudentRegisterNo())) {
                studentSelectedList.add(studentDataList.get(i));
            }
        }
        studentSelectedAdapter.notifyDataSetChanged();
    }

    /**
     * Same rebuild for teachers, matching on employee id; it must run after any change to
     * selectedTeacherIds for the inline list to reflect it.
     */
    private void filterSelectedTeachers() {
        teacherSelectedList.clear();
        for (int i = 0; i < teacherDataList.size(); i++) {
            if (selectedTeacherIds.contains(teacherDataList.get(i).getEmployeeId())) {
                teacherSelectedList.add(teacherDataList.get(i));
            }
        }
        teacherSelectedAdapter.notifyDataSetChanged();
    }

    /**
     * Collects every loaded teacher and student whose id is selected into one members array, then
     * branches on the chat mode.
     */
    private void createGroup() {
        // A blank or whitespace-only name is rejected only for groups; one-to-one chats skip this
        // check.
        if (!isPersonalChat && TextUtils.isEmpty(edtCreateGroup.getText().toString().trim())) {
            Toast.makeText(this, "Enter Group name", Toast.LENGTH_SHORT).show();
            return;
        }
        // escapeJava turns quotes, backslashes and control characters into Java escapes, for
        // example a line break becomes a backslash followed by n; the failure toast reverses this
        // with unescapeJava so the user sees the name as typed.
        String grpName = StringEscapeUtils.escapeJava(edtCreateGroup.getText().toString().trim());


        JsonArray membersArray = new JsonArray();

        // Members come from the full lists, not the filtered or spinner-narrowed views, so
        // selections hidden by the search text or spinner are still sent. Teachers are added
        // before students, which matters in one-to-one mode, where only the first member is used.
        for (int i = 0; i < teacherDataList.size(); i++) {
            if (selectedTeacherIds.contains(teacherDataList.get(i).getEmployeeId())) {
                JsonObject jsonObject = new JsonObject();

                // A teacher sends the employee id as admission_number, the same key the selection
                // is tracked by.
                jsonObject.addProperty("id", teacherDataList.get(i).getTeacherId());
                jsonObject.addProperty("name", teacherDataList.get(i).getFullName());
                jsonObject.addProperty("type", "T");
                jsonObject.addProperty("admission_number", teacherDataList.get(i).getEmployeeId());
                jsonObject.addProperty("branch_id", teacherDataList.get(i).getBranchId());
                jsonObject.addProperty("school_id", teacherDataList.get(i).getSchoolId());
                jsonObject.addProperty("profile_image", teacherDataList.get(i).getTeacherProfileImage());

                membersArray.add(jsonObject);

            }
        }

        for (int i = 0; i < studentDataList.size(); i++) {
            if (selectedStudentIds.contains(studentDataList.get(i).getStudentRegisterNo())) {
                JsonObject jsonObject = new JsonObject();
                // A student also carries class and section ids and titles, and sends the register
                // number as admission_number.
                jsonObject.addProperty("id", studentDataList.get(i).getStudentId());
                jsonObject.addProperty("name", studentDataList.get(i).getFullName());
                jsonObject.addProperty("type", "S");

                jsonObject.addProperty("class_id", studentDataList.get(i).getClassId());
                jsonObject.addProperty("section_id", studentDataList.get(i).getSectionId());
                jsonObject.addProperty("class_title", studentDataList.get(i).getClassTitle());
                jsonObject.addProperty("section_title", studentDataList.get(i).getSectionTitle());

                jsonObject.addProperty("admission_number", studentDataList.get(i).getStudentRegisterNo());
                jsonObject.addProperty("branch_id", studentDataList.get(i).getBranchId());
                jsonObject.addProperty("school_id", studentDataList.get(i).getSchoolId());
                jsonObject.addProperty("profile_image", studentDataList.get(i).getStudentProfileImage());
                membersArray.add(jsonObject);

            }
        }

        // With nothing selected the user is told to pick a member and no request is made.
        if (membersArray.size() == 0) {
            Toast.makeText(this, "Please select minimum 1 member.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isPersonalChat) {
            checkIfPersonalChatExist(membersArray);
        } else {
            enterGroupMembers(grpName, membersArray);
        }


    }

    /**
     * Sends the create-group request with the logged-in teacher as creator and the chosen members.
     * Its only caller runs it when isPersonalChat is false, so group_type is sent as "M".
     */
    private void enterGroupMembers(String grpName, JsonArray membersArray) {
        showProgress(true);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
        jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
        jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
        jsonObject.addProperty("user_name", MyApp.getInstance().getTeacherDetail().getDetails().getFull_name());
        jsonObject.addProperty("admission_number", MyApp.getInstance().getTeacherDetail().getDetails().getEmployeeId());
        jsonObject.addProperty("group_name", grpName);
        jsonObject.addProperty("type", "T");
        jsonObject.addProperty("group_type", isPersonalChat ? "O" : "M");
        jsonObject.add("members", membersArray);

        // On a successful HTTP response with status true, the name field is cleared, RESULT_OK is
        // set, the activity finishes and the new group's results open in GroupDetailActivity. A
        // false status shows the server message, a non-success HTTP code shows a failure toast
        // with the unescaped name, and a request error only hides the progress.
        Subscription subscription = NetworkRequestNew.performAsyncRequest(apiService.createGroup(jsonObject), (data) -> {
            showProgress(false);
            Log.e("createGroup", "onResponse : " + data.code());
            if (data.isSuccessful()) {
                MyGroupResponse meGroupResponse = data.body();
                if (meGroupResponse.getStatus()) {
                    edtCreateGroup.setText("");
                    setResult(Activity.RESULT_OK);
                    finish();
                    startActivity(GroupDetailActivity.createIntent(this, meGroupResponse.getResults()));
                } else
                    Toast.makeText(this, meGroupResponse.getMessage(), Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(this, "Group " + StringEscapeUtils.unescapeJava(grpName) + " creation failed!!!", Toast.LENGTH_SHORT).show();

        }, (error) -> {
            showProgress(false);
        });
        // Kept in compositeSubscription together with the activity's other requests.
        compositeSubscription.add(subscription);
    }

    /**
     * Asks the server whether a one-to-one chat exists between the logged-in teacher and the first
     * member in the array, both identified by admission number; any further selected members are
     * not sent.
     */
    private void checkIfPersonalChatExist(JsonArray membersArray) {
        showProgress(true);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_admission_number", MyApp.getInstance().getTeacherDetail().getDetails().getEmployeeId());
        // admission_number holds the employee id for a teacher or the register number for a
        // student, as set in createGroup.
        jsonObject.addProperty("member_admission_number", membersArray.get(0).getAsJsonObject().get("admission_number").getAsString());

        Subscription subscription = NetworkRequestNew.performAsyncRequest(apiService.isPersonalChatExist(jsonObject), (data) -> {
            showProgress(false);
            Log.e("createGroup", "onResponse : " + data.code());
            if (data.isSuccessful()) {
                MyGroupResponse meGroupResponse = data.body();
                if (meGroupResponse.getStatus()) {
                    edtCreateGroup.setText("");
                    setResult(Activity.RESULT_OK);
                    // When the message is "0", nothing is created here: a full create request is
                    // serialized and handed, with the first member's name, to GroupDetailActivity.
                    // Any other message opens the chat described by the response results.
                    if (meGroupResponse.getMessage().equalsIgnoreCase("0")) {
                        JsonObject jsonObject1 = new JsonObject();
                        jsonObject1.addProperty("user_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
                        jsonObject1.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
                        jsonObject1.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
                        jsonObject1.addProperty("user_name", MyApp.getInstance().getTeacherDetail().getDetails().getFull_name());
                        jsonObject1.addProperty("admission_number", MyApp.getInstance().getTeacherDetail().getDetails().getEmployeeId());
                        jsonObject1.addProperty("profile_image", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherProfileImage());
                        jsonObject1.addProperty("group_name", "");
                        jsonObject1.addProperty("type", "T");
                        jsonObject1.addProperty("group_type", isPersonalChat ? "O" : "M");
                        jsonObject1.add("members", membersArray);
                        // The request string carries the creator's details and profile image, an
                        // empty group name, group_type "O" and the members array.
                        String req = jsonObject1.toString();

                        finish();
                        startActivity(GroupDetailActivity.createIntent(this,
                                membersArray.get(0).getAsJsonObject().get("name").getAsString(),
                                req));
                    } else {

                        finish();
                        startActivity(GroupDetailActivity.createIntent(this, meGroupResponse.getResults()));
                    }
                } else
                    Toast.makeText(this, meGroupResponse.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                // A non-success HTTP code shows the network issue dialog here, whereas
                // enterGroupMembers shows a toast in the same case.
                showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
            }

        }, (error) -> {
            showProgress(false);
        });
        compositeSubscription.add(subscription);
    }
}

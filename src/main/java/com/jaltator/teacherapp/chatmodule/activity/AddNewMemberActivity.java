/*
 * Lets the signed-in teacher choose teachers or students to add to an existing chat group, then
 * posts that choice. createIntent packs the group, a userType and the current member list, and
 * onCreate reads them back. userType "T" or "S" picks one selection adapter and one fetch, and
 * userType "B" sets up neither. The fetch callbacks fill teacherDataList or studentDataList. The
 * same selectedTeacherIds and selectedStudentIds list objects are handed to the adapters and
 * changed by the select-all and unselect-all handlers. Tapping the add icon turns the selected
 * rows into JSON through createGroup and enterGroupMembers, and the screen finishes with RESULT_OK
 * when the server reports success.
 */
package com.jaltator.teacherapp.chatmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.jaltator.teacherapp.chatmodule.roomdb.model2.MyGroup;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.retrofit.NetworkRequestNew;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;

public class AddNewMemberActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CreateGroupActivity";
    private TextView titleHeader, txtSelectAll, txtUnselectAll;
    private ImageView img_back, ivAddMembers;
    private TextView txtSelectedCount;
    private MyGroup myGroup;
    private String userType;
    private ArrayList<String> members;
    private RecyclerView chapterRecycler;
    private List<ModelTeacher> teacherDataList = new ArrayList<>();
    private List<ModelStudent> studentDataList = new ArrayList<>();
    private TeacherSelectionAdapter teacherSelectionAdapter;
    private StudentSelectionAdapter studentSelectionAdapter;
    private EditText edtSearchTeacher;
    private LinearLayout llSelectAll, layoutSpinner;
    private Spinner spinnerClass;
    private List<String> studentClassSections = new ArrayList<>();
    private List<String> selectedTeacherIds = new ArrayList<>(), selectedStudentIds = new ArrayList<>();
    /**
     * Never reassigned in this class; the same value is passed to both selection adapters.
     */
    private String groupType = "M";

    /**
     * The extra keys must match the ones read in onCreate. MyGroup goes in as a Serializable
     * extra, because onCreate reads it back with getSerializableExtra and a cast.
     */
    public static Intent createIntent(Context context, MyGroup myGroup, String userType, ArrayList<String> members) {
        Intent intent = new Intent(context, AddNewMemberActivity.class);
        intent.putExtra("group", myGroup);
        intent.putExtra("userType", userType);
        intent.putExtra("members", members);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_members);

        myGroup = (MyGroup) getIntent().getSerializableExtra("group");
        members = (ArrayList<String>) getIntent().getSerializableExtra("members");
        // userType is required, since it is switched on and compared below without a null check.
        // The values handled are "T", "S" and "B".
        userType = getIntent().getStringExtra("userType");

        img_back = findViewById(R.id.img_back);
        titleHeader = findViewById(R.id.titleHeader);
        ivAddMembers = findViewById(R.id.ivAddMembers);
        txtSelectedCount = findViewById(R.id.txtSelectedCount);
        chapterRecycler = findViewById(R.id.chapterRecycler);
        edtSearchTeacher = findViewById(R.id.edtSearch);
        llSelectAll = findViewById(R.id.llSelectAll);
        txtSelectAll = findViewById(R.id.txtSelectAll);
        txtUnselectAll = findViewById(R.id.txtUnselectAll);
        layoutSpinner = findViewById(R.id.layoutSpinner);
        spinnerClass = findViewById(R.id.spinnerClass);

        img_back.setOnClickListener(this);
        ivAddMembers.setOnClickListener(this);

        chapterRecycler.setLayoutManager(new LinearLayoutManager(this));

        edtSearchTeacher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters whichever adapter exists for this userType. "B" has no adapter, so
                // typing does nothing. The adapter is created further down in onCreate, before the
                // user can type.
                switch (userType) {
                    case "T":
                        teacherSelectionAdapter.getFilter().filter(s.toString());
                        break;
                    case "S":
                        studentSelectionAdapter.getFilter().filter(s.toString());
                        break;
                    case "B":
                        break;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Select-all works on the whole fetched list, not only on rows the search box is showing,
        // so hidden rows are selected too.
        txtSelectAll.setOnClickListener(v -> {
            switch (userType) {
                case "T":
                    // Teachers: the old selection is replaced with every employee id in
                    // teacherDataList.
                    selectedTeacherIds.clear();
                    for (int i = 0; i < teacherDataList.size(); i++) {
                        selectedTeacherIds.add(teacherDataList.get(i).getEmployeeId());
                    }
                    teacherSelectionAdapter.notifyDataSetChanged();
                    break;
                case "S":
                    // With "All" or no spinner item yet, the student selection is replaced with
                    // every register number.
                    if (spinnerClass.getSelectedItem() == null || spinnerClass.getSelectedItem().toString().equalsIgnoreCase("all")) {
                        selectedStudentIds.clear();
                        for (int i = 0; i < studentDataList.size(); i++) {
                            selectedStudentIds.add(studentDataList.get(i).getStudentRegisterNo());
                        }
                        studentSelectionAdapter.notifyDataSetChanged();
                    } else {
                        // A label such as "6-A" splits into arr[0]="6" and arr[1]="A". Matching
                        // students are added and earlier picks from other classes stay selected. A
                        // student with class "7" and a null section has the label "7-null", and
                        // String.valueOf(null) gives "null", so it still matches.
                        String[] arr = spinnerClass.getSelectedItem().toString().split("-");
                        for (int i = 0; i < studentDataList.size(); i++) {
                            if (studentDataList.get(i).getClassTitle() != null &&
                                    studentDataList.get(i).getClassTitle().equalsIgnoreCase(arr[0]) &&
                                    String.valueOf(studentDataList.get(i).getSectionTitle()).equalsIgnoreCase(arr[1])) {
                                // The contains check stops a student from being added twice when
                                // select-all runs again on the same class.
                                if (!selectedStudentIds.contains(studentDataList.get(i).getStudentRegisterNo()))
                                    selectedStudentIds.add(studentDataList.get(i).getStudentRegisterNo());
                            }
                        }
                        studentSelectionAdapter.notifyDataSetChanged();
                    }
                    break;
                case "B":
                    break;
            }
            // Runs for every userType, so the label matches whatever the selection lists now hold.
            updateTotalCounter();
        });

        // Clears only the list for the current userType; the other list is never filled on this
        // screen anyway.
        txtUnselectAll.setOnClickListener(v -> {
            switch (userType) {
                case "T":
                    selectedTeacherIds.clear();
                    teacherSelectionAdapter.notifyDataSetChanged();
                    break;
                case "S":
                    selectedStudentIds.clear();
                    studentSelectionAdapter.notifyDataSetChanged();
                    break;
            }
            updateTotalCounter();
        });

        // The class-section spinner is only used for students and is hidden for the other types.
        if (userType.equalsIgnoreCase("S")) {
            spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String item = parent.getItemAtPosition(position).toString();
                    Log.d(TAG, "spinnerClass : SelectionDialog: " + item);
                    // "All" gives the full list back to the adapter, then reapplies the current
                    // search text so the query survives a spinner change.
                    if (item.equalsIgnoreCase("all")) {
                        studentSelectionAdapter.refreshData(studentDataList);
                        studentSelectionAdapter.getFilter().filter(edtSearchTeacher.getText().toString());
                    } else {
                        // Builds the subset for one class-section with the same label split and
                        // String.valueOf match as select-all, then reapplies the search text on
                        // top of it.
                        String[] arr = item.split("-");
                        List<ModelStudent> filteredData = new ArrayList<>();
                        for (int i = 0; i < studentDataList.size(); i++) {
                            if (studentDataList.get(i).getClassTitle() != null &&
                                    studentDataList.get(i).getClassTitle().equalsIgnoreCase(arr[0]) &&
                                    String.valueOf(studentDataList.get(i).getSectionTitle()).equalsIgnoreCase(arr[1])) {
                                filteredData.add(studentDataList.get(i));
                            }
                        }
                        studentSelectionAdapter.refreshData(filteredData);
                        studentSelectionAdapter.getFilter().filter(edtSearchTeacher.getText().toString());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            layoutSpinner.setVisibility(View.GONE);
        }

        switch (userType) {
            case "T":
                // The adapter gets the selection list by reference, plus the existing members and
                // a callback that refreshes the counter when a row is toggled.
                teacherSelectionAdapter = new TeacherSelectionAdapter(teacherDataList, selectedTeacherIds, members, groupType, () -> updateTotalCounter());
                chapterRecycler.setAdapter(teacherSelectionAdapter);
                getTeacherData();
                break;
            case "S":
                studentSelectionAdapter = new StudentSelectionAdapter(studentDataList, selectedStudentIds, members, groupType, () -> updateTotalCounter());
                chapterRecycler.setAdapter(studentSelectionAdapter);
                getStudentData();
                break;
            case "B":
                break;
        }
    }

    /**
     * Without a network nothing is requested and no message is shown, so the list stays empty.
     */
    private void getTeacherData() {
        if (isNetwork()) {
            showProgress(true);
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);

            Log.e(TAG, MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId() + "    "
                    + MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id() + "     " + MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            // Branch id and employee id go as text/plain request parts. ApiHelper.enqueueWithRetry
            // runs the call and reports to this callback.
            ApiHelper.enqueueWithRetry(apiService.getBranchTeachers(
                    RequestBody.create(MediaType.parse("text/plain"), MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id()),
                    RequestBody.create(MediaType.parse("text/plain"), MyApp.getInstance().getTeacherDetail().getDetails().getEmployeeId())),
                    new Callback<ModelTeacherMain>() {
                        @Override
                        public void onResponse(Call<ModelTeacherMain> call, Response<ModelTeacherMain> response) {
                            System.out.println(response);
                            showProgress(false);
                            // Success needs both a body and a true status. A null teacher list
                            // becomes an empty one, so later loops never see null.
                            if (response.body() != null && response.body().isStatus()) {
                                teacherDataList = response.body().getTeachers();
                                if (teacherDataList == null)
                                    teacherDataList = new ArrayList<>();
                            } else {
                                // A logout code of 101 is accepted either as the HTTP code or as
                                // the body's statuskey. The list is still reset and the adapter
                                // refreshed after forcing logout.
                                if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                                    Constants.doForceLogout(AddNewMemberActivity.this);
                                }
                                teacherDataList = new ArrayList<>();
                            }
                            // teacherDataList was just reassigned to a new object, so the adapter
                            // has to be given it explicitly. The filter then reapplies any text
                            // typed while loading.
                            teacherSelectionAdapter.refreshData(teacherDataList);
                            teacherSelectionAdapter.getFilter().filter(edtSearchTeacher.getText().toString());
                        }

                        @Override
                        public void onFailure(Call<ModelTeacherMain> call, Throwable t) {
                            showProgress(false);
                            Log.e("TAG : Api Call Failed", t.toString());
                            // Skips the dialog when the activity is already finishing, since a
                            // dialog cannot be shown on a window that is going away.
                            if (!isFinishing()) {
                                new SweetAlertDialog(AddNewMemberActivity.this)
                                        .setTitleText(getString(R.string.app_name))
                                        .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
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

    private void getStudentData() {
        if (isNetwork()) {
            showProgress(true);
            ApiInterface apiService =
                    ApiClientNew.getClient().create(ApiInterface.class);

            // Only the teacher's employee id is sent; the server works out which students belong
            // to them.
            ApiHelper.enqueueWithRetry(apiService.getMyStudents(
                    RequestBody.create(MediaType.parse("text/plain"), MyApp.getInstance().getTeacherDetail().getDetails().getEmployeeId())),
                    new Callback<ModelStudentMain>() {
                        @Override
                        public void onResponse(Call<ModelStudentMain> call, Response<ModelStudentMain> response) {
                            showProgress(false);
                            System.out.println(response);

                            if (response.body() != null && response.body().isStatus()) {
                                studentDataList = response.body().getStudents();
                                if (studentDataList == null)
                                    studentDataList = new ArrayList<>();

                                // "All" is added first so it sits at position 0, the spinner's
                                // default selection.
                                studentClassSections.clear();
                                studentClassSections.add("All");
                                // Drop students without class and section, collect distinct "class-section" labels
                                for (int i = studentDataList.size() - 1; i >= 0; i--) {
                                    // The loop runs backwards so remove(i) never shifts an index
                                    // still to be visited. Rows are dropped only when both class
                                    // and section are null. Labels come out in reverse list order:
                                    // for students in 6-A, 6-B and 6-A, the list becomes ["All",
                                    // "6-A", "6-B"].
                                    if (studentDataList.get(i).getClassTitle() == null && studentDataList.get(i).getSectionTitle() == null)
                                        studentDataList.remove(i);
                                    else {
                                        String temp = studentDataList.get(i).getClassTitle() + "-" + studentDataList.get(i).getSectionTitle();
                                        if (!studentClassSections.contains(temp))
                                            studentClassSections.add(temp);
                                    }
                                }

                                // The spinner adapter wraps studentClassSections itself, and
                                // selecting an entry is what pushes rows into
                                // studentSelectionAdapter through the listener set in onCreate.
                                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(AddNewMemberActivity.this, android.R.layout.simple_spinner_item, studentClassSections);
                                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerClass.setAdapter(arrayAdapter);

                            } else {
                                if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101")))
                                    Constants.doForceLogout(AddNewMemberActivity.this);
                                studentDataList = new ArrayList<>();
                            }
                            // This only redraws the list object the adapter already holds. The
                            // newly assigned studentDataList reaches the adapter through
                            // refreshData in the spinner listener.
                            studentSelectionAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(Call<ModelStudentMain> call, Throwable t) {
                            showProgress(false);
                            Log.e("TAG : Api Call Failed", t.toString());
                            if (!isFinishing()) {
                                new SweetAlertDialog(AddNewMemberActivity.this)
                                        .setTitleText(getString(R.string.app_name))
                                        .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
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

    @Override
    public void onClick(View v) {
        // Back closes without a result; the add icon sends the selection.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ivAddMembers:
                createGroup();
                break;
        }
    }

    private void updateTotalCounter() {
        // Adds both list sizes together. Only the list for the current userType is used on a given
        // screen, so the sum is the current selection. Locale.ENGLISH keeps the digits ASCII on
        // any device locale.
        txtSelectedCount.setText(String.format(Locale.ENGLISH, "(Selected : %d)", (selectedTeacherIds.size() + selectedStudentIds.size())));
    }

    /**
     * Walks the fetched rows, not the id lists, so each payload entry carries full row data and
     * follows the order of the server list. Rows are matched by employee id or register number,
     * while "id" in the payload is the teacher or student id.
     */
    private void createGroup() {
        JsonArray membersArrList = new JsonArray();

        for (int i = 0; i < teacherDataList.size(); i++) {
            if (selectedTeacherIds.contains(teacherDataList.get(i).getEmployeeId())) {
                JsonObject temp = new JsonObject();
                temp.addProperty("id", teacherDataList.get(i).getTeacherId());
                temp.addProperty("name", teacherDataList.get(i).getFullName());
                temp.addProperty("type", "T");
                // For teachers the employee id goes under admission_number, the same key students
                // use for their register number.
                temp.addProperty("admission_number", teacherDataList.get(i).getEmployeeId());
                temp.addProperty("branch_id", teacherDataList.get(i).getBranchId());
                temp.addProperty("school_id", teacherDataList.get(i).getSchoolId());
                membersArrList.add(temp);
            }
        }

        for (int i = 0; i < studentDataList.size(); i++) {
            if (selectedStudentIds.contains(studentDataList.get(i).getStudentRegisterNo())) {
                JsonObject temp = new JsonObject();
                temp.addProperty("id", studentDataList.get(i).getStudentId());
                temp.addProperty("name", studentDataList.get(i).getFullName());
                temp.addProperty("type", "S");
                temp.addProperty("class_id", studentDataList.get(i).getClassId());
                temp.addProperty("section_id", studentDataList.get(i).getSectionId());
                temp.addProperty("class_title", studentDataList.get(i).getClassTitle());
                temp.addProperty("section_title", studentDataList.get(i).getSectionTitle());
                temp.addProperty("admission_number", studentDataList.get(i).getStudentRegisterNo());
                temp.addProperty("branch_id", studentDataList.get(i).getBranchId());
                temp.addProperty("school_id", studentDataList.get(i).getSchoolId());
                membersArrList.add(temp);
            }
        }

        // Stops before any request when no row matched the selection.
        if (membersArrList.size() == 0) {
            Toast.makeText(AddNewMemberActivity.this, "Please select minimum 1 member.", Toast.LENGTH_SHORT).show();
            return;
        }

        enterGroupMembers(membersArrList);
    }

    /**
     * The request names the group, the acting teacher by teacher id and employee id, and the
     * members array built in createGroup.
     */
    private void enterGroupMembers(JsonArray membersArrList) {

        showProgress(true);

        JsonObject postObject = new JsonObject();
        postObject.addProperty("group_id", myGroup.getId());
        postObject.addProperty("user_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
        postObject.addProperty("user_admission_number", MyApp.getInstance().getTeacherDetail().getDetails().getEmployeeId());
        postObject.add("members", membersArrList);

        Subscription subscription = NetworkRequestNew.performAsyncRequest(apiService.addMembers(postObject),
                (data) -> {
                    showProgress(false);
                    Log.e("createGroup", "onResponse : " + data.code());
                    // A 2xx reply still carries its own status flag. True finishes with RESULT_OK
                    // so the caller can react, and false shows the server's message while keeping
                    // the selection on screen.
                    if (data.isSuccessful()) {
                        CommonResponce responce = data.body();
                        if (responce.getStatus()) {
                            AddNewMemberActivity.this.setResult(RESULT_OK);
                            AddNewMemberActivity.this.finish();
                        } else {
                            showSimpleDialog(responce.getMessage());
                        }
                    } else {
                        // A non-2xx HTTP reply gets the generic network message.
                        showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                    }
                },
                (error) -> {
                    // On a transport error only the progress indicator is cleared and no message
                    // is shown.
                    showProgress(false);
                });
        // The subscription is kept in compositeSubscription together with the activity's other
        // subscriptions.
        compositeSubscription.add(subscription);
    }

}

/*
 * Lets a teacher write a new communication, or reply to an existing one, and post it to the server
 * as a multipart request with an optional attachment. The intent extras "type", "is_replay" and
 * "detail" decide what the screen shows. For "Students" the teacher first picks class sections,
 * and each section change re-runs the recipient search. Other types search recipients as soon as
 * the screen opens. Recipient ids from the multi-select spinner or the student dialog end up in
 * staff_ids and str_staff_ids, and the attachment's local path ends up in path. Submit validates
 * these fields and then calls setCompose or setReply; on success the screen returns RESULT_OK with
 * is_refresh and closes.
 */
package com.jaltator.teacherapp;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.androidbuts.multispinnerfilter.SpinnerListener;
import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.adapter.StudentSelectionCommuAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.chatmodule.utility.ChatUtils;
import com.jaltator.teacherapp.chatmodule.utility.FileUtility;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.RoleSearch.RoleData;
import com.jaltator.teacherapp.pojo.RoleSearch.RoleSearchMain;
import com.jaltator.teacherapp.pojo.SubjectSections.Section;
import com.jaltator.teacherapp.pojo.SubjectSections.SubjectSectoions;
import com.jaltator.teacherapp.pojo.TeacherCommuniCationDetial.CommunicationDetail;
import com.jaltator.teacherapp.pojo.TeacherCommunication.Communication;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


/**
 * Form state lives in plain fields shared by the click handlers and the network callbacks. An
 * asynchronous lookup writes a field that a later submit reads, so the order in which responses
 * arrive decides what gets sent.
 */
public class CommunicationComposeActivity extends ActivityBase {
    private static final String TAG = "CommunicationComposeAct";
    /**
     * tvName lists recipients built by setMultipleRoleSpinner, and tvSections lists "class -
     * section" pairs built by setMultipleSectionSpinner.
     */
    MultiSpinnerSearch tvName,tvSections;
    TextView tv_attachment,tv_studentName;
    EditText et_subject, et_receiver, et_Desc;
    RelativeLayout relAttachment, relSection, relReceiverNamne,relName,relStudentName;
    Button btnSubmit;
    WebView web_data;


    Communication communication = null;
    /**
     * Parsed from the "detail" extra and left null when that extra is absent. The reply branches
     * call its getters without a null check, so an intent with is_replay true needs a detail extra
     * as well.
     */
    CommunicationDetail communicationDetail = null;
    /**
     * When true, the screen is in reply mode: subject, sections and recipient spinner are locked,
     * and submit goes to setReply instead of setCompose.
     */
    boolean is_replay = false;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    SimpleDateFormat sdp = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");

    /**
     * type is compared case-insensitively against role names such as "Students", "Teaching" or
     * "Branch Admin", and is sent to the server as role_type and user type. path holds the
     * absolute local path of the chosen attachment; an empty string means no file is attached.
     */
    String type = "",path="";

    /**
     * Last recipient search result. It also backs the student selection dialog, so that dialog
     * shows whatever the most recent search returned.
     */
    List<RoleData> roleDataList = new ArrayList<>();
    List<Section> sectionList = new ArrayList<>();

    /**
     * Spinner items wrap each RoleData or Section through setObject, so the selection listeners
     * can read the ids back from the chosen items.
     */
    List<KeyPairBoolData> roleItemList = new ArrayList<>();
    List<KeyPairBoolData> sectionItemList = new ArrayList<>();

    /**
     * Each array is kept alongside a comma-joined string of the same ids. For example, choosing
     * recipients 12 and 15 gives staff_ids {"12","15"} and str_staff_ids "12,15". A non-reply
     * submit is blocked while staff_ids is null or empty.
     */
    String[] staff_ids=null,section_ids=null,class_ids=null;
    String str_staff_ids="",str_section_ids="",str_class_ids="";

    /**
     * Student ids ticked in the student dialog. It is cleared whenever the recipient or section
     * list is rebuilt, because its ids refer to the previous search result.
     */
    List<String> selectedStudentIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication_compose);
        selectedStudentIds=new ArrayList<>();
        // Without a "type" extra, type stays the empty string, so every "Students" comparison
        // below fails and the staff layout is used.
        if(getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }

        if(getIntent().hasExtra("is_replay")) {
            is_replay = getIntent().getBooleanExtra("is_replay",false);
        }

        tvName = findViewById(R.id.tvName);
        tvSections = findViewById(R.id.tvSections);
        tv_attachment = findViewById(R.id.tv_attachment);
        tv_studentName=findViewById(R.id.tv_studentName);
        et_subject = findViewById(R.id.et_subject);
        et_receiver = findViewById(R.id.et_receiver);
        et_Desc = findViewById(R.id.et_desc);
        btnSubmit = findViewById(R.id.btnSubmit);
        relAttachment = findViewById(R.id.relAttachment);
        relSection = findViewById(R.id.relSection);
        relReceiverNamne = findViewById(R.id.relReceiverNamne);
        relName=findViewById(R.id.relName);
        relStudentName=findViewById(R.id.relStudentName);

        // Only "Students" (in any letter case) turns on the section and student pickers. A
        // singular "Student" falls into the else branch here, even though the reply block below
        // accepts both spellings.
        if(type.equalsIgnoreCase("Students")){
            relSection.setVisibility(View.VISIBLE);
            relStudentName.setVisibility(View.VISIBLE);
            relName.setVisibility(View.GONE);
        }else {
            relSection.setVisibility(View.GONE);
            relStudentName.setVisibility(View.GONE);
            relName.setVisibility(View.VISIBLE);
        }

        // The extra carries a CommunicationDetail as JSON; its subject pre-fills the subject field
        // so a reply keeps the original subject.
        if(getIntent().hasExtra("detail")) {
            communicationDetail = new Gson().fromJson(getIntent().getStringExtra("detail"), CommunicationDetail.class);
            et_subject.setText(communicationDetail.getSubject());
        }

        View headerView = findViewById(R.id.headerView);
        TextView titleHeader = headerView.findViewById(R.id.titleHeader);
        ImageView drawerButton = headerView.findViewById(R.id.drawerButton);

        titleHeader.setText("Communication");
        drawerButton.setImageResource(R.drawable.ic_back);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The storage check comes first. When the permission is missing, the check asks for it and
        // returns false, so the user has to tap again after granting it. The picker uses request
        // code 123, and its result is handled by case 123 in onActivityResult.
        relAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStoragePermissionGranted()) {
                    Intent intent = new Intent();
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    // The wildcard type lets any provider answer, while EXTRA_MIME_TYPES narrows
                    // the offered files to the list in Constants.MIME_TYPES.
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, Constants.MIME_TYPES);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, "Select Document"), 123);

                }
            }
        });

        // Checks run in a fixed order: subject, then recipients (new messages only), then message
        // text. The first failing check shows its dialog and nothing is sent. Only when all checks
        // pass does the handler pick the reply or compose request.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_subject.getText().toString().equalsIgnoreCase(""))
                {
                    new SweetAlertDialog(CommunicationComposeActivity.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("" + getResources().getString(R.string.app_name))
                            .setContentText("Please enter subject")
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
                else if (!is_replay && (staff_ids == null || staff_ids.length<=0)) {

                        // Replies skip this check because their recipients come from
                        // communicationDetail's receiver ids, not from staff_ids.
                        new SweetAlertDialog(CommunicationComposeActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText("" + getResources().getString(R.string.app_name))
                                .setContentText("Please select recipients")
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();


                } else if (et_Desc.getText().toString().equalsIgnoreCase("")) {
                    new SweetAlertDialog(CommunicationComposeActivity.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("" + getResources().getString(R.string.app_name))
                            .setContentText("Please enter your message")
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }  else if(is_replay){
                    // A reply sends the original receiver ids and the communication id.
                    // str_section_ids goes in the studentIds slot. In reply mode the section
                    // picker is disabled and hidden, so that value is normally the empty string.
                    setReply(type,et_subject.getText().toString(),et_Desc.getText().toString(),
                            communicationDetail.getReceiver_ids(),str_section_ids,path,communicationDetail.getId());
                } else {
                    // A new message sends the comma-joined recipient ids from the spinner or the
                    // student dialog, plus the comma-joined section ids in the studentIds slot.
                    setCompose(type,et_subject.getText().toString(),et_Desc.getText().toString(),
                            str_staff_ids,str_section_ids,path);
                }

            }
        });

        // The fields fixed by the original message are locked, and an alpha of 0.5 dims them as a
        // visual cue that they cannot be edited.
        if (is_replay) {
            tvSections.setEnabled(false);
            tvSections.setAlpha((float) 0.5);
            relSection.setVisibility(View.GONE);

            tvName.setEnabled(false);
            tvName.setAlpha((float) 0.5);

            et_subject.setEnabled(false);
            et_subject.setAlpha((float) 0.5);

            Log.e("type :: ", type);

            // Here both "Students" and "Student" count as student replies, so the receiver is
            // shown as read-only text instead of the recipient spinner.
            if (type.equalsIgnoreCase("Students") || type.equalsIgnoreCase("Student"))
            {
                // Receiver names are split on commas only to count them.
                String[] rev_id = communicationDetail.getReceivername().split(",");

                // When the detail's role id equals the logged-in teacher's id, the field shows the
                // receivers. A comma-separated list "Ana,Ben,Cy" splits into 3 parts and shows "3
                // Receipients", while a single name is shown as it is. In every other case the
                // sender's name is shown.
                if (communicationDetail.getRole_id().equalsIgnoreCase(MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId())) {
                    if(rev_id.length>1)
                    {
                        et_receiver.setText(rev_id.length+" Receipients");
                    }
                    else
                    {
                        et_receiver.setText(communicationDetail.getReceivername());
                    }
                }
                else {
                    et_receiver.setText(communicationDetail.getSendername());
                }

                et_receiver.setEnabled(false);
                et_receiver.setAlpha((float) 0.5);
                relReceiverNamne.setVisibility(View.VISIBLE);
                relName.setVisibility(View.GONE);

            }else {
                relReceiverNamne.setVisibility(View.GONE);
                relName.setVisibility(View.VISIBLE);
            }

        }

        // Student messages load sections first; their recipient search starts only once a section
        // selection fires the listener in setMultipleSectionSpinner. Every other type searches
        // recipients right away, with empty section and class filters.
        if(type.equalsIgnoreCase("Students")){
            getSubjectSections();
        }else {
            getSearchRoleData();
        }

        relStudentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStudentSelectionDialog();
            }
        });

    }

    /**
     * Returns true without asking on API 29 and above, and also below API 23. Between those levels
     * it checks WRITE_EXTERNAL_STORAGE, and on denial it requests that permission with request
     * code 1 and returns false, so the caller must not open the picker in that case.
     */
    public  boolean isStoragePermissionGranted()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q))
            {
                Log.v("Storage ","Permission is granted");
                return true;
            }
            else
            {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                {
                    Log.v("Storage ","Permission is granted");
                    return true;
                }
                else
                {
                    Log.v("Storage ","Permission is revoked");
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    return false;
                }
            }
        }
        else
        { //permission is automatically granted on sdk<23 upon installation
            Log.v("Storage ","Permission is granted");
            return true;
        }
    }

    /**
     * Opens the same document picker with request code 0. Its result goes through case 0, which
     * stores the resolved path directly, with no image compression.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, Constants.MIME_TYPES);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Select Document"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            // The picked Uri is turned into a filesystem path through FileUtility.getPath. Any
            // exception during that lookup leaves path empty, which later means "no attachment".
            case 0: {
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();

                    try {
                        path = FileUtility.getPath(CommunicationComposeActivity.this, uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        path = "";
                    }

                    tv_attachment.setText(path);

                    if (path != null && !path.equalsIgnoreCase("") && FileUtility.isLocal(path)) {
                        File originalFile = new File(path);
                    }

                }
                break;
            }
            // With several files picked, ClipData holds one item per file. Each item goes through
            // uploadImageToStorage, and each call overwrites path and the label, so only the last
            // file ends up attached. A single pick arrives through getData instead.
            case 123: {
                if (resultCode == RESULT_OK) {
                    if (data.getClipData() != null) {
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            ClipData.Item item = data.getClipData().getItemAt(i);
                            Uri uri = item.getUri();

                            uploadImageToStorage(uri,"document");
                        }
                    } else {
                        uploadImageToStorage(data.getData(),"document");
                    }
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds the recipient spinner from a fresh search result. Earlier recipient and student
     * choices are dropped first, because their ids belong to the previous list.
     */
    public void setMultipleRoleSpinner(List<RoleData> list){

        roleItemList = new ArrayList<>();
        str_staff_ids="";
        staff_ids=null;
        selectedStudentIds.clear();
        tv_studentName.setText("");

        for(int i=0; i<list.size(); i++){
            KeyPairBoolData h = new KeyPairBoolData();
            // Item ids are the 1-based list positions; the actual recipient ids travel inside the
            // wrapped RoleData.
            h.setId(i + 1);
            Log.e("type : ",type);

            // Staff-like and student types are labelled with getName, and teacher types with
            // getFull_name. A type matching neither list leaves the label unset.
            if(type.equalsIgnoreCase("Branch Admin") || type.equalsIgnoreCase("Non Teaching") ||
                    type.equalsIgnoreCase("Students") || type.equalsIgnoreCase("sub-account") || type.equalsIgnoreCase("student")){
                h.setName(list.get(i).getName());
            }else if(type.equalsIgnoreCase("Teaching") || type.equalsIgnoreCase("teacher")){
                h.setName(list.get(i).getFull_name());
            }

            // In reply mode the matching recipients are pre-ticked. If the teacher's id equals the
            // detail's role id, every item whose id appears in receiver_ids is ticked. For
            // example, "4,9" ticks the items with ids 4 and 9; matching is exact, so " 9" with a
            // space would not match. Otherwise, only the item whose id equals the role id is
            // ticked. These ticks do not fill staff_ids, which the reply path does not read.
            if(is_replay && communicationDetail!=null)
            {
                String[] rev_id = communicationDetail.getReceiver_ids().split(",");

                if(communicationDetail.getRole_id().equalsIgnoreCase(MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId()))
                {
                    if(type.equalsIgnoreCase("Branch Admin") || type.equalsIgnoreCase("Non Teaching") ||
                            type.equalsIgnoreCase("sub-account")){
                        Log.i("Staff Ids : ", i + " : " + list.get(i).getStaff_id());
                        if(Arrays.asList(rev_id).contains(list.get(i).getStaff_id())) {
                            h.setSelected(true);
                        }else {
                            h.setSelected(false);
                        }
                    }else if(type.equalsIgnoreCase("Teaching") || type.equalsIgnoreCase("teacher")){
                        Log.i("Teacher Ids : ", i + " : " + list.get(i).getTeacher_id());
                        if(Arrays.asList(rev_id).contains(list.get(i).getTeacher_id())) {
                            h.setSelected(true);
                        }else {
                            h.setSelected(false);
                        }
                    }else if(type.equalsIgnoreCase("Students") || type.equalsIgnoreCase("student")){
                        Log.i("Student Ids : ", i + " : " + list.get(i).getStudent_id());

                        if(Arrays.asList(rev_id).contains(list.get(i).getStudent_id())) {
                            h.setSelected(true);
                        }else {
                            h.setSelected(false);
                        }
                    }
                }
                else
                {
                    Log.e("Role Id : ",""+communicationDetail.getRole_id());
                    if(type.equalsIgnoreCase("Branch Admin") || type.equalsIgnoreCase("Non Teaching") ||
                            type.equalsIgnoreCase("sub-account")){
                        Log.i("Staff Ids : ", i + " : " + list.get(i).getStaff_id());
                        if(communicationDetail.getRole_id().equalsIgnoreCase(list.get(i).getStaff_id())) {
                            h.setSelected(true);
                        }else {
                            h.setSelected(false);
                        }
                    }else if(type.equalsIgnoreCase("Teaching") || type.equalsIgnoreCase("teacher")){
                        Log.i("Teacher Ids : ", i + " : " + list.get(i).getTeacher_id());
                        if(communicationDetail.getRole_id().equalsIgnoreCase(list.get(i).getTeacher_id())) {
                            h.setSelected(true);
                        }else {
                            h.setSelected(false);
                        }
                    }else if(type.equalsIgnoreCase("Students") || type.equalsIgnoreCase("student")){
                        Log.i("Student Ids : ", i + " : " + list.get(i).getStudent_id());
                        if(communicationDetail.getRole_id().equalsIgnoreCase(list.get(i).getStudent_id())) {
                            h.setSelected(true);
                        }else {
                            h.setSelected(false);
                        }
                    }
                }
            }

            h.setObject(list.get(i));
            roleItemList.add(h);
        }

        // The listener rebuilds both the id array and the id string from scratch on every change,
        // so deselecting an item removes it from both.
        tvName.setItems(roleItemList, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // The array is sized from the spinner's own selected count. index advances once
                // per ticked item, so the array is filled in list order with no gaps. Which id
                // getter is used depends on type, the same way as the labels above.
                staff_ids = new String[tvName.getSelectedIds().size()];
                str_staff_ids="";
                int index = 0;
                for(int i=0; i<items.size(); i++){
                    RoleData roleData = (RoleData) items.get(i).getObject();

                    if(items.get(i).isSelected()){
                        if(type.equalsIgnoreCase("Branch Admin") || type.equalsIgnoreCase("Non Teaching") ||
                                type.equalsIgnoreCase("sub-account")){
                            Log.i("Staff Ids : ", i + " : " + roleData.getStaff_id());
                            staff_ids[index] = roleData.getStaff_id();
                            str_staff_ids = str_staff_ids + roleData.getStaff_id()+",";
                        }else if(type.equalsIgnoreCase("Teaching") || type.equalsIgnoreCase("teacher")){
                            Log.i("Teacher Ids : ", i + " : " + roleData.getTeacher_id());
                            staff_ids[index] = roleData.getTeacher_id();
                            str_staff_ids = str_staff_ids + roleData.getTeacher_id()+",";
                        }else if(type.equalsIgnoreCase("Students") || type.equalsIgnoreCase("student")){
                            Log.i("Student Ids : ", i + " : " + roleData.getStudent_id());
                            staff_ids[index] = roleData.getStudent_id();
                            str_staff_ids = str_staff_ids + roleData.getStudent_id()+",";
                        }
                        index++;
                    }

                }

                // Drops the trailing comma added by the loop. For example, "12,15," becomes
                // "12,15", and a single "5," becomes "5". When nothing is ticked the string stays
                // empty.
                if(str_staff_ids.length()>1){
                    str_staff_ids = str_staff_ids.substring(0,str_staff_ids.length()-1);
                }

                Log.e("Selected Staff Ids :",str_staff_ids );
            }
        });

    }


    /**
     * Builds the section spinner with nothing ticked, labelled "class title - section title". Any
     * chosen student ids are cleared, because the recipients depend on which sections are
     * selected.
     */
    public void setMultipleSectionSpinner(List<Section> list) {

        sectionItemList = new ArrayList<>();
        str_staff_ids="";
        selectedStudentIds.clear();
        tv_studentName.setText("");

        for(int i=0; i<list.size(); i++){
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(i + 1);
            h.setName(list.get(i).getClass_title()+" - "+list.get(i).getSection_title());
            h.setSelected(false);
            h.setObject(list.get(i));
            sectionItemList.add(h);
        }

        Log.e("Sectioin Array Size :",""+sectionItemList.size());

        tvSections.setItems(sectionItemList, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {

                // Section ids and class ids are filled at the same index from the same Section, so
                // position k in section_ids and in class_ids always describes one pair. For
                // example, sections 3 and 7 in classes 1 and 2 give "3,7" and "1,2".
                section_ids = new String[tvSections.getSelectedIds().size()];
                class_ids = new String[tvSections.getSelectedIds().size()];
                str_section_ids="";
                str_class_ids="";
                int index = 0;

                for (int i = 0; i < items.size(); i++)
                {
                    Section section = (Section) items.get(i).getObject();

                    if (items.get(i).isSelected()) {

                        Log.i("Section Ids : ", i + " : " + section.getSection_id());

                        section_ids[index] = section.getSection_id();
                        str_section_ids = str_section_ids + section.getSection_id() + ",";

                        class_ids[index] = section.getClass_id();
                        str_class_ids = str_class_ids + section.getClass_id() + ",";

                        index++;
                    }

                }

                // Removes the trailing comma from each list, the same way as in the recipient
                // listener.
                if (str_section_ids.length() > 1) {
                    str_section_ids = str_section_ids.substring(0, str_section_ids.length() - 1);
                }

                if (str_class_ids.length() > 1) {
                    str_class_ids = str_class_ids.substring(0, str_class_ids.length() - 1);
                }

                Log.e("Selected Section Ids :", str_section_ids);
                Log.e("Selected Class Ids :", str_class_ids);

                // Every change to the section selection re-runs the recipient search with the new
                // filters. When that search returns, setMultipleRoleSpinner rebuilds the list and
                // clears any students already picked.
                getSearchRoleData();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends a new message as a multipart form. Each text field becomes a text/plain part, and the
     * first part carries a small JSON object holding the teacher id. Teacher, branch and school
     * ids come from the teacher detail stored in MyApp. Whether a file is added depends on the
     * path field; the caller passes that same value as attachedFile.
     */
    private void setCompose(String userType, String subject, String message,
                            String staffIds, String studentIds, String attachedFile) {

        if (IsNetwork()) {
            final SweetAlertDialog alertDialog = Constants.loadingDialog(CommunicationComposeActivity.this);
            alertDialog.show();

            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());

            String responce=jsonObject.toString();

            String str_teacherId= MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId();
            String str_BranchId= MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id();
            String str_SchoolId= MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId();

            MediaType MEDIA_TYPE = MediaType.parse("text/plain");

            RequestBody response = RequestBody.create(MEDIA_TYPE, responce);
            RequestBody str_userType = RequestBody.create(MEDIA_TYPE, userType);
            RequestBody str_subject = RequestBody.create(MEDIA_TYPE, subject);
            RequestBody str_message = RequestBody.create(MEDIA_TYPE, message);

            RequestBody str_staffIds = RequestBody.create(MEDIA_TYPE, staffIds);
            RequestBody str_studentIds = RequestBody.create(MEDIA_TYPE, studentIds);

            RequestBody schoolId = RequestBody.create(MEDIA_TYPE, str_SchoolId);
            RequestBody branchId = RequestBody.create(MEDIA_TYPE, str_BranchId);
            RequestBody teacherId = RequestBody.create(MEDIA_TYPE, str_teacherId);

            Call<CommonResponce> request;

            // With an attachment, the file goes in a part named reply_doc, with a content type
            // guessed from its name. An unknown extension gives a null media type. The file name
            // is passed through ChatUtils.getFileNameForUpload. Without an attachment, the
            // overload without the file part is called.
            if (path != null && !path.equalsIgnoreCase("")) {

                File file = new File(attachedFile);

                // create RequestBody instance from file
                RequestBody requestFile =
                        RequestBody.create(
                                URLConnection.guessContentTypeFromName(file.getName()) == null ? null : MediaType.parse(URLConnection.guessContentTypeFromName(file.getName())),
                                file
                        );
                // MultipartBody.Part is used to send also the actual filename
                MultipartBody.Part reply_doc =
                        MultipartBody.Part.createFormData("reply_doc", ChatUtils.getFileNameForUpload(file.getName()), requestFile);

                request  = apiInterface.communicationComposeReplay(response,str_userType,str_subject,str_message,
                        str_staffIds,str_studentIds,schoolId,teacherId,branchId,reply_doc);
            }
            else
            {
                request  = apiInterface.communicationComposeReplay(response,str_userType,str_subject,str_message,
                        str_staffIds,str_studentIds,schoolId,teacherId,branchId);
            }

            // The call is sent asynchronously through ApiHelper.enqueueWithRetry. The loading
            // dialog is dismissed first in both callbacks, so it never stays on screen after the
            // answer arrives.
            ApiHelper.enqueueWithRetry(request, new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                    alertDialog.dismiss();
                    // A missing body is shown as a network problem.
                    if (response.body() == null) {
                        showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                    } else if (response.body().getStatus()) {

                        // On success, is_refresh in the result tells the calling screen to reload
                        // its data, and onBackPressed then closes this screen.
                        Intent intent1 = new Intent();
                        intent1.putExtra("is_refresh", true);
                        setResult(RESULT_OK, intent1);
                        onBackPressed();

                    } else {
                        // A status of 101, whether as the HTTP code or as the body's statuskey,
                        // triggers a forced logout. Any other failure shows the server's message.
                        if ((response.code() == 101) || ((response.body().getStatuskey() != null) && (response.body().getStatuskey().equalsIgnoreCase("101")))) {
                            Constants.doForceLogout(CommunicationComposeActivity.this);
                        } else {
                            new SweetAlertDialog(CommunicationComposeActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("" + getResources().getString(R.string.app_name))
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
                public void onFailure(Call<CommonResponce> call, Throwable t) {
                    alertDialog.dismiss();
                    Log.e("TAG", t.toString());
                    // The error dialog is shown only while the activity is not finishing, because
                    // showing a dialog over a closing activity can fail.
                    if (!isFinishing()) {
                        new SweetAlertDialog(CommunicationComposeActivity.this)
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

    /**
     * Searches recipients for the current type, filtered by the comma-joined section and class
     * ids. Those filters are empty for staff types and at first load. The result always ends in
     * setMultipleRoleSpinner unless the request itself fails.
     */
    public void getSearchRoleData() {
        if (IsNetwork()) {
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            final SweetAlertDialog alertDialog = Constants.loadingDialog(CommunicationComposeActivity.this);
            alertDialog.show();

            Log.e("chchch",MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId()
                    +"    "+MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id()
                    +"     "+MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            JsonObject object = new JsonObject();
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            object.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            object.addProperty("section_id", str_section_ids);
            object.addProperty("class_id", str_class_ids);
            object.addProperty("role_type", type);

            ApiHelper.enqueueWithRetry(apiInterface.getSearchRoleData(object), new Callback<RoleSearchMain>() {
                @Override
                public void onResponse(Call<RoleSearchMain> call, Response<RoleSearchMain> response) {
                    System.out.println(response);
                    // The loading dialog is dismissed only if it is still showing, which guards
                    // against dismissing a dialog that is already gone.
                    if(alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // A missing body, and likewise a false status below, becomes an empty list.
                    // The spinner is still rebuilt, so recipients from an earlier search
                    // disappear.
                    if (response.body() == null) {
                        roleDataList = new ArrayList<>();
                    } else if (response.body().isStatus()) {

                        roleDataList = response.body().getResults();


                        // Only "Students" results are sorted: first by class title, then by
                        // section title, then by name. All three use String.compareTo, which is
                        // case-sensitive and character by character. For example, class "10" sorts
                        // before class "9".
                        if(type.equalsIgnoreCase("Students")){
                            Collections.sort(roleDataList, new Comparator<RoleData>() {
                                @Override
                                public int compare(RoleData obj1, RoleData obj2) {
                                    int class_title_compare = obj1.getClass_title().compareTo(obj2.getClass_title());
                                    if (class_title_compare == 0) {
                                        // Ordering by class title results in a tie, resolve by section title
                                        int section_title_compare = obj1.getSection_title().compareTo(obj2.getSection_title());
                                        if (section_title_compare == 0) {
                                            // Ordering by section title results in a tie, resolve by student name
                                            return obj1.getName().compareTo(obj2.getName());
                                        }
                                        return section_title_compare;
                                    }
                                    return class_title_compare;
                                }
                            });
                        }
                    } else {

                        Log.d("Dashboard Call False :", response.body().getMessage());

                        // A 101 status forces a logout, and the list is emptied in either case, so
                        // no stale recipients remain.
                        if ((response.code() == 101) || ((response.body().getStatuskey() != null) && (response.body().getStatuskey().equalsIgnoreCase("101")))) {
                            Constants.doForceLogout(CommunicationComposeActivity.this);
                        }
                        roleDataList = new ArrayList<>();
                    }

                    // Runs in every branch of onResponse, which also resets the current recipient
                    // selection. A failed request goes to onFailure instead and leaves the list
                    // and the spinner as they were.
                    setMultipleRoleSpinner(roleDataList);
                }

                @Override
                public void onFailure(Call<RoleSearchMain> call, Throwable t) {
                    if(alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG : Api Call Failed", t.toString());
                    if (!isFinishing()) {
                        new SweetAlertDialog(CommunicationComposeActivity.this)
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

    /**
     * Loads the teacher's class sections for student messages. sectionList is emptied before the
     * request, and the request sends a fixed selected_year string along with the teacher, branch
     * and school ids.
     */
    public void getSubjectSections() {
        if (IsNetwork())
        {
            sectionList.clear();

            final SweetAlertDialog alertDialog = Constants.loadingDialog(CommunicationComposeActivity.this);
            alertDialog.show();
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject object = new JsonObject();
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            object.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            object.addProperty("selected_year", "2018_19");

            ApiHelper.enqueueWithRetry(apiInterface.getSubjectSections(object), new Callback<SubjectSectoions>() {
                @Override
                public void onResponse(Call<SubjectSectoions> call, Response<SubjectSectoions> response) {
                    alertDialog.dismiss();
                    // A missing body gives an empty section list with no message shown.
                    if (response.body() == null) {
                        sectionList = new ArrayList<>();
                    } else if (response.body().getStatus()) {

                        sectionList = response.body().getResults();

                    }
                    else {

                        // A 101 status forces a logout; any other failure shows the server
                        // message. In both cases the section list ends up empty.
                        if ((response.code() == 101) || ((response.body().getStatuskey() != null) && (response.body().getStatuskey().equalsIgnoreCase("101")))) {
                            Constants.doForceLogout(CommunicationComposeActivity.this);
                        }else{
                            new SweetAlertDialog(CommunicationComposeActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText("" + getResources().getString(R.string.app_name))
                                    .setContentText(""+response.body().getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();

                        }
                        sectionList = new ArrayList<>();

                    }
                    // The spinner is rebuilt even when the list is empty, and the rebuild also
                    // clears any chosen student ids.
                    setMultipleSectionSpinner(sectionList);
                }

                @Override
                public void onFailure(Call<SubjectSectoions> call, Throwable t) {
                    alertDialog.dismiss();
                    Log.e("TAG", t.toString());
                    if(!isFinishing()) {
                        new SweetAlertDialog(CommunicationComposeActivity.this)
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

    /**
     * Works like setCompose, with one extra text part carrying the id of the communication being
     * replied to, and it calls the communicationReplay endpoint. The attachment handling is the
     * same: path decides whether a reply_doc part is sent.
     */
    private void setReply(String userType, String subject, String message,
                          String staffIds, String studentIds, String attachedFile,String commu_id) {

        if (IsNetwork()) {
            final SweetAlertDialog alertDialog = Constants.loadingDialog(CommunicationComposeActivity.this);
            alertDialog.show();

            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());

            String responce=jsonObject.toString();

            String str_teacherId= MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId();
            String str_BranchId= MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id();
            String str_SchoolId= MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId();

            MediaType MEDIA_TYPE = MediaType.parse("text/plain");

            RequestBody response = RequestBody.create(MEDIA_TYPE, responce);
            RequestBody str_userType = RequestBody.create(MEDIA_TYPE, userType);
            RequestBody str_subject = RequestBody.create(MEDIA_TYPE, subject);
            RequestBody str_message = RequestBody.create(MEDIA_TYPE, message);

            RequestBody str_staffIds = RequestBody.create(MEDIA_TYPE, staffIds);
            RequestBody str_studentIds = RequestBody.create(MEDIA_TYPE, studentIds);

            RequestBody schoolId = RequestBody.create(MEDIA_TYPE, str_SchoolId);
            RequestBody branchId = RequestBody.create(MEDIA_TYPE, str_BranchId);
            RequestBody teacherId = RequestBody.create(MEDIA_TYPE, str_teacherId);

            RequestBody communication_id = RequestBody.create(MEDIA_TYPE, commu_id);

            Call<CommonResponce> request;

            if (path != null && !path.equalsIgnoreCase("")) {

                File file = new File(attachedFile);

                // create RequestBody instance from file
                RequestBody requestFile =
                        RequestBody.create(
                                URLConnection.guessContentTypeFromName(file.getName()) == null ? null : MediaType.parse(URLConnection.guessContentTypeFromName(file.getName())),
                                file
                        );
                // MultipartBody.Part is used to send also the actual filename
                MultipartBody.Part reply_doc =
                        MultipartBody.Part.createFormData("reply_doc", ChatUtils.getFileNameForUpload(file.getName()), requestFile);

                request  = apiInterface.communicationReplay(response,str_userType,str_subject,str_message,
                        str_staffIds,str_studentIds,schoolId,teacherId,branchId,reply_doc,communication_id);
            }
            else
            {
                request  = apiInterface.communicationReplay(response,str_userType,str_subject,str_message,
                        str_staffIds,str_studentIds,schoolId,teacherId,branchId,communication_id);
            }

            ApiHelper.enqueueWithRetry(request, new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {

                    alertDialog.dismiss();

                    // As in compose, a missing body is shown as a network problem.
                    if (response != null && response.body() != null) {
                        // Success is handled the same way as for a new message: RESULT_OK with
                        // is_refresh, then the screen closes.
                        if (response.body().getStatus()) {

                            Intent intent = new Intent();
                            intent.putExtra("is_refresh", true);
                            setResult(RESULT_OK, intent);
                            onBackPressed();

                        } else {

                            // Handles a 101 status the same way as compose: forced logout,
                            // otherwise the server message in an error dialog.
                            if ((response.code() == 101) || ((response.body().getStatuskey() != null) && (response.body().getStatuskey().equalsIgnoreCase("101")))) {
                                Constants.doForceLogout(CommunicationComposeActivity.this);
                            } else {

                                new SweetAlertDialog(CommunicationComposeActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("" + getResources().getString(R.string.app_name))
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
                    } else {


                        showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                    }

                }

                @Override
                public void onFailure(Call<CommonResponce> call, Throwable t) {
                    alertDialog.dismiss();
                    Log.e("TAG", t.toString());
                    if (!isFinishing()) {
                        new SweetAlertDialog(CommunicationComposeActivity.this)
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


    /**
     * A full-screen picker for the students in roleDataList. It cannot be cancelled with back or
     * an outside tap, and only its OK button dismisses it, so the selection is copied into the
     * form each time the dialog closes.
     */
    private void showStudentSelectionDialog() {
        Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.student_selection_dialog_for_commu);
        dialog.setCancelable(false);
        RecyclerView chapterRecycler = dialog.findViewById(R.id.chapterRecycler);
        EditText edtSearch = dialog.findViewById(R.id.edtSearch);
        LinearLayout txtSelectAll = dialog.findViewById(R.id.txtSelectAll);
        LinearLayout txtUnSelectAll = dialog.findViewById(R.id.txtUnSelectAll);
        chapterRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives roleDataList and the very selectedStudentIds list that Select all,
        // Unselect all and OK read and change.
        StudentSelectionCommuAdapter studentSelectionAdapter = new StudentSelectionCommuAdapter(roleDataList,selectedStudentIds);
        chapterRecycler.setAdapter(studentSelectionAdapter);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The search text is handed to the adapter's filter on every keystroke.
                studentSelectionAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        txtSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select all takes every student in roleDataList, not only those shown by the
                // current search filter.
                selectedStudentIds.clear();
                for (int i = 0; i <roleDataList.size() ; i++) {
                    selectedStudentIds.add(roleDataList.get(i).getStudent_id());
                }
                studentSelectionAdapter.notifyDataSetChanged();
            }
        });

        txtUnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedStudentIds.clear();
                studentSelectionAdapter.notifyDataSetChanged();
            }
        });

        // OK copies the chosen ids into staff_ids and str_staff_ids, so students pass the same
        // recipient check and reach setCompose the same way spinner recipients do. It also builds
        // a label for each chosen student as "Name (Class-Section)", in roleDataList order, joined
        // with commas. For example, id "5" for Ana in class 6, section A gives "Ana (6-A)".
        dialog.findViewById(R.id.txtOk).setOnClickListener(view -> {
               List<String> selectedStudentNames = new ArrayList<>();
               str_staff_ids=TextUtils.join(",", selectedStudentIds);
               staff_ids = new String[selectedStudentIds.size()];
               selectedStudentIds.toArray(staff_ids);
               for (int i = 0; i < roleDataList.size(); i++) {
                   if (selectedStudentIds.contains(roleDataList.get(i).getStudent_id())) {
                       selectedStudentNames.add(roleDataList.get(i).getName()+" ("+roleDataList.get(i).getClass_title()+"-"+roleDataList.get(i).getSection_title()+")");
                   }
               }

               if (selectedStudentNames.size() > 0) {
                   tv_studentName.setText(TextUtils.join(",", selectedStudentNames));
               } else {
                   tv_studentName.setText("");
               }
            dialog.dismiss();
        });

        dialog.show();
        // The listener is attached after show and only logs the final selection.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Log.e("Selected Student Ids : ", TextUtils.join(",", selectedStudentIds));

            }
        });
    }

    /**
     * Despite the name, nothing is uploaded here: the method only sets path and the label, and the
     * file is sent later with the submit request. The type parameter hides the field of the same
     * name and is used only in the toast text.
     */
    private void uploadImageToStorage(Uri uri, String type) {

        // A null Uri shows a toast and leaves any earlier attachment in place.
        if (uri == null) {
            Toast.makeText(this, "Please select other " + type + " !", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.d(TAG, "uploadImageToStorage: Uri path -------->>>> " + uri.toString());

        // If the Uri cannot be resolved to a local path, a toast is shown and the earlier path is
        // kept.
        String file_path = FileUtility.getPath(this, uri);
        if (file_path == null) {
            Toast.makeText(this, "File selection from google driver is not work. Please select file from local storage of your device.", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.d(TAG, "uploadImageToStorage: File path -------->>>> " + uri.toString());

        File compressedImageFile = new File(file_path);

        // Image files are re-encoded as JPEG by Compressor into a new file, and that copy is
        // attached instead. If compression throws an IOException, the original file is kept.
        if (FileUtility.checkIsImageFile(file_path)) {
            try {
                compressedImageFile = new Compressor(this).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(compressedImageFile);
                Log.e(TAG, "uploadImageToStorage: selectedFile       : " + ChatUtils.getStringSizeLengthFile(new File(file_path).length()));
                Log.e(TAG, "uploadImageToStorage: compressedImageFile: " + ChatUtils.getStringSizeLengthFile(compressedImageFile.length()));
            } catch (IOException e) {
            }
        }

        // Whatever file was kept becomes the attachment. Any exception here clears path, which
        // then means no attachment is sent.
        try {
            path = compressedImageFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            path = "";
        }

        tv_attachment.setText(path);
    }


}

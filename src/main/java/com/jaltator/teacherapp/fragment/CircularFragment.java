/*
 * Shows a teacher's circulars in three tabs (teacher circulars, student circulars, and a starred
 * subset drawn from both) and lets the user search, open, star and share their attachments.
 * onCreateView wires the views, the three adapters, the tab clicks and the search box, then starts
 * setCirculerList and setStudentCircularList, which fill the two list fields from the server.
 * filterStarredCirculars builds the starred list from those same two lists, so star and viewer
 * changes made on their objects show up in every tab. Opening a circular renders its HTML in a
 * dialog WebView that reports its height back through the resize bridge, and sends a view
 * notification if this teacher is not yet a viewer. Sharing runs downloadFile, then doDownload,
 * then loadFile, and each step checks the file name against the root folder.
 */
package com.jaltator.teacherapp.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.WebviewActivity;
import com.jaltator.teacherapp.adapter.CirculerAdapter;
import com.jaltator.teacherapp.adapter.CirculerStarredAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.Circulers.BaseCircular;
import com.jaltator.teacherapp.pojo.Circulers.Circuler;
import com.jaltator.teacherapp.pojo.Circulers.CirculerMain;
import com.jaltator.teacherapp.pojo.Circulers.StudentCircular;
import com.jaltator.teacherapp.pojo.Circulers.StudentCirculerMain;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.CircularSectionItemDecoration;
import com.jaltator.teacherapp.utils.Constants;
import com.jaltator.teacherapp.utils.DownloadFile;
import com.jaltator.teacherapp.utils.SecurePreferences;
import com.google.gson.JsonObject;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the state shared by all tabs: the progress dialog, the three circular lists, the current
 * tab and the WebView of the dialog opened last. Network callbacks update these fields and then
 * notify the matching adapter.
 */
public class CircularFragment extends FragmentBase {


    private static final String TAG = "CircularFragment";
    /**
     * Progress dialog shared by both list loads; whichever response arrives first dismisses it,
     * because every callback checks isShowing before dismissing.
     */
    SweetAlertDialog alertDialog;
    /**
     * These lists are only cleared and refilled in place, never reassigned, so each adapter built
     * over them in onCreateView keeps seeing the current contents after notifyDataSetChanged.
     */
    List<Circuler> teacherCircularList = new ArrayList<>();
    List<StudentCircular> studentCircularList = new ArrayList<>();
    /**
     * Holds the same objects that sit in the teacher and student lists, copied in by
     * filterStarredCirculars, so a flag set on one of them is seen from either tab.
     */
    List<BaseCircular> starredCircularList = new ArrayList<>();
    CirculerAdapter circulerAdapter;
    CirculerAdapter studentCircularAdapter;
    CirculerStarredAdapter starredCircularAdapter;
    RecyclerView recyclerTeacherCircular,recyclerStudentCircular,recyclerStarredCircular;
    /**
     * Set to the WebView of each circular dialog as it opens; resize always sizes whichever dialog
     * set it last.
     */
    WebView webView;
    LinearLayout tabTeacherCircular,tabStudentCircular,tabStarredCircular;
    SwipeRefreshLayout refreshTeacherCircular,refreshStudentCircular;
    /**
     * URL prefix that both list responses write on success; student attachments are fetched as
     * this prefix plus the attachment name, so the later response's value is the one used.
     */
    String attachment_url="";
    EditText searchText;
    /**
     * Decides which adapter receives the search text and whether the starred list is refreshed
     * after a viewer or star update.
     */
    TabType selectedTab = TabType.TEACHER;

    /**
     * The three tabs; TEACHER is the default, and the start-up alpha values are set to match it.
     */
    enum TabType {
        TEACHER, STUDENT, STARRED
    }

    /**
     * Builds the whole screen: finds the views, sets up the starred section headers, tab
     * switching, the adapters and the search box, and starts both list downloads before returning
     * the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circuler, container, false);

        // Built once here and reused by every list load, so the loads do not stack new dialogs.
        alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.setContentText("Loading").setTitleText(getString(R.string.app_name));

        searchText = view.findViewById(R.id.searchText);
        tabTeacherCircular = view.findViewById(R.id.lin_circiler);
        tabStudentCircular = view.findViewById(R.id.lin_student_circiler);
        tabStarredCircular = view.findViewById(R.id.lin_starred);
        
        refreshTeacherCircular = view.findViewById(R.id.refresh_circular);
        refreshStudentCircular = view.findViewById(R.id.refresh_student_circular);
        
        recyclerTeacherCircular = view.findViewById(R.id.list_circiler);
        recyclerStudentCircular = view.findViewById(R.id.studentlist_circiler);
        recyclerStarredCircular = view.findViewById(R.id.starred_circular);
        
        recyclerTeacherCircular.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerStudentCircular.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerStarredCircular.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Draws a header above each run of starred items that share the same circular type,
        // reading the starred adapter's filtered list so the headers match what is shown.
        CircularSectionItemDecoration sectionItemDecoration = new CircularSectionItemDecoration(
                getResources().getDimensionPixelSize(R.dimen._42sdp), 
                false,
                new CircularSectionItemDecoration.SectionCallback() {
                    @Override
                    public boolean isSection(int position) {
                        // A header is needed at position 0 and wherever the type differs from the
                        // item before it. filterStarredCirculars adds all student circulars before
                        // any teacher ones, so [S, S, T] gets headers only at 0 and 2.
                        return position == 0 ||
                                starredCircularAdapter.getFilterList().get(position).isStudentCircular() !=
                                        starredCircularAdapter.getFilterList().get(position - 1).isStudentCircular();
                    }

                    @Override
                    public String getSectionHeader(int position) {
                        // The header text depends only on the item's type, giving at most one
                        // student heading and one teacher heading.
                        return starredCircularAdapter.getFilterList().get(position)
                                .isStudentCircular() ? "STUDENTS CIRCULARS" : "TEACHERS CIRCULARS";
                    }
                });
        recyclerStarredCircular.addItemDecoration(sectionItemDecoration);

        // Dims the two tabs that are not selected, matching the TEACHER default in selectedTab.
        tabStudentCircular.setAlpha(0.5f);
        tabStarredCircular.setAlpha(0.5f);
        // The search is cleared before selectedTab changes, so the empty query reaches the
        // previous tab's filter through onTextChanged and resets it; reversing these two steps
        // would leave that tab filtered.
        tabTeacherCircular.setOnClickListener(v -> {
            searchText.setText("");
            selectedTab = TabType.TEACHER;
            tabStudentCircular.setAlpha(0.5f);
            tabStarredCircular.setAlpha(0.5f);
            tabTeacherCircular.setAlpha(1.0f);
            refreshTeacherCircular.setVisibility(View.VISIBLE);
            refreshStudentCircular.setVisibility(View.GONE);
            recyclerStarredCircular.setVisibility(View.GONE);
        });

        tabStudentCircular.setOnClickListener(v -> {
            searchText.setText("");
            selectedTab = TabType.STUDENT;
            tabStudentCircular.setAlpha(1.0f);
            tabTeacherCircular.setAlpha(0.5f);
            tabStarredCircular.setAlpha(0.5f);
            refreshStudentCircular.setVisibility(View.VISIBLE);
            refreshTeacherCircular.setVisibility(View.GONE);
            recyclerStarredCircular.setVisibility(View.GONE);
        });

        // Unlike the other tabs, this one rebuilds the starred list every time it is chosen, so
        // stars changed on the other tabs appear here.
        tabStarredCircular.setOnClickListener(v -> {
            searchText.setText("");
            selectedTab = TabType.STARRED;
            tabStudentCircular.setAlpha(0.5f);
            tabTeacherCircular.setAlpha(0.5f);
            tabStarredCircular.setAlpha(1.0f);
            refreshTeacherCircular.setVisibility(View.GONE);
            refreshStudentCircular.setVisibility(View.GONE);
            recyclerStarredCircular.setVisibility(View.VISIBLE);
            filterStarredCirculars();
        });

        // A caller can open the fragment on the student tab by passing is_student_circular as
        // true; the steps repeat the student tab click.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("is_student_circular")) {
                boolean isStudentCircular = bundle.getBoolean("is_student_circular", false);
                if (isStudentCircular) {
                    searchText.setText("");
                    selectedTab = TabType.STUDENT;
                    tabStudentCircular.setAlpha(1.0f);
                    tabTeacherCircular.setAlpha(0.5f);
                    tabStarredCircular.setAlpha(0.5f);
                    refreshStudentCircular.setVisibility(View.VISIBLE);
                    refreshTeacherCircular.setVisibility(View.GONE);
                    recyclerStarredCircular.setVisibility(View.GONE);
                }
            }
        }

        // Teacher rows open the detail dialog; the star toggle goes to
        // updateTeacherCircularStatus, which sends the opposite of the current star state.
        circulerAdapter = new CirculerAdapter(getActivity(), teacherCircularList, new CirculerAdapter.TeacherCircularClickListener() {
            @Override
            public void onTeacherCircularClicked(int position, Circuler circuler) {
                showCircularDetailDialog(position, circuler);
            }

            @Override
            public void onMarkedAsStared(int position, Circuler circuler) {
                updateTeacherCircularStatus(circuler);
            }
        });
        recyclerTeacherCircular.setAdapter(circulerAdapter);

        // Student rows use the same adapter class with the student listener, which routes to the
        // student dialog and to updateStudentCircularStatus.
        studentCircularAdapter = new CirculerAdapter(getActivity(), studentCircularList, new CirculerAdapter.StudentCircularClickListener() {
            @Override
            public void onStudentCircularClicked(int position, StudentCircular circuler) {
                showStudentCircularDialog(position, circuler);
            }

            @Override
            public void onMarkedAsStared(int position, StudentCircular circuler) {
                updateStudentCircularStatus(circuler);
            }
        }, true);
        recyclerStudentCircular.setAdapter(studentCircularAdapter);

        // Starred rows mix both types, so each callback casts by isStudentCircular to reach the
        // matching dialog or star update; for example, a row with isStudentCircular true is cast
        // to StudentCircular.
        starredCircularAdapter = new CirculerStarredAdapter(getActivity(), starredCircularList, new CirculerStarredAdapter.BaseCircularClickListener() {
            @Override
            public void onBaseCircularClicked(int position, BaseCircular circuler) {
                if (circuler.isStudentCircular()) {
                    showStudentCircularDialog(position, (StudentCircular) circuler);
                } else {
                    showCircularDetailDialog(position, (Circuler) circuler);
                }
            }

            @Override
            public void onMarkedAsUnStarred(int position, BaseCircular circuler) {
                if (circuler.isStudentCircular()) {
                    updateStudentCircularStatus((StudentCircular) circuler);
                } else {
                    updateTeacherCircularStatus((Circuler) circuler);
                }
            }
        });
        recyclerStarredCircular.setAdapter(starredCircularAdapter);

        // Both loads start together and show the same progress dialog; each fills only its own
        // list.
        setCirculerList();
        setStudentCircularList();

        // The swipe spinner is stopped at once because the progress dialog shows the load instead.
        // The list is emptied before the refetch, so it stays empty if there is no network.
        refreshTeacherCircular.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTeacherCircular.setRefreshing(false);
                teacherCircularList.clear();
                circulerAdapter.notifyDataSetChanged();
                setCirculerList();
            }
        });

        refreshStudentCircular.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshStudentCircular.setRefreshing(false);
                studentCircularList.clear();
                studentCircularAdapter.notifyDataSetChanged();
                setStudentCircularList();
            }
        });

        // Sends each change to the filter of the tab named by selectedTab, so typing only filters
        // the visible list.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                switch (selectedTab) {
                    case TEACHER:
                        if (circulerAdapter != null) {
                            circulerAdapter.getFilter().filter(s.toString());
                        }
                        break;
                    case STUDENT:
                        if (studentCircularAdapter != null) {
                            studentCircularAdapter.getFilter().filter(s.toString());
                        }
                        break;
                    case STARRED:
                        if (starredCircularAdapter != null) {
                            starredCircularAdapter.getFilter().filter(s.toString());
                        }
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return view;
    }

    /**
     * Rebuilds the starred list from the two full lists, adding students first and then teachers;
     * the section headers rely on that order. The search filter is not applied here, so callers
     * that need it reapply it.
     */
    private void filterStarredCirculars() {
        starredCircularList.clear();
        for (StudentCircular studentCircular : studentCircularList) {
            if (studentCircular.isStarred()) {
                starredCircularList.add(studentCircular);
            }
        }
        for (Circuler teacherCircular : teacherCircularList) {
            if (teacherCircular.isStarred()) {
                starredCircularList.add(teacherCircular);
            }
        }
        starredCircularAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Posts the teacher, school and branch ids of the logged-in teacher and, on success, replaces
     * teacherCircularList with the results. Does nothing when there is no network.
     */
    public void setCirculerList() {
        if(IsNetwork()) {
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id",MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id",MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("branch_id",MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());

            ApiHelper.enqueueWithRetry(apiInterface.getCirculers(jsonObject), new Callback<CirculerMain>() {
                @Override
                public void onResponse(Call<CirculerMain> call, Response<CirculerMain> response) {
                    System.out.println(response);
                    // Dismissed before the body is examined, so every outcome below leaves the
                    // shared dialog closed.
                    if (alertDialog.isShowing()) alertDialog.dismiss();

                    if (response.isSuccessful()) {
                        // A status of true stores the attachment prefix; the list is replaced only
                        // when results are present, so a null result keeps the current rows.
                        if(response.body().getStatus()){
                            attachment_url=response.body().getAttachment_url();
                            if(response.body().getResults()!=null){
                                teacherCircularList.clear();
                                teacherCircularList.addAll(response.body().getResults());
                                circulerAdapter.notifyDataSetChanged();
                            }
                        }else {
                            Log.d(TAG, response.body().getMessage());
                            // A status of false logs the message, and a response code of 101 or a
                            // statuskey of "101" (compared case-insensitively) sends the user
                            // through Constants.doForceLogout.
                            if(response.code() == 101 || (response.body().getStatuskey()!= null && response.body().getStatuskey().equalsIgnoreCase("101"))){
                                Constants.doForceLogout(getActivity());
                            }
                        }
                    }else{
                        // A non-successful HTTP response shows the network-issue message instead.
                        showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                    }
                }

                @Override
                public void onFailure(Call<CirculerMain> call, Throwable t) {
                    if (alertDialog.isShowing()) alertDialog.dismiss();
                    Log.e("TAG : Api Call Failed", t.toString());
                    // The alert is shown only while the activity is still attached and not
                    // finishing, since this callback can run after the screen is gone.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK").setConfirmClickListener(dialog -> dialog.dismiss()).show();
                    }
                }
            });
        }
    }

    /**
     * Opens the teacher circular dialog. It notifies the server the first time this teacher views
     * the circular, renders its HTML, and offers view and share actions for the attachment.
     */
    private void showCircularDetailDialog(int position, Circuler circuler) {

        // Mark the circular as viewed if this teacher has not seen it yet
        List<String> viewers = circuler.getViewer()!=null?Arrays.asList(circuler.getViewer().split(",")): new ArrayList<>();
        // The viewer field is a comma-separated id list. With viewer "12,40" and teacher id "40"
        // no notification is sent; a null viewer gives an empty list, so one is sent.
        if(!viewers.contains(MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId())) {
            view_notification(circuler);
        }
        // DialogPlus delivers clicks on the layout's cancel, share and view controls to the
        // listener below, which dismisses the dialog before acting.
        ViewHolder viewHolder = new ViewHolder(R.layout.view_circuler_dialogue_new);
        final DialogPlus dialogPlus = DialogPlus.newDialog(getActivity()).setContentBackgroundResource(R.drawable.rounded_diolague)
                .setContentHolder(viewHolder).setGravity(Gravity.CENTER).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        int id = view.getId();
                        if (id == R.id.tv_cancel) {
                            dialog.dismiss();
                        } else if (id == R.id.tv_share) {
                            dialog.dismiss();
                            // Teacher attachments are fetched as the client's base URL plus
                            // "api/dl/c/" plus the attachment name, not through attachment_url.
                            String mStrURL=ApiClientNew.getClient().baseUrl() + "api/dl/c/"+circuler.getAttachment();
                            downloadFile(mStrURL,circuler.getAttachment());
                        } else if (id == R.id.tv_view) {
                            dialog.dismiss();
                            String mStrURL1=ApiClientNew.getClient().baseUrl() + "api/dl/c/"+circuler.getAttachment();
                            // This preference is written just before WebviewActivity is started
                            // with the same URL and file name.
                            SecurePreferences.setPreference("IMG_SHORTEN_URL_KEY", "c");
                            startActivity(new Intent(getActivity(), WebviewActivity.class).putExtra("URL",mStrURL1)
                                    .putExtra("file_name",circuler.getAttachment()));
                        }
                    }
                }).setCancelable(true).create();
        TextView mTvTitle=(TextView) dialogPlus.findViewById(R.id.tv_title);
        // Replaces the shared webView field, so a later resize call sizes this dialog's WebView.
        webView=(WebView) dialogPlus.findViewById(R.id.web_data);

        WebViewClient webViewClient =new WebViewClient(){

            @Override
            public void onLoadResource(WebView view, String url) {

            }

            // Links tapped in the circular open in an outside app through ACTION_VIEW, and the
            // dialog closes; empty URLs and data:text/html URLs, the form the content itself is
            // loaded in, are not handed out.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("TAG", "onLoadResource: --> " + url);
                if (url.isEmpty() || url.startsWith("data:text/html")) {
                }
                else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(url));
                    startActivity(browserIntent);
                    dialogPlus.dismiss();
                }
                // Returning false lets the WebView go on with the load as well.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Once the page has loaded, runs script that measures the body height and passes
                // it to resize through the bridge named MyApp.
                webView.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }

        };


        webView.setWebViewClient(webViewClient);
        // Exposes this fragment's @JavascriptInterface methods, here resize, to page script under
        // the name MyApp.
        webView.addJavascriptInterface(this, "MyApp");

        // The content is wrapped in html and body tags and loaded as base64 data, so characters
        // such as '#' and '%' in the HTML reach the WebView unchanged.
        String html = "<html><body>"+circuler.getContent()+"</body></html>";

        byte[] data = html.getBytes();
        String base64 = Base64.encodeToString(data, Base64.NO_PADDING);
        webView.loadData(base64, "text/html", "base64");

        mTvTitle.setText(circuler.getTitle());

        LinearLayout mLinView=(LinearLayout) dialogPlus.findViewById(R.id.lin_view);
        LinearLayout mLinShare=(LinearLayout) dialogPlus.findViewById(R.id.lin_share);
        LinearLayout mLinWeb=(LinearLayout) dialogPlus.findViewById(R.id.lin_web);

        // With no attachment, the view and share rows are hidden; with no content, the web row is
        // hidden.
        if(circuler.getAttachment().equals("")){

            mLinView.setVisibility(View.GONE);
            mLinShare.setVisibility(View.GONE);

        }

        if(circuler.getContent().equals("")){
            mLinWeb.setVisibility(View.GONE);
        }

        dialogPlus.show();

    }

    /**
     * Called from page script after loading, on the WebView's bridge thread rather than the main
     * thread, so the layout change is posted to the UI thread.
     */
    @JavascriptInterface
    public void resize(final float height) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // The height arrives in CSS pixels and is scaled by display density; 200 at a
                // density of 2.75 gives a height of 550 physical pixels, and the width is the full
                // screen width.
                webView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                        (int) (height * getResources().getDisplayMetrics().density)));
            }

        });
    }

    /**
     * Same flow as setCirculerList with the student endpoint; it fills studentCircularList from
     * getResult.
     */
    public void setStudentCircularList() {
        if(IsNetwork()) {
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id",MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id",MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("school_id",MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());

            ApiHelper.enqueueWithRetry(apiInterface.getStudentCirculers(jsonObject), new Callback<StudentCirculerMain>() {
                @Override
                public void onResponse(Call<StudentCirculerMain> call, Response<StudentCirculerMain> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing()) alertDialog.dismiss();

                    // Unlike the teacher load, a missing body is also treated as a network issue,
                    // and the method returns before any body access.
                    if (!response.isSuccessful() || response.body() == null) {
                        showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                        return;
                    }
                    if(response.body().getStatus()){
                        // Overwrites the same attachment prefix as the teacher load; student
                        // attachment URLs are built from it.
                        attachment_url=response.body().getAttachment_url();
                        if(response.body().getResult()!=null){
                            studentCircularList.clear();
                            studentCircularList.addAll(response.body().getResult());
                            studentCircularAdapter.notifyDataSetChanged();
                        }
                    }else {
                        Log.d(TAG, response.body().getMessage());
                        if(response.code() == 101 || (response.body().getStatuskey()!= null && response.body().getStatuskey().equalsIgnoreCase("101"))){
                            Constants.doForceLogout(getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<StudentCirculerMain> call, Throwable t) {
                    if (alertDialog.isShowing()) alertDialog.dismiss();
                    Log.e("CircularFragment", t.toString());
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK").setConfirmClickListener(dialog -> dialog.dismiss()).show();
                    }
                }
            });
        }
    }

    /**
     * Student version of the detail dialog; it differs in its notification call, its attachment
     * URLs and its link handling.
     */
    private void showStudentCircularDialog(int position, StudentCircular studentCircular) {

        // Mark the circular as viewed if this teacher has not seen it yet
        List<String> viewers = studentCircular.getViewer()!=null?Arrays.asList(studentCircular.getViewer().split(",")): new ArrayList<>();
        // Same viewer check as the teacher dialog, against the student circular's comma-separated
        // viewer ids.
        if(!viewers.contains(MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId())) {
            view_student_notification(studentCircular);
        }


        ViewHolder viewHolder = new ViewHolder(R.layout.view_circuler_dialogue_new);
        final DialogPlus dialogPlus = DialogPlus.newDialog(getActivity()).setContentBackgroundResource(R.drawable.rounded_diolague)
                .setContentHolder(viewHolder).setGravity(Gravity.CENTER).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        int id = view.getId();
                        if (id == R.id.tv_cancel) {
                            dialog.dismiss();
                        } else if (id == R.id.tv_share) {
                            dialog.dismiss();
                            // Both share and view build the URL as attachment_url plus the
                            // attachment name, so they depend on a list load having set the
                            // prefix.
                            String mStrURL=attachment_url+studentCircular.getAttachment();
                            downloadFile(mStrURL,studentCircular.getAttachment());
                        } else if (id == R.id.tv_view) {
                            dialog.dismiss();
                            getActivity().startActivity(new Intent(getActivity(), WebviewActivity.class)
                                    .putExtra("URL",attachment_url+studentCircular.getAttachment())
                                    .putExtra("file_name",studentCircular.getAttachment()));
                        }

                    }
                }).setCancelable(true).create();

        TextView mTvTitle=(TextView) dialogPlus.findViewById(R.id.tv_title);
        webView=(WebView) dialogPlus.findViewById(R.id.web_data);

        WebViewClient webViewClient =new WebViewClient(){

            @Override
            public void onLoadResource(WebView view, String url) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d("TAG", "onLoadResource: --> " + url);
                    if (url.isEmpty() || url.startsWith("data:text/html")) {
                    }
                    else {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(url));
                        startActivity(browserIntent);
                        dialogPlus.dismiss();
                    }
                // Returning true tells the WebView not to load the URL itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webView.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }

        };


        webView.setWebViewClient(webViewClient);
        webView.addJavascriptInterface(this, "MyApp");

        String html = "<html><body>"+studentCircular.getContent()+"</body></html>";

        byte[] data = html.getBytes();
        String base64 = Base64.encodeToString(data, Base64.NO_PADDING);
        webView.loadData(base64, "text/html", "base64");

        mTvTitle.setText(studentCircular.getTitle());

        LinearLayout mLinView=(LinearLayout) dialogPlus.findViewById(R.id.lin_view);
        LinearLayout mLinShare=(LinearLayout) dialogPlus.findViewById(R.id.lin_share);
        LinearLayout mLinWeb=(LinearLayout) dialogPlus.findViewById(R.id.lin_web);

        if(studentCircular.getAttachment().equals("")){
            mLinView.setVisibility(View.GONE);
            mLinShare.setVisibility(View.GONE);
        }

        if(studentCircular.getContent().equals("")){
            mLinWeb.setVisibility(View.GONE);
        }


        dialogPlus.show();

    }

    /**
     * Tells the server this teacher viewed the circular and, on success, appends the teacher id to
     * the local viewer list so the next opening sends no notification.
     */
    public void view_notification(Circuler circuler) {
        if(IsNetwork()) {
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            Log.d("Teacher ID In Dashboard Api :",MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            Log.d("School ID In Dashboard Api :",MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("id", circuler.getId());

            ApiHelper.enqueueWithRetry(apiInterface.view_circular(jsonObject), new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                    System.out.println(response);

                    // The force-logout check runs before the status check and ends the callback,
                    // so no viewer update follows it.
                    if(response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))){
                        Constants.doForceLogout(getActivity());
                        return;
                    }
                    if (response != null && response.body() != null && response.body().getStatus()) {
                        // Appends to the current string; a null viewer concatenates as "null", so
                        // "null" plus teacher id 40 becomes "null,40", which the dialog's split
                        // still matches on 40.
                        String viewer = circuler.getViewer() + "," + MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId();
                        circuler.setViewer(viewer);
                        circulerAdapter.notifyDataSetChanged();

                        // The starred list holds the same objects, so its rows are redrawn only
                        // when that tab is showing.
                        if (selectedTab == TabType.STARRED) {
                            starredCircularAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponce> call, Throwable t) {
                    Log.e("TAG : Api Call Failed", t.toString());
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK").setConfirmClickListener(dialog -> dialog.dismiss()).show();
                    }
                }
            });
        }
    }

    /**
     * Student counterpart of view_notification; it posts to the student view endpoint and updates
     * studentCircular's viewer list.
     */
    public void view_student_notification(StudentCircular studentCircular) {
        if(IsNetwork()) {
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id",MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id",MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("branch_id",MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("id",studentCircular.getId());

            ApiHelper.enqueueWithRetry(apiInterface.view_student_circular(jsonObject), new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                    System.out.println(response);

                    if(response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))){
                        Constants.doForceLogout(getActivity());
                        return;
                    }
                    if (response != null && response.body() != null && response.body().getStatus()) {
                        String viewer = studentCircular.getViewer() + "," + MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId();
                        studentCircular.setViewer(viewer);
                        studentCircularAdapter.notifyDataSetChanged();

                        if (selectedTab == TabType.STARRED) {
                            starredCircularAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponce> call, Throwable t) {
                    Log.e("TAG : Api Call Failed", t.toString());
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK").setConfirmClickListener(dialog -> dialog.dismiss()).show();
                    }
                }
            });

        }
    }

    /**
     * Asks the server to flip the star on a teacher circular and flips the local flag only after
     * the server confirms, so a failed call leaves the star as it was.
     */
    public void updateTeacherCircularStatus(final Circuler circuler){

        if(IsNetwork()) {
            showProgress(true);
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("teacher_id",MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id",MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("branch_id",MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("circular_id", circuler.getId());
            // Sends the target state: "0" to unstar a starred circular, "1" to star an unstarred
            // one.
            jsonObject.addProperty("status", circuler.isStarred() ? "0" : "1");
            jsonObject.addProperty("circular_type", "teacher_circular"); // teacher_circular/student_circular

            ApiHelper.enqueueWithRetry(apiInterface.updateStarredCircularStatus(jsonObject), new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                    showProgress(false);
                    System.out.println(response);

                    if(response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))){
                        Constants.doForceLogout(getActivity());
                        return;
                    }
                    if (response != null && response.body() != null && response.body().getStatus()) {
                        // Toggling after the response relies on isStarred still holding the value
                        // that decided the status sent above.
                        circuler.setStarred(!circuler.isStarred());
                        circulerAdapter.notifyDataSetChanged();

                        // On the starred tab, copies the new flag to any teacher list entry with
                        // the same id (compared case-insensitively), then rebuilds the starred
                        // list.
                        if (selectedTab == TabType.STARRED) {
                            for (Circuler circular : teacherCircularList) {
                                if (circular.getId().equalsIgnoreCase(circuler.getId())) {
                                    circular.setStarred(circuler.isStarred());
                                    circulerAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            filterStarredCirculars();
                            // Reapplies the current search text, because the rebuild fills the
                            // list without any filtering; unstarring an item therefore removes it
                            // from the filtered view at once.
                            starredCircularAdapter.getFilter().filter(searchText.getText().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponce> call, Throwable t) {
                    showProgress(false);
                    Log.e("TAG : Api Call Failed", t.toString());
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK").setConfirmClickListener(dialog -> dialog.dismiss()).show();
                    }
                }
            });
        }
    }

    /**
     * Student counterpart of updateTeacherCircularStatus, sending circular_type student_circular
     * and syncing studentCircularList.
     */
    public void updateStudentCircularStatus(final StudentCircular circuler){

        if(IsNetwork()) {
            showProgress(true);
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("teacher_id",MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id",MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("branch_id",MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("circular_id", circuler.getId());
            jsonObject.addProperty("status", circuler.isStarred() ? "0" : "1");
            jsonObject.addProperty("circular_type", "student_circular"); // teacher_circular/student_circular

            ApiHelper.enqueueWithRetry(apiInterface.updateStarredCircularStatus(jsonObject), new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                    showProgress(false);
                    System.out.println(response);

                    if(response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))){
                        Constants.doForceLogout(getActivity());
                        return;
                    }
                    if (response != null && response.body() != null && response.body().getStatus()) {
                        circuler.setStarred(!circuler.isStarred());
                        studentCircularAdapter.notifyDataSetChanged();

                        if (selectedTab == TabType.STARRED) {
                            for (StudentCircular circular : studentCircularList) {
                                if (circular.getId().equalsIgnoreCase(circuler.getId())) {
                                    circular.setStarred(circuler.isStarred());
                                    studentCircularAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            filterStarredCirculars();
                            starredCircularAdapter.getFilter().filter(searchText.getText().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponce> call, Throwable t) {
                    showProgress(false);
                    Log.e("TAG : Api Call Failed", t.toString());
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK").setConfirmClickListener(dialog -> dialog.dismiss()).show();
                    }
                }
            });
        }
    }

    /**
     * Shares an attachment: a file already in the root folder is shared directly, otherwise it is
     * downloaded first. Empty names and names that resolve outside the root folder only produce a
     * message.
     */
    private void downloadFile(String strURL,String fileName) {
        if (!TextUtils.isEmpty(fileName) && isInsideRootFolder(fileName)) {
            Log.e("File Name ::", "GET");
            File file = new File(MyApp.getInstance().ROOT_FILE_PATH, fileName);
            if (!file.exists()) {
                // Creates the parent folders, which lets a name with subfolders, such as a/b.pdf,
                // be written.
                file.getParentFile().mkdirs();
            }
            // Checked again after mkdirs, which creates folders but never the file itself, so a
            // missing file still goes to doDownload.
            if (!file.exists()) {
                doDownload(fileName,strURL);
            }

           else{
                loadFile(fileName);
            }
        } else {
            showSimpleDialog("This is not valid a file!");
        }
    }

    /**
     * Resolves both the root and the target to canonical paths, collapsing ".." and symbolic
     * links, and accepts only targets under the root. With root /r, "a/f.pdf" gives /r/a/f.pdf
     * (true) and "../s/f.pdf" gives /s/f.pdf (false); an IOException also returns false.
     */
    private boolean isInsideRootFolder(String fileName) {
        try {
            File base = new File(MyApp.getInstance().ROOT_FILE_PATH, "").getCanonicalFile();
            File target = new File(MyApp.getInstance().ROOT_FILE_PATH, fileName).getCanonicalFile();
            String basePath = base.getPath();
            // The trailing separator stops a sibling such as /r2/f from matching root /r, and
            // makes the root itself, reached by an empty name, fail the check.
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            return target.getPath().startsWith(basePath);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /**
     * Offers the file in the root folder to other apps through a share chooser; it repeats the
     * name check because the download callback passes its own message here.
     */
    private void loadFile(String mFileName) {
        if (TextUtils.isEmpty(mFileName) || !isInsideRootFolder(mFileName)) {
            return;
        }
        File file = new File(MyApp.getInstance().ROOT_FILE_PATH, mFileName);

        Intent intent=new Intent(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(),
                    "com.alrayan.jaltator.teacher.provider", file));
            intent.setType("*/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.setType("*/*");
        }

        startActivity(Intent.createChooser(intent, "Share with.."));

    }


    /**
     * Downloads the attachment into the root folder and shares it once done. It returns without
     * downloading when the name is empty, outside the root, or storage permission is missing.
     */
    public void doDownload(String FileName, String url) {
        if (TextUtils.isEmpty(FileName) || !isInsideRootFolder(FileName)) {
            return;
        }
        if (checkPermission()) {
            Log.e("File Name ::", "GET");

            File file = new File(MyApp.getInstance().ROOT_FILE_PATH, FileName);

            if (!file.exists()) {
                // Only the completion callback is used; start, progress, cancel and error
                // callbacks do nothing, so a failed download gives no feedback here.
                new DownloadFile(getActivity(), FileName, new DownloadFile.DownloadListener() {
                    @Override
                    public void onDownloadStar(String message) {
                    }

                    @Override
                    public void onDownloadComplete(String message) {

                    }

                    @Override
                    public void onDownloadProgress(int progress) {

                    }

                    @Override
                    public void onDownloadCancelled(String message) {

                    }

                    @Override
                    public void OnDonloadComplate(String message) {
                        // The completion message is passed on as the file name, and loadFile
                        // checks it again before sharing.
                        loadFile(message);
                    }

                    @Override
                    public void OnDonloadError(String message) {

                    }
                }).execute(url);
            } else {
                loadFile(FileName);
            }
        }
    }

    /**
     * Returns whether storage access is available now; when it is not, it shows an explanation
     * whose OK button asks for both storage permissions, and returns false.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        } else {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals
            // PERMISSION_GRANTED only when both are granted; granted plus denied gives -1.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    + ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText("Please allow storage permission to download documents.")
                        .setConfirmText("OK").setConfirmClickListener(sweetAlertDialog ->
                        {
                            sweetAlertDialog.dismiss();
                            // Asks for write and read storage together with request code 102; the
                            // result goes to the activity's permission callback.
                            ActivityCompat.requestPermissions(getActivity(), new String[]
                                            {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE}
                                    , 102);
                        }).show();
                return false;

            }
        }

    }

}

/*
 * When the view is created, posts the teacher, school and branch ids to getLibrary and fills the
 * RecyclerView with the books that come back. The adapter is set only on a status-true reply. A
 * missing body or a false status instead shows a dialog or forces logout, and leaves any earlier
 * list on screen.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.LibraryListAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.library.Book;
import com.jaltator.teacherapp.pojo.library.Library;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The library books issued to the teacher (teacherapp-library/issued-books), one expandable row
 * each; the first page of LibraryMainFragment.
 */
public class LibraryManagementFragment extends FragmentBase {
    private static final String TAG = "LibraryManagement";
    RecyclerView libraryRecycler;
    /**
     * Replaced by the server's list on each successful reply.
     */
    List<Book> books = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library_management, container, false);
        libraryRecycler = view.findViewById(R.id.libraryRecycler);
        libraryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Fetched once per view creation; returning to the page with the view intact does not
        // reload it.
        getLibrary();
        return view;
    }

    private void getLibrary() {
        // Without network no request is sent, and the RecyclerView stays without an adapter.
        if (IsNetwork()) {
            SweetAlertDialog loadingDialog = Constants.loadingDialog(getActivity());
            loadingDialog.show();
            JsonObject object = new JsonObject();
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            object.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            ApiHelper.enqueueWithRetry(apiServiceNew.getLibrary(object), new Callback<Library>() {
                @Override
                public void onResponse(Call<Library> call, Response<Library> response) {
                    loadingDialog.dismiss();
                    // Stops here if the reply arrives after the fragment has lost its activity.
                    if (getActivity() == null) return;
                    if (response.body() == null) {
                        showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                    } else if (response.body().getStatus()) {
                        // The list from the reply is used as it is, and this is the only branch
                        // that creates an adapter.
                        books = response.body().getResults();
                        // The adapter receives this fragment and a click callback with an empty
                        // body, so row taps trigger nothing in this fragment.
                        libraryRecycler.setAdapter(new LibraryListAdapter(LibraryManagementFragment.this, books,
                                (position, v) -> {
                                }));
                    } else if (response.code() == 101 || "101".equalsIgnoreCase(response.body().getStatuskey())) {
                        Constants.doForceLogout(getActivity());
                    } else {
                        showSimpleDialog(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<Library> call, Throwable t) {
                    loadingDialog.dismiss();
                    Log.e(TAG, t.toString());
                    // Failures show the network message only while the activity is still alive.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                    }
                }
            });
        }
    }
}

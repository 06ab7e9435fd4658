/*
 * Shows the teacher's class sections as a two-column grid of gallery albums and opens the items of
 * the tapped album. onCreateView binds the adapter to sectionList and at once asks the server for
 * sections. A successful, non-empty response replaces the list's contents and notifies the
 * adapter. A failed status either forces logout (code 101) or shows the server's message, and a
 * network failure shows a generic dialog. Tapping an album starts GalleryItemsActivity with the
 * section's class id, section id and a combined title.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.GalleryItemsActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.GalleryAlbumAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.SubjectSections.Section;
import com.jaltator.teacherapp.pojo.SubjectSections.SubjectSectoions;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalleryAlbumFragment extends FragmentBase implements GalleryAlbumAdapter.OnAlbumClickListner {

    private RecyclerView list_album;
    /**
     * The adapter gets this same list object, so the response handler refills it instead of
     * replacing it.
     */
    private List<Section> sectionList = new ArrayList<>();
    private GalleryAlbumAdapter galleryAlbumAdapter;

    public GalleryAlbumFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_gallery_album, container, false);

        list_album = (RecyclerView) mView.findViewById(R.id.list_album);
        list_album.setLayoutManager(new GridLayoutManager(getActivity(),2));
        galleryAlbumAdapter = new GalleryAlbumAdapter(getActivity(), sectionList, this);
        list_album.setAdapter(galleryAlbumAdapter);
        // Runs on every view creation, so coming back to this fragment fetches the sections again.
        getSubjectSections();

        return mView;
    }

    /**
     * When IsNetwork() is false nothing happens, with no progress and no message. The request body
     * uses the teacher details held by MyApp, so those must already be loaded.
     */
    public void getSubjectSections() {
        if (IsNetwork()) {
            showProgress(true);
            JsonObject object = new JsonObject();
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            object.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            object.addProperty("selected_year", "2018_19");
            ApiHelper.enqueueWithRetry(apiServiceNew.getSubjectSections(object), new Callback<SubjectSectoions>() {
                @Override
                public void onResponse(Call<SubjectSectoions> call, Response<SubjectSectoions> response) {
                    // Progress is hidden first so it clears whatever the outcome. The method then
                    // stops if the activity is gone, because the dialogs below need a live
                    // activity.
                    showProgress(false);
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (response.body() != null && response.body().getStatus()) {
                        // An empty result list leaves the albums shown earlier in place rather
                        // than clearing them.
                        if (response.body().getResults().size()>0){
                            sectionList.clear();
                            sectionList.addAll(response.body().getResults());
                            galleryAlbumAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // The session counts as expired when either the HTTP code is 101 or the
                        // body's statuskey is "101", compared ignoring case.
                        if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(getActivity());
                        } else {
                            // Shows the server's message when there is a body, otherwise the HTTP
                            // reason phrase.
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText("" + getResources().getString(R.string.app_name))
                                    .setContentText("" + (response.body() != null ? response.body().getMessage() : response.message()))
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(sweetAlertDialog -> {
                                        sweetAlertDialog.dismissWithAnimation();
                                    })
                                    .show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<SubjectSectoions> call, Throwable t) {
                    showProgress(false);
                    t.printStackTrace();
                    // The network-issue dialog is shown only while the activity is alive; the
                    // progress is hidden either way.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(sweetAlertDialog -> {
                                    sweetAlertDialog.dismiss();
                                })
                                .show();
                    }
                }
            });
        }
    }

    @Override
    public void onAlbumClick(Section section) {
        // The title joins class and section with " - ": class "5" and section "A" give "5 - A".
        startActivity(GalleryItemsActivity.getIntent(getActivity(), section.getClass_id(), section.getSection_id(), section.getClass_title() + " - " + section.getSection_title()));
    }
}

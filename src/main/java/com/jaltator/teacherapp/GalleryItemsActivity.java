/*
 * Shows one class-section's gallery as date-wise groups in a vertical list, and lets the teacher
 * open, remove or add items. The class id, section id and title come in as extras set by the
 * static getIntent. onResume reloads the gallery from the server each time the screen returns to
 * the foreground, so changes made elsewhere appear. A successful load replaces dateWiseList and
 * builds a new GalleryDateWiseAdapter. Its click callback flattens all groups to open
 * PhotoActivity at the right index or pass a video URL to another app, and its remove callback
 * confirms and then calls deletePhoto, which reloads on success.
 */
package com.jaltator.teacherapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.Interface.DialogTwoButtonClickListener;
import com.jaltator.teacherapp.adapter.GalleryDateWiseAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.AddImage.DeleteImage;
import com.jaltator.teacherapp.pojo.MyGallery.DateWise;
import com.jaltator.teacherapp.pojo.MyGallery.GalleryItem;
import com.jaltator.teacherapp.pojo.MyGallery.MyGallery;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalleryItemsActivity extends ActivityBase {
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";
    GalleryDateWiseAdapter galleryDateWiseAdapter;
    /**
     * Groups of gallery items by date; both the adapter and the click handler read this field, and
     * a successful load points it at a new list from the response.
     */
    List<DateWise> dateWiseList = new ArrayList<>();

    public GridLayoutManager gridLayoutManager;

    RecyclerView list_album;

    /**
     * Replaced in onCreate by the launch extras; a missing extra yields null rather than keeping
     * "0".
     */
    String class_id = "0";
    String section_id = "0";

    /**
     * Builds the launch intent with the three extras that onCreate reads back under the same keys.
     */
    public static Intent getIntent(Context context, String class_id, String section_id, String title) {
        Intent in = new Intent(context, GalleryItemsActivity.class);
        in.putExtra("class_id", class_id);
        in.putExtra("section_id", section_id);
        in.putExtra("title", title);
        return in;
    }

    public String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_images);

        // getIntent() here is the activity's own launching Intent, not the static factory above.
        if (getIntent() != null) {
            class_id = getIntent().getStringExtra("class_id");
            section_id = getIntent().getStringExtra("section_id");
            title = getIntent().getStringExtra("title");
        }

        ((TextView) findViewById(R.id.titleHeader)).setText(title);

        findViewById(R.id.img_back).setOnClickListener((View v) -> {
            finish();
        });

        ImageView iv_add = findViewById(R.id.iv_add);
        iv_add.setVisibility(View.VISIBLE);
        iv_add.setOnClickListener((View v) -> {
            showUploadImageDialog();
        });

        gridLayoutManager = new GridLayoutManager(this, 3);

        list_album = findViewById(R.id.list_album);

        // Vertical list in which each row is a date group laid out by GalleryDateWiseAdapter.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        list_album.setLayoutManager(mLayoutManager);

    }

    /**
     * Uses the AddImageActivity.getIntent form without an image list, passing true for Yes and
     * false for No along with this screen's class and section ids.
     */
    public void showUploadImageDialog() {
        showTwoButtonMessage("Would you like to keep the same comment for all pics?", "Yes", "No", new DialogTwoButtonClickListener() {
            @Override
            public void onPositiveButtonClicked() {
                startActivity(AddImageActivity.getIntent(GalleryItemsActivity.this, class_id, section_id, true));
            }

            @Override
            public void onNagativeButtonClicked() {
                startActivity(AddImageActivity.getIntent(GalleryItemsActivity.this, class_id, section_id, false));
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first one after onCreate, so the first fetch happens
        // here and not in onCreate.
        getMyGallery();
        super.onResume();
    }

    /**
     * Without a connection it returns at once and keeps the current list. Otherwise it sends the
     * teacher, branch and school ids, a fixed selected_year, and this screen's class and section
     * ids.
     */
    public void getMyGallery() {
        if (!IsNetwork())
            return;

        // The list is cleared before the request; if the response then reports a false status, the
        // adapter below is rebuilt over this empty list.
        dateWiseList.clear();
        showProgress(true);
        ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
        jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
        jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
        jsonObject.addProperty("selected_year", "2018_19");
        jsonObject.addProperty("section_id", section_id);
        jsonObject.addProperty("class_id", class_id);

        Call<MyGallery> call = apiService.getMyGalleryNew(jsonObject);
        ApiHelper.enqueueWithRetry(call, new Callback<MyGallery>() {
            @Override
            public void onResponse(Call<MyGallery> call, Response<MyGallery> response) {
                showProgress(false);

                // response.body() is null for a non-success HTTP status; that case is reported as
                // a failure before the body is used here and when the adapter is built.
                if (response.body() == null) {
                    // The existing adapter is notified after dateWiseList was cleared above, then
                    // the failure path shows the network message and nothing new is built.
                    if (galleryDateWiseAdapter != null) galleryDateWiseAdapter.notifyDataSetChanged();
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // A true status replaces the list; a false status with code 101 forces a logout;
                // any other false status keeps the cleared list. In every case with a body, the
                // adapter is rebuilt below.
                if (response.body().isStatus()) {
                    dateWiseList = response.body().getResults();
                } else {
                    if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                        Constants.doForceLogout(GalleryItemsActivity.this);
                    }
                }

                // A new adapter is built on every response that has a body, using the image base
                // URL from that body.
                galleryDateWiseAdapter = new GalleryDateWiseAdapter(GalleryItemsActivity.this, dateWiseList, response.body().getImg_url(), new GalleryDateWiseAdapter.OnAlbumClickListner() {
                    @Override
                    public void onAlbumClick(int groupPosition, int childPosition) {
                        // Flattens every group in order into imageList and works out the flat
                        // index as the sizes of all groups before groupPosition plus
                        // childPosition. For example, groups of 4 and 3 items with group 1, child
                        // 2 give 4 + 2 = 6, the seventh item overall.
                        ArrayList<GalleryItem> imageList = new ArrayList();
                        int album_position = 0;
                        for (int i = 0; i < dateWiseList.size(); i++) {
                            imageList.addAll(dateWiseList.get(i).getData());
                            if (i < groupPosition) {
                                album_position += dateWiseList.get(i).getData().size();
                            } else if (i == groupPosition) {
                                album_position += childPosition;
                            }
                        }

                        Log.e("Group Position :", "" + groupPosition);
                        Log.e("Group Child Position :", "" + childPosition);
                        Log.e("Group Position :", "" + album_position);
                        // An item with an empty image field is treated as a video, and its
                        // video_url is opened with ACTION_VIEW for another app to handle;
                        // otherwise PhotoActivity gets the base URL, the flat index and the whole
                        // flattened list.
                        if (TextUtils.isEmpty(imageList.get(album_position).getImage())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageList.get(album_position).getVideo_url()));
                            startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            // The base URL comes from the response this adapter was built from,
                            // captured by the callback.
                            bundle.putString("img_url", response.body().getImg_url());
                            bundle.putInt("selected", album_position);
                            bundle.putSerializable("img_list", imageList);

                            Intent intent1 = new Intent(GalleryItemsActivity.this, PhotoActivity.class);
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                        }

                    }

                    @Override
                    public void onAlbumItemRemove(String gallery_id, String item_id) {

                        new SweetAlertDialog(GalleryItemsActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText(getString(R.string.app_name))
                                .setContentText("Are you sure want to remove this image?")
                                .setConfirmText("Yes")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        Log.e("gallery_id", gallery_id);
                                        Log.e("item_id", item_id);

                                        deletePhoto(gallery_id, item_id);
                                    }
                                })
                                .setCancelText("Cancel")
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    }
                });
                list_album.setAdapter(galleryDateWiseAdapter);
            }

            @Override
            public void onFailure(Call<MyGallery> call, Throwable t) {
                showProgress(false);
                Log.e("TAG", t.toString());
                new SweetAlertDialog(GalleryItemsActivity.this)
                        .setTitleText(getString(R.string.app_name))
                        .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        }).show();
            }
        });

    }

    /**
     * Wraps a string as a RequestBody with the multipart/form-data media type.
     */
    public RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }

    /**
     * Sends the teacher id, the item id under "id", and the gallery id. Without a connection it
     * returns before showing progress.
     */
    public void deletePhoto(String gallery_id, String item_id) {
        if (!IsNetwork())
            return;

        showProgress(true);

        ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
        jsonObject.addProperty("id", item_id);
        jsonObject.addProperty("gallery_id", gallery_id);

        Call<DeleteImage> call = apiService.deletePhoto(jsonObject);
        ApiHelper.enqueueWithRetry(call, new Callback<DeleteImage>() {
            @Override
            public void onResponse(Call<DeleteImage> call, Response<DeleteImage> response) {
                showProgress(false);

                if (response.body() == null) {
                    // A missing body is handed to onFailure, which hides progress and shows the
                    // network message.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().getStatus()) {
                    // On success the whole gallery is fetched again instead of removing the row
                    // locally, which also builds a new adapter.
                    getMyGallery();
                } else if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                    Constants.doForceLogout(GalleryItemsActivity.this);
                } else {
                    new SweetAlertDialog(GalleryItemsActivity.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText(getString(R.string.app_name))
                            .setContentText("" + response.body().getMessage())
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

            @Override
            public void onFailure(Call<DeleteImage> call, Throwable t) {
                showProgress(false);
                Log.e("TAG", t.toString());
                new SweetAlertDialog(GalleryItemsActivity.this)
                        .setTitleText(getString(R.string.app_name))
                        .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        }).show();
            }
        });
    }

}

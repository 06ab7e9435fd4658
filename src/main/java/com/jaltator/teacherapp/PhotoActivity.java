/*
 * Shows a swipeable image pager, built from the image list, URL string and start index passed in
 * the launching intent, opened at the chosen image.
 */
package com.jaltator.teacherapp;

import android.os.Bundle;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.adapter.ImageZoomAdapter;
import com.jaltator.teacherapp.pojo.MyGallery.GalleryItem;
import com.jaltator.teacherapp.utils.HackyViewPager;

import java.util.ArrayList;

public class PhotoActivity extends ActivityBase {

    HackyViewPager mPager;
    ArrayList<? extends GalleryItem> imgList;
    String img_url = "", imgPrefixUrl;
    int imgPosition, selected_position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        mPager = findViewById(R.id.mPager);
        // The cast is unchecked. When the "img_list" extra is absent, this is null and the pager
        // gets no adapter.
        imgList = (ArrayList<? extends GalleryItem>) getIntent().getSerializableExtra("img_list");
        img_url = getIntent().getStringExtra("img_url");
        // Falls back to the first image when "selected" is not supplied.
        selected_position = getIntent().getIntExtra("selected", 0);
        if (imgList != null) {
            ImageZoomAdapter imageZoomAdapter = new ImageZoomAdapter(PhotoActivity.this, imgList, img_url);
            mPager.setAdapter(imageZoomAdapter);
            // Runs after setAdapter so the pager already has pages to select.
            mPager.setCurrentItem(selected_position);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}

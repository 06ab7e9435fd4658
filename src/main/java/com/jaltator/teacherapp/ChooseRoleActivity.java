/*
 * Shows four recipient groups and opens CommunicationComposeActivity for the one chosen, passing
 * the group in the "type" extra as "Branch Admin", "Teaching", "Non Teaching" or "Students". Every
 * compose launch uses request code 11. When that screen returns RESULT_OK, this activity passes
 * the success up to its own caller, along with a true "is_refresh" flag if one came back, and then
 * closes, so both screens close together. The header's back arrow behaves like the system back.
 */
package com.jaltator.teacherapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltator.teacherapp.Base.ActivityBase;

public class ChooseRoleActivity extends ActivityBase {


    TextView tv_branch_admin, tv_teaching_staff, tv_non_teaching_staff, tv_student;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_role);
        tv_branch_admin = findViewById(R.id.tv_branch_admin);
        tv_teaching_staff = findViewById(R.id.tv_teaching_staff);
        tv_non_teaching_staff = findViewById(R.id.tv_non_teaching_staff);
        tv_student = findViewById(R.id.tv_student);

        View header = findViewById(R.id.headerView);
        TextView titleHeader = (TextView) header.findViewById(R.id.titleHeader);
        TextView subTitleHeader = (TextView) header.findViewById(R.id.subTitleHeader);
        ImageView drawerButton = (ImageView) header.findViewById(R.id.drawerButton);

        titleHeader.setText("Communication");
        subTitleHeader.setText("Please choose a receipeint");
        subTitleHeader.setVisibility(View.GONE);
        drawerButton.setImageResource(R.drawable.ic_back);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The four listeners differ only in the "type" value, which is the only thing that tells
        // the compose screen which group was chosen.
        tv_branch_admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseRoleActivity.this, CommunicationComposeActivity.class);
                intent.putExtra("type", "Branch Admin");
                startActivityForResult(intent, 11);
            }
        });

        tv_teaching_staff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentTea = new Intent(ChooseRoleActivity.this, CommunicationComposeActivity.class);
                intentTea.putExtra("type", "Teaching");
                startActivityForResult(intentTea, 11);
            }
        });

        tv_non_teaching_staff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentNonTeaching = new Intent(ChooseRoleActivity.this, CommunicationComposeActivity.class);
                intentNonTeaching.putExtra("type", "Non Teaching");
                startActivityForResult(intentNonTeaching, 11);
            }
        });

        tv_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseRoleActivity.this, CommunicationComposeActivity.class);
                intent.putExtra("type", "Students");
                startActivityForResult(intent, 11);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11 is handled. A compose screen that returns any other result leaves
        // this screen open, so another group can be chosen.
        if (requestCode == 11) {
            Log.e("At OnActivity requestCode", String.valueOf(requestCode));
            Log.e("At OnActivity Result", String.valueOf(RESULT_OK));
            Log.e("At Defaault Result", String.valueOf(resultCode));
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                // is_refresh is forwarded only when it is present and true. Otherwise the result
                // intent has no extras, and a missing flag reads as false with the default used
                // here.
                if (data != null && data.hasExtra("is_refresh") && data.getBooleanExtra("is_refresh", false)) {
                    intent.putExtra("is_refresh", true);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Only calls the default back behavior, which finishes without setting a result, so the caller
     * gets RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }
}

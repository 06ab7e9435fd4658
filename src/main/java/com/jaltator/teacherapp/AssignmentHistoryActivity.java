/*
 * Shows the history entries of one AssignmentStudent, passed in as a Serializable extra by
 * getIntent, as a vertical list. Tapping an entry's attachment opens it in WebviewActivity.
 */
package com.jaltator.teacherapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.adapter.AssignmentHistoryAdapter;
import com.jaltator.teacherapp.pojo.assignments.AssignmentStudent;
import com.jaltator.teacherapp.retrofit.ApiClientNew;

public class AssignmentHistoryActivity extends ActivityBase {
    private static final String TAG = "AssignmentSubmitActi";
    private RecyclerView recyclerAttachment;
    private AssignmentHistoryAdapter historyAdapter;
    private AssignmentStudent assignment;

    /**
     * Puts the assignment in the extra that onCreate reads; AssignmentStudent must be Serializable
     * for putExtra to accept it here.
     */
    public static Intent getIntent(Context context, AssignmentStudent assignmentStudent) {
        Intent intent = new Intent(context, AssignmentHistoryActivity.class);
        intent.putExtra("assignment", assignmentStudent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_history);

        findViewById(R.id.headerView);
        final TextView titleView = (TextView) findViewById(R.id.titleHeader);
        TextView subTitleView = (TextView) findViewById(R.id.subTitleHeader);
        ImageView drawerButton = (ImageView) findViewById(R.id.drawerButton);
        titleView.setText("Assignment History");
        subTitleView.setText("");
        subTitleView.setVisibility(View.GONE);
        drawerButton.setImageResource(R.drawable.ic_back);
        drawerButton.setOnClickListener(v -> onBackPressed());


        recyclerAttachment = findViewById(R.id.recyclerAttachment);

        // The adapter below is built from assignment.getHistory() with no null check, so this
        // screen relies on the extra being present.
        if (getIntent().hasExtra("assignment")) {
            assignment = (AssignmentStudent) getIntent().getSerializableExtra("assignment");
        }

        recyclerAttachment.setLayoutManager(new LinearLayoutManager(this));
        // The click callback receives the attachment's relative path from the adapter.
        historyAdapter = new AssignmentHistoryAdapter(this, assignment.getHistory(), fileUrl -> {
            // Attachment URLs are built by appending the relative file path to the server's download
            // base, and the path is also passed as the page title.
            startActivity(WebviewActivity.getIntent(this, ApiClientNew.getClient().baseUrl() + "api/dl/ar/" + fileUrl, fileUrl, ""));
        });
        recyclerAttachment.setAdapter(historyAdapter);
    }
}

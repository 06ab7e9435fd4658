package com.jaltator.teacherapp.chatmodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.chatmodule.roomdb.model2.MyGroup;
import com.jaltator.teacherapp.chatmodule.utility.ChatConstants;

import java.util.ArrayList;

/**
 * Chooses whom a chat is with: teachers or students and, for a new chat, a group or a one-to-one
 * chat, then opens the member selection. In add mode it opens the selection of new members of a
 * group and returns RESULT_OK once they are added.
 */
public class SelectMemberTypeActivity extends BaseActivity {

    private static final int REQUEST_ADD_MEMBERS = 101;

    private boolean addMemberMode;
    private MyGroup myGroup;
    private ArrayList<String> members;
    private RadioButton rbOneToOne;

    public static Intent createIntent(Context context) {
        return new Intent(context, SelectMemberTypeActivity.class);
    }

    /**
     * Add mode: members holds the admission numbers already in the group.
     */
    public static Intent createIntent(Context context, boolean addMemberMode, MyGroup myGroup, ArrayList<String> members) {
        Intent intent = createIntent(context);
        intent.putExtra("addMemberMode", addMemberMode);
        intent.putExtra("group", myGroup);
        intent.putExtra("members", members);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_member_type);

        addMemberMode = getIntent().getBooleanExtra("addMemberMode", false);
        myGroup = (MyGroup) getIntent().getSerializableExtra("group");
        members = (ArrayList<String>) getIntent().getSerializableExtra("members");

        rbOneToOne = findViewById(R.id.rbOneToOne);
        ((TextView) findViewById(R.id.titleHeader)).setText(addMemberMode ? "Add Members" : "New Chat");
        findViewById(R.id.layoutChatType).setVisibility(addMemberMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.txtTeachers).setOnClickListener(v -> selectMembers(ChatConstants.USER_TYPE_TEACHER));
        findViewById(R.id.txtStudents).setOnClickListener(v -> selectMembers(ChatConstants.USER_TYPE_STUDENT));
    }

    private void selectMembers(String userType) {
        if (addMemberMode) {
            startActivityForResult(AddNewMemberActivity.createIntent(this, myGroup, userType, members), REQUEST_ADD_MEMBERS);
        } else {
            String groupType = rbOneToOne.isChecked() ? ChatConstants.TYPE_PERSONAL_CHAT : ChatConstants.TYPE_GROUP_CHAT;
            startActivity(CreateGroupActivity.createIntent(this, groupType, userType));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_MEMBERS && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}

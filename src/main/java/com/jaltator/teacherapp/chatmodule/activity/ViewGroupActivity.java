/*
 * Shows a chat group's info screen (name, creator, creation date and member list) and lets the
 * current user act on the group through server calls. It is started with the group as an intent
 * extra. onCreate reads that extra and the logged-in teacher's id, wires the buttons and loads the
 * members. Each load sets iAsMember, the user's own entry, which decides which action rows are
 * visible and whether tapping a member opens the admin dialog. Remove, exit and admin-change calls
 * set RESULT_OK and reload the members, delete finishes with a "DEL" extra, and enable/disable
 * only flips the switch. A local broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, keeps the switch in step with group-disable events.
 */
package com.jaltator.teacherapp.chatmodule.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.chatmodule.adapter.MemberAdapter;
import com.jaltator.teacherapp.chatmodule.interfaces.DialogButtonClickListener;
import com.jaltator.teacherapp.chatmodule.roomdb.model2.GroupMember;
import com.jaltator.teacherapp.chatmodule.roomdb.model2.MyGroup;
import com.jaltator.teacherapp.chatmodule.roomdb.model2.MyMemberResponse;
import com.jaltator.teacherapp.chatmodule.roomdb.repository.GroupRepository;
import com.jaltator.teacherapp.chatmodule.roomdb.repository.UserRepository;
import com.jaltator.teacherapp.chatmodule.utility.ChatUtils;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.retrofit.NetworkRequestNew;
import com.jaltator.teacherapp.chatmodule.utility.ChatConstants;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.Response;

import rx.Subscription;

/**
 * Implements the adapter's click listener so MemberAdapter can call back onGroupItemClicked for a
 * tapped row.
 */
public class ViewGroupActivity extends BaseActivity implements MemberAdapter.GroupItemClickListener {

    private static final String TAG = "ViewGroupActivity";
    TextView txtGroupName, txtCreatedBy, txtCreatedAt, txtParticipants;
    LinearLayout addParticipants, layoutExitGroup, layoutDeleteGroup;
    /**
     * This same list object is handed to MemberAdapter in onCreate and is only cleared and
     * refilled, never reassigned, so the adapter sees each change once notifyDataSetChanged is
     * called.
     */
    List<GroupMember> groupMembers = new ArrayList<>();
    MemberAdapter memberAdapter;
    MyGroup currentFSGroup;
    RecyclerView recyclerView;
    String myUserID;
    UserRepository userRepository;
    GroupRepository groupRepository;
    /**
     * The user's own entry from the last successful load, kept even when isMember() is false, and
     * null before any load or when the user is not in the results.
     */
    GroupMember iAsMember;
    SwitchCompat switchGroupEnable;
    LinearLayout layoutDisableGroup;

    MyReceiver myReceiver;

    /**
     * The key "group" must match the one onCreate reads back with getSerializableExtra.
     */
    public static Intent createIntent(Context context, MyGroup myGroup) {
        Intent intent = new Intent(context, ViewGroupActivity.class);
        intent.putExtra("group", myGroup);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_group);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Group Info");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Used without a null check in the title line and in every request body, so the activity
        // must be started with the "group" extra, for example through createIntent.
        currentFSGroup = (MyGroup) getIntent().getSerializableExtra("group");
        // Compared against each member's admission number to find the user's own entry and to
        // ignore taps on it.
        myUserID = MyApp.getInstance().getTeacherDetail().getDetails().getEmployeeId();

        userRepository = new UserRepository(getApplication());
        groupRepository = new GroupRepository(getApplication());

        txtGroupName = findViewById(R.id.txtGroupName);
        txtCreatedBy = findViewById(R.id.txtCreatedBy);
        txtCreatedAt = findViewById(R.id.txtCreatedAt);
        txtParticipants = findViewById(R.id.txtParticipants);
        addParticipants = findViewById(R.id.addParticipants);
        layoutExitGroup = findViewById(R.id.layoutExitGroup);
        layoutDeleteGroup = findViewById(R.id.layoutDeleteGroup);
        layoutDisableGroup = findViewById(R.id.layoutDisableGroup);
        switchGroupEnable = findViewById(R.id.switchGroupEnable);

        recyclerView = findViewById(R.id.recyclerView);

        // Stays hidden until a member load shows the user is an admin.
        layoutDisableGroup.setVisibility(View.GONE);

        layoutDisableGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isNetwork()) {
                    return;
                }

                // A checked switch means the group is enabled. Disabling needs confirmation and
                // enabling does not. The switch is not toggled here; it changes only after the
                // server confirms in changeStatusOfGroup.
                if (switchGroupEnable.isChecked()) {
                    showSimpleConfirmationDialogWithListener("Are you sure you want to disable this group ?", new DialogButtonClickListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                            changeStatusOfGroup(false);
                        }
                    });
                } else {
                    changeStatusOfGroup(true);
                }
            }
        });

        addParticipants.setOnClickListener(view -> {
            if (!isNetwork()) {
                return;
            }

            // Passes the admission numbers of the members now listed. Request code 101 is the one
            // onActivityResult checks before reloading.
            Intent intent = SelectMemberTypeActivity.createIntent(this, true, currentFSGroup, getGroupMembersId());
            startActivityForResult(intent, 101);
        });

        layoutExitGroup.setOnClickListener(view -> {
            if (!isNetwork()) {
                return;
            }

            showSimpleConfirmationDialogWithListener("Are you sure you want to exit this group ?", new DialogButtonClickListener() {
                @Override
                public void onPositiveButtonClicked() {
                    makeExitGroupCall();
                }
            });
        });

        layoutDeleteGroup.setOnClickListener(view -> {
            if (!isNetwork()) {
                return;
            }

            showSimpleConfirmationDialogWithListener("Are you sure you want to delete this group ?", new DialogButtonClickListener() {
                @Override
                public void onPositiveButtonClicked() {
                    deleteGroup();
                }
            });
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        // The adapter gets the shared list, the user id and the repository, and this activity as
        // its click listener.
        memberAdapter = new MemberAdapter(groupMembers, myUserID, userRepository, this);
        recyclerView.setAdapter(memberAdapter);

        // unescapeJava turns Java escape sequences in the stored name, such as a backslash
        // followed by n, into the real characters before display.
        txtGroupName.setText("Group Name : " + StringEscapeUtils.unescapeJava(currentFSGroup.getGroup_name()));
        // Creator and date start blank and are filled only when the member response has a non-null
        // results list.
        txtCreatedBy.setText("");
        txtCreatedAt.setText("");

        // Registered before the first load, so a disable broadcast that arrives while the load is
        // running still updates the switch.
        registerGroupDisabledReceiver();
        getGroupMembers();
    }

    /**
     * Ids come out in list order, which puts the current user first whenever they are a member.
     */
    private ArrayList<String> getGroupMembersId() {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < groupMembers.size(); i++) {
            GroupMember m = groupMembers.get(i);
            ids.add(m.getAdmission_number());
        }
        return ids;
    }

    private void getGroupMembers() {
        // The list is emptied before the request, so on any failure it stays empty until the next
        // successful load; the adapter is told at once, so it never binds rows that are gone.
        groupMembers.clear();
        memberAdapter.notifyDataSetChanged();

        showProgress(true);

        // The server gets the group id and the user's own id as the requester.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("group_id", currentFSGroup.getId());
        jsonObject.addProperty("user_admission_number", myUserID);

        Subscription subscription = NetworkRequestNew.performAsyncRequest(apiService.getGroupMembers(jsonObject), (Response<MyMemberResponse> response) -> {
            showProgress(false);
            Log.d(TAG, "getGroupMembers: " + response.code());
            Log.d(TAG, "getGroupMembers: " + response.toString());

            if (response.isSuccessful()) {
                MyMemberResponse myMemberResponse = response.body();
                // Emptied again here, so a reply to an earlier reload still in flight never
                // leaves its members in the list twice.
                groupMembers.clear();

                iAsMember = null;

                if (myMemberResponse.getStatus()) {

                    // Only a groupStatus of "1", with case ignored, turns the switch on; any other
                    // value leaves the group shown as disabled.
                    switchGroupEnable.setChecked(myMemberResponse.getGroupStatus().equalsIgnoreCase("1"));

                    List<GroupMember> members = myMemberResponse.getResults();
                    // With null results the member count becomes 0 and the creator and date lines
                    // keep whatever text they had.
                    if (members != null) {
                        for (int i = 0; i < members.size(); i++) {
                            GroupMember groupMember = members.get(i);
                            // For example, with myUserID "E12" and results [A, E12, B], all
                            // members, the list becomes [E12, A, B].
                            if (myUserID.equals(groupMember.getAdmission_number())) {
                                // The current user is shown at the top of the list
                                if (groupMember.isMember()) {
                                    groupMembers.add(0, groupMember);
                                }

                                // Set whether or not the user is still a member, so a user who has
                                // left is still known here and the Delete row can be offered
                                // below.
                                iAsMember = groupMember;
                            } else {
                                if (groupMember.isMember()) {
                                    groupMembers.add(groupMember);
                                }
                            }
                        }

                        txtCreatedBy.setText("Created by : " + myMemberResponse.getName());
                        txtCreatedAt.setText("Created at : " + ChatUtils.formatDateCreatedAt(myMemberResponse.getCreated_at()));
                    }
                }

                // Counts only entries whose isMember() is true. Five results with one former
                // member give "4 members".
                txtParticipants.setText(groupMembers.size() + " members");

                // Adding participants and enabling or disabling the group are offered only to an
                // admin.
                if (iAsMember != null && iAsMember.isAdmin()) {
                    addParticipants.setVisibility(View.VISIBLE);
                    layoutDisableGroup.setVisibility(View.VISIBLE);
                } else {
                    addParticipants.setVisibility(View.GONE);
                    layoutDisableGroup.setVisibility(View.GONE);
                }

                // A current member sees Exit. A user who has left, or is absent from the results,
                // sees Delete instead, so after exiting the reload swaps Exit for Delete.
                if (iAsMember != null && iAsMember.isMember()) {
                    layoutExitGroup.setVisibility(View.VISIBLE);
                    layoutDeleteGroup.setVisibility(View.GONE);
                } else {
                    layoutExitGroup.setVisibility(View.GONE);
                    layoutDeleteGroup.setVisibility(View.VISIBLE);
                }

                memberAdapter.notifyDataSetChanged();

            } else {
                try {
                    Log.d(TAG, "updateLastVisitedTime: " + response.errorBody().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, (Throwable e) -> {
            showProgress(false);
            e.printStackTrace();
        });

        // Each request's subscription is added to the base class's compositeSubscription, as in
        // every call below.
        compositeSubscription.add(subscription);
    }

    @Override
    public void onGroupItemClicked(GroupMember groupMember) {
        // Taps on the user's own row are ignored.
        if (myUserID.equals(groupMember.getAdmission_number())) {
            return;
        }

        // Only an admin with a network connection gets the dialog; offline, isNetwork shows its
        // no-internet dialog instead.
        if (iAsMember != null && iAsMember.isAdmin() && isNetwork()) {
            showMemberDialog(groupMember);
        }
    }

    private void showMemberDialog(GroupMember groupMember) {
        // The dialog reuses the chapter_selection_dialog layout and fills it with the member's
        // type and actions.
        Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.chapter_selection_dialog);
        dialog.setCancelable(true);

        FrameLayout rootLayout = dialog.findViewById(R.id.rootLayout);
        TextView txtType = dialog.findViewById(R.id.txtType);
        TextView txtAdmin = dialog.findViewById(R.id.txtAdmin);
        TextView txtRemoveMember = dialog.findViewById(R.id.txtRemoveMember);

        if (groupMember.isTeacher()) {
            txtType.setText("TEACHER");
        } else {
            txtType.setText("STUDENT");
        }

        txtAdmin.setVisibility(View.GONE);

        // Each action starts its request and then dismisses the dialog. Progress is shown by the
        // request method, not by the dialog.
        txtAdmin.setOnClickListener(v -> {
            changeMemberStatus(groupMember);
            dialog.dismiss();
        });
        txtRemoveMember.setOnClickListener(v -> {
            removeMember(groupMember);
            dialog.dismiss();
        });
        // A tap on the root layout, around the dialog content, closes it without any action.
        rootLayout.setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Sends the member's admission number and name along with the requester's id. Success reloads
     * the list so the removed member disappears.
     */
    private void removeMember(GroupMember groupMember) {
        showProgress(true);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("group_id", currentFSGroup.getId());
        jsonObject.addProperty("member_admission_number", groupMember.getAdmission_number());
        jsonObject.addProperty("member_name", groupMember.getName());
        jsonObject.addProperty("user_admission_number", myUserID);

        Subscription subscription = NetworkRequestNew.performAsyncRequest(apiService.removeMember(jsonObject), (Response<CommonResponce> response) -> {
            showProgress(false);
            Log.d(TAG, "getGroupMembers: " + response.code());
            Log.d(TAG, "getGroupMembers: " + response.toString());

            if (response.isSuccessful()) {
                CommonResponce commonResponce = response.body();
                if (commonResponce.getStatus()) {
                    // The result is set before reloading, so the caller learns of the change even
                    // if the reload then fails.
                    setResult(Activity.RESULT_OK);
                    getGroupMembers();
                } else {
                    showSimpleDialog(commonResponce.getMessage());
                }
            } else {
                showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
            }

        }, (Throwable e) -> {
            showProgress(false);
            showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
            e.printStackTrace();
        });

        compositeSubscription.add(subscription);
    }

    /**
     * Sends only the group id and the user's own id under "members". After success the reload
     * shows the user as no longer a member, which hides Exit and shows Delete.
     */
    final void makeExitGroupCall() {
        showProgress(true);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("group_id", currentFSGroup.getId());
        jsonObject.addProperty("members", myUserID);

        Subscription subscription = NetworkRequestNew.performAsyncRequest(apiService.leftGroup(jsonObject), (Response<CommonResponce> response) -> {
            showProgress(false);
            Log.d(TAG, "getGroupMembers: " + response.code());
            Log.d(TAG, "getGroupMembers: " + response.toString());

            if (response.isSuccessful()) {
                CommonResponce commonResponce = response.body();
                if (commonResponce.getStatus()) {
                    setResult(Activity.RESULT_OK);
                    getGroupMembers();
                } else {
                    showSimpleDialog(commonResponce.getMessage());
                }
            } else {
                showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
            }

        }, (Throwable e) -> {
            showProgress(false);
            showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
            e.printStackTrace();
        });

        compositeSubscription.add(subscription);
    }

    /**
     * The requested admin_status is the opposite of the current one: an admin is sent "0" and a
     * non-admin "1".
     */
    private void changeMemberStatus(GroupMember groupMember) {
        showProgress(true);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("group_id", currentFSGroup.getId());
        jsonObject.addProperty("member_admission_number", groupMember.getAdmission_number());
        jsonObject.addProperty("admin_status", groupMember.isAdmin() ? "0" : "1");
        jsonObject.addProperty("user_admission_number", myUserID);

        Subscription subscription = NetworkRequestNew.performAsyncRequest(apiService.changeAdminStatus(jsonObject), (Response<CommonResponce> response) -> {
            showProgress(false);
            Log.d(TAG, "getGroupMembers: " + response.code());
            Log.d(TAG, "getGroupMembers: " + response.toString());

            if (response.isSuccessful()) {
                CommonResponce commonResponce = response.body();
                if (commonResponce.getStatus()) {
                    setResult(Activity.RESULT_OK);
                    getGroupMembers();
                } else {
                    showSimpleDialog(commonResponce.getMessage());
                }
            } else {
                showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
            }

        }, (Throwable e) -> {
            showProgress(false);
            showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
            e.printStackTrace();
        });

        compositeSubscription.add(subscription);
    }

    /**
     * Only a RESULT_OK from the participant picker (request 101) triggers a reload. The result is
     * passed on to this screen's own caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            // If the reload fails this text stays, because only a successful response rewrites the
            // participant count.
            txtParticipants.setText("Updating members...");
            getGroupMembers();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow closes the screen, and any result set earlier is kept. Other items fall
            // through to the superclass.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. myReceiver is always set there before any
        // content is shown.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
        super.onDestroy();
    }

    /**
     * A non-static inner class, so it can reach the switch of this activity instance.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without the flag are ignored. A disabled group unchecks the switch, since
            // checked means enabled.
            if (intent.hasExtra("is_group_disabled")) {
                boolean isGroupDisabled = intent.getBooleanExtra("is_group_disabled", false);
                intent.getStringExtra("group_disabled_by");

                switchGroupEnable.setChecked(!isGroupDisabled);
            }
        }
    }

    /**
     * Sends the user's own id as the member making the deletion. On success the screen closes at
     * once without reloading and returns "DEL" under the key "extra", so the caller can tell a
     * deletion apart from a member change.
     */
    final void deleteGroup() {
        showProgress(true);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("group_id", currentFSGroup.getId());
        jsonObject.addProperty("member_admission_number", myUserID);

        Subscription subscription = NetworkRequestNew.performAsyncRequest(apiService.deleteGroup(jsonObject), (Response<CommonResponce> response) -> {
            showProgress(false);
            Log.d(TAG, "getGroupMembers: " + response.code());
            Log.d(TAG, "getGroupMembers: " + response.toString());

            if (response.isSuccessful()) {
                CommonResponce commonResponce = response.body();
                if (commonResponce.getStatus()) {
                    Intent intent = new Intent();
                    intent.putExtra("extra", "DEL");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    showSimpleDialog(commonResponce.getMessage());
                }
            } else {
                showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
            }

        }, (Throwable e) -> {
            showProgress(false);
            showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
            e.printStackTrace();
        });

        compositeSubscription.add(subscription);
    }

    /**
     * Listens only for ChatConstants.ACTION_DISABLE_GROUP through LocalBroadcastManager, so only
     * broadcasts sent through that local manager in the same process reach it.
     */
    private void registerGroupDisabledReceiver() {
        myReceiver = new MyReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(
                myReceiver,
                new IntentFilter(ChatConstants.ACTION_DISABLE_GROUP));
    }

    /**
     * Sends "1" to enable and "0" to disable. The switch is set only after the server reports
     * success, so on any failure it keeps its previous state and a dialog explains why.
     */
    private void changeStatusOfGroup(final boolean enable) {
        showProgress(true);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("group_id", currentFSGroup.getId());
        jsonObject.addProperty("group_status", enable ? "1" : "0");

        Subscription subscription = NetworkRequestNew.performAsyncRequest(apiService.setGroupEnableDisable(jsonObject), (Response<CommonResponce> response) -> {
            showProgress(false);
            Log.d(TAG, "getGroupMembers: " + response.code());
            Log.d(TAG, "getGroupMembers: " + response.toString());

            if (response.isSuccessful()) {
                CommonResponce commonResponce = response.body();
                if (commonResponce.getStatus()) {
                    switchGroupEnable.setChecked(enable);
                } else {
                    showSimpleDialog(commonResponce.getMessage());
                }
            } else {
                showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
            }

        }, throwable -> {
            showProgress(false);
            showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
            throwable.printStackTrace();
        });

        compositeSubscription.add(subscription);
    }
}

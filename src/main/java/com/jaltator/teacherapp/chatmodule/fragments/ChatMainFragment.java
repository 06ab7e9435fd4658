/*
 * Lists the teacher's chat groups, fetching them from the server on every resume and again when a
 * local new-message broadcast carrying group JSON arrives. Each fetch clears and refills the one
 * list the adapter was built on, sorts it by last message id with the highest first, and stores
 * the sum of unread counts in preferences. Tapping a group, or a "group" fragment argument, opens
 * group details, and the create icon opens member type selection. The receiver is registered in
 * onResume and unregistered in onPause, so those two calls must stay paired.
 */
package com.jaltator.teacherapp.chatmodule.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.chatmodule.activity.BaseFragment;
import com.jaltator.teacherapp.chatmodule.activity.GroupDetailActivity;
import com.jaltator.teacherapp.chatmodule.activity.SelectMemberTypeActivity;
import com.jaltator.teacherapp.chatmodule.adapter.GroupListAdapter;
import com.jaltator.teacherapp.chatmodule.roomdb.model.JoinGroupMessage;
import com.jaltator.teacherapp.chatmodule.roomdb.model2.MyGroup;
import com.jaltator.teacherapp.chatmodule.roomdb.model2.MyGroupsResponse;
import com.jaltator.teacherapp.chatmodule.roomdb.repository.GroupRepository;
import com.jaltator.teacherapp.chatmodule.roomdb.repository.UserRepository;
import com.jaltator.teacherapp.chatmodule.utility.ChatPrefs;
import com.jaltator.teacherapp.retrofit.NetworkRequestNew;
import com.jaltator.teacherapp.chatmodule.utility.ChatConstants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscription;

public class ChatMainFragment extends BaseFragment implements GroupListAdapter.GroupItemClickListener {

    /**
     * Set in onAttach and used for the local broadcast manager, so registering and unregistering
     * rely on the fragment being attached.
     */
    Context _context;
    private static final String TAG = "ChatMainFragment";
    ChatPrefs prefs;
    String user_id;
    RecyclerView recyclerView;
    GroupRepository groupRepository;
    UserRepository userRepository;
    TextView txtEmptyGroups;
    private String myUserID;
    List<JoinGroupMessage> joinGroupMessages = new ArrayList<>();
    /**
     * The same list object given to the adapter. getMyGroups refills it in place so the adapter
     * sees the new rows.
     */
    List<MyGroup> myGroups = new ArrayList<>();
    private MyReceiver myReceiver;

    ImageView ivCreateGroup;
    GroupListAdapter groupListAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View base_layout = inflater.inflate(R.layout.fragment_chat_main, container, false);
        prefs = ChatPrefs.getInstance(getActivity());

        // Falls back to an empty string when no user id is stored.
        this.user_id = prefs.getStringValue("user_id", "");

        userRepository = new UserRepository(getActivity().getApplication());
        groupRepository = new GroupRepository(getActivity().getApplication());

        ivCreateGroup = base_layout.findViewById(R.id.ivCreateGroup);
        txtEmptyGroups = base_layout.findViewById(R.id.txtEmptyGroups);
        recyclerView = base_layout.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        ivCreateGroup.setOnClickListener(v -> {
            startActivity(SelectMemberTypeActivity.createIntent(getActivity()));
        });

        // The employee id from the app-wide teacher details is passed to the adapter and also sent
        // as the request key in getMyGroups.
        myUserID = MyApp.getInstance().getTeacherDetail().getDetails().getEmployeeId();
        groupListAdapter = new GroupListAdapter(myGroups, myUserID, this);
        recyclerView.setAdapter(groupListAdapter);

        getCurrentUser();

        setNotificationIdForGroup();
        Bundle mBundle = getArguments();

        // A "group" argument holds a MyGroup as a JSON string. If it parses to a group, detail
        // opens straight away on top of this list.
        if (mBundle != null) {
            if (mBundle.containsKey("group")) {
                Gson gson = new Gson();
                String jsonObject = mBundle.getString("group");
                MyGroup myGroup = gson.fromJson(jsonObject, MyGroup.class);
                if (myGroup != null) {
                    startActivity(GroupDetailActivity.createIntent(getActivity(), myGroup));
                }
            }
        }
        return base_layout;
    }


    /**
     * A new receiver is created on each resume, and it only gets broadcasts matching the
     * new-message action.
     */
    private void registerNewMessageReceiver() {
        myReceiver = new ChatMainFragment.MyReceiver();
        LocalBroadcastManager.getInstance(_context).registerReceiver(myReceiver,
                new IntentFilter(ChatConstants.ACTION_INTENT_NEW_MESSAGE));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _context = context;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver made in the latest onResume, so broadcasts stop while the
        // fragment is paused.
        LocalBroadcastManager.getInstance(_context).unregisterReceiver(myReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in screens opened from here, such as
        // group detail.
        getMyGroups();
        registerNewMessageReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setNotificationIdForGroup() {
    }


    private void getCurrentUser() {
    }

    @Override
    public void onGroupItemClicked(MyGroup myGroup) {
        startActivity(GroupDetailActivity.createIntent(getActivity(), myGroup));
    }

    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents with a groupJson extra trigger a reload, and the id value itself is not
            // used. Invalid JSON, or JSON without "id", ends in the catch with no reload.
            if (intent.hasExtra("groupJson")) {
                String groupJson = intent.getStringExtra("groupJson");
                Log.d(TAG, "onReceive::: " + groupJson);
                try {
                    JSONObject jsonObject1 = new JSONObject(groupJson);
                    String id = jsonObject1.getString("id");
                    if (id != null) {
                        getMyGroups();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void getMyGroupWithUnreadCount() {
    }

    private void getMyGroups() {
        JsonObject jsonObject = new JsonObject();
        // The request body carries the employee id under the key user_admission_number.
        jsonObject.addProperty("user_admission_number", MyApp.getInstance().getTeacherDetail().getDetails().getEmployeeId());

        // Runs the call through NetworkRequestNew. The first lambda handles any HTTP response, and
        // the second handles a thrown error.
        Subscription subscription = NetworkRequestNew.performAsyncRequest(apiService.getMyGroups(jsonObject), (Response<MyGroupsResponse> response) -> {
            Log.e("createGroup", "onResponse : " + response.code());
            if (response.isSuccessful()) {
                MyGroupsResponse myGroupsResponse = response.body();
                if (myGroupsResponse.getStatus()) {
                    myGroups.clear();
                    // Last message ids must be numeric strings. Comparing obj2 to obj1 puts the
                    // larger id first, so ids "12", "40", "7" sort as 40, 12, 7.
                    myGroups.addAll(myGroupsResponse.getResults());
                    // Newest last message first
                    Collections.sort(myGroups, (obj1, obj2)
                            -> Integer.valueOf(Integer.parseInt(obj2.getLast_massage().getId())).compareTo(
                            Integer.parseInt(obj1.getLast_massage().getId())));
                    groupListAdapter.notifyDataSetChanged();
                    // The empty-groups label shows only when the fetched list has no items.
                    boolean isVisible = false;
                    if (myGroups.size() > 0) {
                        isVisible = false;
                    } else {
                        isVisible = true;
                    }
                    txtEmptyGroups.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    // Adds the parsed unread strings of all groups: "3", "0" and "5" give 8, which
                    // is stored under CHAT_UNREAD_COUNTER.
                    int totalUnreadCount = 0;
                    for (int i = 0; i < myGroups.size(); i++) {
                        MyGroup myGroup = myGroups.get(i);
                        totalUnreadCount += Integer.parseInt(myGroup.getUnread());
                    }
                    prefs.setValue(ChatConstants.CHAT_UNREAD_COUNTER, totalUnreadCount);
                } else {
                    // A response with a false status empties the list and shows the empty label,
                    // but leaves the stored unread count unchanged.
                    myGroups.clear();
                    groupListAdapter.notifyDataSetChanged();
                    txtEmptyGroups.setVisibility(View.VISIBLE);

                }

            } else {
                // A non-success HTTP code shows the same no-internet dialog as a thrown error.
                showSimpleDialog(getString(R.string.no_internet_connection));
            }
        }, (Throwable throwable) -> {
            // The error path also hides the progress indicator and logs the throwable.
            showProgress(false);
            showSimpleDialog(getString(R.string.no_internet_connection));
            Log.e(TAG, "getMyGroups: ", throwable);
        });
        // Adds the subscription to the compositeSubscription inherited from BaseFragment.
        compositeSubscription.add(subscription);
    }


}

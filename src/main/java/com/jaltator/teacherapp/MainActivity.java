/*
 * Hosts every screen reachable from the drawer in one container and keeps the header title in step
 * with the screen shown. displayView maps a nav_item_* title either to a fragment or to an action
 * (auto-start settings, logout, the privacy page). A fragment first clears the back stack, then
 * replaces the content, and its title is stored in rootTitle. showFragment stacks child screens
 * under their title as the back stack name, and onBackPressed reads those names to restore the
 * header. Extras of the launching intent choose the first screen, and most of them are removed
 * once used.
 */
package com.jaltator.teacherapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.chatmodule.fragments.ChatMainFragment;
import com.jaltator.teacherapp.fcm.AutoStartPermissionHelper;
import com.jaltator.teacherapp.fragment.AssignElectiveFragment;
import com.jaltator.teacherapp.fragment.AssignmentListFragment;
import com.jaltator.teacherapp.fragment.AttendanceMainFragment;
import com.jaltator.teacherapp.fragment.ChangePasswordFragment;
import com.jaltator.teacherapp.fragment.CircularFragment;
import com.jaltator.teacherapp.fragment.ClassNoteListFragment;
import com.jaltator.teacherapp.fragment.ClassTeacherSectionFragment;
import com.jaltator.teacherapp.fragment.CommunicationFragment;
import com.jaltator.teacherapp.fragment.DocumentListFragment;
import com.jaltator.teacherapp.fragment.EditProfileFragment;
import com.jaltator.teacherapp.fragment.EventsNewFragment;
import com.jaltator.teacherapp.fragment.FragmentDrawer;
import com.jaltator.teacherapp.fragment.GalleryAlbumFragment;
import com.jaltator.teacherapp.fragment.LeaveListFragment;
import com.jaltator.teacherapp.fragment.LessonPlanListFragent;
import com.jaltator.teacherapp.fragment.LibraryMainFragment;
import com.jaltator.teacherapp.fragment.MarkEntryFragment;
import com.jaltator.teacherapp.fragment.MyAttendanceFragment;
import com.jaltator.teacherapp.fragment.OverviewFragment;
import com.jaltator.teacherapp.fragment.SchoolBusTrackingFragment;
import com.jaltator.teacherapp.fragment.StudentAchievementFragment;
import com.jaltator.teacherapp.fragment.StudentCornerManagementFragment;
import com.jaltator.teacherapp.fragment.StudentEditMainFragment;
import com.jaltator.teacherapp.fragment.StudentExamStatusFragment;
import com.jaltator.teacherapp.fragment.StudentPromoteFragment;
import com.jaltator.teacherapp.fragment.SubstitutionFragment;
import com.jaltator.teacherapp.fragment.TeacherLessonPlanListFragent;
import com.jaltator.teacherapp.fragment.TimetableMainFragment;
import com.jaltator.teacherapp.fragment.TransportPaymentFragment;
import com.jaltator.teacherapp.fragment.NotificationFragment;
import com.jaltator.teacherapp.pojo.LogoutRes;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.jaltator.teacherapp.utils.SecurePreferences;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's shell after login: the drawer, the header title and the content area in which the
 * screens chosen by title (from the drawer, the dashboard tiles or a push message) are shown.
 */
public class MainActivity extends ActivityBase implements FragmentDrawer.FragmentDrawerListener {

    /**
     * Static so setHeaderTitle can be called without an activity reference; it points at the
     * header of the most recently created MainActivity.
     */
    private static TextView headerTitle;
    private DrawerLayout drawerLayout;
    // the title of the drawer screen under the shown ones
    private String rootTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        headerTitle = findViewById(R.id.titleHeader);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The drawer fragment is declared in the layout, and setUp binds it to the drawer, the
        // menu button and the main content.
        FragmentDrawer drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setDrawerListener(this);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, (ImageView) findViewById(R.id.drawerButton), findViewById(R.id.main_content));
        // Only the first creation picks a screen; after recreation the fragment manager restores
        // the one that was shown.
        if (savedInstanceState == null) {
            // a tapped push names its screen in open_frag
            String openFrag = getIntent().getStringExtra("open_frag");
            // open_frag must equal a nav_item_* title; any other value matches no branch, so no
            // screen is shown.
            displayView(openFrag != null ? openFrag : getString(R.string.nav_item_overview));
        }
    }

    /**
     * The null check makes calls before any MainActivity has been created do nothing.
     */
    public static void setHeaderTitle(String title) {
        if (headerTitle != null) {
            headerTitle.setText(title);
        }
    }

    @Override
    public void onDrawerItemSelected(String title) {
        displayView(title);
    }

    /**
     * Shows the screen of a nav item, given the item's title (a nav_item_* string).
     */
    public void displayView(String title) {
        // Stays null for the action items (auto-start, logout, privacy policy), so the current
        // screen and title are left as they are.
        Fragment fragment = null;
        if (title.equals(getString(R.string.nav_item_overview))) {
            fragment = new OverviewFragment();
        } else if (title.equals(getString(R.string.nav_item_change_pass))) {
            fragment = new ChangePasswordFragment();
        } else if (title.equals(getString(R.string.nav_item_view_profile))) {
            fragment = new EditProfileFragment();
        } else if (title.equals(getString(R.string.nav_item_classnotes))) {
            fragment = new ClassNoteListFragment();
        } else if (title.equals(getString(R.string.nav_item_share_document))) {
            fragment = new DocumentListFragment();
        } else if (title.equals(getString(R.string.nav_item_view_auto_start))) {
            AutoStartPermissionHelper.getInstance().getAutoStartPermission(this);
        } else if (title.equals(getString(R.string.nav_item_logout))) {
            callLogoutApi();
        } else if (title.equals(getString(R.string.nav_item_teacher_communication))) {
            fragment = new CommunicationFragment();
        } else if (title.equals(getString(R.string.nav_item_teacher_chat))) {
            fragment = new ChatMainFragment();
            // a chat push names the group to open, once
            if (getIntent().hasExtra("group")) {
                Bundle args = new Bundle();
                args.putString("group", getIntent().getStringExtra("group"));
                fragment.setArguments(args);
                // Removed so that later opens of chat from the drawer do not reopen the same
                // group.
                getIntent().removeExtra("group");
            }
        } else if (title.equals(getString(R.string.nav_item_attendance))) {
            fragment = new AttendanceMainFragment();
        } else if (title.equals(getString(R.string.nav_item_apply_for_leave))) {
            fragment = new LeaveListFragment();
        } else if (title.equals(getString(R.string.nav_item_myAttendance))) {
            fragment = new MyAttendanceFragment();
        } else if (title.equals(getString(R.string.nav_item_timetable))) {
            fragment = new TimetableMainFragment();
        } else if (title.equals(getString(R.string.nav_item_substitution))) {
            fragment = new SubstitutionFragment();
        } else if (title.equals(getString(R.string.nav_item_student_list))) {
            fragment = new StudentEditMainFragment();
        } else if (title.equals(getString(R.string.nav_item_electivesubject))) {
            fragment = new AssignElectiveFragment();
        } else if (title.equals(getString(R.string.nav_item_assign_subject_teacher))) {
            fragment = new ClassTeacherSectionFragment();
        } else if (title.equals(getString(R.string.nav_item_mark_entry))) {
            fragment = new MarkEntryFragment();
        } else if (title.equals(getString(R.string.nav_item_exam_status))) {
            fragment = new StudentExamStatusFragment();
        } else if (title.equals(getString(R.string.nav_item_promote_student))) {
            fragment = new StudentPromoteFragment();
        } else if (title.equals(getString(R.string.nav_item_student_achievements))) {
            fragment = new StudentAchievementFragment();
        } else if (title.equals(getString(R.string.nav_item_gallery))) {
            fragment = new GalleryAlbumFragment();
        } else if (title.equals(getString(R.string.nav_item_circulars))) {
            fragment = new CircularFragment();
            // extras of the push that opened this activity apply once, not to later drawer taps
            if (getIntent().getBooleanExtra("is_student_circular", false)) {
                Bundle args = new Bundle();
                args.putBoolean("is_student_circular", true);
                fragment.setArguments(args);
                getIntent().removeExtra("is_student_circular");
            }
        } else if (title.equals(getString(R.string.nav_item_student_corner))) {
            fragment = new StudentCornerManagementFragment();
            String type = getIntent().getStringExtra("type");
            if (type != null) {
                // a push names the tab by its key; the fragment expects the tab's title
                Bundle args = new Bundle();
                // Any other non-null key falls through to the syllabus tab; for example
                // "student-corner-qp" opens the question pattern tab.
                args.putString("type", getString(type.equals("student-corner-pqp") ? R.string.past_question_papers
                        : type.equals("student-corner-qpwk") ? R.string.question_paper_with_key
                        : type.equals("student-corner-qp") ? R.string.question_pattern : R.string.syllabus));
                fragment.setArguments(args);
                getIntent().removeExtra("type");
            }
        } else if (title.equals(getString(R.string.nav_item_events))) {
            fragment = new EventsNewFragment();
        } else if (title.equals(getString(R.string.nav_item_create_assignment))) {
            fragment = new AssignmentListFragment();
        } else if (title.equals(getString(R.string.nav_item_lesson_plan))) {
            fragment = new LessonPlanListFragent();
            // Passes all of the launching intent's extras without removing them, so every later
            // open of this screen gets the same arguments.
            fragment.setArguments(getIntent().getExtras());
        } else if (title.equals(getString(R.string.nav_item_teacher_lesson_plan))) {
            fragment = new TeacherLessonPlanListFragent();
            fragment.setArguments(getIntent().getExtras());
        } else if (title.equals(getString(R.string.nav_item_transport_payment))) {
            fragment = new TransportPaymentFragment();
        } else if (title.equals(getString(R.string.nav_item_bus_tracking))) {
            fragment = new SchoolBusTrackingFragment();
        } else if (title.equals(getString(R.string.nav_item_library))) {
            fragment = new LibraryMainFragment();
        } else if (title.equals(getString(R.string.nav_item_noti_alerts))) {
            fragment = new NotificationFragment();
        } else if (title.equals(getString(R.string.nav_item_privacy_policy))) {
            // the school server serves the policy page beside its API
            startActivity(WebviewActivity.getIntent(this, ApiClientNew.getClient().baseUrl() + "privacy-policy", "", ""));
        }
        if (fragment != null) {
            // With a null name and INCLUSIVE the whole back stack is popped, so Back can never
            // return into the child screens of the previous drawer screen.
            getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // commit runs later on the main thread, while the title below is set at once.
            getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
            // rootTitle is what the header falls back to when Back empties the stack.
            setHeaderTitle(rootTitle = title);
        }
    }

    /**
     * Shows a screen on top of the current one; Back returns to it.
     */
    public void showFragment(Fragment fragment, String title) {
        // The title becomes the back stack entry's name, which onBackPressed reads to restore the
        // header.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, fragment)
                .addToBackStack(title)
                .commit();
        setHeaderTitle(title);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then pops child screens, then returns to the overview, and
        // only leaves the app from the overview.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Popped immediately so the count read next already reflects the pop.
            getSupportFragmentManager().popBackStackImmediate();
            // the header names the screen now shown: the one below, or the drawer screen
            int count = getSupportFragmentManager().getBackStackEntryCount();
            setHeaderTitle(count > 0 ? getSupportFragmentManager().getBackStackEntryAt(count - 1).getName() : rootTitle);
        } else if (!(getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof OverviewFragment)) {
            displayView(getString(R.string.nav_item_overview));
        } else {
            super.onBackPressed();
        }
    }

    private void callLogoutApi() {
        if (IsNetwork()) {
            SweetAlertDialog dialog = Constants.loadingDialog(this);
            dialog.show();
            JsonObject object = new JsonObject();
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            Call<LogoutRes> call = ApiClientNew.getClient().create(ApiInterface.class).logout(object);
            ApiHelper.enqueueWithRetry(call, new Callback<LogoutRes>() {
                @Override
                public void onResponse(Call<LogoutRes> call, Response<LogoutRes> response) {
                    dialog.dismiss();
                    // No body shows the network message and leaves the user logged in.
                    if (response.body() == null) {
                        showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                        return;
                    }
                    // A true status, or statuskey exactly "101", clears the session; unlike other
                    // screens, this match is case-sensitive.
                    if (response.body().getStatus() || "101".equals(response.body().getStatuskey())) {
                        // The stored token is overwritten with the fixed default value and
                        // IS_LOGIN set to false before the login screen opens.
                        SecurePreferences.setPreference("TEA_TOKEN", "YOUR_DEFAULT_TEA_TOKEN");
                        SecurePreferences.setPreferenceBoolean("IS_LOGIN", false);
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        // Finished so that Back from the login screen cannot return to this one.
                        finish();
                    } else {
                        showSimpleDialog(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<LogoutRes> call, Throwable t) {
                    dialog.dismiss();
                    Log.e("TAG", t.toString());
                    showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                }
            });
        }
    }
}

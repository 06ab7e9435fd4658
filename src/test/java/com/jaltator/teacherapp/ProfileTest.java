/*
 * Drives the teacher app's main screen under Robolectric, checking the dashboard header,
 * notification list and chat counter, the in-app password change with its refusals, and viewing,
 * editing and reloading the teacher's profile with a new photo. Each test logs in through
 * TestSupport, clicks real views and waits with TestSupport.await for the asynchronous work to
 * land. It then checks both the screen and the server's stored teacher record through sara(), so
 * the server set in setUp is the state the tests share with the app. Dialogs are always read from
 * ShadowDialog's latest one, so a test must wait for each dialog before acting on the next.
 */
package com.jaltator.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jaltator.teacherapp.chatmodule.utility.ChatPrefs;
import com.jaltator.teacherapp.fragment.EditProfileFragment;
import com.jaltator.teacherapp.fragment.OverviewFragment;
import com.jaltator.teacherapp.utils.SecurePreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

/** The home dashboard, the password change in the app and the teacher's own profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Kept so tests can read and change the teachers table the app talks to; it is reassigned in
     * setUp before every test.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void settle() {
        // As an @After method this runs even when a test fails, so settle is reached after every
        // test.
        TestSupport.settle();
    }

    /**
     * Looks up the seeded teacher by username in the server's teachers table; tests call it again
     * after each app action instead of keeping one earlier result.
     */
    private JsonObject sara() {
        return server.store().find("teachers", "teacher_username", "sara");
    }

    /** Logs in as Sara and waits for the dashboard, the first screen, to load. */
    private static MainActivity openDashboard() {
        // A dashboard test depends on this wait, because the notifications RecyclerView has no
        // adapter until the dashboard has loaded, so the header and list are read only after that
        // point.
        MainActivity main = TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123"));
        RecyclerView list = main.findViewById(R.id.recycler_notifications);
        TestSupport.await(() -> list.getAdapter() != null);
        return main;
    }

    private static Fragment shown(MainActivity main) {
        // Returns the fragment now filling container_body, which is how tests tell which screen
        // the navigation has opened.
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private static String text(Activity activity, int id) {
        // The cast to TextView also covers EditText fields, since EditText extends TextView; a
        // missing view makes this throw NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for a dialog that says the given text and returns all its text. */
    private static String awaitDialogSaying(String part) {
        // The condition needs the latest dialog to be showing and to contain the text, so an older
        // dialog still counted as latest cannot end a wait meant for a new one unless its text
        // matches.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestSupport.textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(part));
        // After the wait, the text of the whole dialog view tree is read again and returned, not
        // just the part that was matched.
        return TestSupport.textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void dashboardShowsTheTeacherHerNewNotificationsAndTheChatCounter() {
        MainActivity main = openDashboard();
        assertTrue(shown(main) instanceof OverviewFragment);
        assertEquals("Sara Haddad", text(main, R.id.teacherName));
        assertEquals("Staff ID : sara", text(main, R.id.teacherID));
        assertEquals("Branch : Primary Section", text(main, R.id.teacherBranchName));
        // trim() lets the counter check ignore any whitespace around the number.
        assertEquals("2", text(main, R.id.tv_notification_counter).trim());

        RecyclerView list = main.findViewById(R.id.recycler_notifications);
        // A RecyclerView creates no child rows until it is measured and laid out, so without these
        // two calls getChildAt(0) would be null; the 800 by 1600 bounds leave room for the first
        // row.
        list.measure(0, 0);
        list.layout(0, 0, 800, 1600);
        assertEquals("New circular: Parent-teacher meeting on Thursday",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_notification)).getText().toString());
        assertEquals("1", SecurePreferences.getPreference("edit_permission", ""));
        // The unread count arrives asynchronously and reads as -1 while unset, so the test waits
        // for 2 before asserting it.
        TestSupport.await(() -> ChatPrefs.getInstance(main).getIntValue("chat_unread_counter", -1) == 2);
        assertEquals(2, ChatPrefs.getInstance(main).getIntValue("chat_unread_counter", -1));
    }

    @Test
    public void dashboardShowsTheServersRefusal() {
        Intent next = TestSupport.logIn("JMS01", "sara", "sara123");
        // The login intent is built while the account is still active; only afterwards is the flag
        // set to "0", so just the dashboard's later load meets the refusal.
        sara().addProperty("teacher_is_active", "0");
        TestSupport.launch(next);
        assertTrue(awaitDialogSaying("not active").contains("Your account is not active"));
    }

    @Test
    public void changePasswordStoresTheNewOneAndReturnsToTheDashboard() {
        MainActivity main = openDashboard();
        TestSupport.show(main, main.getString(R.string.nav_item_change_pass));
        // The old-password field does not exist until the change-password screen is shown, so this
        // wait covers the switch opened by TestSupport.show.
        TestSupport.await(() -> main.findViewById(R.id.edt_old_password) != null);
        type(main, R.id.edt_old_password, "sara123");
        type(main, R.id.edt_new_password, "sara2024");
        type(main, R.id.edt_confirm_password, "sara2024");
        main.findViewById(R.id.btnSubmit).performClick();
        awaitDialogSaying("Password changed successfully");
        TestSupport.confirmDialog();

        assertEquals("sara2024", sara().get("teacher_password").getAsString());
        // Both the server copy and the locally saved PASSWORD must change; SessionTest shows the
        // splash screen routing by the saved one.
        assertEquals("sara2024", SecurePreferences.getPreference("PASSWORD", ""));
        TestSupport.await(() -> shown(main) instanceof OverviewFragment);
        assertTrue(shown(main) instanceof OverviewFragment);
    }

    @Test
    public void changePasswordRefusesAMismatchAndAWrongOldPassword() {
        MainActivity main = openDashboard();
        TestSupport.show(main, main.getString(R.string.nav_item_change_pass));
        TestSupport.await(() -> main.findViewById(R.id.edt_old_password) != null);
        type(main, R.id.edt_old_password, "sara123");
        type(main, R.id.edt_new_password, "sara2024");
        type(main, R.id.edt_confirm_password, "sara2025");
        main.findViewById(R.id.btnSubmit).performClick();
        awaitDialogSaying("New password does not match.");

        // Only the old password is made wrong and the confirmation is corrected, so this second
        // refusal can come only from the old-password check.
        type(main, R.id.edt_old_password, "wrong");
        type(main, R.id.edt_confirm_password, "sara2024");
        main.findViewById(R.id.btnSubmit).performClick();
        awaitDialogSaying("Old password is incorrect");
        // The stored value staying sara123 shows that neither refused attempt changed the
        // password.
        assertEquals("sara123", sara().get("teacher_password").getAsString());
    }

    @Test
    public void changingToTheDefaultPasswordOpensTheForcedChange() {
        MainActivity main = openDashboard();
        TestSupport.show(main, main.getString(R.string.nav_item_change_pass));
        TestSupport.await(() -> main.findViewById(R.id.edt_old_password) != null);
        type(main, R.id.edt_old_password, "sara123");
        // Choosing DEFAULT_PASSWORD_PLACEHOLDER, the value that sends a login to
        // ForceChangePasswordActivity in SessionTest, is first accepted and then redirects; main
        // finishing means Back cannot return to the dashboard.
        type(main, R.id.edt_new_password, "DEFAULT_PASSWORD_PLACEHOLDER");
        type(main, R.id.edt_confirm_password, "DEFAULT_PASSWORD_PLACEHOLDER");
        main.findViewById(R.id.btnSubmit).performClick();
        awaitDialogSaying("Password changed successfully");
        TestSupport.confirmDialog();
        assertEquals(ForceChangePasswordActivity.class.getName(),
                TestSupport.awaitNextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void profileIsShownEditedWithANewPhotoAndReloaded() throws IOException {
        MainActivity main = openDashboard();
        main.findViewById(R.id.teacherName).performClick();
        // The wait also needs a non-empty first name, so the loaded profile and not just the empty
        // form is on screen before the checks.
        TestSupport.await(() -> main.findViewById(R.id.et_first_name) != null
                && !text(main, R.id.et_first_name).isEmpty());
        assertTrue(shown(main) instanceof EditProfileFragment);
        assertEquals("Sara", text(main, R.id.et_first_name));
        assertEquals("15-Apr-1988", text(main, R.id.tv_birth_date));
        assertEquals("Senior Teacher", text(main, R.id.tv_designation));
        // Profile fields stay read-only until view_edit is tapped below.
        assertFalse(main.findViewById(R.id.et_first_name).isEnabled());

        main.findViewById(R.id.view_edit).performClick();
        // 28801234 has 8 digits and is refused with the 12-digit message; the value typed next,
        // 288012345671, has exactly 12.
        type(main, R.id.et_civil_id, "28801234");
        main.findViewById(R.id.tv_submit).performClick();
        awaitDialogSaying("Please enter 12 digit Civil Id No.");
        TestSupport.confirmDialog();

        type(main, R.id.et_civil_id, "288012345671");
        type(main, R.id.et_first_name, "Sarah");
        type(main, R.id.et_qualification, "Ph.D. Mathematics");
        main.findViewById(R.id.img_upload_teacher).performClick();
        main.findViewById(R.id.tv_gallery).performClick();
        // The gallery choice starts a pick activity; its intent is captured so a result can be fed
        // back as if a photo had been chosen.
        Intent pick = shadowOf(main).getNextStartedActivity();
        File photo = new File(main.getCacheDir(), "portrait.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40 by 40 JPEG so the returned URI points at a readable image file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        main.findViewById(R.id.tv_submit).performClick();
        // Submitting asks for confirmation first; only after confirming does the success dialog
        // appear.
        awaitDialogSaying("Are you sure want to update?");
        TestSupport.confirmDialog();
        awaitDialogSaying("Profile updated successfully");

        JsonObject stored = sara();
        assertEquals("Sarah", stored.get("teacher_first_name").getAsString());
        assertEquals("288012345671", stored.get("teacher_civil_number").getAsString());
        // The birth date shown as 15-Apr-1988 must still be stored as 1988-04-15 after the update.
        assertEquals("1988-04-15", stored.get("birthdate").getAsString());
        assertFalse(stored.get("teacher_profile_image").getAsString().isEmpty());

        TestSupport.show(main, main.getString(R.string.nav_item_view_profile));
        // Reopening the profile and waiting for "Sarah" checks that the edits come back from a
        // reload, not just stay in the edited form.
        TestSupport.await(() -> text(main, R.id.et_first_name).equals("Sarah"));
        assertEquals("Sarah", text(main, R.id.et_first_name));
        assertEquals("Ph.D. Mathematics", text(main, R.id.et_qualification));
    }
}

/*
 * Checks session handling under Robolectric: where SplashActivity sends the user based on saved
 * preferences, what a successful or refused login stores, the forgotten and forced password flows,
 * logging out from the forced change and from the drawer, and when the drawer lists the auto-start
 * entry. Tests read SecurePreferences for the saved session, the server's teachers table for
 * stored passwords and tokens, and each Robolectric shadow's started-activity queue for where the
 * app went next. Drawer tests rely on tapDrawerItem filtering the list to one row and laying it
 * out before clicking.
 */
package com.jaltator.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.utils.SecurePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import schoolserver.SchoolServer;

/** Launch, log in, forgotten and forced password change, log out and the auto-start entry. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    private static String started(Intent intent) {
        // getComponent() is null for an implicit intent, so this throws NullPointerException
        // unless the app started an explicit one.
        return intent.getComponent().getClassName();
    }

    private static Intent splashRoute() {
        // setup() carries the splash through create, start and resume; idling for 3000 ms then
        // lets any delayed step run before the started intent is read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idleFor(3000);
        return shadowOf(splash).getNextStartedActivity();
    }

    private String teacherPassword(String user) {
        return server.store().find("teachers", "teacher_username", user).get("teacher_password").getAsString();
    }

    @Test
    public void splashRoutesByTheSavedSession() {
        // With no saved session the route is the login screen; each later case changes one
        // preference, so the same splashRoute call shows which value decides.
        assertEquals(LoginActivity.class.getName(), started(splashRoute()));

        SecurePreferences.setPreferenceBoolean("IS_LOGIN", true);
        SecurePreferences.setPreference("PASSWORD", "sara123");
        assertEquals(MainActivity.class.getName(), started(splashRoute()));

        // IS_LOGIN stays true and only the saved password changes, and the
        // DEFAULT_PASSWORD_PLACEHOLDER value is what routes to the forced change.
        SecurePreferences.setPreference("PASSWORD", "DEFAULT_PASSWORD_PLACEHOLDER");
        assertEquals(ForceChangePasswordActivity.class.getName(), started(splashRoute()));
    }

    @Test
    public void logInSavesTheSessionAndOpensTheMainScreen() {
        Intent next = TestSupport.logIn("JMS01", "sara", "sara123");
        assertEquals(MainActivity.class.getName(), started(next));
        assertTrue(SecurePreferences.getPreferenceBoolean("IS_LOGIN", false));
        assertFalse(SecurePreferences.getPreference("TEA_TOKEN", "").isEmpty());
        // The teacher detail is stored as JSON text, so a substring check on the id field is
        // enough here.
        assertTrue(SecurePreferences.getPreference("TEACHER_DETAIL", "").contains("\"teacher_id\":\"1\""));

        MainActivity main = TestSupport.launch(next);
        // BRANCH_NAME is checked only after the main screen has been launched.
        assertEquals("Primary Section", SecurePreferences.getPreference("BRANCH_NAME", ""));
        main.finish();
    }

    @Test
    public void logInRefusalsAndEmptyUserName() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.uniqueId)).setText("JMS01");
        ((TextView) login.findViewById(R.id.edt_email)).setText("sara");
        ((TextView) login.findViewById(R.id.edt_pass)).setText("wrong");
        login.findViewById(R.id.btnSubmit).performClick();
        assertTrue(TestSupport.awaitDialogText().contains("Invalid"));
        assertFalse(SecurePreferences.getPreferenceBoolean("IS_LOGIN", false));

        // Clearing the refusal dialog means the null check below can pass only if the empty user
        // name raised no dialog at all.
        ShadowDialog.reset();
        ((TextView) login.findViewById(R.id.edt_email)).setText("");
        ((TextView) login.findViewById(R.id.edt_pass)).setText("sara123");
        login.findViewById(R.id.btnSubmit).performClick();
        // Idling for 500 ms gives any request time to answer; no dialog and no started activity
        // together show that the empty name stopped the login.
        TestSupport.idleFor(500);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordShowsTheMessageAndReturnsToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgetPass).performClick();
        // ForgotActivity is launched from the intent the login screen queued when the link was
        // tapped.
        ForgotActivity forgot = TestSupport.launch(shadowOf(login).getNextStartedActivity());

        ((EditText) forgot.findViewById(R.id.edt_email)).setText("T1001");
        forgot.findViewById(R.id.btnSubmit).performClick();
        assertTrue(TestSupport.awaitDialogText().toLowerCase().contains("password"));
        TestSupport.confirmDialog();
        // Confirming the dialog must lead back to LoginActivity.
        assertEquals(LoginActivity.class.getName(), started(shadowOf(forgot).getNextStartedActivity()));
    }

    @Test
    public void forcedPasswordChangeIsStoredAndOpensTheMainScreen() {
        // The second seeded account logs in with DEFAULT_PASSWORD_PLACEHOLDER, so the login routes
        // to ForceChangePasswordActivity.
        Intent next = TestSupport.logIn("JMS01", "omar", "DEFAULT_PASSWORD_PLACEHOLDER");
        ForceChangePasswordActivity change = TestSupport.launch(next);

        ((EditText) change.findViewById(R.id.edt_new_password)).setText("omar2024");
        ((EditText) change.findViewById(R.id.edt_confirm_password)).setText("omar2025");
        change.findViewById(R.id.btnSubmit).performClick();
        assertTrue(TestSupport.awaitDialogText().contains("does not match"));
        // The mismatch dialog is dismissed directly before the corrected confirmation is
        // submitted.
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) change.findViewById(R.id.edt_confirm_password)).setText("omar2024");
        change.findViewById(R.id.btnSubmit).performClick();
        TestSupport.awaitDialogText();
        TestSupport.confirmDialog();
        assertEquals(MainActivity.class.getName(), started(shadowOf(change).getNextStartedActivity()));
        assertEquals("omar2024", teacherPassword("omar"));
        // Logging in again with the new password now routes to MainActivity, no longer to the
        // forced change.
        assertEquals(MainActivity.class.getName(), started(TestSupport.logIn("JMS01", "omar", "omar2024")));
    }

    @Test
    public void backToLoginFromTheForcedChangeLogsOut() {
        ForceChangePasswordActivity change = TestSupport.launch(TestSupport.logIn("JMS01", "omar", "DEFAULT_PASSWORD_PLACEHOLDER"));
        change.findViewById(R.id.txtBackToLogin).performClick();
        assertEquals(LoginActivity.class.getName(), started(TestSupport.awaitNextStarted(change)));
        assertFalse(SecurePreferences.getPreferenceBoolean("IS_LOGIN", true));
        // Going back to login must clear the session flag locally and empty the account's
        // tea_token on the server.
        assertEquals("", server.store().find("teachers", "teacher_username", "omar").get("tea_token").getAsString());
    }

    /** Types the title into the drawer's search box and taps the one row left. */
    private static void tapDrawerItem(MainActivity main, String title) {
        ((EditText) main.findViewById(R.id.editSearch)).setText(title);
        RecyclerView list = main.findViewById(R.id.drawerList);
        // Waits until the search filter leaves exactly one row; laying the list out then creates
        // that row as child 0, and the title check confirms the tap hits the intended entry.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 800, 1600);
        assertEquals(title, ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        list.getChildAt(0).findViewById(R.id.rel_main).performClick();
    }

    @Test
    public void logOutFromTheDrawer() {
        MainActivity main = TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123"));
        tapDrawerItem(main, main.getString(R.string.nav_item_logout));
        assertEquals(LoginActivity.class.getName(), started(TestSupport.awaitNextStarted(main)));
        assertFalse(SecurePreferences.getPreferenceBoolean("IS_LOGIN", true));
        // After logging out, TEA_TOKEN holds "YOUR_DEFAULT_TEA_TOKEN" rather than being empty.
        assertEquals("YOUR_DEFAULT_TEA_TOKEN", SecurePreferences.getPreference("TEA_TOKEN", ""));
    }

    @Test
    public void autoStartEntryShowsOnlyWhereTheBrandHasTheSetting() {
        MainActivity main = TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123"));
        ((EditText) main.findViewById(R.id.editSearch)).setText(main.getString(R.string.nav_item_view_auto_start));
        RecyclerView list = main.findViewById(R.id.drawerList);
        // A fixed idle is used because waiting for zero rows could pass before the filter had run;
        // with the default brand the auto-start entry must not be listed.
        TestSupport.idleFor(200);
        assertEquals(0, list.getAdapter().getItemCount());

        String brand = Build.BRAND;
        // Build.BRAND is a static final field, so it is changed by reflection and restored in
        // finally; without the restore, later tests in the same JVM would run under the overridden
        // brand.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        try {
            // A new MainActivity is built after the change so that its setup reads the overridden
            // brand.
            MainActivity onXiaomi = Robolectric.buildActivity(MainActivity.class).setup().get();
            tapDrawerItem(onXiaomi, onXiaomi.getString(R.string.nav_item_view_auto_start));
            Intent setting = shadowOf(onXiaomi).getNextStartedActivity();
            // The auto-start entry must open an activity in the package named here.
            assertEquals("com.miui.securitycenter", setting.getComponent().getPackageName());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        }
    }
}

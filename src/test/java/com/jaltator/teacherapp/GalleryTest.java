/*
 * Drives the gallery screens end to end under Robolectric against a SchoolServer fixture, and
 * checks both what the screens show and what ends up in the server's store. Each test logs in
 * through TestSupport, launches every next screen from the Intent the previous one started, and
 * waits on background loading before it asserts. The helpers share only the per-test server.
 * layout forces a measure and layout off screen so RecyclerViews bind their rows. find and tile
 * then locate rows by visible caption, and itemsOfNewGallery reads back the gallery that the
 * upload tests create.
 */
package com.jaltator.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;
import schoolserver.Store;

/** The class gallery: browse and delete, upload photos and video links, receive shared images. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Replaced in setUp before every test; tests read and edit its store directly, both to shape a
     * case and to verify what an upload saved.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * A RecyclerView has no child views until it is laid out, so every search of a list goes
     * through this first; EXACTLY specs at 1080x4000 give room for all seeded rows.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** A small picture, as a camera or a gallery app would hand over. */
    private static void writeJpeg(OutputStream out) throws IOException {
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
    }

    /** The visible TextView under the root that shows exactly this text, or null. */
    private static TextView find(View root, String text) {
        // Any subtree that is not VISIBLE is skipped, INVISIBLE as well as GONE, so a hidden row
        // never counts as found and tests can assert absence with a null result.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The whole text must match exactly; a caption that merely contains the text does not
        // count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // Depth-first in child order, so the first matching view wins when a caption appears
        // twice.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The gallery tile (rel_main) whose caption is this text. */
    private static View tile(RecyclerView list, String caption) {
        // The list is laid out again on every call, so rows rebound after an adapter change are
        // searched rather than stale children.
        layout(list);
        TextView found = find(list, caption);
        assertNotNull("no tile " + caption, found);
        // Assumes the caption TextView sits directly inside the tile root; the assertion above
        // turns a missing caption into a readable failure instead of a NullPointerException here.
        return (View) found.getParent();
    }

    /** Opens the gallery from the drawer and taps the album of the section. */
    private static GalleryItemsActivity openAlbum(MainActivity main, String album) {
        TestSupport.show(main, main.getString(R.string.nav_item_gallery));
        // The drawer's gallery page loads its albums asynchronously; tapping before all three
        // seeded albums are bound would search an empty list.
        TestSupport.await(() -> main.findViewById(R.id.list_album) != null
                && ((RecyclerView) main.findViewById(R.id.list_album)).getAdapter().getItemCount() == 3);
        RecyclerView albums = main.findViewById(R.id.list_album);
        layout(albums);
        ((View) find(albums, album).getParent()).performClick();
        // The album tap only records an Intent under Robolectric, so the test checks its target
        // and launches GalleryItemsActivity itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryItemsActivity.class.getName(), next.getComponent().getClassName());
        GalleryItemsActivity items = TestSupport.launch(next);
        RecyclerView list = items.findViewById(R.id.list_album);
        // Waits for at least one row, so the caller can lay out and search the list at once.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return items;
    }

    /**
     * The latest dialog may be the AndroidX AlertDialog or the platform one, and the two classes
     * share no getButton, hence the two casts; idleFor lets the click's follow-up work run.
     */
    private static void clickDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((AlertDialog) dialog).getButton(which).performClick();
        }
        TestSupport.idleFor(500);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog exists or it was dismissed, so a polling contains
        // check stays false rather than throwing.
        return dialog == null || !dialog.isShowing() ? "" : TestSupport.textOf(dialog.getWindow().getDecorView());
    }

    /** Waits until the screen has its student list (the spinner is set once it arrives). */
    private static void awaitStudents(AddImageActivity add) {
        // Called before any interaction with the upload screen, so later clicks do not race the
        // student load.
        Spinner students = add.findViewById(R.id.spinnerStudent);
        TestSupport.await(() -> students.getAdapter() != null);
    }

    /** Adds a YouTube link through the add button's YouTube entry. */
    private static void addYoutubeLink(AddImageActivity add, String url) {
        // Add menu, then the YouTube entry, then the URL dialog; each idleFor gives the popup or
        // dialog time to appear before the next lookup. After an invalid link, callers dismiss the
        // URL dialog themselves.
        add.findViewById(R.id.addButton).performClick();
        TestSupport.idleFor(500);
        add.getWindow().getDecorView().findViewById(R.id.tv_youtube).performClick();
        TestSupport.idleFor(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editUrl)).setText(url);
        dialog.findViewById(R.id.tv_submit).performClick();
        TestSupport.idleFor(500);
    }

    private List<JsonObject> itemsOfNewGallery() {
        // The upload tests expect the new gallery to get gallery_id "3". Asserting the gallery row
        // first separates "no gallery was created" from "a gallery with no items".
        JsonObject gallery = server.store().find("galleries", "gallery_id", "3");
        assertNotNull("no new gallery", gallery);
        return server.store().findAll("gallery_items", "gallery_id", "3");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void browseTheSectionGalleryOpenItemsAndRemoveOwnPhoto() {
        MainActivity main = TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123"));
        GalleryItemsActivity items = openAlbum(main, "Grade 5 - A");
        RecyclerView list = items.findViewById(R.id.list_album);
        assertEquals("Grade 5 - A", ((TextView) items.findViewById(R.id.titleHeader)).getText().toString());
        // Adapter rows are per date, not per picture. Two dates hold the three seeded items, and
        // the indexOf comparison checks that the newer date is listed first.
        assertEquals(2, list.getAdapter().getItemCount());
        layout(list);
        String text = TestSupport.textOf(list);
        assertTrue(text, text.indexOf("10-Feb-2024") < text.indexOf("15-Jan-2024"));
        // only the teacher who added a picture may remove it
        assertEquals(View.GONE, tile(list, "Science fair").findViewById(R.id.img_remove).getVisibility());
        assertEquals(View.VISIBLE, tile(list, "Sports day").findViewById(R.id.img_remove).getVisibility());
        // the tile shows the stored picture, one colour all over
        ImageView picture = tile(list, "Science fair").findViewById(R.id.img_image);
        // The picture loads asynchronously, so the test waits until a BitmapDrawable is set;
        // NATIVE graphics mode makes the decoded pixels real.
        TestSupport.await(() -> picture.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        Bitmap stored = BitmapFactory.decodeFile(Store.seedPath().resolveSibling("files/seed/science-fair.jpg").toString());
        // The centre pixel is compared because a scaled image may blend at its edges, while a
        // one-colour source keeps the centre equal to the stored file's corner.
        assertEquals(stored.getPixel(0, 0), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        // A video tile opens the stored link with ACTION_VIEW instead of showing the photo viewer.
        tile(list, "Relay race").performClick();
        Intent video = shadowOf(items).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://youtu.be/aBcDeFgHiJk", video.getDataString());

        // The photo viewer opens with its pager on the tapped item, index 2 in this album.
        tile(list, "Science fair").performClick();
        PhotoActivity photo = TestSupport.launch(shadowOf(items).getNextStartedActivity());
        assertEquals(2, ((ViewPager) photo.findViewById(R.id.mPager)).getCurrentItem());
        assertTrue(TestSupport.textOf(photo.getWindow().getDecorView()).contains("Science fair"));

        // Removal asks for confirmation first; the store row goes only after confirmDialog.
        tile(list, "Sports day").findViewById(R.id.img_remove).performClick();
        assertTrue(TestSupport.awaitDialogText().contains("remove this image"));
        TestSupport.confirmDialog();
        // Waits for the store row to go and the list to rebind. The count stays 2 because both
        // dates still hold an item once Sports day is gone.
        TestSupport.await(() -> server.store().find("gallery_items", "id", "2") == null
                && list.getAdapter().getItemCount() == 2 && find(list, "Sports day") == null);
        assertNull(server.store().find("gallery_items", "id", "2"));
        layout(list);
        assertNull(find(list, "Sports day"));
        assertNotNull(find(list, "Relay race"));
    }

    @Test
    public void uploadACameraPictureWithCaptionAndAYoutubeLink() throws IOException {
        MainActivity main = TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123"));
        GalleryItemsActivity items = openAlbum(main, "Grade 5 - A");
        // The add button asks a question first. Its negative answer starts AddImageActivity for a
        // new gallery, which itemsOfNewGallery later reads as gallery 3.
        items.findViewById(R.id.iv_add).performClick();
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // Kept so the album can be reopened after the upload with the same extras.
        Intent addIntent = shadowOf(items).getNextStartedActivity();
        AddImageActivity add = TestSupport.launch(addIntent);
        awaitStudents(add);

        // a camera app that writes the picture where the FileProvider Uri points
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(add.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(add.getPackageManager()).addIntentFilterForActivity(camera, capture);
        add.findViewById(R.id.addButton).performClick();
        TestSupport.idleFor(500);
        add.getWindow().getDecorView().findViewById(R.id.tv_camera).performClick();
        TestSupport.idleFor(500);
        ShadowActivity.IntentForResult shot = shadowOf(add).getNextStartedActivityForResult();
        assertEquals("the camera did not open", MediaStore.ACTION_IMAGE_CAPTURE, shot == null ? null : shot.intent.getAction());
        // The app supplies a FileProvider Uri under its own authority. The test then plays the
        // camera: it writes the JPEG through that Uri and returns RESULT_OK with no data, since
        // the picture is already where EXTRA_OUTPUT points.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(BuildConfig.APPLICATION_ID + ".provider", output.getAuthority());
        try (OutputStream out = add.getContentResolver().openOutputStream(output)) {
            writeJpeg(out);
        }
        shadowOf(add).receiveResult(shot.intent, Activity.RESULT_OK, null);

        // An invalid link is refused with a toast, and the URL dialog is dismissed by hand before
        // the valid link is added.
        addYoutubeLink(add, "not a video link");
        assertEquals("Please enter valid youtube video link.", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        addYoutubeLink(add, "https://www.youtube.com/watch?v=Zx9Yw8Vu7Ts");

        // Picks keep the order they were added in, so child 0 is the photo and child 1 the video
        // link.
        RecyclerView picked = add.findViewById(R.id.recycler_album_list);
        assertEquals(2, picked.getAdapter().getItemCount());
        layout(picked);
        ((EditText) picked.getChildAt(0).findViewById(R.id.et_caption)).setText("Morning assembly");
        ((EditText) picked.getChildAt(1).findViewById(R.id.et_caption)).setText("Our song");
        // Completing uploads everything and finishes the activity once the server answers, which
        // the await on isFinishing waits for.
        add.findViewById(R.id.iv_complete).performClick();
        TestSupport.await(add::isFinishing);
        assertTrue(add.isFinishing());

        List<JsonObject> saved = itemsOfNewGallery();
        assertEquals(2, saved.size());
        // Saved items follow pick order. The photo is stored as a non-empty image value, and the
        // link under video_url.
        assertEquals("Morning assembly", saved.get(0).get("caption").getAsString());
        assertFalse(saved.get(0).get("image").getAsString().isEmpty());
        assertEquals("Our song", saved.get(1).get("caption").getAsString());
        assertEquals("https://www.youtube.com/watch?v=Zx9Yw8Vu7Ts", saved.get(1).get("video_url").getAsString());
        // No student was chosen by hand, so these ids are what the student picker starts with.
        assertEquals("1,2", server.store().find("galleries", "gallery_id", "3").get("student_ids").getAsString());

        // The first items screen loaded before the upload, so the kept Intent is redirected to a
        // fresh GalleryItemsActivity with the title extra, and three date rows are expected now.
        GalleryItemsActivity again = TestSupport.launch(addIntent.setClass(items, GalleryItemsActivity.class)
                .putExtra("title", "Grade 5 - A"));
        RecyclerView list = again.findViewById(R.id.list_album);
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        layout(list);
        // Formatted with the pattern and default locale the tiles use. Both new items share
        // today's row, which sorts first as the newest date.
        String today = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date());
        assertEquals(today, ((TextView) list.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
        assertNotNull(find(list.getChildAt(0), "Morning assembly"));
        assertNotNull(find(list.getChildAt(0), "Our song"));
    }

    @Test
    public void uploadWithNoStudentSelectedIsRefused() {
        TestSupport.logIn("JMS01", "sara", "sara123");
        // Starts the upload screen directly from its factory Intent, without going through the
        // album.
        AddImageActivity add = TestSupport.launch(AddImageActivity.getIntent(
                RuntimeEnvironment.getApplication(), "1", "1", false));
        awaitStudents(add);
        // A valid link is added, so the only thing missing at completion is a student.
        addYoutubeLink(add, "https://youtu.be/Zx9Yw8Vu7Ts");

        add.findViewById(R.id.spinnerStudent).performClick();
        Dialog students = ShadowDialog.getLatestDialog();
        // The student spinner opens a multi-choice dialog. "Clear all" unticks everyone, and the
        // positive button confirms the empty choice.
        find(students.getWindow().getDecorView(), "Clear all").performClick();
        ((AlertDialog) students).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(500);

        add.findViewById(R.id.iv_complete).performClick();
        // The refusal comes as a dialog, not a toast. The screen stays open and no gallery 3 row
        // is written.
        TestSupport.await(() -> dialogText().contains("Please select at least one student"));
        assertTrue(dialogText(), dialogText().contains("Please select at least one student"));
        assertFalse(add.isFinishing());
        assertNull(server.store().find("galleries", "gallery_id", "3"));
    }

    @Test
    public void sharedImageGoesThroughLoginAndSectionIntoTheGallery() throws IOException {
        // A real JPEG in the app's files directory, shared as a file Uri the way another app would
        // share it.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "trip.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            writeJpeg(out);
        }
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture))
                .setClassName(BuildConfig.APPLICATION_ID, GalleryIntentReceiverActivity.class.getName());
        GalleryIntentReceiverActivity receiver = TestSupport.launch(share);
        // The receiver counts the shared images on arrival, before any login.
        assertEquals("1 Picture Selected", ((TextView) receiver.findViewById(R.id.titleImageCount)).getText().toString());

        // not logged in: the login screen first, which only finishes in this flow
        ShadowActivity.IntentForResult toLogin = shadowOf(receiver).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        // The for-result start is also the next plain start; reading it here consumes it, so later
        // getNextStartedActivity calls see only what follows.
        assertEquals(toLogin.intent, shadowOf(receiver).getNextStartedActivity());
        // Built by hand with the login Intent, so the test can fill the form and submit.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
        ((TextView) login.findViewById(R.id.uniqueId)).setText("JMS01");
        ((TextView) login.findViewById(R.id.edt_email)).setText("sara");
        ((TextView) login.findViewById(R.id.edt_pass)).setText("sara123");
        login.findViewById(R.id.btnSubmit).performClick();
        TestSupport.await(login::isFinishing);
        assertNull(shadowOf(login).getNextStartedActivity());
        // The result is delivered as RESULT_CANCELED with no data, and the receiver still goes on
        // to load its sections.
        shadowOf(receiver).receiveResult(toLogin.intent, Activity.RESULT_CANCELED, null);

        Spinner sections = receiver.findViewById(R.id.spinnerClassSection);
        // Three sections for this teacher; the label here reads "Grade 5-A", without the spaces of
        // the album title.
        TestSupport.await(() -> sections.getAdapter() != null && sections.getAdapter().getCount() == 3);
        assertEquals("Grade 5-A", sections.getAdapter().getItem(0));
        // Next asks one more question. Its positive answer sets comment_same_for_all, so the
        // upload screen offers a single common caption field.
        receiver.findViewById(R.id.btnNext).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(receiver).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("comment_same_for_all", false));

        AddImageActivity add = TestSupport.launch(next);
        awaitStudents(add);
        // The one shared image arrives already picked.
        assertEquals(1, ((RecyclerView) add.findViewById(R.id.recycler_album_list)).getAdapter().getItemCount());
        ((EditText) add.findViewById(R.id.et_common_caption)).setText("Class trip");
        add.findViewById(R.id.iv_complete).performClick();
        // After the upload the app goes home with NEW_TASK and CLEAR_TASK, which replaces the task
        // the share opened rather than stacking MainActivity onto it.
        Intent home = TestSupport.awaitNextStarted(add);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());

        List<JsonObject> saved = itemsOfNewGallery();
        assertEquals(1, saved.size());
        assertEquals("Class trip", saved.get(0).get("caption").getAsString());
        assertFalse(saved.get(0).get("image").getAsString().isEmpty());
    }

    @Test
    public void sharedImageWithNoSectionToChooseStartsNoUpload() {
        TestSupport.logIn("JMS01", "sara", "sara123");
        // Removing the lectures array leaves the section spinner with nothing to choose; the
        // change is made while holding the store's monitor.
        synchronized (server.store()) {
            server.store().root().remove("lectures");
        }
        // The file is never written in this test; the Intent only has to reach the receiver.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "trip.jpg")))
                .setClassName(BuildConfig.APPLICATION_ID, GalleryIntentReceiverActivity.class.getName());
        GalleryIntentReceiverActivity receiver = TestSupport.launch(share);
        receiver.findViewById(R.id.btnNext).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Next plus confirmation still starts no upload screen when no section exists.
        assertNull(shadowOf(receiver).getNextStartedActivity());
    }
}

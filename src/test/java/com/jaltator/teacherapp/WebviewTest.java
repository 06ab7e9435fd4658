/*
 * Robolectric tests of WebviewActivity, the screen that opens a file URL in a way that depends on
 * its type. A PDF is downloaded and saved under the app's file root, then handed to another app as
 * a content URI and shared as a link. A .docx goes to the Drive viewer inside the WebView, and an
 * .mp3 goes to DownloadManager. A failed download shows its HTTP status. The last test reaches the
 * same screen from the drawer's privacy policy item and fetches the page it loads.
 */
package com.jaltator.teacherapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import schoolserver.SchoolServer;

/** The attachment viewer (WebviewActivity) and the privacy policy it shows from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class WebviewTest {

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
     * setup() runs create, start and resume, so whatever the activity does with the URL in those
     * steps has begun when this returns. The last argument is always "cn".
     */
    private static WebviewActivity open(String url, String fileName) {
        return Robolectric.buildActivity(WebviewActivity.class,
                WebviewActivity.getIntent(RuntimeEnvironment.getApplication(), url, fileName, "cn")).setup().get();
    }

    /**
     * The last URL the WebView's shadow records as loaded.
     */
    private static String loaded(WebviewActivity viewer) {
        return shadowOf((WebView) viewer.findViewById(R.id.url_webview)).getLastLoadedUrl();
    }

    @Test
    public void aFileIsDownloadedOpenedThroughTheProviderAndShared() throws Exception {
        byte[] bytes = "%PDF-1.4 marks".getBytes(StandardCharsets.UTF_8);
        // the space in the name is sent as %20
        String url = server.saveFile("marks 5A.pdf", bytes);
        // The local name differs from the server's. The copy is saved under this name (checked
        // below).
        WebviewActivity viewer = open(url, "marks_5A.pdf");

        Intent[] view = new Intent[1];
        // An array slot holds the intent because a lambda may assign only to captured objects, not
        // to local variables.
        TestSupport.await(() -> (view[0] = shadowOf(viewer).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/pdf", view[0].getType());
        assertEquals("content", view[0].getData().getScheme());
        assertEquals("com.alrayan.jaltator.teacher.provider", view[0].getData().getAuthority());
        // The content URI and the read grant let the receiving app read a file that lives in the
        // app's private storage.
        assertTrue((view[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = viewer.getContentResolver().openInputStream(view[0].getData())) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        assertArrayEquals(bytes, Files.readAllBytes(new File(MyApp.getInstance().ROOT_FILE_PATH, "marks_5A.pdf").toPath()));
        // The activity finishes once it hands the file off, yet its share button can still be
        // clicked.
        assertTrue(viewer.isFinishing());

        viewer.findViewById(R.id.shareButton).performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing sends the file's URL as text, not the downloaded file.
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aFileTheServerLacksIsReported() {
        open(server.baseUrl() + "files/99/missing.pdf", "missing.pdf");
        assertTrue(TestSupport.awaitDialogText().contains("Download failed: 404"));
        // A 404 must leave no file behind under the local name.
        assertTrue(!new File(MyApp.getInstance().ROOT_FILE_PATH, "missing.pdf").exists());
    }

    @Test
    public void documentsGoToTheDriveViewerAndMediaToTheDownloadQueue() {
        String doc = server.saveFile("rules.docx", new byte[]{1});
        // An empty fileName goes down this path too. The document's URL is appended to the viewer
        // URL as it is, without encoding.
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=" + doc, loaded(open(doc, "")));

        String song = server.saveFile("anthem.mp3", new byte[]{2});
        WebviewActivity viewer = open(song, "");
        assertTrue(viewer.isFinishing());
        DownloadManager downloads = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        // The queued request is looked up by the id kept in Constants.enq.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(Constants.enq));
        assertEquals(Uri.parse(song), request.getUri());
        // The request's title is the file's extension, not its name.
        assertEquals(".mp3", request.getTitle().toString());
    }

    @Test
    public void thePrivacyPolicyFromTheDrawerShowsTheSchoolsPage() throws Exception {
        MainActivity main = TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123"));
        // Waits for the notifications list to get its adapter, i.e. for the main screen to load,
        // before using the drawer.
        TestSupport.await(() -> ((RecyclerView) main.findViewById(R.id.recycler_notifications)).getAdapter() != null);
        TestSupport.show(main, main.getString(R.string.nav_item_privacy_policy));
        Intent intent = shadowOf(main).getNextStartedActivity();
        String url = server.baseUrl() + "privacy-policy";
        // The page's address reaches WebviewActivity in the "URL" extra.
        assertEquals(url, intent.getStringExtra("URL"));

        WebviewActivity viewer = TestSupport.launch(intent);
        assertEquals(url, loaded(viewer));
        // Fetches the loaded URL over HTTP, showing that the server really serves the page.
        try (InputStream in = new URL(loaded(viewer)).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("<h1>Jaltator Model School: Privacy Policy</h1>"
                    + "<p>The school keeps the data of its teachers and students only to run its classes.</p>"));
        }
    }
}

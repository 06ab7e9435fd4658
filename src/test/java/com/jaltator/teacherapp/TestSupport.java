package com.jaltator.teacherapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jaltator.teacherapp.retrofit.ApiClient;
import com.jaltator.teacherapp.retrofit.ApiClientNew;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import rx.Scheduler;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import schoolserver.SchoolServer;

/**
 * Shared by the tests and the start: runs the school-server stand-in once per JVM, points the app's
 * API clients at it (JVM property base_url) and drives screens the way a user does.
 */
public final class TestSupport {

    private static SchoolServer server;

    /**
     * Schedulers.io(), where the app's Observable calls run, on threads whose unfinished tasks are
     * counted: a call that a reply starts is queued there before OkHttp sees it.
     */
    private static final AtomicInteger ioTasks = new AtomicInteger();
    /**
     * Daemon threads keep the pool from holding the JVM open after the tests end; a cached pool
     * starts a thread per task, so one blocked call never holds up another.
     */
    private static final ExecutorService ioThreads = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "test-io");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * The count goes up before the task is handed to the pool, so settle never sees zero in the
     * gap between an Observable subscribing and its call reaching OkHttp.
     */
    private static final Scheduler io = Schedulers.from(task -> {
        ioTasks.incrementAndGet();
        ioThreads.execute(() -> {
            try {
                task.run();
            } finally {
                // This runs in finally so a task that throws still leaves the count, otherwise
                // every later settle would wait the full 20 s.
                ioTasks.decrementAndGet();
            }
        });
    });

    private TestSupport() {
    }

    /** Starts the stand-in on first use, reloads its seed and points the app at it. */
    public static synchronized SchoolServer server() {
        // The server starts only on the first call in the JVM; later calls just reset its seed.
        if (server == null) {
            server = SchoolServer.start();
            // The property is set before any test starts a screen, so the API clients take this
            // address.
            System.setProperty("base_url", server.baseUrl());
        }
        // The hook is global, so it is set on every call; this keeps Schedulers.io() on the
        // counted pool for each test.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        server.reset();
        // FileProvider keeps each authority's roots in a static map, but every Robolectric test has
        // its own data folders: forget the previous test's roots
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // LocalBroadcastManager keeps one instance per JVM, and the earlier tests' screens are still
        // registered with it: each test gets its own, so a broadcast reaches only its screens
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        return server;
    }

    /**
     * Lets the answers to this test's calls land while its screens are still there, so that none
     * arrives in the next test (the API clients and the main looper outlive a test).
     */
    public static void settle() {
        okhttp3.Dispatcher[] dispatchers = {
                ((okhttp3.OkHttpClient) ApiClientNew.getClient().callFactory()).dispatcher(),
                ((okhttp3.OkHttpClient) ApiClient.getClient().callFactory()).dispatcher()};
        // a call posts its answer before it leaves the dispatcher, so once none is left running, one
        // more idle runs every answer; a call that an answer starts is seen by the second count
        Supplier<Boolean> noCalls = () -> {
            if (ioTasks.get() > 0) return false;
            for (okhttp3.Dispatcher d : dispatchers) {
                if (d.runningCallsCount() + d.queuedCallsCount() > 0) return false;
            }
            return true;
        };
        // The first check must pass before the idle and the second after it; either failing means
        // another round, up to await's limit.
        await(() -> {
            boolean none = noCalls.get();
            shadowOf(Looper.getMainLooper()).idle();
            return none && noCalls.get();
        });
    }

    /** Opens a drawer screen and lets its requests finish, as a user waits for the screen. */
    public static void show(MainActivity main, String navTitle) {
        main.displayView(navTitle);
        settle();
    }

    /** Runs the main looper until the condition holds, for at most ~20 s. */
    public static void await(Supplier<Boolean> done) {
        // 400 rounds of 50 ms is about 20 s. On timeout the loop just ends without failing, so the
        // caller's own assertion reports it.
        for (int i = 0; i < 400 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs whatever the last check posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets delayed main-thread work (such as the splash delay) run. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent awaitNextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept here; a later call
        // gets the one after it.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity that the intent names, as the system would, and lets its requests finish. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the attachment viewer that the intent names and returns the bytes of the file it opens. */
    public static byte[] openedFile(Intent viewer) throws IOException {
        Activity activity = launch(viewer);
        Supplier<Uri> opened = () -> {
            // The intent is only peeked so repeated polling does not use it up; it is removed once
            // the file is found.
            Intent view = shadowOf(activity).peekNextStartedActivity();
            return view != null && Intent.ACTION_VIEW.equals(view.getAction()) ? view.getData() : null;
        };
        await(() -> opened.get() != null);
        Uri file = opened.get();
        if (file == null) {
            // If no file is opened within the wait, the dialog text, often an error, goes into the
            // failure message.
            throw new AssertionError("the viewer opened no file: " + awaitDialogText());
        }
        // This drops the view intent so a later awaitNextStarted does not return it.
        shadowOf(activity).getNextStartedActivity();
        try (InputStream in = activity.getContentResolver().openInputStream(file)) {
            return in.readAllBytes();
        }
    }

    /** Waits for a dialog other than a loading one to show and returns all its text. */
    public static String awaitDialogText() {
        // Loading dialogs are skipped because their text contains "Loading". After the timeout
        // this returns "" or whatever the latest dialog says.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).isEmpty()
                && !textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Loading"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : textOf(dialog.getWindow().getDecorView());
    }

    /** Taps the OK button of the dialog now shown. */
    public static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of every visible TextView under the view, one a line. */
    public static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are GONE or INVISIBLE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // An empty TextView adds no line, so the result has one line, ending in '\n', for each
        // TextView with text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Logs in through LoginActivity as a user would and returns the screen it opens. */
    public static Intent logIn(String uniqueId, String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.uniqueId)).setText(uniqueId);
        ((TextView) login.findViewById(R.id.edt_email)).setText(user);
        ((TextView) login.findViewById(R.id.edt_pass)).setText(password);
        login.findViewById(R.id.btnSubmit).performClick();
        // The intent is only returned, not started; the caller builds the next screen from it.
        return awaitNextStarted(login);
    }
}

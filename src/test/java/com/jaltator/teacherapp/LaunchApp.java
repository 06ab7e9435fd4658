package com.jaltator.teacherapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the program's start. Runs the school-server stand-in, points the app at it, starts the
 * manifest's launcher activity under Robolectric, lets the splash delay pass and follows the screens
 * it opens, then prints the screen now shown with its view tree and saves a screenshot. Its name
 * does not end in Test, so a plain `mvn test` skips it; run it with `mvn -q test -Dtest=LaunchApp`
 * (optional: -Dqualifiers=w411dp-h891dp-xxhdpi -Dscreenshot=path).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void run() throws Exception {
        String qualifiers = System.getProperty("qualifiers");
        // Qualifiers must be set before any activity is built, so resources resolve for that
        // screen size and density.
        if (qualifiers != null && !qualifiers.isEmpty()) RuntimeEnvironment.setQualifiers(qualifiers);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // The server is started before the launcher activity, so the first requests reach it.
        TestSupport.server();
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Three seconds covers the splash delay before it starts the next screen.
        TestSupport.idleFor(3000);
        Intent next;
        // Only explicit intents are followed. The loop stops at the first intent without a
        // component, such as a link opened in a browser.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            activity = TestSupport.launch(next);
            TestSupport.idleFor(1000);
            cls = activity.getClass();
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + cls.getName() + " (" + root.getWidth() + "x" + root.getHeight() + "px), title: " + activity.getTitle());
        dump(root, "");

        File png = new File(System.getProperty("screenshot", "target/run/screen.png"));
        png.getAbsoluteFile().getParentFile().mkdirs();
        // createBitmap throws for a zero width or height, so the shown screen must have been laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        // Hidden views and everything under them are left out of the dump.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids created at runtime, which have no resource
                // entry.
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // generated id without a name
            }
        }
        int[] xy = new int[2];
        // Positions are window coordinates, matching the saved screenshot.
        v.getLocationInWindow(xy);
        line.append(" [").append(xy[0]).append(',').append(xy[1]).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v.getContentDescription() != null) line.append(" desc=\"").append(v.getContentDescription()).append('"');
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}

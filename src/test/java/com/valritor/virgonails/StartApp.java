/*
 * Resolves the app's own launcher activity through the package manager, builds it under
 * Robolectric with native graphics, and follows at most one handover: when the launcher finishes
 * itself after starting another activity, that activity is built instead. The shown activity is
 * drawn at a fixed 1080 x 1920 size through screenshot, which start calls last.
 */
package com.valritor.virgonails;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start in its host (README: mvn -q test -Pstart): the launcher activity from the
 * manifest is started, the activity it hands over to (if any) is shown, and the screen is written
 * to a PNG whose path is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // setPackage limits the match to this app's own MAIN/LAUNCHER entries.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match is used; with no launcher entry the list is empty and get(0) throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Only create() runs, so a launcher that finishes itself and starts another activity in
        // onCreate is caught before it is resumed.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).create().get();
        // Robolectric records started intents instead of launching them, so the target must be
        // built here by hand.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (activity.isFinishing() && next != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } else {
            // The first instance only went through onCreate, so the launcher is rebuilt with a
            // full setup.
            activity = Robolectric.buildActivity(activity.getClass(), launch).setup().get();
        }
        // Idling runs work posted to the main looper before the view is drawn.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println(screenshot(activity, "start").getAbsolutePath());
    }

    /** Draws the activity's window into target/screens/name.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // EXACTLY forces the decor view to 1080 x 1920 whatever the window size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // mkdirs creates target/screens on the first run; an existing directory is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

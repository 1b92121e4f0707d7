/*
 * main runs Screen through JUnit, prints each failure's trace and exits with 0 on success or 1
 * otherwise. The test starts the local cloud server, builds StartActivity with a launcher intent
 * and runs the main looper. It then reports which activity StartActivity opened, draws the
 * window's decor view into a bitmap and writes that bitmap as a PNG.
 */
package com.dradavan.lynx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dradavan.lynx.user.view.StartActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start on this host: launches the manifest's launcher activity under Robolectric
 * and saves a PNG of its screen to target/screen.png (README's start command).
 */
public class Launch {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Screen {
        @Test
        public void start() throws Exception {
            TestSession.server(); // the app talks to the local cloud stand-in
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.dradavan.lynx", StartActivity.class.getName());
            Activity activity = Robolectric.buildActivity(StartActivity.class, main).setup().get();
            // Runs the work posted during setup, such as a forward to another screen, so that the
            // start is recorded before it is read below.
            ShadowLooper.idleMainLooper();
            // next is null when StartActivity opened nothing, and the message then names only the
            // launched activity.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            System.out.println("Started " + activity.getClass().getName()
                    + (next != null ? ", which opened " + next.getComponent().getClassName() : ""));
            View decor = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, so the PNG shows the whole window
            // as drawn.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            // try-with-resources closes the file even if compress throws.
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + png.getAbsolutePath());
        }
    }
}

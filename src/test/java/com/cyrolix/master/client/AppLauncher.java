/*
 * Each pass of the loop builds the activity an intent names and makes it visible. It then idles
 * the main looper so work posted during startup runs, and takes the next activity that one
 * started, stopping when none was started. The last activity's window is drawn into a bitmap, any
 * dialog still showing is drawn centred over a dimmed layer, and the result is written as a PNG.
 */
package com.cyrolix.master.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its manifest (its Application and launcher activity), follows the screens it
 * opens by itself, prints the activity in front and saves target/screenshot.png. Run with
 * `mvn test -Dtest=AppLauncher` (README); it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(InitializationProvider.class); // created at process start, as on a phone
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity front = null;
        while (intent != null) {
            // Each intent needs an explicit component, since the activity class is loaded by that
            // name.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            front = Robolectric.buildActivity(type, intent).setup().visible().get();
            ShadowLooper.idleMainLooper();
            // Returns null once nothing more was started, which ends the loop.
            intent = shadowOf(front).getNextStartedActivity();
        }
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("In front: " + front.getClass().getName());

        View root = front.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1 x 1, because a zero-size bitmap cannot be created
        // if the window was never laid out.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Alpha 96 of 255 darkens the screen beneath the dialog.
            canvas.drawColor(Color.argb(96, 0, 0, 0));
            // Centres the dialog: for a 1080-wide root and a 900-wide dialog the shift is (1080 -
            // 900) / 2 = 90 px.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            System.out.println("Dialog in front: " + dialog.getClass().getName());
        }
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}

/*
 * Runs the cold start under Robolectric with native graphics. It checks the application class and
 * the launcher activity, then builds the splash and advances the main looper past its delay. It
 * follows the intent the splash started to the login home screen and renders that screen to a PNG.
 * show prints a screen's visible texts through FreshApp.texts, and writePng lays the window out at
 * a fixed 1080x1920 before drawing it.
 */
package com.pellenex.easypay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pellenex.easypay.ui.login.LoginHomeActivity;
import com.pellenex.easypay.ui.main.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as a new user's device runs it: App from the manifest, the manifest's launcher
 * activity, its splash delay, then the screen it leads to. Prints each screen's texts and writes
 * target/start-screen.png. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends FreshApp {



    @Test
    public void newInstallShowsTheSplashThenTheWalletChoice() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        List<String> splashTexts = show(splash);
        // The whole text list is the failure message, so a miss shows what the splash did display.
        // The expected entry is the version label string followed directly by ":2.0.3".
        assertTrue(splashTexts.toString(), splashTexts.contains(splash.getString(R.string.version) + ":2.0.3"));

        // Robolectric only records started activities. So 1800 ms of looper time must cover the
        // splash's delay, and the next screen has to be built from the recorded intent below.
        ShadowLooper.idleMainLooper(1800, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity home = Robolectric.buildActivity(LoginHomeActivity.class, next).setup().get();
        // A further idle runs work that the home screen posted during setup before its texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(show(home).size() > 0);
        writePng(home, new File("target/start-screen.png"));
    }

    private static List<String> show(Activity activity) {
        List<String> texts = texts(activity.getWindow().getDecorView());
        System.out.println("Showing " + activity.getClass().getSimpleName() + ": " + texts);
        return texts;
    }

    private static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The measure and layout use the same 1080x1920 as the bitmap, so the whole screen fills
        // the image.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates the folder when it is missing. The relative path resolves against the
        // test's working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file);
    }
}

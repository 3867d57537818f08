/*
 * Starts the Activity the same way for the tests and for a manual run. start builds it from the
 * manifest's launch intent, and frames advances the main looper while drawing the decor into a
 * bitmap. The launch test uses both: it prints the visible view tree, then writes the last drawn
 * frame as a PNG.
 */
package com.pellefen.hondacompcalc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test: `mvn -q test -Dtest=Launch` starts the manifest's launcher Activity
 * under Robolectric, prints what the screen shows and saves it as target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** Starts the Activity that the manifest declares as MAIN/LAUNCHER, as a launcher would. */
    static Activity start() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // This is null when no Activity is declared MAIN/LAUNCHER, and the next line then throws a
        // NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the Activity through create, start and resume and makes it visible, so the
        // decor has a size before frames.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        frames(activity);
        return activity;
    }

    /** Runs the main looper and draws the screen frame by frame, as a device does. */
    static Bitmap frames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // 60 steps of 16 ms advance about 0.96 s of looper time; the bitmap keeps only the last
        // frame.
        for (int i = 0; i < 60; i++) {
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(new Canvas(screen));
        }
        return screen;
    }

    @Test
    public void launch() throws Exception {
        Activity activity = start();
        print(activity.getWindow().getDecorView());
        // The target directory must exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream png = new FileOutputStream("target/launch.png")) {
            frames(activity).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screen saved as target/launch.png");
    }

    private static void print(View view) {
        // Returning here skips the whole subtree, so a GONE panel prints nothing.
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
        // Spinner is a ViewGroup, so its branch must stay before the ViewGroup branch. EditText
        // and Button are TextViews and print here, showing the hint in brackets when empty.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(id + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]")
                    + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof Spinner) {
            System.out.println(id + ((Spinner) view).getSelectedItem());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Runs the app from its own launch intent. The package manager supplies that intent, and each
 * intent is turned into an Activity by loading its component class and building it through
 * Robolectric. The main looper is advanced in 100 ms steps until the start button shows, and then
 * the next started intent is launched the same way. Finally the visible text views are printed
 * depth-first, and the decor view is measured, laid out and drawn onto a bitmap the size of the
 * display those qualifiers set.
 */
package com.obmeLor.alllanguagetranslatorpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android would, with Robolectric as the host: the launcher activity, a tap on
 * its start button once it shows, then the screen it opens, which is printed and drawn to
 * target/main-screen.png. Not part of the test suite; run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Starts the translation server the app is set to call, or reuses it if it already
        // answers, so the main screen's translations have a server to reach.
        TestSupport.startTranslationServer();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        Activity splash = launch(launch);
        View startButton = splash.findViewById(R.id.btn_letgo);
        // Moves the clock on in small steps, so the loop works whatever delay the splash uses.
        while (startButton.getVisibility() != View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("Splash screen: the start button shows; tapping it.");
        startButton.performClick();
        Activity screen = launch(shadowOf(splash).getNextStartedActivity());

        System.out.println("On screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        DisplayMetrics display = screen.getResources().getDisplayMetrics();
        // EXACTLY specs force the display size: w411dp-h820dp at xhdpi (2 px per dp) gives 822 by
        // 1640 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, display.widthPixels, display.heightPixels);
        // ARGB_8888 uses 4 bytes per pixel, about 5.4 MB for 822 by 1640.
        Bitmap picture = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must exist or the
        // stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/main-screen.png");
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws if the intent names a class that is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // Views that are not VISIBLE are skipped together with everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Shows the text if there is any, otherwise the hint, otherwise "(empty)".
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(hint) " + text.getHint() : "(empty)";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order, so the output follows the layout tree depth-first.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

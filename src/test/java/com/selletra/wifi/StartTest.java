/*
 * Launches the app the way the launcher does and checks the screen sequence: the manifest's
 * LAUNCHER entry must resolve to SplashActivity, the splash must start MainActivity after 2 s of
 * clock and finish, and the home screen must show the detect text. show() is the shared helper for
 * each screen: it gathers the visible texts by walking the view tree, prints them, and draws the
 * decor view into a PNG. NATIVE graphics mode makes that drawing produce real pixels.
 */
package com.selletra.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selletra.wifi.module.main.MainActivity;
import com.selletra.wifi.module.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, as Android does it: the manifest's LAUNCHER activity, the splash, and 2 s later the
 * home screen. Prints what each screen shows and saves it as target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    static void collectTexts(View view, List<String> out) {
        // Returning before the recursion skips a hidden view together with all its children, so
        // texts inside gone or invisible containers are never listed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    static List<String> show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[" + name + "] " + activity.getClass().getSimpleName() + " shows: " + texts);
        // Bitmap.createBitmap rejects a width or height of 0, which a decor view that has not been
        // laid out would give; clamping to 1 keeps the snapshot from throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs creates "target" when it is
        // missing.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return texts;
    }

    @Test
    public void launcherShowsSplashThenHome() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // Only the first resolved activity is checked, so it must be the splash.
        assertEquals(SplashActivity.class.getName(), launchers.get(0).activityInfo.name);

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        show(splash, "splash");

        // Advances the 2 s splash delay in one step; the splash should then have started the home
        // screen and be finishing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building the home screen from the splash's own intent keeps any extras the splash put in
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        List<String> texts = show(main, "home");
        assertTrue(texts.contains(main.getString(com.selletra.wifi.boost.R.string.detect)));
    }
}

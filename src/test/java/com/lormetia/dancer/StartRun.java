/*
 * Follows at most ten screen changes, waiting 3000 ms before each check and 1000 ms after building
 * each new screen, and stops at the first screen that starts nothing. The visible texts of each
 * visited screen are printed in depth-first order.
 */
package com.lormetia.dancer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetia.dancer.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this host (README): starts the server stand-in, launches the manifest's
 * launcher activity under Robolectric, follows each screen it opens, and prints the screen's
 * class and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void start() {
        System.out.println("server stand-in: " + TestServer.get().url());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until TestServer has logged the splash image request, so the first network call
        // has happened before printing.
        TestServer.waitFor(() -> TestServer.get().log.contains("GET /api/ad/getSplashImage"));
        print(activity);
        System.out.println("   splash answer stored: " + com.lormetia.dancer.utils.SharedPreferencesUtil.getStringValue(activity, "splash_img_url", ""));
        for (int i = 0; i < 10; i++) {
            TestServer.idleFor(3000);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A started intent without a component also ends the walk, since no class can be built
            // from it.
            if (next == null || next.getComponent() == null) {
                break;
            }
            // getNextStartedActivity consumed the intent, so the next pass sees only what this new
            // screen starts.
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            TestServer.idleFor(1000);
            print(activity);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A component that names a class absent from the test classpath aborts the run.
            throw new IllegalStateException(e);
        }
    }

    static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getName() + " " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree, so none of its children's texts are
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses count too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

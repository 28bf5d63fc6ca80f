/*
 * Checks SplashActivity against TestServer in three cases: with the server it stores the splash
 * answer and moves on to MainActivity; with the server stopped it still shows an image and moves
 * on; after being recreated it still moves on. Each test starts from TestServer.reset() and
 * advances the clock 3000 ms before looking for the started MainActivity.
 */
package com.lormetia.dancer;

import android.content.Intent;
import android.widget.ImageView;

import com.lormetia.dancer.activity.MainActivity;
import com.lormetia.dancer.activity.SplashActivity;
import com.lormetia.dancer.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void startAsksServerStoresSplashAndOpensMain() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The splash request is asynchronous, so the test waits until the stored image url is
        // non-empty before reading the three stored values.
        TestServer.waitFor(() -> !SharedPreferencesUtil.getStringValue(splash, "splash_img_url", "").isEmpty());
        assertEquals("splash/spring.png", SharedPreferencesUtil.getStringValue(splash, "splash_img_url", ""));
        assertEquals(2, SharedPreferencesUtil.getIntValue(splash, "splash_type", 0));
        assertTrue(SharedPreferencesUtil.getStringValue(splash, "splash_url", "").endsWith("/web/activity/spring"));

        TestServer.idleFor(3000);
        // getNextStartedActivity returns the intent the splash started, if any, and the splash
        // must also have finished itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Builds MainActivity from that same intent to check that it sets up and inflates its
        // container.
        assertNotNull(Robolectric.buildActivity(MainActivity.class, next).setup().get().findViewById(R.id.main_container));
    }

    @Test
    public void serverDownShowsPlaceholderAndStillOpensMain() {
        TestServer.stop();
        try {
            ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
            SplashActivity splash = controller.get();
            ImageView image = splash.findViewById(R.id.iv_splash);
            // With no server the image still gets a drawable, and the stored image url stays
            // empty.
            TestServer.waitFor(() -> image.getDrawable() != null);
            assertEquals("", SharedPreferencesUtil.getStringValue(splash, "splash_img_url", ""));
            TestServer.idleFor(3000);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Runs in finally so TestServer.get() happens even when an assertion fails.
            TestServer.get();
        }
    }

    @Test
    public void recreatedSplashStillOpensMain() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Recreating before the clock advances checks that the move to MainActivity survives a
        // configuration change.
        controller.recreate();
        SplashActivity splash = controller.get();
        TestServer.idleFor(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(splash.findViewById(R.id.iv_splash));
    }
}

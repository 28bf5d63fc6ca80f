/*
 * Robolectric tests of BasicPlayerActivity playing a path through the stub AliyunVodPlayer. Each
 * test builds the activity through its lifecycle with an ActivityController and idles the main
 * looper with TestServer.idleFor, so the player's posted prepare and end callbacks run. It then
 * checks the player's state. The first test follows looping playback, then pausing and releasing
 * with the activity. The second imitates the surface being destroyed and recreated around a trip
 * to the background.
 */
package renvolio.widget;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BasicPlayerActivityTest {

    @Test
    public void playsInALoopAndPausesWithTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasicPlayerActivity.class)
                .putExtra("playUrl", "/sdcard/work/dance.mp4").putExtra("title", "基本功");
        ActivityController<BasicPlayerActivity> controller = Robolectric.buildActivity(BasicPlayerActivity.class, intent).setup();
        BasicPlayerActivity activity = controller.get();
        // Preparing and the start that follows it are posted to the main looper, so the looper
        // must run before the player reports playing.
        TestServer.idleFor(100);
        AliyunVodPlayer player = activity.getAliyunVodPlayer();
        assertTrue(player.isPlaying());
        assertEquals("基本功", activity.getTopbar().getLeftTextView().getText().toString());

        // The test idles past the length the player gives a source whose length it cannot read. To
        // pass, it must still be playing and have wrapped to the start. For example, about 62100
        // ms after the start, one 60000 ms loop has passed, leaving a position of about 2100.
        TestServer.idleFor(AliyunVodPlayer.NOMINAL_DURATION + 2000);
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() < 5000);

        // Pausing the activity must pause the player, and stopping and destroying it must release
        // the player.
        controller.pause();
        assertEquals(IAliyunVodPlayer.PlayerState.Paused, player.getPlayerState());
        controller.stop().destroy();
        assertEquals(IAliyunVodPlayer.PlayerState.Released, player.getPlayerState());
    }

    @Test
    public void theVideoGoesOnAfterTheAppReturnsFromTheBackground() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasicPlayerActivity.class)
                .putExtra("playUrl", "/sdcard/work/dance.mp4").putExtra("title", "基本功");
        ActivityController<BasicPlayerActivity> controller = Robolectric.buildActivity(BasicPlayerActivity.class, intent).setup();
        TestServer.idleFor(100);
        AliyunVodPlayer player = controller.get().getAliyunVodPlayer();
        SurfaceView surface = controller.get().findViewById(R.id.surfaceView);
        SurfaceHolder holder = surface.getHolder();

        // The test fires the fake holder's registered callbacks itself, to imitate the surface
        // going away in the background and coming back. After surfaceCreated the player must be
        // playing again.
        controller.pause().stop();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        controller.restart().start().resume();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(player.isPlaying());
        controller.pause().stop().destroy();
    }
}

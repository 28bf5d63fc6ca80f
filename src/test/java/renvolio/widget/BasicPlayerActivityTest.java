package renvolio.widget;

import android.content.Intent;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.lormetia.dancer.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BasicPlayerActivityTest {

    @Test
    public void playsInALoopAndPausesWithTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasicPlayerActivity.class)
                .putExtra("playUrl", "/sdcard/work/dance.mp4").putExtra("title", "基本功");
        ActivityController<BasicPlayerActivity> controller = Robolectric.buildActivity(BasicPlayerActivity.class, intent).setup();
        BasicPlayerActivity activity = controller.get();
        TestServer.idleFor(100);
        AliyunVodPlayer player = activity.getAliyunVodPlayer();
        assertTrue(player.isPlaying());
        assertEquals("基本功", activity.getTopbar().getLeftTextView().getText().toString());

        TestServer.idleFor(AliyunVodPlayer.NOMINAL_DURATION + 2000);
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() < 5000);

        controller.pause();
        assertEquals(IAliyunVodPlayer.PlayerState.Paused, player.getPlayerState());
        controller.stop().destroy();
        assertEquals(IAliyunVodPlayer.PlayerState.Released, player.getPlayerState());
    }
}

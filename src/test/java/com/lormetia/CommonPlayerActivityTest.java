/*
 * Plays a local file in CommonPlayerActivity under Robolectric, picks double speed from the more
 * dialog, and checks that the control bar reads playing again after the video ends.
 */
package com.lormetia;

import android.content.Intent;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import renvolio.view.more.SpeedValue;
import renvolio.widget.AliyunRenvoLio;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommonPlayerActivityTest {

    @Test
    public void moreSetsSpeedAndFinishedVideoStartsAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonPlayerActivity.class)
                .putExtra("playUrl", "/sdcard/work/dance.mp4").putExtra("title", "基本功");
        CommonPlayerActivity activity = Robolectric.buildActivity(CommonPlayerActivity.class, intent).setup().get();
        // The short idle lets the started player report its first state before the play-state text
        // is read.
        TestServer.idleFor(100);
        AliyunRenvoLio view = activity.findViewById(R.id.video_view);
        TextView playState = view.findViewById(R.id.alivc_player_state);
        assertEquals("暂停", playState.getText().toString());
        assertEquals("基本功", ((TextView) view.findViewById(R.id.alivc_title_title)).getText().toString());

        view.findViewById(R.id.alivc_title_more).performClick();
        // The more panel opens as a dialog, so the speed button is looked up in the latest shown
        // dialog rather than in the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_speed_twice).performClick();
        // The choice reaches the player widget through the panel's listener and is read back with
        // getCurrentSpeed.
        assertEquals(SpeedValue.Twice, view.getCurrentSpeed());

        // 60 s at twice the speed ends after 30 s; onCompletion sets the source again and starts it,
        // so the control shows playing again rather than finished
        TestServer.idleFor(32000);
        assertEquals("暂停", playState.getText().toString());
    }
}

/*
 * Tests MusicSetListActivity, opened for set s1. The first test checks the header and that tapping
 * a track stops any running MusicService and fills its static queue. It also checks that the
 * player is started with "from" set to "Activity". The second drives the screen through its
 * lifecycle and expects it to unbind the service connection it bound on the application.
 */
package com.lormetia.dancer.activity.music;

import android.content.Intent;
import android.content.ServiceConnection;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.service.MusicService;

import org.junit.After;
import org.junit.Before;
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
public class MusicSetListActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        MusicTests.login();
    }

    @After
    public void tearDown() {
        MusicTests.tearDown();
    }

    @Test
    public void setListsItsTracksAndPlaysFromTappedRow() {
        MusicSetListActivity screen = MusicTests.openSet();
        // The count "(共2首)" comes from the loaded tracks; the set name comes from the MusicSet
        // passed in the Intent.
        assertEquals("(共2首)", ((TextView) screen.findViewById(R.id.musicCount)).getText().toString());
        assertEquals("热门广场舞", ((TextView) screen.findViewById(R.id.tvSetName)).getText().toString());

        MusicTests.row(screen.findViewById(R.id.recyclerView), 1).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Activity", player.getStringExtra("from"));
        // The running MusicService is stopped before the player starts, so the new queue and index
        // take effect.
        assertEquals(MusicService.class.getName(), shadowOf(screen).getNextStoppedService().getComponent().getClassName());
        assertEquals(1, MusicService.mCurrentMusicIndex);
        assertEquals("欢乐颂舞", MusicService.mMusicDatas.get(1).getmMusicName());
        // Each queued track records its set as the category and set names joined by '/'.
        assertEquals("广场舞/热门广场舞", MusicService.mMusicDatas.get(1).getmMusicSetName());
    }

    @Test
    public void leavingTheScreenLetsGoOfTheDownloadService() {
        // The controller is kept so the test can drive pause, stop and destroy itself.
        ActivityController<MusicSetListActivity> screen = Robolectric.buildActivity(MusicSetListActivity.class, MusicTests.setIntent()).setup();
        TestServer.waitFor(() -> ((RecyclerView) screen.get().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        // The first connection bound on the application is taken as the download service's
        // binding, which login lets bind for real.
        ServiceConnection connection = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0);
        screen.pause().stop().destroy();
        // After destroy, that same connection must be among those unbound.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(connection));
    }
}

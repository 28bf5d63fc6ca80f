package com.lormetia.dancer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetia.dancer.DanceTests;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.dance.ReplyActivity;
import com.lormetia.dancer.activity.photo.PhotoActivity;
import com.lormetia.dancer.dialog.DialogManager;
import com.lormetia.dancer.model.response.Comment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Runs once PlayerActivity1 is in the build (its test button leads to the recorder, which waits for the student screens). */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivity1Test {
    /**
     * The server returned by reset(), used to read its request log and seeded tables after the
     * page acts.
     */
    private StubServer server;
    /**
     * Built as a plain Activity because its class is only found by name at runtime.
     */
    private Activity player;

    @Before
    public void setUp() {
        server = TestServer.reset();
        // Looks the class up by name so this file still compiles when the player is missing.
        Class<Activity> type = DanceTests.built("com.lormetia.dancer.activity.PlayerActivity1");
        // With no such class the assumption fails, and JUnit reports the test as skipped rather
        // than failed.
        assumeNotNull(type);
        // as the dance lists open it
        Intent intent = new Intent(DanceTests.login(), type).putExtra("danceId", "t1");
        player = Robolectric.buildActivity(type, intent).setup().get();
        // the dance details and the frames' last score come in answers to separate requests
        TestServer.waitFor(() -> ((TextView) player.findViewById(R.id.tv_result)).length() > 0
                && ((TextView) player.findViewById(R.id.danceName)).length() > 0);
    }

    private RecyclerView list(int id) {
        // Each call measures and lays out the list again so that rows added by later answers get
        // view holders.
        RecyclerView list = player.findViewById(id);
        // Measuring with 0,0 leaves the list unconstrained, and the 1080 by 1920 layout gives it
        // room to bind rows, without which findViewHolderForAdapterPosition can return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void danceFramesAndTheLastScoreOfAnAiFrame() {
        assertEquals("AI爵士测评组合", ((TextView) player.findViewById(R.id.danceName)).getText().toString());
        // The seeded dance has a view count of 860, shown with the 次学习 suffix.
        assertEquals("860次学习", ((TextView) player.findViewById(R.id.viewQty)).getText().toString());
        assertEquals(2, list(R.id.layout_danceFrame).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_test_result).getVisibility());
        assertEquals("优秀", ((TextView) player.findViewById(R.id.tv_result)).getText().toString());
        // Opening the page must also record a browse, which appears in the server log as that
        // POST.
        TestServer.waitFor(() -> server.log.contains("POST /api/account/history/browse/add"));

        // the second frame is not open for AI tests
        list(R.id.layout_danceFrame).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking a frame without AI tests must hide the test section.
        assertEquals(View.GONE, player.findViewById(R.id.layoutTest).getVisibility());
    }

    @Test
    public void collectingShowsTheDanceCollected() {
        player.findViewById(R.id.collection).performClick();
        TestServer.waitFor(() -> shadowOf(((ImageView) player.findViewById(R.id.collection)).getDrawable())
                .getCreatedFromResId() == R.drawable.ic_collected);
        // Index 1 because account 1 already has a seeded collection row; the new one for dance t1
        // is expected second.
        assertEquals("t1", server.db.where("collections", "accountId", "1").getJSONObject(1).getString("recordId"));
    }

    @Test
    public void commentsOverTwentyCharactersAreRefusedAndRepliesOpen() {
        TestServer.waitFor(() -> list(R.id.layoutComment).getAdapter() != null);
        EditText box = player.findViewById(R.id.comment);
        // The text is 21 characters, one over the limit, so the page must refuse it with a toast
        // and send nothing.
        box.setText("这条评论一共有二十一个字这条评论一共有二十一");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("不能超过20个字", ShadowToast.getTextOfLatestToast());
        // The log has no sendComment POST, which shows the limit is checked before any request.
        assertFalse(server.log.contains("POST /api/dance/sendComment"));
        box.setText("跟着练了三遍");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Two seeded comments plus the new one make 3 rows.
        TestServer.waitFor(() -> list(R.id.layoutComment).getAdapter().getItemCount() == 3);
        assertEquals(1, server.db.where("comments", "content", "跟着练了三遍").size());

        // cm2 (second newest after the new one) has a reply: 查看全部1条回复 opens the thread
        list(R.id.layoutComment).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.allReplly).performClick();
        Intent replies = shadowOf(player).getNextStartedActivity();
        assertEquals(ReplyActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals("cm2", ((Comment) replies.getSerializableExtra("comment")).getId());
    }

    /**
     * The score details dialog comes from DialogManager once the detail answer arrives, and
     * tapping its result picture must open PhotoActivity with both result images.
     */
    @Test
    public void scoreDetailsOpenTheResultPictures() {
        player.findViewById(R.id.toDetails).performClick();
        TestServer.waitFor(() -> DialogManager.getInstance().getmCustomDialog() != null
                && DialogManager.getInstance().getmCustomDialog().isShowing());
        Dialog dialog = DialogManager.getInstance().getmCustomDialog();
        // The seeded match rate of 86 is shown as 匹配度 86%.
        assertEquals("匹配度 86%", ((TextView) dialog.findViewById(R.id.course)).getText().toString());
        dialog.findViewById(R.id.resultImage).performClick();
        Intent photos = shadowOf(player).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(2, ((List<?>) photos.getSerializableExtra("imageList")).size());
    }
}

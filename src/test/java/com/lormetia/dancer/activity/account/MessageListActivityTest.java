/*
 * Tests MessageListActivity opened with a PushData whose option is "comment". The pager must start
 * on its second page. Both the NOTICE and the COMMENT_MESSAGE lists must be requested for user
 * "1", and each must show one row. Tapping the comment row must start PlayerActivity1 with danceId
 * "d1".
 */
package com.lormetia.dancer.activity.account;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.AccountTests;
import com.lormetia.dancer.activity.PlayerActivity1;
import com.lormetia.dancer.model.response.PushData;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void noticesAndCommentsAreListedAndACommentOpensTheDance() {
        AccountTests.loginAs("1");
        PushData push = new PushData();
        push.setOption("comment");
        // The push is passed under the "data" extra, the way the screen is opened from a
        // notification.
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, new Intent().putExtra("data", push)).setup().get();
        // The option "comment" selects pager index 1, the comment page.
        assertEquals(1, ((ViewPager) messages.findViewById(R.id.rlv_message_list)).getCurrentItem());
        // The server log holds "METHOD path" lines; both requests must appear, not only the one
        // for the visible page.
        TestServer.waitFor(() -> TestServer.get().log.contains("GET /api/message/getMessageList/1/NOTICE")
                && TestServer.get().log.contains("GET /api/message/getMessageList/1/COMMENT_MESSAGE"));
        RecyclerView notices = messages.findViewById(R.id.rv_system_message_list);
        RecyclerView comments = messages.findViewById(R.id.rv_comment_message_list);
        // Rows are bound only after both answers arrive, so the test waits for one child in each
        // list.
        TestServer.waitFor(() -> notices.getChildCount() == 1 && comments.getChildCount() == 1);
        assertEquals("系统通知", ((TextView) notices.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        comments.getChildAt(0).performClick();
        Intent dance = shadowOf(messages).getNextStartedActivity();
        assertEquals(PlayerActivity1.class.getName(), dance.getComponent().getClassName());
        assertEquals("d1", dance.getStringExtra("danceId"));
    }
}

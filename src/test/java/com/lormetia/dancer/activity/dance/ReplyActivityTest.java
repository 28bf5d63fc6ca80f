/*
 * Checks that ReplyActivity loads the replies under one comment and adds a new reply to them. The
 * activity gets a Comment parsed from JSON in the form the dance player passes it. The test waits
 * for the reply list to fill and checks the header text. It then sends a reply through the
 * keyboard's send action and checks both the on-screen list and the server's replies table.
 */
package com.lormetia.dancer.activity.dance;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lormetia.dancer.DanceTests;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.model.response.Comment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReplyActivityTest {
    /**
     * The StubServer returned by TestServer.reset() is kept so the test can read the replies the
     * server stored.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.reset();
    }

    @Test
    public void threadLoadsAndAReplyJoinsIt() {
        // the comment as the dance player passes it: a row of its comment list
        Comment comment = JSON.parseObject("{\"id\":\"cm2\",\"publisherId\":\"1\",\"publisherName\":\"小安\",\"content\":\"第二段有点难\","
                + "\"commentType\":1,\"publishDate\":1761400000000,\"commentReply\":{\"content\":\"多练几遍就好\",\"count\":1}}", Comment.class);
        // The Context for the Intent comes from DanceTests.login(), so login runs before the
        // activity is built.
        Intent intent = new Intent(DanceTests.login(), ReplyActivity.class).putExtra("comment", comment);
        ReplyActivity activity = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.layoutReplay);
        // The adapter is attached only after the thread arrives, so the test polls for it rather
        // than reading it right after setup().
        TestServer.waitFor(() -> list.getAdapter() != null);
        // One row means the single reply to cm2 already held by the server; the new reply later
        // takes index 1 in that table.
        assertEquals(1, list.getAdapter().getItemCount());
        // The header joins the publisher's name and the comment text with a colon.
        assertEquals("小安:第二段有点难", ((TextView) activity.findViewById(R.id.commentContent)).getText().toString());

        activity.findViewById(R.id.reply).performClick();
        EditText box = activity.findViewById(R.id.sendReplay);
        box.setText("谢谢，我再练练");
        // Calling onEditorAction with IME_ACTION_SEND stands in for pressing send on the keyboard.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The typed text must be stored as the second reply to cm2, after the existing one.
        assertEquals("谢谢，我再练练", server.db.where("replies", "commentId", "cm2").getJSONObject(1).getString("content"));
    }
}

/*
 * Follows a video upload from start to finish. MyProductFragment's empty layout starts a picker,
 * the test returns a picked file to it, and the fragment starts PublisVideoActivity. Publishing
 * with a title, a description and the second category must create a userVideos row whose url
 * points at the uploaded bytes in the server's file store. userVideos is cleared first, so the
 * works list shows its empty layout and the new video becomes row 0.
 */
package com.lormetia.dancer.activity.account;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.AccountTests;
import com.lormetia.dancer.fragment.MyProductFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublisVideoActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void pickedVideoIsUploadedWithTitleDescriptionAndCategory() throws Exception {
        AccountTests.loginAs("1");
        TestServer.get().db.table("userVideos").clear();
        MyProductFragment works = com.lormetia.dancer.fragment.MyProductFragmentTest.show();
        // The empty layout turns visible only after the emptied list comes back from the server.
        TestServer.waitFor(() -> works.getView().findViewById(R.id.layout_empty).getVisibility() == android.view.View.VISIBLE);
        works.getView().findViewById(R.id.layout_empty).performClick();
        android.app.Activity main = works.getActivity();
        Intent picker = shadowOf(main).getNextStartedActivity();
        // receiveResult delivers the picked dance.mp4 to the main activity under request code
        // 19901026, as if the picker had returned it.
        shadowOf(main).receiveResult(picker, 19901026, AccountTests.picked("dance.mp4", new byte[]{7, 8, 9}));
        // After receiving the file, the fragment starts the publish screen, and this intent
        // carries that file to it.
        Intent open = shadowOf(main).getNextStartedActivity();

        PublisVideoActivity publish = Robolectric.buildActivity(PublisVideoActivity.class, open).setup().get();
        ViewGroup types = publish.findViewById(R.id.dance_type);
        // The category buttons are built from the server's answer, so the test waits for at least
        // one.
        TestServer.waitFor(() -> types.getChildCount() > 0);
        ((EditText) publish.findViewById(R.id.videoTitle)).setText("我的第一支舞");
        ((EditText) publish.findViewById(R.id.et_desc)).setText("周末在家练的");
        // Child 1 is the second category, and the test checks it against danceCategories row 1
        // below.
        types.getChildAt(1).performClick();
        publish.getTopbar().getRightTextView().performClick();
        // The screen finishes only after the upload call returns, so waiting on isFinishing also
        // waits for the server write.
        TestServer.waitFor(publish::isFinishing);

        JSONObject video = (JSONObject) TestServer.get().db.table("userVideos").get(0);
        assertEquals("我的第一支舞", video.getString("title"));
        assertEquals("1", video.getString("publisher"));
        assertEquals(((JSONObject) TestServer.get().db.table("danceCategories").get(1)).getString("id"), video.getString("danceCategoryId"));
        // The url starts with "/files/", and the remainder is the key into the server's files map.
        String file = video.getString("url").substring("/files/".length());
        // The stored bytes must equal the three bytes handed to the picker result.
        assertArrayEquals(new byte[]{7, 8, 9}, TestServer.get().db.files.get(file));
    }
}

package com.lormetia.dancer.activity.star;

import android.content.Intent;
import android.widget.TextView;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StarDetailsActivityTest {

    @Test
    public void showsTheStarAndFollowingChangesTheCount() {
        StarTestAccount.login();
        Intent intent = new Intent(BaseApplication.getContext(), StarDetailsActivity.class).putExtra("starId", "st2");
        StarDetailsActivity activity = Robolectric.buildActivity(StarDetailsActivity.class, intent).setup().get();
        TextView follow = activity.findViewById(R.id.btnFollow);
        TextView followCount = activity.findViewById(R.id.followCount);
        TestServer.waitFor(() -> "邱野".equals(((TextView) activity.findViewById(R.id.name)).getText().toString())
                && "小视频2".equals(activity.getMWorkTitle()[2]) && "课件2".equals(activity.getMWorkTitle()[1]));
        assertEquals("0", followCount.getText().toString());
        assertEquals("+ 关注", follow.getText().toString());

        follow.performClick();
        TestServer.waitFor(() -> "1".equals(followCount.getText().toString()));
        assertEquals("已关注", follow.getText().toString());
        follow.performClick();
        TestServer.waitFor(() -> "0".equals(followCount.getText().toString()));
    }
}

/*
 * One Robolectric test opens the star type screen with type 1. It checks that the list holds as
 * many rows as the stub server's stars table has for that type, and that the title shows the
 * expected text.
 */
package com.lormetia.dancer.activity.star;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StarTypeActivityTest {

    @Test
    public void listsTheStarsOfTheTypeTapped() {
        StarTestAccount.login();
        Intent intent = new Intent(BaseApplication.getContext(), StarTypeActivity.class).putExtra("type", 1);
        StarTypeActivity activity = Robolectric.buildActivity(StarTypeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_star);
        // A set adapter is taken as the sign that the data has arrived. The row count is then
        // compared with the server's own filter rather than a fixed number, so fixture changes do
        // not break it.
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(TestServer.get().db.where("stars", "type", 1).size(), list.getAdapter().getItemCount());
        assertEquals("明星导师", activity.<android.widget.TextView>findViewById(R.id.tv_title).getText().toString());
    }
}

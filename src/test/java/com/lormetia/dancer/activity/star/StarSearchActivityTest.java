/*
 * One Robolectric test types a search term into the star search screen and checks the sectioned
 * rows that StarSearchAdapter receives from the stub server.
 */
package com.lormetia.dancer.activity.star;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.adapter.StarSearchAdapter;
import com.lormetia.dancer.model.response.SearchResultSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StarSearchActivityTest {

    @Test
    public void typingFindsTheStarsVideosStarAndCourseware() {
        StarTestAccount.login();
        StarSearchActivity activity = Robolectric.buildActivity(StarSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("邱野");
        StarSearchAdapter adapter = (StarSearchAdapter) ((RecyclerView) activity.findViewById(R.id.rv_result)).getAdapter();
        // Setting the text starts the search. The wait ends at the first non-empty data, so the
        // size check assumes all sections arrive in one update.
        TestServer.waitFor(() -> !adapter.getData().isEmpty());
        List<SearchResultSection> rows = adapter.getData();
        // header + 1 video, header + 1 star, header + 2 courseware
        assertEquals(7, rows.size());
        assertTrue(rows.get(0).isHeader);
        // Row 2 is the second header, after the first header and its one video; row 3 is its
        // single star, st2, and row 6 is the second of the two courseware rows, which is expected
        // to need payment.
        assertEquals("明星", rows.get(2).header);
        assertEquals("st2", rows.get(3).getmStarSearchResponse().getStarList().getId());
        assertEquals(1, rows.get(6).getmStarSearchResponse().getDanceList().getNeed_pay());
    }
}

package com.lormetia.school;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.widget.ListView;

import com.amap.api.services.help.Tip;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.school.activity.LocationPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationPickerActivityTest {

    @Test
    public void typedKeywordListsTipsAndTapReturnsPlace() {
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class).setup().get();
        ((SearchView) picker.findViewById(R.id.keyWord)).setQuery("海淀", false);
        ListView list = picker.findViewById(R.id.inputtip_list);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Tip tip = shadowOf(picker).getResultIntent().getParcelableExtra(LocationPickerActivity.EXTRA_TIP);
        assertEquals("北京海淀剧院", tip.getName());
        assertTrue(tip.getPoint().getLatitude() > 39.9);
        assertTrue(picker.isFinishing());
    }
}

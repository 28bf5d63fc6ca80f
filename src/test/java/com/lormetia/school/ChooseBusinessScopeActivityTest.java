/*
 * Drives the business-scope picker under Robolectric against the in-process TestServer, which
 * setUp resets before each test so stored rows from one test never reach the next. The pick helper
 * opens the screen with a given type extra, waits for the four scopes to load, selects one by
 * position and presses next. Each test then checks where that choice ends up: either in the intent
 * for the campus screen, or in the school's stored row.
 */
package com.lormetia.school;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.school.activity.ChooseBusinessScopeActivity;
import com.lormetia.school.activity.CreateNewWebsiteActivity;
import com.lormetia.school.model.request.SchoolRegisterRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseBusinessScopeActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * Returns the activity after the next click, so callers can inspect the started intent or wait
     * for the screen to finish. The wait fails the test if the list never reaches exactly four
     * items.
     */
    private ChooseBusinessScopeActivity pick(int type, int position) {
        ChooseBusinessScopeActivity a = Robolectric.buildActivity(ChooseBusinessScopeActivity.class,
                new Intent(BaseApplication.getContext(), ChooseBusinessScopeActivity.class).putExtra("type", type)).setup().get();
        RecyclerView grid = a.findViewById(R.id.rv_business_scope);
        TestServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        BaseQuickAdapter adapter = (BaseQuickAdapter) grid.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
        a.findViewById(R.id.btn_next).performClick();
        return a;
    }

    @Test
    public void registeringCarriesTheChosenScopeToTheCampusScreen() {
        SchoolTests.loginAs("301", "13900000301");
        // Type 0 with position 2: in the seeded scopes that row carries id "3". Registration mode
        // hands it forward inside the parcelable request, with registerType 1, instead of saving
        // it.
        Intent next = shadowOf(pick(0, 2)).getNextStartedActivity();
        assertEquals(CreateNewWebsiteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("registerType", 0));
        assertEquals("3", ((SchoolRegisterRequest) next.getParcelableExtra("campusRequest")).getBusinessScopeId());
    }

    @Test
    public void updateModeSavesTheSchoolsScope() {
        SchoolTests.loginAs("101", "13900000101");
        // With MAIN_ENTER the screen saves directly. Position 3 maps to scope "4" on school s1,
        // and the row is read only once the activity finishes, after the server has answered.
        ChooseBusinessScopeActivity a = pick(ChooseBusinessScopeActivity.Companion.getMAIN_ENTER(), 3);
        TestServer.waitFor(a::isFinishing);
        assertEquals("4", TestServer.get().db.find("schools", "id", "s1").getString("businessScopeId"));
    }
}

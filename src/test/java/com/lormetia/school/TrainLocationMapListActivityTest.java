/*
 * Covers the campus map screen and the campus detail it leads to, logged in as account 101.
 * Tapping a map marker shows campus c2 and opens its detail, which counts students and teachers
 * and can deregister it. The top-right action opens the create-campus form, and the detail's
 * manage action still works before its data loads. Each test builds activities with Robolectric,
 * follows the intents they start through shadowOf, and checks the records in TestServer's db
 * afterwards.
 */
package com.lormetia.school;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.school.activity.CreateNewSchoolActivity;
import com.lormetia.school.activity.SchoolTrainLocationInfoActivity;
import com.lormetia.school.activity.TrainLocationDetailActivity;
import com.lormetia.school.activity.TrainLocationMapListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.DialogInterface;
import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainLocationMapListActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        SchoolTests.loginAs("101", "13900000101");
    }

    @Test
    public void markersOpenTheCampusDetailWhichCanDeregisterIt() {
        TrainLocationMapListActivity map = Robolectric.buildActivity(TrainLocationMapListActivity.class).setup().get();
        MapView mapView = map.findViewById(R.id.map);
        // The map is polled until it has two child views; child 1 is the marker tapped, and its
        // campus is 海淀校区.
        TestServer.waitFor(() -> mapView.getChildCount() == 2);
        mapView.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_website_detail_info).getVisibility());
        assertEquals("海淀校区", ((TextView) map.findViewById(R.id.tv_train_location_name)).getText().toString());

        map.findViewById(R.id.ll_website_detail_info).performClick();
        Intent next = shadowOf(map).getNextStartedActivity();
        // The detail strip passes only the campus id, c2, under the trainLocation extra.
        assertEquals("c2", next.getStringExtra("trainLocation"));
        TrainLocationDetailActivity detail = Robolectric.buildActivity(TrainLocationDetailActivity.class, next).setup().get();
        TextView students = detail.findViewById(R.id.tv_student_num);
        TestServer.waitFor(() -> "2人".equals(students.getText().toString()));
        assertEquals("1人", ((TextView) detail.findViewById(R.id.tv_teacher_num)).getText().toString());
        MapView detailMap = detail.findViewById(R.id.map);
        assertEquals(1, detailMap.getChildCount());
        // The single view on the detail map is moved upwards, so its translationY is negative.
        assertTrue(detailMap.getChildAt(0).getTranslationY() < 0);

        detail.getTopbar().findViewById(R.id.topbar_right_image).performClick();
        // Gives the menu dialog 100 ms of idle time before tapInLatestDialog searches the newest
        // dialog for the item text.
        TestServer.idleFor(100);
        SchoolTests.tapInLatestDialog("注销该校区");
        // Confirms the deregister alert; once the detail finishes, campus c2 has state -1 in the
        // db.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(detail::isFinishing);
        assertEquals(-1, TestServer.get().db.find("campuses", "id", "c2").getIntValue("state"));
    }

    @Test
    public void addingACampusFromTheMapCreatesIt() {
        TrainLocationMapListActivity map = Robolectric.buildActivity(TrainLocationMapListActivity.class).setup().get();
        map.findViewById(R.id.tv_actionRight).performClick();
        TestServer.idleFor(100);
        SchoolTests.tapInLatestDialog("新增校区");
        Intent create = shadowOf(map).getNextStartedActivity();
        assertEquals(CreateNewSchoolActivity.class.getName(), create.getComponent().getClassName());
        // The map opens the create form with type 2; after saving, the form starts its next screen
        // with type 0.
        assertEquals(2, create.getIntExtra("type", 0));
        CreateNewSchoolActivity form = Robolectric.buildActivity(CreateNewSchoolActivity.class, create).setup().get();
        ((EditText) form.findViewById(R.id.et_school_name)).setText("东城校区");
        SchoolTests.pickPlace(form, R.id.ll_school_address, "天安门");
        form.findViewById(R.id.btn_next).performClick();
        TestServer.waitFor(form::isFinishing);
        assertEquals(0, shadowOf(form).getNextStartedActivity().getIntExtra("type", -1));
        // Index 2 is the third campus of school s1 in the db, so the new 东城校区 comes after the two
        // campuses already listed for s1.
        assertEquals("东城校区", TestServer.get().db.where("campuses", "schoolId", "s1").getJSONObject(2).getString("name"));
    }

    @Test
    public void managingACampusBeforeItsDetailsArriveOpensThatCampus() {
        Intent open = new Intent(BaseApplication.getContext(), TrainLocationDetailActivity.class)
                .putExtra(TrainLocationDetailActivity.KEY_TRAIN_LOCATION, "c2");
        TrainLocationDetailActivity detail;
        // Holding the db lock while opening the menu and tapping 管理校区 is what keeps the campus
        // details from arriving first. Once the block ends, the student count still loads.
        synchronized (TestServer.get().db) {
            detail = Robolectric.buildActivity(TrainLocationDetailActivity.class, open).setup().get();
            detail.getTopbar().findViewById(R.id.topbar_right_image).performClick();
            TestServer.idleFor(100);
            SchoolTests.tapInLatestDialog("管理校区");
        }
        Intent manage = shadowOf(detail).getNextStartedActivity();
        assertEquals(SchoolTrainLocationInfoActivity.class.getName(), manage.getComponent().getClassName());
        // The manage screen receives c2 from the detail's launch intent, because no loaded details
        // exist yet.
        assertEquals("c2", manage.getStringExtra("campusId"));
        TextView students = detail.findViewById(R.id.tv_student_num);
        TestServer.waitFor(() -> "2人".equals(students.getText().toString()));
    }
}

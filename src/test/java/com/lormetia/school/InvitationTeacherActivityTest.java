/*
 * Exercises the teacher-invitation flow for campus c1, with account 101 logged in and account 555
 * created to be invited. One test follows the manual path from the invitation grid through phone
 * search to the add screen, then checks that the invited account now belongs to c1. The nested
 * Contacts provider answers contact queries with one name row and one phone row. This lets the
 * second test pick a contact without a device and check that its number reaches the search screen.
 */
package com.lormetia.school;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.utils.SharedPreferencesUtil;
import com.lormetia.school.activity.AddActivity;
import com.lormetia.school.activity.InvitationActivity;
import com.lormetia.school.activity.InvitationTeacherActivity;
import com.lormetia.school.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvitationTeacherActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        SchoolTests.loginAs("101", "13900000101");
        SchoolTests.account("555", "13900000555");
        // The campus id is stored in shared preferences before any screen is built. No intent here
        // carries it, yet the join is checked against c1.
        SharedPreferencesUtil.saveValue(BaseApplication.getContext(), "campusId", "c1");
    }

    @Test
    public void teacherFoundByPhoneJoinsTheCampus() {
        InvitationTeacherActivity grid = Robolectric.buildActivity(InvitationTeacherActivity.class, new Intent(BaseApplication.getContext(),
                InvitationTeacherActivity.class).putExtra("type", 1).putExtra("name", "朝阳校区").putExtra("invitation", "TCH001")).setup().get();
        RecyclerView teachers = grid.findViewById(R.id.rv_invitation_list);
        // The campus starts with two teachers in the seeded data. Waiting for that count makes
        // sure the list has loaded before the invite button is tapped.
        TestServer.waitFor(() -> teachers.getAdapter() != null && teachers.getAdapter().getItemCount() == 2);

        grid.findViewById(R.id.rl_invitation).performClick();
        InvitationActivity invite = Robolectric.buildActivity(InvitationActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        invite.findViewById(R.id.ll_input_phone).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(invite).getNextStartedActivity()).setup().get();
        EditText phone = search.findViewById(R.id.et_input_phone);
        phone.setText("13900000555");
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // peek leaves the intent in the queue, so the following getNextStartedActivity still
        // returns it to build the add screen.
        TestServer.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        AddActivity add = Robolectric.buildActivity(AddActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.btn_add).performClick();
        TestServer.waitFor(add::isFinishing);
        // After adding, the add screen returns to the invitation grid, and the stored teacher row
        // for 555 points at c1.
        assertEquals(InvitationTeacherActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertEquals("c1", TestServer.get().db.find("teachers", "accountId", "555").getString("campusId"));
    }

    /** The phone's contacts, as the platform provider answers a picked contact's data rows. */
    public static class Contacts extends ContentProvider {
        /**
         * Every query returns the same two rows whatever the URI, projection or selection. One is
         * a name row and one a phone row, told apart by the mimetype column, with the value in
         * data1 and the kind in data2.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{"mimetype", "data1", "data2"});
            c.addRow(new Object[]{"vnd.android.cursor.item/name", "张三", 0});
            // The number carries spaces; the picked-contact test expects them to be gone when it
            // reaches the search screen.
            c.addRow(new Object[]{"vnd.android.cursor.item/phone_v2", "139 0000 0555", 2});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports a successful start. The remaining overrides do nothing, since
            // the flow only reads.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedContactsPhoneIsSearched() {
        // Registering under the contacts authority routes the resolver's queries on that authority
        // to Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        InvitationActivity invite = Robolectric.buildActivity(InvitationActivity.class, new Intent(BaseApplication.getContext(),
                InvitationActivity.class).putExtra("type", 1).putExtra("title", "邀请教师").putExtra("invitation", "TCH001")).setup().get();
        invite.findViewById(R.id.ll_from_phone_list).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(invite).getNextStartedActivityForResult();
        // The picker must be launched for a result with ACTION_PICK. The returned data URI names
        // row 7, but Contacts answers with the same rows for any URI.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(invite).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        Intent search = shadowOf(invite).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The phone extra is the phone row's number with its spaces removed.
        assertEquals("13900000555", search.getStringExtra("phone"));
    }
}

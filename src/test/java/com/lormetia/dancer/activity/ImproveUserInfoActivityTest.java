package com.lormetia.dancer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImproveUserInfoActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void avatarNicknameSexBirthdayGoToServerThenMain() throws Exception {
        AccountTests.loginAs("2");
        ImproveUserInfoActivity improve = Robolectric.buildActivity(ImproveUserInfoActivity.class).setup().get();

        improve.findViewById(R.id.headIcon).performClick();
        // Gives the main looper time to show the action sheet that the avatar tap queues, before
        // the sheet is searched.
        TestServer.idleFor(100);
        AccountTests.tapInLatestDialog("相册选择");
        Intent picker = shadowOf(improve).getNextStartedActivity();
        assertEquals("com.dmcbig.mediapicker.PickerActivity", picker.getComponent().getClassName());
        // The picker's answer is delivered with the request code 19901026, and the picked file
        // holds the three bytes 1, 2, 3.
        shadowOf(improve).receiveResult(picker, 19901026, AccountTests.picked("me.png", new byte[]{1, 2, 3}));
        // The account's image field must change to a key starting with avatar/2_, and the server's
        // file store must hold exactly the picked bytes under that key.
        TestServer.waitFor(() -> AccountTests.account("2", "image").startsWith("avatar/2_"));
        assertArrayEquals(new byte[]{1, 2, 3}, TestServer.get().db.files.get(AccountTests.account("2", "image")));

        ((EditText) improve.findViewById(R.id.nickName)).setText("新名字");
        improve.findViewById(R.id.woman).performClick();
        improve.findViewById(R.id.birthDay).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(dialog).getView()).updateDate(2001, 0, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date dialog's close and any queued UI work run before confirm.
        TestServer.idleFor(100);
        improve.findViewById(R.id.confirm).performClick();

        // Confirm must both finish this screen and start MainActivity.
        TestServer.waitFor(improve::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(improve).getNextStartedActivity().getComponent().getClassName());
        assertEquals("新名字", AccountTests.account("2", "nickName"));
        // Tapping woman is expected to store sex as "1" on the server.
        assertEquals("1", AccountTests.account("2", "sex"));
        assertEquals("新名字", UserInfo.getUserInfoInstance().getNickName());
        // getBirthday() is epoch milliseconds, formatted in the default zone to compare as a plain
        // date.
        assertEquals("2001-01-02", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(UserInfo.getUserInfoInstance().getBirthday())));
    }
}

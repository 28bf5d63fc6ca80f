/*
 * Edits the profile of user "1" through UserInfoActivity. Nickname and sign go through
 * InputActivity, sex through a dialog, and location through three list dialogs in a row.
 * Confirming then saves to the server and to the cached UserInfo. input runs InputActivity on the
 * intent the profile screen recorded and returns the typed text only when that screen finished
 * with result code 200. pick taps one item in the latest AlertDialog.
 */
package com.lormetia.dancer.activity.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.AccountTests;
import com.lormetia.dancer.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    private static String input(Intent request, String text) {
        // Building from the recorded request keeps whatever extras the profile screen set for this
        // field.
        InputActivity input = Robolectric.buildActivity(InputActivity.class, request).setup().get();
        ((EditText) input.findViewById(R.id.inputText)).setText(text);
        input.findViewById(R.id.btn_confirm).performClick();
        // Returns null when the confirm did not set result code 200, as happens for the rejected
        // nickname.
        return shadowOf(input).getResultCode() == 200 ? shadowOf(input).getResultIntent().getStringExtra("inputText") : null;
    }

    /**
     * Taps the item at index in the most recent AlertDialog, then idles 100 ms so the next dialog
     * in the chain is showing before the next pick.
     */
    private static void pick(int index) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(index);
        TestServer.idleFor(100);
    }

    @Test
    public void editNicknameSignSexAndCityThenServerAndCacheChange() {
        AccountTests.loginAs("1");
        Intent start = new Intent().putExtra("url", "/my_profile").putExtra("title", "我的账号");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, start).setup().get();
        assertEquals("小安", ((TextView) info.findViewById(R.id.nickName)).getText().toString());

        info.findViewById(R.id.layoutNickName).performClick();
        Intent nickRequest = shadowOf(info).getNextStartedActivity();
        // The twelve-character name is refused, so input returns null and a toast gives the
        // ten-character limit.
        assertEquals(null, input(nickRequest, "名字超过了十个字的长度啊"));
        assertEquals("昵称不能超过10个字！", ShadowToast.getTextOfLatestToast());
        // The result is fed back by hand with the text that input returned for the accepted name.
        shadowOf(info).receiveResult(nickRequest, 200, new Intent().putExtra("inputText", input(nickRequest, "安安")));

        info.findViewById(R.id.layoutSign).performClick();
        Intent signRequest = shadowOf(info).getNextStartedActivity();
        shadowOf(info).receiveResult(signRequest, 200, new Intent().putExtra("inputText", input(signRequest, "每天练一小时")));

        info.findViewById(R.id.layoutSex).performClick();
        // Idling lets the sex dialog appear before tapInLatestDialog looks for its option.
        TestServer.idleFor(100);
        AccountTests.tapInLatestDialog("男");
        info.findViewById(R.id.layoutLocation).performClick();
        // Three picks run in a row; indexes 5, 1 and 0 give the location label asserted below.
        pick(5);
        pick(1);
        pick(0);
        assertEquals("浙江省-宁波市", ((TextView) info.findViewById(R.id.location)).getText().toString());

        info.findViewById(R.id.btn_confirm).performClick();
        // The screen finishes only after the save request returns, so the server checks after it
        // see the update.
        TestServer.waitFor(info::isFinishing);
        assertEquals("安安", AccountTests.account("1", "nickName"));
        assertEquals("每天练一小时", AccountTests.account("1", "sign"));
        // Choosing the first sex option stores sex "0" on the server.
        assertEquals("0", AccountTests.account("1", "sex"));
        // The cache keeps only the city part of the chosen location.
        assertEquals("宁波市", UserInfo.getUserInfoInstance().getCityName());
        assertEquals("安安", UserInfo.getUserInfoInstance().getNickName());
    }
}

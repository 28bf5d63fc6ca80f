package com.lormetia.student;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetia.dancer.TestServer;
import com.lormetia.school.SchoolTests;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the 助学 student tests (school seed: account 203 is 朵朵, classes k1 and k3; 206 is 甜甜, class k3). */
public class StudentTests {

    public static void loginStudent(String accountId) {
        TestServer.reset();
        SchoolTests.loginAs(accountId, "139000" + accountId);
    }

    /** The next screen the activity opens, once it has opened one. */
    public static Intent next(Activity activity) {
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks the view showing text in the latest dialog. */
    public static void clickInDialog(String text) {
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), text).performClick();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

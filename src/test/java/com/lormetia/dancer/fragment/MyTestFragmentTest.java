/*
 * A Robolectric test of the dance-test results fragment, hosted alone in a FragmentActivity after
 * DanceTests.login. It checks two results and opens the second row's detail dialog through
 * DialogManager. It then follows the dialog's image into PhotoActivity and deletes the result on
 * the stub server. The custom dialog is dismissed in setUp so a dialog left by an earlier test
 * cannot satisfy the waits.
 */
package com.lormetia.dancer.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lormetia.dancer.DanceTests;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import android.support.v4.app.FragmentActivity;
import com.lormetia.dancer.activity.photo.PhotoActivity;
import com.lormetia.dancer.dialog.DialogManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTestFragmentTest {
    /**
     * The server is kept from reset so the test can query its tables at the end.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.reset();
        DialogManager.getInstance().dissMissCustomDialog();
    }

    @Test
    public void scoresOpenDetailsAndDeleteRemovesOne() {
        DanceTests.login();
        // the "me" page shows this fragment in its content area (AccountFragment, 我的舞测)
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyTestFragment fragment = new MyTestFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.testResultLayout);
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // A manual measure and layout at 1080 by 1920 creates the holders that
        // findViewHolderForAdapterPosition returns.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // newest first: r2, then r1 with two detail images
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestServer.waitFor(() -> DialogManager.getInstance().getmCustomDialog() != null
                && DialogManager.getInstance().getmCustomDialog().isShowing());
        android.app.Dialog dialog = DialogManager.getInstance().getmCustomDialog();
        // The second row's detail shows its match score, and 1/2 marks the first of its two
        // images.
        assertEquals("匹配度 86%", ((TextView) dialog.findViewById(R.id.course)).getText().toString());
        assertEquals("1/2", ((TextView) dialog.findViewById(R.id.size)).getText().toString());
        // The click is repeated inside the wait, so a tap made before the dialog's image data is
        // ready is retried until a start is recorded.
        TestServer.waitFor(() -> {
            dialog.findViewById(R.id.resultImage).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent photos = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(2, ((List<?>) photos.getSerializableExtra("imageList")).size());

        // Deleting r1 must leave one row in the list and remove its entry from the server's
        // testResults table.
        dialog.findViewById(R.id.delete).performClick();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertNull(server.db.find("testResults", "id", "r1"));
    }
}

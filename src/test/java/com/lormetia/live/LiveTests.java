/*
 * Provides helpers shared by the live tests. login saves a user in preferences; openLiveTab opens
 * the live tab and polls until one row is laid out for each room in the server's liveRooms table.
 * row and tapRoom find a room by title and return the intent its tap starts, tapInDialog waits for
 * a view in the newest dialog and clicks it, and first and text search a view tree depth-first.
 */
package com.lormetia.live;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.MainActivity;
import com.lormetia.dancer.dialog.DialogManager;
import com.lormetia.dancer.fragment.LiveFragment;
import com.lormetia.dancer.model.response.ResponseUserInfo;
import com.lormetia.dancer.utils.SharedPreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the live tests: log in, open the live tab, tap a room, tap in the newest dialog. */
public class LiveTests {

    /**
     * The app treats the object under "userInfo" as the logged-in user; the image path is built
     * from the id, for example id "2" gives "avatar/2.png".
     */
    public static void login(String id, String nickName) {
        ResponseUserInfo user = new ResponseUserInfo();
        user.setId(id);
        user.setNickName(nickName);
        user.setImage("avatar/" + id + ".png");
        SharedPreferencesUtil.saveObject(BaseApplication.getContext(), "userInfo", user);
    }

    /** The main screen with the live tab open and the server's rooms listed. */
    public static MainActivity openLiveTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_live).performClick();
        // Counts laid-out child rows against the liveRooms table size, so the wait ends only when
        // every served room has a row on screen.
        TestServer.waitFor(() -> rooms(main) != null && rooms(main).getChildCount() == TestServer.get().db.table("liveRooms").size());
        return main;
    }

    public static RecyclerView rooms(MainActivity main) {
        // Returns the list from the first LiveFragment whose view exists, or null before the tab
        // has been opened.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    public static View row(MainActivity main, String title) {
        RecyclerView list = rooms(main);
        // Only rows that are laid out are searched; an AssertionError is thrown when no title
        // matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no room " + title);
    }

    /** Taps the room and returns the screen the app opens for it. */
    public static Intent tapRoom(MainActivity main, String title) {
        row(main, title).performClick();
        // peekNextStartedActivity leaves the intent in the queue while polling, and
        // getNextStartedActivity then removes and returns it.
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Closes the app's shared dialogs, which outlive a test (DialogManager is a singleton). */
    public static void closeDialogs() {
        // The same calls are made after every test, so a dialog shown in one test does not carry
        // into the next.
        DialogManager.getInstance().dissMissCustomDialog();
        DialogManager.getInstance().dissMissProgressDialog();
    }

    public static void tapInDialog(int id) {
        // Polls until the newest dialog both exists and contains the view, since dialogs often
        // open after a server response.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    /** The first view of the given class under root. */
    public static <T extends View> T first(View root, Class<T> type) {
        // Checks root first, then its children in order, depth-first, returning the first match or
        // null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text view under root showing text, or null. */
    public static TextView text(View root, String text) {
        // Matches on the full text with equals, so a view whose text only contains the string is
        // not found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.lormetia.dancer.activity.music;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.dialog.DialogManager;
import com.lormetia.dancer.model.response.MusicSet;
import com.lormetia.dancer.model.response.ResponseUserInfo;
import com.lormetia.dancer.service.MusicService;
import com.lormetia.dancer.utils.SharedPreferencesUtil;

import org.robolectric.Robolectric;

/** Shared steps of the music screen tests. */
class MusicTests {
    static final String UID = "u1";

    /** Logs in as UID; DownloadService binds for real, as on a device. */
    static void login() {
        ResponseUserInfo user = new ResponseUserInfo();
        user.setId(UID);
        SharedPreferencesUtil.saveObject(BaseApplication.getContext(), "userInfo", user);
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /** Ends the service's position thread (it polls until paused). */
    static void tearDown() {
        MusicService.mIsMusicPause = true;
        System.clearProperty("robolectric.bindRealServices");
    }

    /** Opens set s1 ("热门广场舞", two tracks) as the music home's grid does, once its tracks are shown. */
    static MusicSetListActivity openSet() {
        MusicSetListActivity screen = Robolectric.buildActivity(MusicSetListActivity.class, setIntent()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        return screen;
    }

    /** What the music home's grid passes for set s1. */
    static Intent setIntent() {
        MusicSet set = new MusicSet();
        set.setId("s1");
        set.setName("热门广场舞");
        set.setCategoryName("广场舞");
        set.setImage("musicset/s1.png");
        return new Intent().putExtra("setId", "s1").putExtra("musicSet", set).putExtra("setImage", set.getImage());
    }

    static View row(RecyclerView list, int position) {
        TestServer.idleFor(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View inDialog(int id) {
        Dialog dialog = DialogManager.getInstance().getmCustomDialog();
        return dialog.findViewById(id);
    }
}

/*
 * Common activity base. It wraps every content view in a vertical LinearLayout under a TopBar that
 * stays hidden until requested. It also offers a login check, double-press exit, permission
 * requests, music playback launch and Rx disposable cleanup. As the HttpCallBack for requests, it
 * dismisses the shared progress dialog on success and failure and returns false; the subclasses
 * here call super after their own handling.
 */
package com.lormetia.dancer.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lormetia.dancer.activity.LoginActivity;
import com.lormetia.dancer.activity.MainActivity;
import com.lormetia.dancer.activity.music.MusicPlayerActivity;
import com.lormetia.dancer.dialog.DialogManager;
import com.lormetia.dancer.dialog.ToastUtil;
import com.lormetia.dancer.http.HttpCallBack;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.model.MusicData;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.service.MusicService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseActivity extends AppCompatActivity implements HttpCallBack {

    /**
     * Requested together by isPermissionOK, which asks only for those not yet granted.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Replaced on every setContentView call, so getTopbar() returns the bar of the latest layout.
     */
    private TopBar mTopBar;
    private CompositeDisposable mCompositeDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 页面布局放在标题栏下方；标题栏在页面用到 getTopbar() 时显示
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root's own layout params; the view gets the
        // weighted params below instead.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTopBar = new TopBar(this);
        mTopBar.setVisibility(View.GONE);
        // The default back action finishes; the activities shown here replace it with
        // onBackPressed().
        mTopBar.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(mTopBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the page fill all space the top bar leaves.
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    public TopBar getTopbar() {
        if (mTopBar == null) {
            // An activity that never set a layout gets an empty page, so a top bar exists to show.
            setContentView(new View(this));
        }
        mTopBar.setVisibility(View.VISIBLE);
        return mTopBar;
    }

    /**
     * 未登录时打开登录页并返回 false
     */
    public boolean checkLogin() {
        if (UserInfo.getUserInfoInstance() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    private long mLastBackTime;

    /** 主页面的返回：两秒内再按一次才退出 */
    public void dealAppBack() {
        long now = SystemClock.uptimeMillis();
        // Example: a first press at 10 000 ms shows the toast; a second press at 11 500 ms
        // finishes; a press at 12 500 ms instead restarts the two-second window.
        if (mLastBackTime == 0 || now - mLastBackTime > 2000) {
            mLastBackTime = now;
            ToastUtil.getInstance().toastInCenter(this, "再按一次退出");
        } else {
            finish();
        }
    }

    public void gotoMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * 检查相机、录音、存储权限，缺少时申请
     */
    public boolean isPermissionOK() {
        List<String> lack = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                lack.add(permission);
            }
        }
        if (lack.isEmpty()) {
            return true;
        }
        // Request code 1; this returns false at once, and the grant result arrives later through
        // the permission callback.
        ActivityCompat.requestPermissions(this, lack.toArray(new String[0]), 1);
        return false;
    }

    /**
     * 播放音乐列表：设置 MusicService 的列表和位置，停止正在播放的服务，打开播放页
     */
    public void startMusicActivity(List<MusicData> list, int index) {
        // The playlist and start index are handed over through static fields of MusicService, not
        // through the intent.
        MusicService.mMusicDatas = list;
        MusicService.mCurrentMusicIndex = index;
        stopService(new Intent(this, MusicService.class));
        Intent intent = new Intent(this, MusicPlayerActivity.class);
        intent.putExtra("from", "Activity");
        startActivity(intent);
    }

    public void addDisposable(Disposable disposable) {
        // Created on the first add.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            // clear() disposes every added subscription but leaves the container usable.
            mCompositeDisposable.clear();
        }
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String requestTag) {
        return false;
    }

    @Override
    public boolean doSuccess(ZCResponse data, String requestTag) {
        // Subclasses overriding doSuccess or doFaild rely on this super call to close the shared
        // progress dialog.
        DialogManager.getInstance().dissMissProgressDialog();
        return false;
    }

    @Override
    public boolean doFaild(HttpTrowable data, String requestTag) {
        DialogManager.getInstance().dissMissProgressDialog();
        return false;
    }

    @Override
    public void doRefresh() {
    }
}

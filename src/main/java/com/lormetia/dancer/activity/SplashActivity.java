/*
 * Shows a splash image, hands control to the main screen on a timer, and lets a tap on the image
 * open a linked page first. initData shows the image path cached from an earlier launch at once,
 * then requests a new splash entry. doSuccess stores that entry's image, link and type in
 * preferences for the next launch. A delayed handler message calls gotoMainActivity after 3 s
 * whether or not the request answers. A tap opens the link and sets isJumpMain false, so the
 * handler ignores messages until onResume re-arms it.
 */
package com.lormetia.dancer.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.RequestCenter;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.model.request.WebArguments;
import com.lormetia.dancer.model.response.SplashResponse;
import com.lormetia.dancer.utils.PackageUtils;
import com.lormetia.dancer.utils.SharedPreferencesUtil;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Holds the activity only weakly, so a delayed message still queued after the activity is gone
     * finds null and does nothing.
     */
    private MyHandler myHandler = new MyHandler(this);
    /**
     * Set by initData; doSuccess reads it to decide whether the freshly fetched image is shown now
     * or only saved.
     */
    private boolean isExistCache = false;//判断是否存在缓存
    private ImageView mIvSplash;
    private SplashResponse mSplashResponse;
    /**
     * False while the user is on a page opened from the splash; the handler drops jump messages
     * then, and onResume sends a new one on return.
     */
    private boolean isJumpMain = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        //页面被系统重建时不再重复请求数据
        if (savedInstanceState == null){
            initData();
        }

        //防止无网络情况或网络打开过慢时也能进入主页面
        myHandler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after jump() has left the activity. It schedules a shorter 1500 ms jump and
        // restores the flag so the handler acts on it. An earlier 3000 ms message that fired while
        // the user was away was dropped.
        if (!isJumpMain){
            myHandler.sendEmptyMessageDelayed(1, 1500);
            isJumpMain = true;
        }
    }

    private void initView() {
        setContentView(R.layout.activity_splash);
        mIvSplash = (ImageView) findViewById(R.id.iv_splash);
        mIvSplash.setOnClickListener(this);

    }

    private void initData() {
        //先判断有没有缓存
        String cacheSplash = SharedPreferencesUtil.getStringValue(this, "splash_img_url", "");
        if (!TextUtils.isEmpty(cacheSplash)) {
            showImage(cacheSplash);
            isExistCache = true;
        } else {
            isExistCache = false;
        }
        // Sent even when a cached image exists, because the response refreshes the stored values
        // for the next launch; the result arrives in doSuccess or doFaild.
        RequestCenter.getSplashImage(this);
    }

    /**
     * 请求完成后加载图片
     */
    private void showImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            DrawableCrossFadeFactory factory =
                    new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // The full URL is SystemConfig.IMAGE_URL, "/" and the stored relative path. The image
            // fades in over 300 ms, and the decoded resource is cached on disk.
            Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + url).apply(options).transition(DrawableTransitionOptions.with(factory)).into(mIvSplash);
        }
    }

    @Override
    public boolean doSuccess(ZCResponse response, String url) {
        // Only this request path is handled here; every response still goes on to the base class
        // afterwards.
        if (TextUtils.equals(url, "/ad/getSplashImage")){
            // The entry is parsed from the string under "DEF_KEY" in the main data; nothing is
            // shown or stored when it is null or has an empty image.
            mSplashResponse = JSON.parseObject(response.getMainData().getString("DEF_KEY"), SplashResponse.class);
            if (mSplashResponse != null && !TextUtils.isEmpty(mSplashResponse.getImage())){
                //如果已有缓存，不再进行加载图片，只是改变第二次启动的图片
                if (!isExistCache) {
                    showImage(mSplashResponse.getImage());
                }
                // These three keys are what initData and onClick read on later launches, so a new
                // entry takes effect on the next start.
                SharedPreferencesUtil.saveValue(this, "splash_img_url", mSplashResponse.getImage());

                SharedPreferencesUtil.saveValue(this, "splash_url", mSplashResponse.getUri());

                SharedPreferencesUtil.saveValue(this, "splash_type", mSplashResponse.getType());
            }
        }
        return super.doSuccess(response, url);
    }

    @Override
    public boolean doFaild(HttpTrowable trowable, String url) {
        // Any request failure replaces the current image with the local loading drawable,
        // including a cached image already shown.
        Glide.with(this).load(R.drawable.img_loading).into(mIvSplash);
        return super.doFaild(trowable, url);
    }

    /**
     * 防内存泄漏，使用静态内部类
     */
    private static class MyHandler extends Handler {

        private WeakReference<Context> reference;

        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null reference means the activity was collected, and the message is ignored.
            SplashActivity activity = (SplashActivity) reference.get();
            if (activity != null){
                if (!activity.isJumpMain){//已跳转到外部页面时暂不进入主页
                    return;
                }
                // What 0 and 1 both lead to gotoMainActivity; the activity itself only ever sends
                // 1.
                if (msg.what == 0){
                    activity.gotoMainActivity();
                }
                if (msg.what == 1){
                    activity.gotoMainActivity();
                }
            }
        }
    }



    /**
     * 移除未处理的消息
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myHandler != null) {
            // A null token removes every pending message, so a queued delayed jump cannot fire
            // after destroy.
            myHandler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_splash:
                // Stored values from preferences take priority over the current response. The type
                // falls back to 2, which opens the link as a web page.
                String url = SharedPreferencesUtil.getStringValue(this, "splash_url", "");
                int type = SharedPreferencesUtil.getIntValue(this, "splash_type", 2);
                if (!TextUtils.isEmpty(url)){
                    jump(type, url);
                }else if (mSplashResponse != null && !TextUtils.isEmpty(mSplashResponse.getUri())) {
                    jump(mSplashResponse.getType(), mSplashResponse.getUri());
                }
                break;
            default:
                break;
        }
    }

    private void jump(int type, String uri) {
        // Type 4 goes through PackageUtils.jumpTaoBao and type 2 opens WebViewActivity without a
        // title. Any other type does nothing and leaves isJumpMain true, so the timer still
        // proceeds.
        if (type == 4) {
            PackageUtils.jumpTaoBao(this, uri);
            isJumpMain = false;
        } else if(type==2) {
            WebArguments arguments = new WebArguments();
            arguments.setUrl(uri);
            arguments.setShowTitle(false);
            WebViewActivity.start(this, arguments);
            isJumpMain = false;
        }

    }
}

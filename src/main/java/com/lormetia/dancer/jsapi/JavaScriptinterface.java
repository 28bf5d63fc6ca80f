/*
 * Connects a WebView page to native screens and app state. Page script calls each
 * @JavascriptInterface method, and the method builds an Intent against the stored context to start
 * a screen, or reads or writes the saved user record, shares content, or handles the cache. Page
 * paths for web and video screens get SystemConfig.WEBBASEURL prepended. The music methods hand
 * their playlist over through MusicService static fields rather than the Intent. Login state is
 * the object saved under "userInfo": setUserInfo writes it, logout overwrites it, and checkLogin
 * and getUserIfo read it through UserInfo.
 */
package com.lormetia.dancer.jsapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.activity.EditPasswordActivity;
import com.lormetia.dancer.activity.LoginActivity;
import com.lormetia.dancer.activity.MainActivity;
import com.lormetia.dancer.activity.PlayerActivity2;
import com.lormetia.dancer.activity.TestingPlayerActivity;
import com.lormetia.dancer.activity.music.MusicPlayerActivity;
import com.lormetia.dancer.common.CommonWebActivity;
import com.lormetia.dancer.common.LogGloble;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.model.MusicData;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.model.response.ResponseUserInfo;
import com.lormetia.dancer.service.MusicService;
import com.lormetia.dancer.utils.DeviceUtils;
import com.lormetia.dancer.utils.ShareManager;
import com.lormetia.dancer.utils.SharedPreferencesUtil;

import java.util.Date;
import java.util.HashMap;

/**
 * 页面跳转
 */
public class JavaScriptinterface {

    /**
     * Context used for every Intent and preference call; logout and onBackPress cast it to
     * Activity, so those two need an Activity context.
     */
    private Context mcontext;
    public JavaScriptinterface(Context context)
    {
        this.mcontext = context;
    }
    @JavascriptInterface
    public void startWebActivity(String url,String title)
    {
        Intent intent=new Intent(mcontext, CommonWebActivity.class);
        // The url argument is treated as a path relative to SystemConfig.WEBBASEURL and joined by
        // plain concatenation, so any leading slash is kept as the page sent it.
        intent.putExtra("url", SystemConfig.WEBBASEURL+url);
        intent.putExtra("title",title);
        mcontext.startActivity(intent);

    }

    /**
     * Same as the two-argument overload, but also forwards data as the "data" extra for the web
     * screen to read.
     */
    @JavascriptInterface
    public void startWebActivity(String url,String title,String data)
    {

        Intent intent=new Intent(mcontext, CommonWebActivity.class);
        intent.putExtra("url",SystemConfig.WEBBASEURL+url);
        intent.putExtra("title",title);
        intent.putExtra("data",data);
        mcontext.startActivity(intent);
    }

    @JavascriptInterface
    public void startMusicPlayerActivity(String name,String url)
    {

        // Unlike the web methods, url is passed as given, with no base prefix.
        Intent intent=new Intent(mcontext, MusicPlayerActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("url",url);
        mcontext.startActivity(intent);
    }



    /**
     * Opens the music player with a playlist parsed from a JSON array, starting at the first
     * track.
     */
    @JavascriptInterface
    public void startMusicActivity(String json){
        Date time1=new Date();
        Intent intent=new Intent(mcontext, MusicPlayerActivity.class);
        intent.putExtra("from","Activity");
        LogGloble.d("music",json);
        // The playlist goes into MusicService's static fields, not the Intent, so it must be set
        // before startActivity; each array element must map onto MusicData properties.
        MusicService.mMusicDatas= JSON.parseArray(json,MusicData.class);
        // Resetting to 0 stops the previous playlist's position from carrying over to the new
        // list.
        MusicService.mCurrentMusicIndex=0;
        mcontext.startActivity(intent);
        Date time2=new Date();

        // Milliseconds spent on parsing plus the startActivity call, logged under "castTime".
        long time3=time2.getTime()-time1.getTime();
        LogGloble.d("castTime",""+time3);
    }

    /**
     * Like the one-argument version, but playback starts at index; index is not checked against
     * the list size here.
     */
    @JavascriptInterface
    public void startMusicActivity(String json,int index){
        Date time1=new Date();
        Intent intent=new Intent(mcontext, MusicPlayerActivity.class);
        MusicService.mMusicDatas= JSON.parseArray(json,MusicData.class);
        MusicService.mCurrentMusicIndex=index;
        LogGloble.d("music",json);
        intent.putExtra("from","Activity");
        mcontext.startActivity(intent);
        Date time2=new Date();

        long time3=time2.getTime()-time1.getTime();
        LogGloble.d("castTime",""+time3);
    }

    /**
     * 返回当前用户信息的JSON，未登录时跳转登录页并返回null
     * @return
     */
    @JavascriptInterface
    public String getUserIfo()
    {
         // The stored user is read here and again inside checkLogin; when nobody is logged in,
         // checkLogin also opens LoginActivity, so the page gets null and a navigation.
         ResponseUserInfo userInfo = UserInfo.getUserInfoInstance();
         if (checkLogin()){
             return JSON.toJSONString(userInfo);
         }
         return null;
    }
    @JavascriptInterface
    public void setUserInfo(String userInfoJson){
         // Saves under "userInfo", the same key UserInfo.getUserInfoInstance reads, so later
         // checkLogin and getUserIfo calls see this user.
         ResponseUserInfo userInfo = JSON.parseObject(userInfoJson, ResponseUserInfo.class);
         SharedPreferencesUtil.saveObject(mcontext,"userInfo",userInfo);
    }
    /**
     *
     * @param playUrl 视频路径用来播放视频的
     * @param musicUrl 路径音乐
     */

    @JavascriptInterface
    public void startVideoPlayer(String name,String webUrl,String playUrl,String musicUrl)
    {
        // Only webUrl gets the base prefix; playUrl and musicUrl are forwarded as given.
        Intent intent=new Intent(mcontext, PlayerActivity2.class);
        intent.putExtra("playUrl",playUrl);
        intent.putExtra("name",name);
        intent.putExtra("webUrl",SystemConfig.WEBBASEURL+webUrl);
        intent.putExtra("musicUrl",musicUrl);
        mcontext.startActivity(intent);
    }
    /*****************测试******************************/
    /**
     *
     * @param playUrl 视频路径用来播放视频的
     * @param musicUrl 路径音乐
     */

    @JavascriptInterface
    public void startTestPlayer(String name, String webUrl, String playUrl, String musicUrl, String frameId)
    {
        // Same extras as startVideoPlayer plus frameId, but opens TestingPlayerActivity.
        Intent intent=new Intent(mcontext, TestingPlayerActivity.class);
        intent.putExtra("playUrl",playUrl);
        intent.putExtra("name",name);
        intent.putExtra("webUrl",SystemConfig.WEBBASEURL+webUrl);
        intent.putExtra("musicUrl",musicUrl);
        intent.putExtra("frameId",frameId);
        mcontext.startActivity(intent);
    }
    @JavascriptInterface
    public boolean checkLogin(){
        // Login depends only on whether a stored "userInfo" object can be read; a false result
        // also starts LoginActivity, so calling this just to test state navigates away.
        if (UserInfo.getUserInfoInstance()==null){
            mcontext.startActivity(new Intent(mcontext, LoginActivity.class));
            return false;
        }
        return true;
    }
    @JavascriptInterface
    public void logout(){
            // Overwrites the saved user with null, then starts MainActivity before finishing the
            // current screen.
            SharedPreferencesUtil.saveObject(mcontext,"userInfo",null);
            mcontext.startActivity(new Intent(mcontext, MainActivity.class));
            ((Activity) mcontext).finish();
    }
    @JavascriptInterface
    public void shareImage(String title,String description,String webUrl ,String iconUrl,String sdcardPath,String text,String imageUrl){
        ShareManager manager=new ShareManager();
        // All three callbacks are empty, so share results are neither reported to the page nor
        // logged.
        manager.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // Passes the application context from BaseApplication rather than mcontext.
        manager.shareImage(title,BaseApplication.getContext(),description,webUrl,iconUrl,sdcardPath,text,imageUrl);
    }
    @JavascriptInterface
    public void showShare(String image,String title,String description,String webUrl,String iconUrl,String other){
        // Unlike shareImage, this passes the screen context and sets no listener.
        new ShareManager().showShare(mcontext,image,title,description,webUrl,iconUrl,other);
    }
    @JavascriptInterface
    public void clearCache(){
        DeviceUtils.clearAllCache(mcontext);
    }
    @JavascriptInterface
    public String getCache(){
        try {
            // Any exception is printed and the fixed string "0K" is returned instead, so the page
            // always receives a string.
            return DeviceUtils.getTotalCacheSize(mcontext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0K";
    }
    @JavascriptInterface
        public void startMainActivity(){
            mcontext.startActivity(new Intent(mcontext,MainActivity.class));
        }
    @JavascriptInterface
    public void startEditPasswordActivity(){
        mcontext.startActivity(new Intent(mcontext,EditPasswordActivity.class));
    }
    @JavascriptInterface
    public void onBackPress(){
        ((Activity)mcontext).finish();
    }
}

/*
 * Sends HTTP requests to the teacher back end through the OkHttpUtils wrapper and turns each JSON
 * reply into a ZCResponse for an HttpCallBack. A lazily built singleton sets up the process-wide
 * OkHttpUtils client once, with request logging and 30-second connect and read timeouts. The form
 * POST, JSON POST, GET and multipart upload methods share one sequence: check connectivity, join a
 * base URL with req.getUrl(), add headers from getBaseHeader, read the body as a String, parse it,
 * and let httpCalllBackPreFilter choose between doSuccess and doFaild. Downloads tagged "download"
 * can be stopped by doCancleDownloadFile.
 */
package com.lormetia.teacher.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.common.LogGloble;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.dialog.ToastUtil;
import com.lormetia.dancer.http.HttpCallBack;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.ZCRequest;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.school.http.BaseHttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class TeacherHttpManager extends BaseHttpManager {

    private static final String BASE_URL = "http://xxx.example/openapi";
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile TeacherHttpManager mHttpManager;
    /**
     * Tag given to LoggerInterceptor, so request and response logs appear under "httplog".
     */
    private String TAG = "httplog";

    public static final int TYPE_GET = 0;
    public static final int TYPE_POST_JSON = 1;
    public static final int TYPE_POST_FORM = 2;


    /**
     * Runs once, from getInstance. initClient replaces the client OkHttpUtils uses for every later
     * call in the process, so the timeouts and logging apply to all of them.
     */
    private TeacherHttpManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor(TAG))
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS);
        OkHttpUtils.initClient(builder.build());
    }


    public static TeacherHttpManager getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from building two clients.
        if (null == mHttpManager) {
            synchronized (TeacherHttpManager.class) {
                if (null == mHttpManager) {
                    mHttpManager = new TeacherHttpManager();
                }
            }
        }
        return mHttpManager;
    }


    /**
     * 下载文件
     *
     * @param url
     * @param path
     * @param fileCallBack
     */
    public void doDownloadFile(String url, String path, FileCallBack fileCallBack) {
        // Tagged "download" so doCancleDownloadFile can cancel it. The file's location is decided
        // by the FileCallBack passed in, which carries its own path.
        OkHttpUtils.get().tag("download").url(url).build().execute(fileCallBack);
    }

    /**
     * POST请求
     *
     * @param req
     * @param callBack
     */
    public void doPost(ZCRequest req, HttpCallBack callBack) {

        // When no connection is found, the method shows a toast and returns without calling
        // callBack, so the caller gets neither doSuccess nor doFaild.
        if (!isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "网络异常");
            return;
        }

        // The path is appended to the base as is, so req.getUrl() must start with the separator
        // the base lacks, as in "/live/reward".
        String url = SystemConfig.TEACHER_BASEURL + req.getUrl();
        LogGloble.d("http", JSON.toJSONString(req.getParams()));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().headers(getBaseHeader(req.getHeaders())).url(url);
        Iterator<String> it = req.getParams().keySet().iterator();
        while (it.hasNext()) {
            String k = it.next();
            // Each value is trimmed before sending. A null value throws NullPointerException here,
            // before any request goes out.
            postFormBuilder.addParams(k, req.getParams().get(k).trim());
        }
        // Tagging with this manager groups its requests, so OkHttpUtils can cancel them together
        // by tag.
        postFormBuilder.tag(this).build().execute(new Callback() {
            @Override
            @NonNull
            public Object parseNetworkResponse(@NonNull Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, @NonNull Exception e, int id) {
                // Network and transport failures get code "999999". A body that cannot be parsed
                // gets "99999" instead, so callers can tell the two cases apart.
                HttpTrowable trowable = new HttpTrowable(e.getMessage(), "999999");
                callBack.doFaild(trowable, req.getUrl());
            }

            @Override
            public void onResponse(Object object, int id) {
                LogGloble.d("http：", "url--" + req.getUrl() + "--result--" + object);
                ZCResponse rsp;
                try {
                    rsp = JSON.parseObject((String) object, ZCResponse.class);
                    // The filter returns true when it has handled a non-success reply, so the
                    // negation sends only code "100000" to doSuccess.
                    if (!httpCalllBackPreFilter(rsp, req.getUrl())) {
                        callBack.doSuccess(rsp, req.getUrl());
                    } else {
                        // Here the error text comes from getMsg. The other request methods read
                        // getMessage.
                        HttpTrowable trowable = new HttpTrowable(rsp.getMsg(), rsp.getCode());
                        callBack.doFaild(trowable, req.getUrl());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpTrowable trowable = new HttpTrowable(e.getMessage(), "99999");
                    callBack.doFaild(trowable, req.getUrl());
                }
            }
        });
    }

    /**
     * POST请求
     *
     * @param req
     * @param callBack
     */
    public void postJson(ZCRequest req, HttpCallBack callBack) {

        if (!isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "网络异常");
            return;
        }

        String url = SystemConfig.TEACHER_BASEURL + req.getUrl();
        // Only the entry under "params" is sent, as the raw JSON body, and every other entry in
        // the map is ignored. If that key is absent, content is null.
        String content = req.getParams().get("params");
        LogGloble.d("http", content);
        PostStringBuilder postBuilder = OkHttpUtils.postString().url(url);
        // Unlike doPost and doGet, this request has no tag, so cancelling by this manager's tag
        // does not reach it.
        postBuilder.headers(getBaseHeader(req.getHeaders())).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new Callback() {
            @Override
            @NonNull
            public Object parseNetworkResponse(@NonNull Response response, int id) throws Exception {

                return response.body().string();

            }

            @Override
            public void onError(Call call, @NonNull Exception e, int id) {
                HttpTrowable trowable = new HttpTrowable(e.getMessage(), "999999");
                callBack.doFaild(trowable, req.getUrl());
            }

            @Override
            public void onResponse(Object object, int id) {
                LogGloble.d("http：", "url--" + req.getUrl() + "--result--" + object);
                ZCResponse rsp;
                try {
                    rsp = JSON.parseObject((String) object, ZCResponse.class);
                    if (!httpCalllBackPreFilter(rsp, req.getUrl())) {
                        callBack.doSuccess(rsp, req.getUrl());
                    } else {
                        HttpTrowable trowable = new HttpTrowable(rsp.getMessage(), rsp.getCode());
                        callBack.doFaild(trowable, req.getUrl());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpTrowable trowable = new HttpTrowable(e.getMessage(), "99999");
                    callBack.doFaild(trowable, req.getUrl());
                }
            }
        });
    }

    /**
     * GET请求
     *
     * @param req
     * @param callBack
     */
    public void doGet(ZCRequest req, HttpCallBack callBack) {

        if (!isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "网络异常");
            return;
        }

        String url = SystemConfig.TEACHER_BASEURL + req.getUrl();
        LogGloble.d("http", JSON.toJSONString(req.getParams()));
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        // Taken before execute and compared in onResponse to log elapsed milliseconds. For
        // example, a start of 1000 and an end of 1350 logs "user350".
        final long start = new Date().getTime();
        LogGloble.d("http","startTime"+start);
        getBuilder
                .params(req.getParams())
                .headers(getBaseHeader(req.getHeaders()))
                .tag(this)
                .build()
                .execute(new Callback() {
                    @Override
                    @NonNull
                    public Object parseNetworkResponse(@NonNull Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, @NonNull Exception e, int id) {
                        HttpTrowable trowable = new HttpTrowable(e.getMessage(), "999999");
                        callBack.doFaild(trowable, req.getUrl());
                    }

                    @Override
                    public void onResponse(Object object, int id) {
                        long end3 = new Date().getTime();
                        LogGloble.d("http","startTime"+end3);
                        LogGloble.d("http","user"+(end3-start));
                        LogGloble.d("http：", "url--" + req.getUrl() + "--result--" + object);
                        ZCResponse rsp;
                        try {
                            rsp = JSON.parseObject((String) object, ZCResponse.class);
                            if (!httpCalllBackPreFilter(rsp, req.getUrl())) {
                                callBack.doSuccess(rsp, req.getUrl());
                            } else {
                                HttpTrowable trowable = new HttpTrowable(rsp.getMessage(), rsp.getCode());
                                callBack.doFaild(trowable, req.getUrl());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            HttpTrowable trowable = new HttpTrowable(e.getMessage(), "99999");
                            callBack.doFaild(trowable, req.getUrl());
                        }
                    }
                });
    }

    /**
     * 网络请求统一前置处理 return true-finish  false-continue
     */
    public static boolean httpCalllBackPreFilter(@NonNull ZCResponse rsp, String url) {
        // Trace: code "100000" returns false, so the caller continues to doSuccess. Any other code
        // on "/live/reward" returns true without a toast. Any other code elsewhere shows
        // rsp.getMsg() and returns true. A null code throws here, which the callers' try blocks
        // turn into a "99999" failure.
        if (rsp.getCode().equals("100000")) {
            return false;
        } else if (url.equals("/live/reward")) {
            return true;
        } else {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), rsp.getMsg());
            return true;
        }
    }

    /**
     * 取消下载
     */
    public void doCancleDownloadFile() {
        // Cancels only calls tagged "download". downLoadFile sets no tag, so its transfers keep
        // running.
        OkHttpUtils.getInstance().cancelTag("download");
    }

    /**
     * 检查网络
     *
     * @param mContext
     * @return
     */
    public static boolean isNetworkAvailable(@NonNull Context mContext) {

        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // The loop returns true at the first network that is connected and is either Wi-Fi or
        // mobile. Connected networks of other types are skipped. A null manager or a null array
        // gives false.
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    NetworkInfo nett = info[i];
                    if (nett.getType() == ConnectivityManager.TYPE_WIFI) {
                        return true;
                    } else if (nett.getType() == ConnectivityManager.TYPE_MOBILE) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void downLoadFile(String url, final String filePath, final String flag) {

        // Built with filePath and flag, which decide where the file is written. The call is
        // untagged, so doCancleDownloadFile cannot stop it.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(filePath, flag) {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(File file, int id) {

            }
        });

    }

    /**
     * 单张图片上传
     *
     * @param req
     * @param fileMap
     * @param callBack
     */
    public void upLoadOneFile(String hostUrl, final ZCRequest req, Map<String, File> fileMap, final HttpCallBack callBack
    ) {
        if (!isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "网络异常");
            return;
        }

        // Uses the caller's hostUrl instead of SystemConfig.TEACHER_BASEURL, so uploads can go to
        // a different host from the other requests.
        String url = hostUrl + req.getUrl();

        LogGloble.d("http", JSON.toJSONString(req.getParams()));
        PostFormBuilder postFormBuilder = OkHttpUtils.post();

        Iterator<String> it = fileMap.keySet().iterator();
        while (it.hasNext()) {
            String k = it.next();
            // Each map key becomes the multipart field name, and the file's own name becomes the
            // part filename. A null File value throws before the request is built.
            postFormBuilder.addFile(k, fileMap.get(k).getName(), fileMap.get(k));
        }
        postFormBuilder.url(url);
        // Adds a literal "charset: utf-8" header after the base headers. Unlike doPost, the
        // parameter values below are sent untrimmed.
        postFormBuilder.headers(getBaseHeader(req.getHeaders())).addHeader("charset", "utf-8");
        Iterator<String> it2 = req.getParams().keySet().iterator();
        while (it2.hasNext()) {
            String k = it2.next();
            postFormBuilder.addParams(k, req.getParams().get(k));
        }
        // Untagged, like postJson, so it cannot be cancelled by this manager's tag.
        postFormBuilder.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // Unlike the other request methods, a transport failure here also shows a toast
                // before doFaild is called.
                ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");
                HttpTrowable trowable = new HttpTrowable(e.getMessage(), "999999");
                callBack.doFaild(trowable, req.getUrl());
            }

            @Override
            public void onResponse(Object object, int id) {
                LogGloble.d("http：", "url--" + req.getUrl() + "--result--" + object);
                ZCResponse rsp;
                try {
                    rsp = JSON.parseObject((String) object, ZCResponse.class);
                    if (!httpCalllBackPreFilter(rsp, req.getUrl())) {
                        callBack.doSuccess(rsp, req.getUrl());
                    } else {
                        HttpTrowable trowable = new HttpTrowable(rsp.getMessage(), rsp.getCode());
                        callBack.doFaild(trowable, req.getUrl());
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed is logged here and reported to the
                    // callback as a failure.
                    e.printStackTrace();
                    LogGloble.d("http", e.getMessage());
                    HttpTrowable trowable = new HttpTrowable(e.getMessage(), "99999");
                    callBack.doFaild(trowable, req.getUrl());
                }
            }
        });
    }
}

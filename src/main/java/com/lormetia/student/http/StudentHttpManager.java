/*
 * Sends the student app's HTTP requests through one shared OkHttpUtils client and turns each
 * server reply into a ZCResponse for a HttpCallBack. doGet, doPost and postJson put
 * SystemConfig.STUDENT_BASEURL in front of the request path, while upLoadOneFile takes its base
 * URL from the caller. All four first check connectivity; when there is none they show a centered
 * toast and return without ever calling the callback. Each reply body is read as a string, parsed
 * with fastjson and passed through httpCalllBackPreFilter, which picks doSuccess or doFaild.
 * Downloads started by doDownloadFile carry the tag "download", so doCancleDownloadFile can cancel
 * them as a group.
 */
package com.lormetia.student.http;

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
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class StudentHttpManager extends BaseHttpManager {
    public static final int TYPE_GET = 0;
    public static final int TYPE_POST_JSON = 1;
    public static final int TYPE_POST_FORM = 2;
    private String TAG = "httplog";
    /**
     * Marked volatile so that the double-checked locking in getInstance hands other threads a
     * fully built instance, never a half-constructed one.
     */
    private static volatile StudentHttpManager mHttpManager;
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");

    private static final String BASE_URL = "http://xxx.com/openapi";

    /**
     * Replaces the global OkHttpUtils client, so getInstance must run before any call here reaches
     * OkHttpUtils. Every request is logged under the tag "httplog", and connecting or reading
     * gives up after 30 seconds.
     */
    private StudentHttpManager() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor(TAG))
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Builds the singleton on first use. The second null check inside the lock stops two threads
     * that both saw null from creating two instances and calling initClient twice.
     */
    public static StudentHttpManager getInstance() {
        if (mHttpManager == null) {
            synchronized (StudentHttpManager.class) {
                if (mHttpManager == null) {
                    mHttpManager = new StudentHttpManager();
                }
            }
        }
        return mHttpManager;
    }

    /**
     * 传入地址,下载文件
     *
     * @param url
     * @param desFileName :存储的文件名
     */
    public void doDownloadFile(String url, String desFileName, FileCallBack fileCallBack) {

        // The "download" tag is what doCancleDownloadFile cancels. Where the file is stored and
        // what happens on progress or completion is decided entirely by the FileCallBack passed
        // in.
        OkHttpUtils
                .get()
                .tag("download")
                .url(url)
                .build()
                .execute(fileCallBack);
    }

    public void doPost(final ZCRequest request, final HttpCallBack callBack) {

        // Offline requests end here with only a toast; callBack gets neither doSuccess nor
        // doFaild, so a caller waiting on it sees no result.
        if (!isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "网络异常");
            return;
        }

        // The path is appended as is, e.g. STUDENT_BASEURL + "/student/getStudent", so paths must
        // begin with a slash.
        String url = SystemConfig.STUDENT_BASEURL + request.getUrl();
        LogGloble.d("http", JSON.toJSONString(request.getParams()));
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        // Sends every param as a form field. Each value is cast to String and trimmed, so each
        // value must be a non-null String or the request is never sent.
        for (String key : request.getParams().keySet()) {
            builder.addParams(key, ((String) request.getParams().get(key)).trim());
        }
        builder.tag(this).build()
                .execute(new Callback() {
                    @NonNull
                    @Override
                    public Object parseNetworkResponse(@NonNull Response response, int id) throws Exception {
                        // Reads the whole body into a String on the OkHttp side; onResponse then
                        // receives this String, which is why it casts its argument back to String.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, @NonNull Exception e, int id) {
                        // Transport failures such as timeouts reach the caller with code "999999"
                        // and the exception message; no toast is shown on this path.
                        HttpTrowable h = new HttpTrowable(e.getMessage(), "999999");

                        callBack.doFaild(h, request.getUrl());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        LogGloble.d("http：", "url--" + request.getUrl() + "--result--" + response);
                        try {
                            // Parse first, then filter: a code of "100000" goes to doSuccess, and
                            // any other code goes to doFaild with the server's text and code. The
                            // filter has already shown the toast by then.
                            ZCResponse httpResponse = (ZCResponse) JSON.parseObject((String) response, ZCResponse.class);
                            if (!httpCalllBackPreFilter(httpResponse, request.getUrl())) {
                                callBack.doSuccess(httpResponse, request.getUrl());
                            } else {
                                HttpTrowable h = new HttpTrowable(httpResponse.getMsg(), httpResponse.getCode());
                                callBack.doFaild(h, request.getUrl());
                            }

                        } catch (Exception e) {
                            // Reached when the body is not JSON that fastjson can map to
                            // ZCResponse, or when the callback itself throws. These cases report
                            // code "99999" (five nines), which is separate from the six-nine
                            // transport code.
                            e.printStackTrace();
                            HttpTrowable h = new HttpTrowable(e.getMessage(), "99999");
                            callBack.doFaild(h, request.getUrl());
                        }
                    }
                });

    }

    public void postJson(final ZCRequest request, final HttpCallBack callBack) {

        if (!isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "网络异常");
            return;
        }

        // The body is the ready-made JSON string stored under the "params" key, e.g. by
        // registerStudent. Other entries in the params map are not sent. Headers come from
        // getBaseHeader.
        String url = SystemConfig.STUDENT_BASEURL + request.getUrl();
        String params = (String) request.getParams().get("params");
        LogGloble.d("http", params);
        ((PostStringBuilder) OkHttpUtils
                .postString()
                .url(url))
                .headers(getBaseHeader(request.getHeaders()))
                .content(params)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new Callback() {
                    @NonNull
                    @Override
                    public Object parseNetworkResponse(@NonNull Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, @NonNull Exception e, int id) {
                        HttpTrowable h = new HttpTrowable(e.getMessage(), "999999");
                        callBack.doFaild(h, request.getUrl());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        LogGloble.d("http：", "url--" + request.getUrl() + "--result--" + response);
                        try {

                            // Same parse-and-filter path as doPost. The failure text passed to
                            // doFaild comes from getMessage.
                            ZCResponse httpResponse = (ZCResponse) JSON.parseObject((String) response, ZCResponse.class);
                            if (!httpCalllBackPreFilter(httpResponse, request.getUrl())) {
                                callBack.doSuccess(httpResponse, request.getUrl());
                            } else {
                                HttpTrowable h = new HttpTrowable(httpResponse.getMessage(), httpResponse.getCode());
                                callBack.doFaild(h, request.getUrl());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            HttpTrowable h = new HttpTrowable(e.getMessage(), "99999");
                            callBack.doFaild(h, request.getUrl());
                        }
                    }
                });

    }


    public void doGet(final ZCRequest request, final HttpCallBack callBack) {

        if (!isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "网络异常");
            return;
        }
        // Params go into the query string through builder.params, and headers come from
        // getBaseHeader.
        String url = SystemConfig.STUDENT_BASEURL + request.getUrl();
        LogGloble.d("http", JSON.toJSONString(request.getParams()));
        GetBuilder builder = OkHttpUtils.get().url(url);


        // Taken before execute so that onResponse can log the elapsed milliseconds. For example, a
        // start of 1000 and an end of 1350 logs "user350".
        final long startTime = new Date().getTime();
        LogGloble.d("http", "startTime" + startTime);
        builder.params(request.getParams())
                .headers(getBaseHeader(request.getHeaders()))
                .tag(this).build()
                .execute(new Callback() {
                    @NonNull
                    @Override
                    public Object parseNetworkResponse(@NonNull Response response, int id) throws Exception {

                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, @NonNull Exception e, int id) {
                        HttpTrowable h = new HttpTrowable(e.getMessage(), "999999");
                        callBack.doFaild(h, request.getUrl());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The time is logged only on a successful transport; onError logs no
                        // duration.
                        final long endTime = new Date().getTime();
                        LogGloble.d("http", "startTime" + endTime);
                        LogGloble.d("http", "user" + (endTime - startTime));
                        LogGloble.d("http：", "url--" + request.getUrl() + "--result--" + response);
                        try {

                            ZCResponse httpResponse = (ZCResponse) JSON.parseObject((String) response, ZCResponse.class);
                            if (!httpCalllBackPreFilter(httpResponse, request.getUrl())) {
                                callBack.doSuccess(httpResponse, request.getUrl());
                            } else {
                                HttpTrowable h = new HttpTrowable(httpResponse.getMessage(), httpResponse.getCode());
                                callBack.doFaild(h, request.getUrl());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            HttpTrowable h = new HttpTrowable(e.getMessage(), "99999");
                            callBack.doFaild(h, request.getUrl());
                        }
                    }
                });


    }

    /**
     * Returns true to mean stop. Any code other than "100000" counts as a failure, and its msg is
     * toasted using the application context. False lets the caller hand the response on. It is
     * static so it can be used without the singleton.
     */
    public static boolean httpCalllBackPreFilter(@NonNull ZCResponse response, String url) {
        if (response.getCode().equals("100000")) {
            return false;
        }
        ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), response.getMsg());
        return true;
    }

    public void doCancleDownloadFile() {
        // Cancels only requests tagged "download", i.e. those from doDownloadFile. Requests tagged
        // with this manager, and the untagged ones from downLoadFile, keep running.
        OkHttpUtils.getInstance().cancelTag("download");


    }

    /**
     * 判断当前手机是否有可用的网络
     */
    public static boolean isNetworkAvailable(@NonNull Context context) {
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, the device is treated as offline.
        if (connectivityManager == null) {
            return false;
        } else {
            // 得到网络连接信息
            NetworkInfo[] networkInfo = connectivityManager
                    .getAllNetworkInfo();
            if (networkInfo != null) {
                // Returns true as soon as any entry is CONNECTED and of type Wi-Fi or mobile.
                // Connected networks of other types do not count, and a null array gives false.
                for (int i = 0; i < networkInfo.length; i++) {
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        // Wifi
                        if (networkInfo[i].getType() == ConnectivityManager.TYPE_WIFI) {
                            return true;
                        }
                        //mobile 3G Data Network
                        if (networkInfo[i].getType() == ConnectivityManager.TYPE_MOBILE) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }


    public void downLoadFile(String url, String destFileDir, String destFileName) {
        // This request carries no tag, so doCancleDownloadFile does not stop it.
        OkHttpUtils.get().url(url)
                .build()
                .execute(new FileCallBack(destFileDir, destFileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(File response, int id) {

                    }

                });
    }

    public void upLoadOneFile(String baseUrl, final ZCRequest request, Map<String, File> fileMap, final HttpCallBack callBack) {

        if (!isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "网络异常");
            return;
        }


        // The caller supplies the base, e.g. STUDENT_UPLOADVIDEO for video uploads and
        // STUDENT_BASEURL for images.
        String url = baseUrl + request.getUrl();
        LogGloble.d("http", JSON.toJSONString(request.getParams()));
        PostFormBuilder builder = OkHttpUtils.post();
        for (String key : fileMap.keySet()) {
            // Each map entry becomes a multipart file part: the key is the field name and the
            // file's own name is the filename, so every value must be a non-null File.
            builder.addFile(key,
                    fileMap.get(key).getName(),
                    fileMap.get(key));
        }
        ((PostFormBuilder) ((PostFormBuilder) builder.url(url)).headers(getBaseHeader(request.getHeaders()))).addHeader("charset", "utf-8");

        // Null param values are skipped rather than sent, so optional fields may be left unset;
        // non-null values are cast to String.
        for (String key : request.getParams().keySet()) {
            if (request.getParams().get(key) != null) {
                builder.addParams(key, (String) request.getParams().get(key));
            }
        }
        builder.build()
                .execute(new Callback() {


                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // Unlike the other request methods, this one also shows a centered toast
                        // for transport errors before calling doFaild.
                        ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");
                        HttpTrowable h = new HttpTrowable(e.getMessage(), "999999");
                        callBack.doFaild(h, request.getUrl());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        LogGloble.d("http：", "url--" + request.getUrl() + "--result--" + response);
                        try {
                            // Same filter rule: only a code of "100000" reaches doSuccess.
                            ZCResponse httpResponse = (ZCResponse) JSON.parseObject((String) response, ZCResponse.class);
                            if (!httpCalllBackPreFilter(httpResponse, request.getUrl())) {
                                callBack.doSuccess(httpResponse, request.getUrl());
                            } else {
                                HttpTrowable h = new HttpTrowable(httpResponse.getMessage(), httpResponse.getCode());
                                callBack.doFaild(h, request.getUrl());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogGloble.d("http", e.getMessage());
                            HttpTrowable h = new HttpTrowable(e.getMessage(), "99999");
                            callBack.doFaild(h, request.getUrl());
                        }

                    }
                });
    }
}

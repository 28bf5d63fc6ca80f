/*
 * Sends the school API's requests through the OkHttpUtils library and hands each parsed reply to
 * an HttpCallBack. getInstance builds one manager, and its constructor sets the shared OkHttp
 * client that every builder call below uses. doGet, postJson, doPost and upLoadOneFile share one
 * path: a connectivity check, a URL made of a base plus the request's path, the request's params
 * and headers, then a body read as a string, parsed into ZCResponse, and routed by
 * httpCalllBackPreFilter to doSuccess or doFaild. The two download methods skip the check and the
 * parsing and leave the file to a FileCallBack.
 */
package com.lormetia.school.http;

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

public class SchoolHttpManager extends BaseHttpManager {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");

    /**
     * Written only inside the lock in getInstance; volatile makes a thread that skips the lock see
     * the finished instance rather than a half-built one.
     */
    private static volatile SchoolHttpManager mHttpManager;
    /**
     * Tag passed to LoggerInterceptor, so every request and reply is logged under it.
     */
    private String TAG = "httplog";
    public static final int TYPE_GET = 0;
    public static final int TYPE_POST_JSON = 1;
    public static final int TYPE_POST_FORM = 2;

    /**
     * Private, so getInstance is the only way to build one. OkHttpUtils.initClient swaps in the
     * client used by the static builders below, with 30 second connect and read timeouts and
     * request logging.
     */
    private SchoolHttpManager() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor(TAG))
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }


    /**
     * The null check is repeated inside the lock, so two threads arriving together get the same
     * instance and the shared client is set up once.
     */
    public static SchoolHttpManager getInstance() {
        // The unlocked check lets every call after the first skip the lock.
        if (mHttpManager == null) {
            synchronized (SchoolHttpManager.class) {
                if (mHttpManager == null) {
                    mHttpManager = new SchoolHttpManager();
                }
            }
        }
        return mHttpManager;
    }

    private static final String BASE_URL = "http://xxx.com/openapi";




    /**
     * Tagged "download" so that doCancleDownloadFile can stop it. Where the bytes are written and
     * how progress is reported is up to the FileCallBack the caller builds. No connectivity check
     * is made here.
     */
    public void doDownloadFile(String url, String filename, FileCallBack fileCallBack) {
        OkHttpUtils.get()
                .tag("download") // every call need a tag, it will used to cancel a call
                .url(url)
                .build()
                .execute(fileCallBack)
        ;
    }




    /**
     * Sends the params as a url-encoded form, each value trimmed first, so " 12 " goes as "12".
     * Unlike doGet and postJson, it adds no headers from getBaseHeader. With no network it shows a
     * toast and returns without calling callBack at all, so a caller waiting on doSuccess or
     * doFaild gets neither.
     */
    public void doPost(final ZCRequest request, final HttpCallBack callBack) {
        if (!isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "网络异常");
            return;
        }
        String url = SystemConfig.SCHOOL_BASEURL + request.getUrl();
        LogGloble.d("http", JSON.toJSONString(request.getParams()));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        for (String key :
                request.getParams().keySet()) {
            postFormBuilder.addParams(key, request.getParams().get(key).trim());
        }
        // Tagged with this manager, the same tag doGet uses.
        postFormBuilder.tag(this).build().execute(new Callback() {
            @NonNull
            @Override
            public Object parseNetworkResponse(@NonNull Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, @NonNull Exception e, int id) {
                // Transport failures such as timeouts report the code "999999", while parse
                // failures below use "99999", so the two can be told apart.
                HttpTrowable httpTrowable = new HttpTrowable(e.getMessage(), "999999");
                callBack.doFaild(httpTrowable, request.getUrl());

            }

            @Override
            public void onResponse(Object response, int id) {
                LogGloble.d("http：", "url--" + request.getUrl() + "--result--" + response);
                try {
                    // A body that is not JSON, or a callback that throws, lands in the catch
                    // below.
                    ZCResponse res = JSON.parseObject((String) response, ZCResponse.class);
                    // false means success: the server code was "100000" or the path is the campus
                    // list. Otherwise the filter has already toasted the server message, and the
                    // failure carries the server's msg and code.
                    if (!httpCalllBackPreFilter(res,request.getUrl())) {
                        callBack.doSuccess(res, request.getUrl());
                    } else {
                        HttpTrowable httpTrowable = new HttpTrowable(res.getMsg(), res.getCode());
                        callBack.doFaild(httpTrowable, request.getUrl());
                    }
                } catch (Exception e) {
                    // Exceptions thrown by callBack.doSuccess are caught here too, so a failing
                    // success handler ends in doFaild with "99999".
                    e.printStackTrace();
                    HttpTrowable httpTrowable = new HttpTrowable(e.getMessage(), "99999");
                    callBack.doFaild(httpTrowable, request.getUrl());
                }

            }
        });
    }

    /**
     * Posts a JSON body: the string stored under the "params" key of the request, as
     * SchoolRequestCenter builds it, not the params map itself. Headers come from getBaseHeader,
     * so any header the caller put on the request is kept. Replies are handled as in doPost.
     */
    public void postJson(final ZCRequest request, final HttpCallBack callBack) {
        if (!isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "网络异常");
            return;
        }
        String url = SystemConfig.SCHOOL_BASEURL + request.getUrl();
        String strEntity = request.getParams().get("params");
        LogGloble.d("http", strEntity);
        ((PostStringBuilder) OkHttpUtils.postString().url(url)).headers(getBaseHeader(request.getHeaders())).content(strEntity).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new Callback() {
            @NonNull
            @Override
            public Object parseNetworkResponse(@NonNull Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, @NonNull Exception e, int id) {
                HttpTrowable httpTrowable = new HttpTrowable(e.getMessage(), "999999");
                callBack.doFaild(httpTrowable, request.getUrl());

            }

            @Override
            public void onResponse(Object response, int id) {
                LogGloble.d("http：", "url--" + request.getUrl() + "--result--" + response);
                try {
                    ZCResponse res = JSON.parseObject((String) response, ZCResponse.class);
                    if (!httpCalllBackPreFilter(res,request.getUrl())) {
                        callBack.doSuccess(res, request.getUrl());
                    } else {
                        HttpTrowable httpTrowable = new HttpTrowable(res.getMessage(), res.getCode());
                        callBack.doFaild(httpTrowable, request.getUrl());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpTrowable httpTrowable = new HttpTrowable(e.getMessage(), "99999");
                    callBack.doFaild(httpTrowable, request.getUrl());
                }
            }
        });
    }

    /**
     * Sends the params as query parameters with the base headers and logs how long the round trip
     * took; replies are handled as in doPost.
     */
    public void doGet(final ZCRequest request, final HttpCallBack callBack) {
        if (!isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "网络异常");
            return;
        }
        String url = SystemConfig.SCHOOL_BASEURL + request.getUrl();
        LogGloble.d("http", JSON.toJSONString(request.getParams()));
        final GetBuilder getBuilder = OkHttpUtils.get().url(url);
        // Captured before the call so that onResponse, which runs later, can log the elapsed time:
        // start 1000 and end 1350 logs "user350", in milliseconds.
        final long start = new Date().getTime();
        LogGloble.d("http", "startTime" + start);
        getBuilder.params(request.getParams()).headers(getBaseHeader(request.getHeaders())).tag(this).build().execute(new Callback() {
            @NonNull
            @Override
            public Object parseNetworkResponse(@NonNull Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, @NonNull Exception e, int id) {
                HttpTrowable httpTrowable = new HttpTrowable(e.getMessage(), "999999");
                callBack.doFaild(httpTrowable, request.getUrl());

            }

            @Override
            public void onResponse(Object response, int id) {
                long end = new Date().getTime();
                LogGloble.d("http", "startTime" + end);
                LogGloble.d("http", "user" + (end - start));
                LogGloble.d("http：", "url--" + request.getUrl() + "--result--" + response);
                try {
                    ZCResponse res = JSON.parseObject((String) response, ZCResponse.class);
                    if (!httpCalllBackPreFilter(res,request.getUrl())) {
                        callBack.doSuccess(res, request.getUrl());
                    } else {
                        HttpTrowable httpTrowable = new HttpTrowable(res.getMessage(), res.getCode());
                        callBack.doFaild(httpTrowable, request.getUrl());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpTrowable httpTrowable = new HttpTrowable(e.getMessage(), "99999");
                    callBack.doFaild(httpTrowable, request.getUrl());
                }

            }
        });
    }

    // Returns true (after showing the message) when the response is to be handled as a failure
    public static boolean httpCalllBackPreFilter(@NonNull ZCResponse response,String url){
        // Compares the request's path, not the full URL. A reply from "/campus/getCampusList"
        // passes whatever its code, so code "200001" there returns false, shows no toast and goes
        // to doSuccess. A null code throws here, and the callers' catch turns that into a "99999"
        // failure.
        if (response.getCode().equals("100000")){
            return false;
        }else if (url.equals(SchoolRequestCenter.GETCAMPUSLIST)){
            return false;
        }
        // Only failures reach this toast; the callers then call doFaild themselves.
        ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(),response.getMsg());
        return true;


    }

    /**
     * Cancels only calls tagged "download", which means doDownloadFile; downLoadFile sets no tag
     * and is not stopped by this.
     */
    public void doCancleDownloadFile() {
        OkHttpUtils.getInstance().cancelTag("download");
    }



    /**
     * Checks every network the system reports and returns true at the first one that is connected
     * and is Wi-Fi or mobile. A connected network of any other type does not count, and a missing
     * service or an empty list gives false.
     */
    public static boolean isNetworkAvailable(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        if (networkInfo[i].getType() == ConnectivityManager.TYPE_WIFI) {
                            return true;
                        }
                        if (networkInfo[i].getType() == ConnectivityManager.TYPE_MOBILE) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Sends no tag, so doCancleDownloadFile cannot stop it, and makes no connectivity check first.
     */
    public void downLoadFile(String url, String fileName, String path) {
        OkHttpUtils.get().url(url)
                .build()
                .execute(new FileCallBack(fileName, path) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(File response, int id) {
                    }
                });
    }




    /**
     * Builds a multipart form: each fileMap entry becomes a file part named by its key and
     * carrying the file's own name, and the params follow as untrimmed text fields. The base URL
     * comes from the caller instead of SystemConfig, and a "charset" header is added after the
     * base headers.
     */
    public void upLoadOneFile(String baseUrl, final ZCRequest request,Map<String,File> fileMap, final HttpCallBack callBack) {
        if (!isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "网络异常");
            return;
        }
        String url = baseUrl + request.getUrl();
        LogGloble.d("http", JSON.toJSONString(request.getParams()));
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        for (String key :
                fileMap.keySet()) {
            postFormBuilder.addFile(key, fileMap.get(key).getName(), fileMap.get(key));
        }
        postFormBuilder.url(url).headers(getBaseHeader(request.getHeaders())).addHeader("charset", "utf-8");
        for (String key :
                request.getParams().keySet()) {
            postFormBuilder.addParams(key, request.getParams().get(key));
        }
        postFormBuilder.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // Unlike the other methods, a transport failure here also shows a toast before
                // doFaild runs.
                ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");
                HttpTrowable httpTrowable = new HttpTrowable(e.getMessage(), "999999");
                callBack.doFaild(httpTrowable, request.getUrl());
            }

            @Override
            public void onResponse(Object response, int id) {
                LogGloble.d("http：", "url--" + request.getUrl() + "--result--" + response);
                try {
                    ZCResponse res = JSON.parseObject((String) response, ZCResponse.class);
                    // Replies are routed as in doPost. A parse or callback failure is also written
                    // to the log before doFaild.
                    if (!httpCalllBackPreFilter(res,request.getUrl())) {
                        callBack.doSuccess(res, request.getUrl());
                    } else {
                        HttpTrowable httpTrowable = new HttpTrowable(res.getMessage(), res.getCode());
                        callBack.doFaild(httpTrowable, request.getUrl());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogGloble.d("http", e.getMessage());
                    HttpTrowable httpTrowable = new HttpTrowable(e.getMessage(), "99999");
                    callBack.doFaild(httpTrowable, request.getUrl());
                }
            }
        });
    }
}

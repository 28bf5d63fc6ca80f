/*
 * Sends the app's requests through the OkHttpUtils library and turns server JSON into ZCResponse
 * objects. getInstance creates one HttpManager, whose constructor installs a shared OkHttpClient
 * with a logging interceptor and 30-second connect and read timeouts. Each async method (doGet,
 * doPost, postJson, upLoadOneFile) first checks connectivity, then joins a base to the request's
 * relative url and hands the reply to ResponseCallback. ResponseCallback parses the body, runs
 * httpCalllBackPreFilter, and calls either doSuccess or doFaild with an HttpTrowable on the
 * caller's HttpCallBack. The blocking doGet overload uses the same client directly and returns a
 * ZCResponse instead of calling back.
 */
package com.lormetia.dancer.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.common.LogGloble;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.dialog.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpManager {

    /**
     * Assigned only inside getInstance and never reset, so the client setup in the constructor
     * runs once per process.
     */
    private static HttpManager mHttpManager;
    /**
     * Tag given to the LoggerInterceptor, so the logs of every call made through the shared client
     * appear under it.
     */
    private String TAG = "httplog";

    /**
     * Private, so the only way in is getInstance. Building the instance is what installs the
     * configured client, so a request made through OkHttpUtils before the first getInstance call
     * gets none of these timeouts or logging.
     */
    private HttpManager() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor(TAG))
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
        // Registers the client globally. The builders below and the blocking doGet read it back
        // from OkHttpUtils rather than keeping their own reference.
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * The outer null test skips the lock once the instance exists. The inner test stops two
     * threads that both passed the outer test from building two instances and initialising the
     * client twice.
     */
    public static HttpManager getInstance() {
        if (mHttpManager == null) {
            synchronized (HttpManager.class) {
                if (mHttpManager == null) {
                    mHttpManager = new HttpManager();
                }
            }
        }
        return mHttpManager;
    }

    /**
     * With no active network this shows a centered toast and returns without ever calling
     * callBack, so a caller must not wait for a callback in that case. doPost, postJson and
     * upLoadOneFile behave the same way.
     */
    public void doGet(final ZCRequest request, final HttpCallBack callBack) {
        if (!isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "网络异常");
            return;
        }
        // This is plain string concatenation, so the separating slash must come from one side or
        // the other, and a null url appends the text "null".
        String url = SystemConfig.BASEURL + request.getUrl();
        LogGloble.d("http", JSON.toJSONString(request.getParams()));
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        // tag(this) marks every call sent this way with the same singleton as its OkHttpUtils tag.
        getBuilder.params(request.getParams()).headers(request.getHeaders()).tag(this).build().execute(new ResponseCallback(request, callBack));
    }

    /**
     * 同步请求，在子线程中调用
     */
    public ZCResponse doGet(final ZCRequest request) {
        // Unlike the async methods, this version does no connectivity check and shows no toast.
        // Parsing the URL and adding query parameters happen before the try, so only failures from
        // building the request onward are turned into a ZCResponse.
        HttpUrl.Builder builder = HttpUrl.parse(SystemConfig.BASEURL + request.getUrl()).newBuilder();
        // addQueryParameter percent-encodes each key and value, and a null value adds the key with
        // no value.
        for (String key : request.getParams().keySet()) {
            builder.addQueryParameter(key, request.getParams().get(key));
        }
        try {
            Request.Builder requestBuilder = new Request.Builder().url(builder.build());
            // The null check is needed because ZCRequest keeps headers null until putHeader is
            // first called.
            if (request.getHeaders() != null) {
                for (String key : request.getHeaders().keySet()) {
                    requestBuilder.addHeader(key, request.getHeaders().get(key));
                }
            }
            Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(requestBuilder.build()).execute();
            // string() reads the whole body into memory. The HTTP status is not checked here, so
            // any body, an error page included, goes straight to the JSON parser.
            String body = response.body().string();
            LogGloble.d("http：", "url--" + request.getUrl() + "--result--" + body);
            return JSON.parseObject(body, ZCResponse.class);
        } catch (Exception e) {
            LogGloble.e("http", e.getMessage());
            ZCResponse res = new ZCResponse();
            res.setCode("999999");
            res.setMsg(e.getMessage());
            return res;
        }
    }

    /**
     * Values are trimmed, and a null value is sent as an empty string. For example, " 12 " is sent
     * as "12".
     */
    public void doPost(final ZCRequest request, final HttpCallBack callBack) {
        if (!isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "网络异常");
            return;
        }
        String url = SystemConfig.BASEURL + request.getUrl();
        LogGloble.d("http", JSON.toJSONString(request.getParams()));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        for (String key : request.getParams().keySet()) {
            String value = request.getParams().get(key);
            postFormBuilder.addParams(key, value == null ? "" : value.trim());
        }
        postFormBuilder.headers(request.getHeaders()).tag(this).build().execute(new ResponseCallback(request, callBack));
    }

    /**
     * 以 params 中的 "params" 作为 JSON 请求体
     */
    public void postJson(final ZCRequest request, final HttpCallBack callBack) {
        if (!isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "网络异常");
            return;
        }
        String url = SystemConfig.BASEURL + request.getUrl();
        // Only this entry becomes the body; the other params entries are not sent, and a missing
        // key yields null here.
        String strEntity = request.getParams().get("params");
        LogGloble.d("http", strEntity);
        ((PostStringBuilder) OkHttpUtils.postString().url(url)).headers(request.getHeaders()).content(strEntity)
                .mediaType(MediaType.parse("application/json; charset=utf-8")).tag(this).build()
                .execute(new ResponseCallback(request, callBack));
    }

    /**
     * Each fileMap entry becomes a file part named by its key, with the file's own name as the
     * filename. The params are added as form fields without the trimming or null handling of
     * doPost. The caller supplies the base URL instead of SystemConfig.BASEURL.
     */
    public void upLoadOneFile(String baseUrl, final ZCRequest request, Map<String, File> fileMap, final HttpCallBack callBack) {
        if (!isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "网络异常");
            return;
        }
        String url = baseUrl + request.getUrl();
        LogGloble.d("http", JSON.toJSONString(request.getParams()));
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        for (String key : fileMap.keySet()) {
            postFormBuilder.addFile(key, fileMap.get(key).getName(), fileMap.get(key));
        }
        // The request's headers are set first, and the charset header is then added on top of
        // them.
        postFormBuilder.url(url).headers(request.getHeaders()).addHeader("charset", "utf-8");
        for (String key : request.getParams().keySet()) {
            postFormBuilder.addParams(key, request.getParams().get(key));
        }
        postFormBuilder.build().execute(new ResponseCallback(request, callBack));
    }

    /**
     * 返回 true 表示按失败处理（已提示服务器消息）
     */
    public static boolean httpCalllBackPreFilter(@NonNull ZCResponse response, String url) {
        // Only a code equal to ZCResponse.SUCCESS passes. Otherwise a centered toast shows msg, or
        // message when msg is null, and the method returns true.
        if (response.isSuccess()) {
            return false;
        }
        ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(),
                response.getMsg() != null ? response.getMsg() : response.getMessage());
        return true;
    }

    /**
     * Static, so it holds no reference to the manager; it keeps the request, whose url goes back
     * with every result, and the caller's callback.
     */
    private static class ResponseCallback extends Callback<String> {
        private final ZCRequest request;
        private final HttpCallBack callBack;

        ResponseCallback(ZCRequest request, HttpCallBack callBack) {
            this.request = request;
            this.callBack = callBack;
        }

        @Override
        public String parseNetworkResponse(Response response, int id) throws Exception {
            // The whole body is read as text, and OkHttpUtils passes that string on to onResponse.
            return response.body().string();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Failures that OkHttpUtils reports here reach the caller with code "999999" and the
            // exception message, and no toast is shown.
            HttpTrowable httpTrowable = new HttpTrowable(e.getMessage(), "999999");
            callBack.doFaild(httpTrowable, request.getUrl());
        }

        @Override
        public void onResponse(String response, int id) {
            LogGloble.d("http：", "url--" + request.getUrl() + "--result--" + response);
            ZCResponse res;
            try {
                // A body that fastjson cannot parse into ZCResponse is reported with code "99999",
                // and no toast is shown.
                res = JSON.parseObject(response, ZCResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                callBack.doFaild(new HttpTrowable(e.getMessage(), "99999"), request.getUrl());
                return;
            }
            // On failure the filter has already shown a toast, so a caller that shows the message
            // from doFaild displays it a second time.
            if (!httpCalllBackPreFilter(res, request.getUrl())) {
                callBack.doSuccess(res, request.getUrl());
            } else {
                String msg = res.getMsg() != null ? res.getMsg() : res.getMessage();
                callBack.doFaild(new HttpTrowable(msg, res.getCode()), request.getUrl());
            }
        }
    }

    /**
     * Only asks whether the active network reports itself as connected; it does not test whether
     * the server can be reached. Returns false when the service is unavailable or there is no
     * active network.
     */
    public static boolean isNetworkAvailable(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}

/*
 * Fetches fresh STS credentials for a video id from the server's /vod/sts endpoint. getVidSts runs
 * the GET on a new thread and blocks its caller until the result arrives or a 10 second timeout
 * passes, then maps the response's data object onto VidSts.
 */
package renvolio.utils;

import com.alibaba.fastjson.JSONObject;
import com.lormetia.dancer.http.HttpManager;
import com.lormetia.dancer.http.ZCRequest;
import com.lormetia.dancer.http.ZCResponse;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * 向服务器重新获取视频的 sts 凭证（地址过期时使用）
 */
public class VidStsUtil {

    /**
     * fastjson's toJavaObject fills these fields by bean property name, so field and accessor
     * names must match the response keys.
     */
    public static class VidSts {
        private String vid;
        private String acId;
        private String akSceret;
        private String securityToken;

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getAcId() {
            return acId;
        }

        public void setAcId(String acId) {
            this.acId = acId;
        }

        public String getAkSceret() {
            return akSceret;
        }

        public void setAkSceret(String akSceret) {
            this.akSceret = akSceret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }
    }

    /**
     * 同步获取，失败返回 null；请求在子线程中执行
     */
    public static VidSts getVidSts(final String vid) {
        FutureTask<VidSts> task = new FutureTask<>(new Callable<VidSts>() {
            @Override
            public VidSts call() {
                ZCRequest request = new ZCRequest();
                request.setUrl("/vod/sts");
                request.putParams("vid", vid);
                ZCResponse response = HttpManager.getInstance().doGet(request);
                // An unsuccessful response or empty data gives null instead of throwing.
                if (!response.isSuccess() || response.getMainData() == null) {
                    return null;
                }
                JSONObject sts = response.getMainData().getJSONObject("DEF_KEY");
                return sts == null ? null : sts.toJavaObject(VidSts.class);
            }
        });
        new Thread(task).start();
        try {
            // A timeout, an interruption or an exception inside the task all return null; after a
            // timeout the worker thread keeps running to completion.
            return task.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            return null;
        }
    }
}

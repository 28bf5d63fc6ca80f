/*
 * Launches a WeChat Pay request from order parameters that a server has already produced and
 * signed. Callers fill a WXPayBuilder through its chained setters and call build(), then
 * toWXPayNotSign. That method registers the app id with the WeChat SDK and stops with a toast if
 * WeChat is not installed; otherwise it copies the seven strings unchanged into a PayReq and sends
 * it.
 */
package com.lormetia.dancer.utils;

import android.content.Context;

import com.lormetia.dancer.dialog.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：用服务器下单返回的参数调起微信
 */
public class WXPayUtils {

    /**
     * The builder is held by reference, not copied, and its fields are read only when
     * toWXPayNotSign runs, so setters called on it after build() still change what is sent.
     */
    private final WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * 参数已由服务器签名，直接发起支付；未安装微信时提示
     */
    public boolean toWXPayNotSign(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // Registration runs before the install check and the send, and uses the same appId that
        // goes into the request.
        api.registerApp(builder.appId);
        if (!api.isWXAppInstalled()) {
            ToastUtil.getInstance().toastInCenter(context, "请先安装微信");
            return false;
        }
        PayReq req = new PayReq();
        req.appId = builder.appId;
        req.partnerId = builder.partnerId;
        req.prepayId = builder.prepayId;
        req.packageValue = builder.packageValue;
        req.nonceStr = builder.nonceStr;
        req.timeStamp = builder.timeStamp;
        req.sign = builder.sign;
        // Returns the SDK's result for handing the request to WeChat, so false means WeChat is
        // absent or sendReq failed; the payment outcome itself is not known here.
        return api.sendReq(req);
    }

    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}

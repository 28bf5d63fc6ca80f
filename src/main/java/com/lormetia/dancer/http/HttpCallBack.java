/*
 * HTTP request callbacks, each given the request tag: raw-result pre-filter, success, failure,
 * plus a refresh hook.
 */
package com.lormetia.dancer.http;

public interface HttpCallBack {

	public boolean httpCallBackPreFilter(String result, String requestTag);

	public boolean doSuccess(ZCResponse data, String requestTag);

	public boolean doFaild(HttpTrowable data, String requestTag);

	public void doRefresh();

}

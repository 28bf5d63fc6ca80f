/*
 * Extends AgentWeb's settings base and, after the base setup runs, turns on wide viewport, DOM
 * storage, database storage and zoom on the WebView's settings.
 */
package com.lormetia.school.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;

public class CustomWebSettings extends AbsAgentWebSettings {
    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        // Runs first so the lines below override whatever the base applied.
        super.toSetting(webView);
        WebSettings settings = getWebSettings();
        // With no settings object, the base setup is run again and its result returned.
        if (settings == null) {
            return super.toSetting(webView);
        }
        settings.setUseWideViewPort(true);
// 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
//开启 database storage API 功能
        settings.setDatabaseEnabled(true);


        settings.setSupportZoom(true);
        return this;
    }

    /**
     * Adds no binding to the AgentWeb instance.
     */
    @Override
    protected void bindAgentWebSupport(AgentWeb agentWeb) {

    }
}

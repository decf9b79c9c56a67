/*
 * A Tencent X5 WebView set up to run the game page. Every constructor passes its arguments to the
 * superclass and then runs initView. initView enables JavaScript, DOM storage, databases and file
 * and content access, blocks file-URL scripts from reading local files, disables zoom, fits pages
 * to the viewport, and hides the scroll bar and fading edge. addParent attaches the view so it
 * fills a FrameLayout.
 */
package com.gallano.yx.wdbase;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

public class GameWebView extends WebView {
    public GameWebView(Context context) {
        super(context);
        initView();
    }

    public GameWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public GameWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    public GameWebView(Context context, AttributeSet attributeSet, int defStyleAttr, boolean privateBrowsing) {
        super(context, attributeSet, defStyleAttr, privateBrowsing);
        initView();
    }

    public GameWebView(Context context, AttributeSet attributeSet, int defStyleAttr, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attributeSet, defStyleAttr, javaScriptInterfaces, privateBrowsing);
        initView();
    }

    private void initView() {
        // A plain client is installed so a view works without a custom one; GameBaseActivity
        // replaces it with its own.
        setWebViewClient(new WebViewClient());

        WebSettings webSettings = this.getSettings();
        //设置WebView是否支持缩放
        webSettings.setSupportZoom(false);
        //启用或禁用 WebView 访问文件数据
        webSettings.setAllowContentAccess(true);
        // 设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 启用或禁用WebView文件系统的访问。访问被启用后，APP应该注意移除可能存在的安全漏洞
        webSettings.setAllowFileAccess(true);
        // 设置WebView是否支持使用JavaScript。默认false
        webSettings.setJavaScriptEnabled(true);
        // 设置是否支持HTML的“viewport”属性
        webSettings.setUseWideViewPort(true);
        //设置WebView是否使用预览模式加载界面
        webSettings.setLoadWithOverviewMode(true);
        // 启用或者禁用DOM存储API(本地存储)
        webSettings.setDomStorageEnabled(true);
        // 启用或禁止使用数据库
        webSettings.setDatabaseEnabled(true);
        // 不允许通过file url加载的Javascript读取本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);

        // A zero length removes the fading edge drawn at the scroll boundaries.
        this.setFadingEdgeLength(0);
        this.setVerticalScrollBarEnabled(false);
    }

    /**
     * Call once per view: adding a view that already has a parent makes the Android ViewGroup
     * throw IllegalStateException.
     */
    public void addParent(FrameLayout frameLayout) {
        // Both calls request full width and height.
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.addView(this, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }
}

/*
 * Handles sign-in for the launcher screen. onLogin posts this device's id to loginUrl, reads the
 * answer into LoadParams, reports success with its openId and passes the params to loadGameUrl. A
 * network failure or an error answer is reported to AnalysisMicro instead, and the login button is
 * shown again. The page script's logout goes through the "mcsdk" bridge and is carried out on the
 * UI thread.
 */
package com.gallano.yx.wdbase;

import android.webkit.JavascriptInterface;

import com.mc.common.basics.net.base.HttpTask;
import com.mc.common.basics.net.base.McCallback;
import com.mc.common.basics.utils.JSONUtil;
import com.mc.common.basics.utils.LocalUtil;
import com.mc.microbody.analysis.AnalysisMicro;
import com.mc.microbody.bean.LoadParams;

import java.util.HashMap;

/**
 * The launcher screen: the SDK is ready once permissions are held, login asks the sign-in server
 * for this device, and the page's "mcsdk" bridge can log out.
 */
public class GameActivity extends GameBaseActivity {
    // The SDK's sign-in server; stubs/StubServer answers here.
    public static String loginUrl = "http://127.0.0.1:8090/login";

    @Override
    protected void initSDK() {
        mLoginView.showLoginBtn();
    }

    @Override
    protected void onLogin() {
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", LocalUtil.getDeviceId());
        // Both failure callbacks put the button back so the user can try again. On success the
        // button stays hidden and the next step is up to loadGameUrl.
        new HttpTask().post(loginUrl, params, new McCallback() {
            @Override
            public void onNetError(String msg) {
                AnalysisMicro.getInstance().loginNetErr("");
                mLoginView.showLoginBtn();
            }

            @Override
            public void onError(int ret, String msg) {
                AnalysisMicro.getInstance().loginReturnErr("");
                mLoginView.showLoginBtn();
            }

            @Override
            public void onSuccess(String data, String msg) {
                LoadParams loadParams = JSONUtil.parseObject(data, LoadParams.class);
                // The openId from the sign-in answer is what the analytics success step records
                // for the account.
                AnalysisMicro.getInstance().loginSucc(loadParams.openId);
                loadGameUrl(loadParams);
            }
        });
    }

    @Override
    protected void addJavascriptInterface(GameWebView gameWebView) {
        gameWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void logout() {
                // WebView calls JavascriptInterface methods on a background thread, not the main
                // thread, so the view changes are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoginPage();
                        mLoginView.showLoginBtn();
                    }
                });
            }
        }, "mcsdk");
    }
}

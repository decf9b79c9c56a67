/*
 * Hosts a web game behind a native login screen. onCreate inflates the layout, builds a hidden
 * game web view and the login view, logs SDK init, then requests runtime permissions and calls the
 * subclass's initSDK only when they are granted. Tapping login reports analytics, shows the
 * spinner and hands off to the subclass's onLogin. The subclass later calls loadGameUrl, which
 * reveals the web view and loads the game, and the login view is hidden when a page finishes
 * loading. Subclasses supply SDK setup, login and JavaScript bridge registration through the three
 * abstract methods.
 */
package com.gallano.yx.wdbase;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.mc.common.basics.utils.FullScreenUtils;
import com.mc.common.basics.utils.ParamsBuilder;
import com.mc.microbody.analysis.AnalysisMicro;
import com.mc.microbody.analysis.config.AnalysisMicroConfig;
import com.mc.microbody.bean.LoadParams;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public abstract class GameBaseActivity extends Activity {
    public static final String TAG = "McGame";
    private FrameLayout mContainerLayout;

    protected GameWebView mGameWebView;
    protected LoginView mLoginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mc_activity_game_base);

        // The views must exist before the permission request, because requestPermissions can call
        // complete(true), and so initSDK, synchronously inside this onCreate.
        initGameView();

        // 性能上报初始化
        AnalysisMicro.getInstance().logSdkInit();
        McPermissions.requestPermissions(this, new McPermissionsListener() {
            @Override
            public void complete(boolean allow) {
                // On denial initSDK is never called and nothing here asks again.
                if (allow) {
                    initSDK();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        McPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static listener, which as an anonymous class holds a reference to this
        // activity.
        McPermissions.reset();
        mContainerLayout.removeView(mGameWebView);
        mGameWebView.destroy();
    }

    private void initGameView() {
        mContainerLayout = findViewById(R.id.mc_game_base_webview_container);
        mLoginView = findViewById(R.id.mc_game_base_loginView);
        mLoginView.loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalysisMicro.getInstance().onClickLogin();

                AnalysisMicro.getInstance().callLogin();

                mLoginView.showProgress();
                onLogin();
            }
        });
        mGameWebView = new GameWebView(this);
        // Starts hidden so only the login view shows until loadGameUrl makes it visible.
        mGameWebView.setVisibility(View.GONE);
        mGameWebView.addParent(mContainerLayout);
        // Replaces the plain client set in GameWebView.initView; onPageFinished runs for every
        // page that finishes, each time hiding the login view.
        mGameWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLoginView.setVisibility(View.GONE);
                mLoginView.loginSuccess();
            }
        });
        addJavascriptInterface(mGameWebView);

    }

    /**
     * 加载游戏url
     */
    protected void loadGameUrl(LoadParams loadParams) {
        // The configured game URL is combined with loadParams to form the request URL.
        final String url = ParamsBuilder.builderRequestUrl(AnalysisMicroConfig.getGameUrl(), loadParams);
        Log.e(TAG, "gameUrl: " + url);
        mLoginView.showProgress();
        mGameWebView.setVisibility(View.VISIBLE);
        mGameWebView.loadUrl(url);

        AnalysisMicro.getInstance().jumpGamePage(loadParams.openId);
    }

    public void showLoginPage() {
        // Only visibility changes here; the button and spinner keep whatever state showProgress or
        // loginSuccess left them in.
        mGameWebView.setVisibility(View.GONE);
        mLoginView.setVisibility(View.VISIBLE);
    }

    /**
     * 修改当选选择监听处理全屏
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FullScreenUtils.onWindowFocusChanged(this, hasFocus);
    }

    protected abstract void initSDK();
    protected abstract void onLogin();
    protected abstract void addJavascriptInterface(GameWebView gameWebView);
}

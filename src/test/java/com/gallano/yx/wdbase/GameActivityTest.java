/*
 * Robolectric tests drive the launcher activity through start, permission answers, login, failed
 * logins, the bridge logout and window focus. They run against one StubServer that the class rule
 * starts for the whole class. Requests leave on background threads, so results are waited for with
 * await, which also idles the main looper. Tests check view visibility and the logged step bodies
 * the server collects. Those bodies pile up across tests, so counts are read before an action and
 * the test waits for them to grow.
 */
package com.gallano.yx.wdbase;

import static com.gallano.yx.wdbase.TestSupport.await;
import static com.gallano.yx.wdbase.TestSupport.bodies;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.List;

import stubs.StubServer;

/**
 * Native graphics mode lets the window really be drawn into a bitmap in
 * onlyGrantedPermissionsShowTheLoginButton.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {
    /**
     * The activity's request is compared against this array, so it must list the same permissions
     * in the same order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * One server for the whole class; logs from earlier tests stay in it.
     */
    @ClassRule
    public static final TestSupport.Stub stub = new TestSupport.Stub();

    /** Starts the activity that the manifest names as launcher. */
    private static GameBaseActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is read from the manifest rather than naming GameActivity, so the tests
        // follow whichever activity is declared there.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible before any
        // assertion runs.
        return (GameBaseActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static void answerPermissions(GameBaseActivity activity, boolean grant) {
        if (grant) {
            // The permissions are granted on the shadow application too, so later permission
            // checks agree with the results passed below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        // 100 matches the request code the activity used. 0 is PERMISSION_GRANTED and -1 is
        // PERMISSION_DENIED, one value per permission.
        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[]{grant ? 0 : -1, grant ? 0 : -1});
    }

    private static ShadowWebView webView(GameBaseActivity activity) {
        return shadowOf((android.webkit.WebView) activity.mGameWebView.getView());
    }

    @Test
    public void startShowsOverlayWithProgressAndAsksPermissions() throws Exception {
        // Counted before launch, since earlier tests may already have logged this step; the wait
        // at the end needs a new one.
        int inits = bodies(stub.server, 16009).size();
        GameBaseActivity activity = launch();

        assertEquals(View.VISIBLE, activity.mLoginView.getVisibility());
        assertEquals(View.VISIBLE, activity.mLoginView.progressBar.getVisibility());
        assertEquals(View.GONE, activity.mLoginView.loginBtn.getVisibility());
        assertEquals(View.GONE, activity.mGameWebView.getVisibility());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // The logs are sent in the background, so the test waits for them instead of checking at
        // once.
        await("steps 16000 and 16009", () -> !bodies(stub.server, 16000).isEmpty() && bodies(stub.server, 16009).size() > inits);
    }

    @Test
    public void onlyGrantedPermissionsShowTheLoginButton() throws Exception {
        GameBaseActivity activity = launch();

        // Denying comes first, so the button has to stay hidden.
        answerPermissions(activity, false);
        assertEquals(View.GONE, activity.mLoginView.loginBtn.getVisibility());

        answerPermissions(activity, true);
        assertEquals(View.VISIBLE, activity.mLoginView.loginBtn.getVisibility());
        assertEquals(View.GONE, activity.mLoginView.progressBar.getVisibility());
        // What a person sees now: the overlay with its login button.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Saves the image under target/ for a person to look at; nothing asserts on it.
        try (FileOutputStream out = new FileOutputStream("target/login-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void loginLoadsTheGamePageWithTheAccount() throws Exception {
        // A known ANDROID_ID means LocalUtil.getDeviceId sends a value that can be checked later
        // in the game URL.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-login");
        GameBaseActivity activity = launch();
        answerPermissions(activity, true);
        // Counted before the click, for the same reason as in the start test.
        int clicks = bodies(stub.server, 16800).size();
        int calls = bodies(stub.server, 16109).size();

        activity.mLoginView.loginBtn.performClick();
        // Checked right after the click, before any answer has come back.
        assertEquals(View.VISIBLE, activity.mLoginView.progressBar.getVisibility());
        assertEquals(View.GONE, activity.mLoginView.loginBtn.getVisibility());
        await("the game page", () -> activity.mGameWebView.getVisibility() == View.VISIBLE);

        Uri url = Uri.parse(webView(activity).getLastLoadedUrl());
        // Uri.getQueryParameter decodes values, so the parameters below are compared in decoded
        // form.
        assertTrue(url.toString().startsWith("http://127.0.0.1:8090/game?agentName=mcfx&pfName=h5yyand&"));
        assertEquals("device-login", url.getQueryParameter("device_id"));
        // Only the length is checked; 32 is the length of a hex MD5 like the one DigestUtil.md5
        // returns.
        assertEquals(32, url.getQueryParameter("sdk_sign").length());
        String openId = url.getQueryParameter("openId");
        assertFalse(openId.isEmpty());
        await("steps 16800, 16109, 16110 and 16130", () -> bodies(stub.server, 16800).size() > clicks
                && bodies(stub.server, 16109).size() > calls && !bodies(stub.server, 16110).isEmpty() && !bodies(stub.server, 16130).isEmpty());
        List<JSONObject> succeeded = bodies(stub.server, 16110);
        // The latest body is taken, since an earlier test may have logged the same step.
        assertEquals(openId, succeeded.get(succeeded.size() - 1).getString("account_name"));
        List<JSONObject> jumped = bodies(stub.server, 16130);
        assertEquals(openId, jumped.get(jumped.size() - 1).getString("account_name"));

        // onPageFinished is called by hand because Robolectric's WebView loads nothing; after it
        // the overlay must be hidden.
        webView(activity).getWebViewClient().onPageFinished((android.webkit.WebView) activity.mGameWebView.getView(), url.toString());
        assertEquals(View.GONE, activity.mLoginView.getVisibility());
    }

    @Test
    public void failedLoginsBringTheButtonBack() throws Exception {
        // Robolectric's device has no ANDROID_ID, so the sign-in stand-in answers an error ret.
        GameBaseActivity activity = launch();
        answerPermissions(activity, true);

        activity.mLoginView.loginBtn.performClick();
        await("step 16801", () -> !bodies(stub.server, 16801).isEmpty());
        assertEquals(View.VISIBLE, activity.mLoginView.loginBtn.getVisibility());

        String loginUrl = GameActivity.loginUrl;
        // Binding port 0 gets a free port, which is closed again at once, so the POST reaches a
        // port nobody listens on and fails as a network error.
        try (ServerSocket socket = new ServerSocket(0)) {
            GameActivity.loginUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/login";
        }
        try {
            activity.mLoginView.loginBtn.performClick();
            await("step 16802", () -> !bodies(stub.server, 16802).isEmpty());
            assertEquals(View.VISIBLE, activity.mLoginView.loginBtn.getVisibility());
            // After the failure the game page must still be hidden.
            assertEquals(View.GONE, activity.mGameWebView.getVisibility());
        } finally {
            // loginUrl is static and shared by every test, so it is restored even when an
            // assertion fails.
            GameActivity.loginUrl = loginUrl;
        }
    }

    @Test
    public void bridgeLogoutReturnsToTheLoginPage() throws Exception {
        GameBaseActivity activity = launch();
        // The in-game state is set by hand, with no login needed.
        activity.mGameWebView.setVisibility(View.VISIBLE);
        activity.mLoginView.setVisibility(View.GONE);

        Object bridge = webView(activity).getJavascriptInterface("mcsdk");
        // Reflection calls logout the way page script would, since the bridge object is of an
        // anonymous class.
        bridge.getClass().getMethod("logout").invoke(bridge);
        // logout posts its work to the UI thread, so the main looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.mGameWebView.getVisibility());
        assertEquals(View.VISIBLE, activity.mLoginView.getVisibility());
        assertEquals(View.VISIBLE, activity.mLoginView.loginBtn.getVisibility());
    }

    @Test
    public void windowFocusGoesImmersiveFullScreen() throws Exception {
        GameBaseActivity activity = launch();

        // Called directly rather than waiting for a real focus change.
        activity.onWindowFocusChanged(true);

        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masking keeps only the three hiding flags, so the layout flags are not checked.
        assertEquals(immersive, flags & immersive);
    }
}

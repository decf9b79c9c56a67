/*
 * Tests McCommonUtil's setup from a Bundle and its IP lookup, under Robolectric.
 * initReadsTheBundle calls init twice in a row. The second call, with an empty Bundle, checks that
 * values from the first call are replaced by the release host and the default channel, not kept.
 * The last test sends the lookup's https requests to a local server that answers HTML. It then
 * polls getIp until that server has counted a second request, and reflection clears the static
 * isTakeIp flag beforehand.
 */
package com.mc.common.basics;

import static com.gallano.yx.wdbase.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.mc.common.basics.config.McRunTimeConfig;
import com.mc.common.basics.config.McSdkKey;
import com.mc.common.basics.utils.ChannelUtil;
import com.mc.common.basics.utils.IpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class McCommonUtilTest {
    @Test
    public void initReadsTheBundle() {
        Application app = RuntimeEnvironment.getApplication();
        // A null Application is rejected with IllegalStateException even when a Bundle is
        // supplied.
        assertThrows(IllegalStateException.class, () -> McCommonUtil.init(null, new Bundle()));

        // The sandbox Bundle sets each key checked below: IS_SANDBOX true selects HOST_BETA,
        // IS_LOG sets isPublicLog, and CHANNEL "store" reaches ChannelUtil.
        Bundle sandbox = new Bundle();
        sandbox.putBoolean(McSdkKey.IS_SANDBOX, true);
        sandbox.putBoolean(McSdkKey.IS_LOG, true);
        sandbox.putString(McSdkKey.CHANNEL, "store");
        McCommonUtil.init(app, sandbox);
        assertEquals(McRunTimeConfig.HOST_BETA, McRunTimeConfig.currentHost);
        assertTrue(McRunTimeConfig.isPublicLog);
        assertEquals("store", ChannelUtil.getChannel());

        // An empty Bundle after the sandbox one shows that absent keys fall back to HOST_RELEASE
        // and "mc_default" rather than keeping the previous call's values.
        McCommonUtil.init(app, new Bundle());
        assertEquals(McRunTimeConfig.HOST_RELEASE, McRunTimeConfig.currentHost);
        assertEquals("mc_default", ChannelUtil.getChannel());
    }

    @Test
    public void getIpAnswersTheLocalAddressWhileTheLookupFails() {
        // log.example, the lookup's host, is not reached here.
        assertEquals(IpUtils.getIpAddressString(), McCommonUtil.getIp());
    }

    @Test
    public void aLookupAnswerThatIsNotJsonLetsTheNextLookupRun() throws Exception {
        // Counts requests that reach /getdata/v1; two of them show that a non-JSON answer does not
        // stop later lookups.
        AtomicInteger lookups = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back through getAddress() inside the
        // stream handler.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/getdata/v1", exchange -> {
            lookups.incrementAndGet();
            // A 200 status with an HTML body makes the lookup fail when the answer is read as
            // JSON, not at the HTTP level.
            byte[] page = "<html>busy</html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        // The lookup's https host is answered by this server instead.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws java.io.IOException {
                // url.getFile() carries the path and query across, so the request lands on this
                // server's /getdata/v1.
                return new URL("http", "127.0.0.1", server.getAddress().getPort(), url.getFile()).openConnection();
            }
        });
        try {
            // A lookup of an earlier test may have been cut off with the flag still set.
            Field isTakeIp = McCommonUtil.class.getDeclaredField("isTakeIp");
            isTakeIp.setAccessible(true);
            isTakeIp.set(null, false);
            McCommonUtil.loadIp();
            // Each pass calls getIp, and the test expects this to start another lookup after the
            // first one has failed on the HTML answer.
            await("a second lookup", () -> {
                McCommonUtil.getIp();
                return lookups.get() >= 2;
            });
        } finally {
            server.stop(0);
        }
    }
}

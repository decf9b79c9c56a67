/*
 * Tests HttpTask's form POST and JSON POST against local HTTP servers. The post helper turns the
 * asynchronous request into a blocking one: it gives HttpTask a Result that records whichever
 * McCallback method runs, then waits until outcome is set. The class-rule stub answers /login and
 * /game. The retry test starts its own server that always returns 500 and counts the attempts.
 */
package com.mc.common.basics.net.base;

import static com.gallano.yx.wdbase.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gallano.yx.wdbase.TestSupport;
import com.mc.common.basics.net.response.McResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {
    /**
     * HOST points at StubServer.PORT, where these tests expect the class-rule stub to answer.
     */
    private static final String HOST = "http://127.0.0.1:" + StubServer.PORT;
    @ClassRule
    public static final TestSupport.Stub stub = new TestSupport.Stub();

    /** Records the one McCallback call that a request ends in. */
    private static class Result implements McCallback {
        /**
         * Stays null until a callback runs; post waits for it to become non-null.
         */
        String outcome;
        int ret;
        String text;

        @Override
        public void onNetError(String msg) {
            outcome = "netError";
            text = msg;
        }

        @Override
        public void onError(int ret, String msg) {
            outcome = "error";
            this.ret = ret;
            text = msg;
        }

        @Override
        public void onSuccess(String data, String msg) {
            // The msg prefix lets one assertion check both the path taken and the server's msg,
            // e.g. "success:ok".
            outcome = "success:" + msg;
            text = data;
        }
    }

    private static Result post(String url, HashMap<String, String> params) throws InterruptedException {
        Result result = new Result();
        new HttpTask().post(url, params, result);
        await(url, () -> result.outcome != null);
        return result;
    }

    @Test
    public void answersGoToTheirCallbacks() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", "device-1");
        // With device_id set, the stub answers ret 1, msg "ok" and a data object holding openId,
        // so onSuccess receives that object as text.
        Result success = post(HOST + "/login", params);
        assertEquals("success:ok", success.outcome);
        assertTrue(success.text.contains("\"openId\""));

        // An empty form makes the stub answer ret 1001 and its message, which the test expects to
        // reach onError unchanged.
        Result error = post(HOST + "/login", new HashMap<String, String>());
        assertEquals("error", error.outcome);
        assertEquals(1001, error.ret);
        assertEquals("device_id is required", error.text);

        // /game answers an HTML page; a body that isn't JSON is expected to end in onError with
        // ret -2, not onNetError.
        Result noJson = post(HOST + "/game", params);
        assertEquals("error", noJson.outcome);
        assertEquals(-2, noJson.ret);
    }

    @Test
    public void failingRequestIsSentThreeTimesThenNetError() throws Exception {
        AtomicInteger attempts = new AtomicInteger();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            attempts.incrementAndGet();
            // A length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            Result result = post("http://127.0.0.1:" + failing.getAddress().getPort() + "/login", new HashMap<String, String>());
            assertEquals("netError", result.outcome);
            // Exactly three requests reach the server before netError is reported.
            assertEquals(3, attempts.get());
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void postJsonHandsBackTheRawResponse() throws Exception {
        // The one-element array lets the anonymous callback pass its result out, since a captured
        // local must be effectively final.
        McResponse<String>[] response = new McResponse[1];
        new HttpTask().postJson(HOST + "/log", "{\"logs\":[]}", new Callback<McResponse<String>>() {
            @Override
            public void callback(McResponse<String> result) {
                response[0] = result;
            }
        });
        await("the response", () -> response[0] != null);

        // The stub's POST /log answers 200 with this JSON; postJson hands it back as an unparsed
        // body, with error null on a completed exchange.
        assertEquals(200, response[0].code);
        assertEquals("{\"ret\":1,\"msg\":\"ok\"}", response[0].body);
        assertNull(response[0].error);
    }
}

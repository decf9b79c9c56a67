package com.gallano.yx.wdbase;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.mc.common.basics.utils.JSONUtil;

import org.junit.rules.ExternalResource;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/**
 * The stand-in server, waiting for the SDK's background requests, and reading what the log
 * stand-in got.
 */
public final class TestSupport {
    /**
     * No instances.
     */
    private TestSupport() {
    }

    /** As a class rule: the stand-in of stubs/ on its port for the test class. */
    public static class Stub extends ExternalResource {
        public StubServer server;

        @Override
        protected void before() throws Throwable {
            // One server per test class, so logs recorded by one test are still there in the next.
            server = StubServer.start(StubServer.PORT);
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Runs the main looper (where results arrive) until the condition holds; fails after 20 s. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Idles the main looper on each round so callbacks posted there get to run.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before any sleep, so one that already holds passes at once.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Every log body the stand-in got, oldest first, each with its envelope's headers under "headers". */
    public static List<JSONObject> bodies(StubServer stub) {
        List<JSONObject> bodies = new ArrayList<>();
        // Each recorded upload is an envelope whose "logs" array holds the bodies.
        for (String log : stub.logs()) {
            JSONObject step = JSONUtil.parseObject(log);
            for (Object body : step.getJSONArray("logs")) {
                ((JSONObject) body).put("headers", step.getJSONObject("headers"));
                bodies.add((JSONObject) body);
            }
        }
        return bodies;
    }

    /** The bodies of one step code, oldest first. */
    public static List<JSONObject> bodies(StubServer stub, int step) {
        List<JSONObject> bodies = new ArrayList<>();
        for (JSONObject body : bodies(stub)) {
            // getIntValue gives 0 when "step" is missing, so such bodies match only step 0.
            if (body.getIntValue("step") == step) {
                bodies.add(body);
            }
        }
        return bodies;
    }
}

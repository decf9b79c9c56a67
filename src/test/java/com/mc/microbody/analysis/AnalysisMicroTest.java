/*
 * Tests the analysis reporter against the stub collector, reading posted bodies by step id through
 * bodies(). Bodies from app start and from earlier tests stay on the server, so each test counts
 * first and looks only at newer ones. The last test stops the stub so a send fails, and waits for
 * the body to be kept in "mc_analysis_logs". It then restarts the stub and checks that the kept
 * log is sent exactly once and the store is emptied.
 */
package com.mc.microbody.analysis;

import static com.gallano.yx.wdbase.TestSupport.await;
import static com.gallano.yx.wdbase.TestSupport.bodies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.gallano.yx.wdbase.TestSupport;
import com.mc.common.basics.config.McRunTimeConfig;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.StubServer;

/**
 * The application has already set the reporter going (and logged 16000) when each test starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisMicroTest {
    @ClassRule
    public static final TestSupport.Stub stub = new TestSupport.Stub();

    @Test
    public void stepReachesTheCollectorAndOnlyTheFirstBodyIsFirstInstall() throws Exception {
        // Because of this count, get(before) below is the body posted by this logSdkInit call.
        int before = bodies(stub.server, 16009).size();
        AnalysisMicro.getInstance().logSdkInit();
        await("step 16009", () -> bodies(stub.server, 16009).size() > before);

        JSONObject body = bodies(stub.server, 16009).get(before);
        JSONObject headers = body.getJSONObject("headers");
        assertEquals(20, headers.getIntValue("app_id"));
        assertEquals("YOUR_APP_KEY", headers.getString("app_key"));
        assertEquals("1.0", headers.getString("v"));
        assertEquals("log_client_loss", headers.getString("log_type"));
        assertEquals("SDK初始化开始", body.getString("step_name"));
        assertTrue(body.getIntValue("time_diff") >= 0);
        assertEquals("android", body.getString("os"));
        assertEquals(Build.MODEL, body.getString("device_name"));
        assertTrue(body.getIntValue("cpu_count") > 0);
        // The resolution is expected as width and height in digits joined by "*".
        assertTrue(body.getString("resolution").matches("\\d+\\*\\d+"));
        // first_install is 0 on this later step but 1 on the latest 16000 body, the one logged at
        // app start.
        assertEquals(0, body.getIntValue("first_install"));
        List<JSONObject> starts = bodies(stub.server, 16000);
        assertEquals(1, starts.get(starts.size() - 1).getIntValue("first_install"));
    }

    @Test
    public void nothingIsSentWhileUploadIsOff() throws Exception {
        int inits = bodies(stub.server, 16009).size();
        int clicks = bodies(stub.server, 16800).size();
        // With isUploadLog false, logSdkInit must post nothing; finally restores the flag so a
        // failing call can't leave uploads off for later tests.
        McRunTimeConfig.isUploadLog = false;
        try {
            AnalysisMicro.getInstance().logSdkInit();
        } finally {
            McRunTimeConfig.isUploadLog = true;
        }
        // Once the 16800 click arrives, the reporter has had time to send; the 16009 count must
        // still be unchanged.
        AnalysisMicro.getInstance().onClickLogin();
        await("step 16800", () -> bodies(stub.server, 16800).size() > clicks);

        assertEquals(inits, bodies(stub.server, 16009).size());
    }

    @Test
    public void failedLogIsSentOnceAfterALaterSuccess() throws Exception {
        // Failed bodies are kept as text under AnalysisMicro's class name, so the wait looks for
        // "16109" in that string.
        SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("mc_analysis_logs", 0);
        stub.server.stop();
        AnalysisMicro.getInstance().callLogin();
        await("the failed log kept", () -> kept.getString(AnalysisMicro.class.getName(), "").contains("16109"));
        // The new StubServer has an empty log list, so any 16109 it receives can only be the kept
        // copy.
        stub.server = StubServer.start(StubServer.PORT);

        // A later successful send is what brings the kept 16109 out.
        AnalysisMicro.getInstance().logSdkInit();
        await("the kept 16109 sent again", () -> !bodies(stub.server, 16109).isEmpty());
        AnalysisMicro.getInstance().onClickLogin();
        await("step 16800", () -> !bodies(stub.server, 16800).isEmpty());

        // A single 16109 shows the kept entry was not resent again with 16800, and the empty
        // string shows the store was cleared.
        assertEquals(1, bodies(stub.server, 16109).size());
        assertEquals("", kept.getString(AnalysisMicro.class.getName(), ""));
    }
}

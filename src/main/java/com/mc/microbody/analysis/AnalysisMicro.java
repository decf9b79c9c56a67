/*
 * Reports login-funnel milestones as analytics steps. Each public logging method picks a GameConst
 * step name, adding the account name when it has one, and passes it to the private upload. That
 * method fills in the step code, the name and the milliseconds since logAppStart, wraps the body
 * in a GameSdkStep and hands it to McAnalysisHelper. The upload result comes back through a
 * callback to the helper's onLogUploadReturn, tagged with this class's key. The instance is
 * registered in McAnalysisHelper, so init must run before getInstance.
 */
package com.mc.microbody.analysis;

import com.mc.analysis.core.IAnalysis;
import com.mc.analysis.core.McAnalysisHelper;
import com.mc.common.basics.config.McRunTimeConfig;
import com.mc.common.basics.net.base.Callback;
import com.mc.common.basics.net.response.McResponse;
import com.mc.common.basics.utils.JSONUtil;
import com.mc.microbody.analysis.bean.GameConst;
import com.mc.microbody.analysis.bean.GameSdkStep;
import com.mc.microbody.analysis.bean.GameSdkStepBodyBase;

public class AnalysisMicro implements IAnalysis {
    /**
     * The fully qualified class name serves both as the registration key in the helper and as the
     * tag on upload results.
     */
    private static final String KEY_CALL_NAME = AnalysisMicro.class.getName();

    public static void init() {
        McAnalysisHelper.getInstance().put(KEY_CALL_NAME, new AnalysisMicro());
    }

    public static AnalysisMicro getInstance() {
        // The helper returns null when nothing is registered under the key, so this only succeeds
        // after init.
        AnalysisMicro analysisMicro = (AnalysisMicro) McAnalysisHelper.getInstance().get(KEY_CALL_NAME);
        if (analysisMicro == null) {
            throw new IllegalStateException("please call AnalysisMicro.init()");
        }
        return analysisMicro;
    }

    /**
     * Start time in milliseconds, set by logAppStart; each later step measures its time_diff from
     * this value.
     */
    private long diff_time = 0;

    public void logAppStart() {
        // The start time is recorded before the upload so that the setup step itself gets a
        // time_diff close to 0.
        diff_time = System.currentTimeMillis();
        upload(GameConst.SETUP_STEP_NAME, null);
    }

    public void logSdkInit() {
        upload(GameConst.INIT_STEP_NAME, null);
    }

    public void onClickLogin() {
        upload(GameConst.TOTAL_REQUEST_LOGIN_OR_REGISTER, null);
    }

    public void callLogin() {
        upload(GameConst.LOGIN_START_STEP_NAME, null);
    }

    public void loginSucc(String account_name) {
        GameSdkStepBodyBase base = new GameSdkStepBodyBase();
        base.account_name = account_name;
        upload(GameConst.LOGIN_SUCC_STEP_NAME, base);
    }

    public void jumpGamePage(String account_name) {
        GameSdkStepBodyBase base = new GameSdkStepBodyBase();
        base.account_name = account_name;
        upload(GameConst.GAME_STEP_NAME, base);
    }

    public void loginReturnErr(String account_name) {
        GameSdkStepBodyBase base = new GameSdkStepBodyBase();
        base.account_name = account_name;
        upload(GameConst.TOTAL_REQUEST_LOGIN_OR_REGISTER_RETURN_ERR, base);
    }

    public void loginNetErr(String account_name) {
        GameSdkStepBodyBase base = new GameSdkStepBodyBase();
        base.account_name = account_name;
        upload(GameConst.TOTAL_REQUEST_LOGIN_OR_REGISTER_NET_ERR, base);
    }


    private synchronized void upload(String step_name, GameSdkStepBodyBase base) {
        // When logging is switched off at runtime, nothing is built or sent.
        if (!McRunTimeConfig.isUploadLog) {
            return;
        }
        // A name missing from GameConst's map yields step -1.
        int step = GameConst.getStep(step_name);
        if (base == null) {
            // Steps without an account get a fresh body built from the name and code; the next two
            // lines set those values again on bodies passed in by callers.
            base = new GameSdkStepBodyBase(step_name, step);
        }
        base.step = step;
        base.step_name = step_name;
        // Example: a step logged 1500 ms after logAppStart gets time_diff 1500.
        base.time_diff = (int) (System.currentTimeMillis() - diff_time);
        // Clamps the value to 0 when the clock reads earlier than the recorded start.
        if (base.time_diff < 0) {
            base.time_diff = 0;
        }
        GameSdkStep sdkStep = new GameSdkStep(new GameSdkStepBodyBase[]{base});
        sdkStep.headers.log_type = GameConst.getLogHeaderType();
        upload(sdkStep);
    }

    private synchronized void upload(final GameSdkStep log) {
        McAnalysisHelper.getInstance().upload(log, new Callback<McResponse<String>>() {
            @Override
            public void callback(McResponse<String> response) {
                // The callback passes the original log together with the response, so the helper
                // can match the result to the record.
                AnalysisMicro.this.onLogUploadReturn(log, response);
            }
        });
    }

    private synchronized void onLogUploadReturn(GameSdkStep log, McResponse<String> response) {
        McAnalysisHelper.getInstance().onLogUploadReturn(KEY_CALL_NAME, log, response);
    }

    @Override
    public synchronized void uploadOldLogs(String json) {
        try {
            // Any parse or upload exception is caught and printed, so a malformed stored log is
            // dropped without throwing to the caller.
            GameSdkStep log = JSONUtil.parseObject(json, GameSdkStep.class);
            upload(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

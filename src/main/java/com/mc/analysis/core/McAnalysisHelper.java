/*
 * A single shared instance keeps reporters in a concurrent map keyed by name. upload posts a
 * LogStep as JSON to AnalysisUrl's address. onLogUploadReturn takes that upload's response: a
 * failure is stored under the key, and a success passes the key's stored logs back to its
 * reporter.
 */
package com.mc.analysis.core;

import android.text.TextUtils;

import com.mc.analysis.core.bean.LogStep;
import com.mc.common.basics.net.base.Callback;
import com.mc.common.basics.net.base.HttpTask;
import com.mc.common.basics.net.response.McResponse;
import com.mc.common.basics.utils.JSONUtil;
import com.mc.common.basics.utils.SPUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the reporters by key and sends their logs. A log that fails is kept in SharedPreferences
 * under its reporter's key, one JSON per line, and handed back once after that key's next success.
 */
public class McAnalysisHelper {
    private static final String DB_LOGS = "mc_analysis_logs";
    private static final McAnalysisHelper sInstance = new McAnalysisHelper();

    private final Map<String, IAnalysis> mAnalysisMap = new ConcurrentHashMap<>();

    public static McAnalysisHelper getInstance() {
        return sInstance;
    }

    public void put(String key, IAnalysis analysis) {
        mAnalysisMap.put(key, analysis);
    }

    public IAnalysis get(String key) {
        return mAnalysisMap.get(key);
    }

    public void upload(LogStep<?> log, Callback<McResponse<String>> callback) {
        new HttpTask().postJson(AnalysisUrl.getUploadUrl(), JSONUtil.toJSONString(log), callback);
    }

    /**
     * synchronized so that two returns cannot interleave the read, append and write of the kept
     * string and lose a log.
     */
    public synchronized void onLogUploadReturn(String key, LogStep<?> log, McResponse<String> response) {
        String kept = SPUtil.getString(DB_LOGS, key, "");
        if (!response.isSucceed()) {
            String json = JSONUtil.toJSONString(log);
            // Example: kept "A" plus a failed log B becomes "A\nB". When nothing is kept, B is
            // stored alone, with no leading newline.
            SPUtil.put(DB_LOGS, key, TextUtils.isEmpty(kept) ? json : kept + "\n" + json);
            return;
        }
        IAnalysis analysis = get(key);
        // If no reporter is registered for the key, the kept logs stay stored until a later
        // success finds one.
        if (TextUtils.isEmpty(kept) || analysis == null) {
            return;
        }
        // Cleared before the replay, so this batch is handed back only once.
        SPUtil.put(DB_LOGS, key, "");
        for (String json : kept.split("\n")) {
            analysis.uploadOldLogs(json);
        }
    }
}

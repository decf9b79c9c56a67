package com.mc.analysis.core;

/**
 * A reporter registered with McAnalysisHelper; it gets back the logs it failed to send.
 */
public interface IAnalysis {
    /**
     * Called once per kept line; each line is the JSON of one LogStep, handed back after a later
     * upload for the same key succeeds.
     */
    void uploadOldLogs(String json);
}

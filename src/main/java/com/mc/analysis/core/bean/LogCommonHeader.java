/*
 * Carries the header fields of a tracking log; only v is filled at construction, from
 * AnalysisUrl.getVersion(), while the other fields keep Java defaults until set.
 */
package com.mc.analysis.core.bean;

import com.mc.analysis.core.AnalysisUrl;

/**
 * Description: 埋点日志头部
 */
public class LogCommonHeader {
    public int app_id;
    public String app_key;
    public String v;
    public String log_type;

    public LogCommonHeader() {
        this.v = AnalysisUrl.getVersion();
    }
}

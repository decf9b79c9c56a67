/*
 * Pairs a freshly built LogCommonHeader with an array of log bodies; the no-argument constructor
 * leaves logs null.
 */
package com.mc.analysis.core.bean;

/**
 * Description: 埋点步骤
 */
public class LogStep<T extends LogCommonBody> {
    public T[] logs;
    public LogCommonHeader headers;

    public LogStep(T[] logs) {
        this.headers = new LogCommonHeader();
        this.logs = logs;
    }

    public LogStep() {
        this(null);
    }
}

/*
 * Holds one tracking-log entry's step number and step name; the no-argument constructor delegates
 * with step 0 and an empty name.
 */
package com.mc.analysis.core.bean;

/**
 * Description: 埋点日志body
 */
public class LogCommonBody {
    public int step;
    public String step_name;

    public LogCommonBody(){
        this(0,"");
    }

    public LogCommonBody(int step, String step_name) {
        this.step = step;
        this.step_name = step_name;
    }
}

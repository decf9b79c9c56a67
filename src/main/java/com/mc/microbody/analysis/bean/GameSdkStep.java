/*
 * A LogStep whose body is an array of GameSdkStepBodyBase, with headers filled from
 * AnalysisMicroConfig's app id and key plus the GameConst log type.
 */
package com.mc.microbody.analysis.bean;

import com.mc.analysis.core.bean.LogStep;
import com.mc.microbody.analysis.config.AnalysisMicroConfig;

public class GameSdkStep extends LogStep<GameSdkStepBodyBase> {
    public GameSdkStep() {
        // Builds a step with a null body; the headers are still set by the other constructor.
        this(null);
    }

    public GameSdkStep(GameSdkStepBodyBase[] body) {
        super(body);
        this.headers.app_id = AnalysisMicroConfig.app_id;
        this.headers.log_type = GameConst.getLogHeaderType();
        this.headers.app_key = AnalysisMicroConfig.app_key;
    }
}

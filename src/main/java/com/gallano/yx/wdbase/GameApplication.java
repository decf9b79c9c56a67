package com.gallano.yx.wdbase;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mc.common.basics.McCommonUtil;
import com.mc.common.basics.config.McRunTimeConfig;
import com.mc.microbody.analysis.AnalysisMicro;
import com.mc.microbody.analysis.config.AnalysisMicroConfig;

/**
 * Sets the SDK going before any screen: McCommonUtil with the manifest's meta-data, the game page,
 * the analytics reporter and its app start step.
 */
public class GameApplication extends Application {
    // The game page host; stubs/StubServer answers here. The query is appended directly.
    private static final String GAME_URL = "http://127.0.0.1:8090/game?";

    @Override
    public void onCreate() {
        super.onCreate();
        // Goes first, because LocalUtil, SPUtil and the other utils read the application given
        // here.
        McCommonUtil.init(this, getMetaData());
        // Logs go to the collector of stubs/StubServer on this machine.
        McRunTimeConfig.currentHost = McRunTimeConfig.HOST_LOCAL;
        // GAME_URL ends in "?", so ParamsBuilder appends the pairs without adding another
        // separator.
        AnalysisMicroConfig.gameUrl = GAME_URL;
        AnalysisMicro.init();
        AnalysisMicro.getInstance().logAppStart();
    }

    private Bundle getMetaData() {
        try {
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A package with no meta-data gives null here; an empty Bundle spares
            // McCommonUtil.init a null.
            return metaData == null ? new Bundle() : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // Only if this app's own package cannot be found; the SDK then starts with no
            // meta-data.
            return new Bundle();
        }
    }
}

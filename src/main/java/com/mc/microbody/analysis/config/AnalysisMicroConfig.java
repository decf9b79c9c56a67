/*
 * Static app identity values used in log headers and bodies, plus a builder for the game URL
 * query.
 */
package com.mc.microbody.analysis.config;

import android.text.TextUtils;
import android.util.Log;

public class AnalysisMicroConfig {
        public static String app_key="YOUR_APP_KEY";
        public static int app_id=20;
        public static int agent_id=8;
        public static String agent_name="mcfx";
        public static String pf = "h5yyand";
        public static int upf = 404;


        public static String getGameUrl() {
                // A null or empty gameUrl logs an error and yields an empty string.
                if (TextUtils.isEmpty(gameUrl)) {
                        Log.e("MCSDK","gameUrl is not" );
                        return "";
                }
                // gameUrl is joined directly to the query, so it must already end with a separator
                // such as "?"; with the defaults, "agentName=mcfx&pfName=h5yyand" is appended.
                return String.format("%sagentName=%s&pfName=%s", gameUrl, agent_name, pf);
        }

        public static String gameUrl;
}

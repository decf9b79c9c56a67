package com.mc.common.basics;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.mc.common.basics.config.McRunTimeConfig;
import com.mc.common.basics.config.McSdkKey;
import com.mc.common.basics.net.base.Callback;
import com.mc.common.basics.net.base.McNetTask;
import com.mc.common.basics.net.response.McResponse;
import com.mc.common.basics.utils.ChannelUtil;
import com.mc.common.basics.utils.IpUtils;
import com.mc.common.basics.utils.JSONUtil;

import java.util.HashMap;

public class McCommonUtil {

    private static Application sApplication;
    private static String ip;
    /**
     * Guards loadIp so that only one IP lookup runs at a time; it is reset only when a lookup
     * fails or its answer cannot be read.
     */
    private static Boolean isTakeIp = false;

    /**
     * The bundle must be non-null, because it is read before any check. A missing flag means
     * release host and no logging, and a missing channel falls back to "mc_default".
     */
    public static void init(Application application, Bundle bundle) {
        if (application == null) {
            throw new IllegalStateException("application is NULL");
        }
        boolean useSandbox = bundle.getBoolean(McSdkKey.IS_SANDBOX, false);
        boolean seeLog = bundle.getBoolean(McSdkKey.IS_LOG, false);
        McRunTimeConfig.currentHost = useSandbox ? McRunTimeConfig.HOST_BETA : McRunTimeConfig.HOST_RELEASE;
        McRunTimeConfig.isPublicLog = seeLog;
        McRunTimeConfig.isPrivateDebug = seeLog;
        String channel = bundle.getString(McSdkKey.CHANNEL, "mc_default");
        ChannelUtil.initDefChannel(channel);
        sApplication = application;
        loadIp();
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * While no IP has been fetched yet, this starts a lookup and returns the local address from
     * IpUtils for now. Later calls get the fetched value once it arrives.
     */
    public static String getIp() {
        if (TextUtils.isEmpty(ip)) {
            loadIp();
            return IpUtils.getIpAddressString();
        }
        return ip;
    }

    /**
     * A failed lookup, or an answer that is not JSON, clears the flag so the next call can try
     * again. A successful lookup keeps it set, so the IP is fetched only once.
     */
    public static void loadIp() {
        if (!isTakeIp) {
            isTakeIp = true;
            new McNetTask("GET", "https://log.example/getdata/v1", new HashMap<String, String>(), new Callback<McResponse<String>>() {
                @Override
                public void callback(McResponse<String> resp) {
                    if (resp.isSucceed()) {
                        try {
                            ip = JSONUtil.parseObject(resp.body).getString("ip");
                        } catch (Exception e) {
                            e.printStackTrace();
                            isTakeIp = false;
                        }
                    } else {
                        isTakeIp = false;
                    }
                }
            }).asyncExecute();

        }
    }
}

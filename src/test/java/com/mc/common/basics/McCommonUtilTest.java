package com.mc.common.basics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.mc.common.basics.config.McRunTimeConfig;
import com.mc.common.basics.config.McSdkKey;
import com.mc.common.basics.utils.ChannelUtil;
import com.mc.common.basics.utils.IpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class McCommonUtilTest {
    @Test
    public void initReadsTheBundle() {
        Application app = RuntimeEnvironment.getApplication();
        assertThrows(IllegalStateException.class, () -> McCommonUtil.init(null, new Bundle()));

        Bundle sandbox = new Bundle();
        sandbox.putBoolean(McSdkKey.IS_SANDBOX, true);
        sandbox.putBoolean(McSdkKey.IS_LOG, true);
        sandbox.putString(McSdkKey.CHANNEL, "store");
        McCommonUtil.init(app, sandbox);
        assertEquals(McRunTimeConfig.HOST_BETA, McRunTimeConfig.currentHost);
        assertTrue(McRunTimeConfig.isPublicLog);
        assertEquals("store", ChannelUtil.getChannel());

        McCommonUtil.init(app, new Bundle());
        assertEquals(McRunTimeConfig.HOST_RELEASE, McRunTimeConfig.currentHost);
        assertEquals("mc_default", ChannelUtil.getChannel());
    }

    @Test
    public void getIpAnswersTheLocalAddressWhileTheLookupFails() {
        // log.example, the lookup's host, does not resolve here.
        assertEquals(IpUtils.getIpAddressString(), McCommonUtil.getIp());
    }
}

/*
 * Tests ParamsBuilder.builderRequestUrl with a plain map and with a LoadParams bean. The map test
 * shows how the joiner is chosen from the way the URL ends. The bean test sets ANDROID_ID in
 * Robolectric's settings, so device_id and the derived sdk_sign can be checked exactly.
 */
package com.mc.common.basics.utils;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.provider.Settings;

import com.mc.microbody.bean.LoadParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ParamsBuilderTest {
    @Test
    public void queryIsJoinedByWhatTheUrlEndsWith() {
        HashMap<String, String> params = new HashMap<>();
        // The space and ampersand test form encoding: the space becomes "+" and "&" becomes "%26",
        // so the value cannot split into two pairs.
        params.put("name", "a b&c");
        assertEquals("http://h/p?name=a+b%26c", ParamsBuilder.builderRequestUrl("http://h/p", params));
        // The four bases are no "?" (adds "?"), an existing query (adds "&"), and a trailing "?"
        // or "&" (adds nothing, so no "??" or "&&").
        assertEquals("http://h/p?x=1&name=a+b%26c", ParamsBuilder.builderRequestUrl("http://h/p?x=1", params));
        assertEquals("http://h/p?name=a+b%26c", ParamsBuilder.builderRequestUrl("http://h/p?", params));
        assertEquals("http://h/p?x=1&name=a+b%26c", ParamsBuilder.builderRequestUrl("http://h/p?x=1&", params));
    }

    @Test
    public void loadParamsUrlCarriesTheDeviceFieldsAndTheirSign() throws Exception {
        // Robolectric's settings store lets the test fix ANDROID_ID, which is expected back as
        // device_id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        LoadParams params = new LoadParams();
        params.openId = "open-7";

        Uri url = Uri.parse(ParamsBuilder.builderRequestUrl("http://h/game?agentName=mcfx&", params));

        assertEquals("mcfx", url.getQueryParameter("agentName"));
        assertEquals("open-7", url.getQueryParameter("openId"));
        assertEquals("device-7", url.getQueryParameter("device_id"));
        assertEquals("com.gallano.yx.wdbase", url.getQueryParameter("package_id"));
        assertEquals("mc_default", url.getQueryParameter("channel_id"));
        // The sign is an MD5 over device_id, ip, package_id and timestamp, joined in that order
        // with no separator; ip and timestamp are read from the URL because the test cannot fix
        // them.
        String signed = "device-7" + url.getQueryParameter("ip") + "com.gallano.yx.wdbase" + url.getQueryParameter("timestamp");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        // "%032x" gives 32 lowercase hex digits and keeps the leading zeros that
        // BigInteger.toString(16) would drop.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), url.getQueryParameter("sdk_sign"));
    }
}

/*
 * Base for request parameter objects. Field initializers capture device, OS, network, package and
 * time data when the object is built. sdk_sign is an MD5 over device_id, ip, package_id and
 * timestamp. Fields initialize in declaration order, and muid and sdk_sign depend on that order.
 */
package com.mc.microbody.bean;

import android.os.Build;
import android.text.TextUtils;

import com.mc.common.basics.McCommonUtil;
import com.mc.common.basics.utils.ChannelUtil;
import com.mc.common.basics.utils.DigestUtil;
import com.mc.common.basics.utils.LocalUtil;
import com.mc.common.basics.utils.NetworkUtil;

import java.util.Date;

public class BaseParams {

    protected String device_name = Build.MODEL;//手机名称

    protected String device_sdk = Build.VERSION.SDK_INT + "";//sdk版本
    protected String device_release = Build.VERSION.RELEASE;//release版本号
    protected String device_type = 1 + "";//设备类型


    private String imei = LocalUtil.getIMEI();//设备唯一标识

    /**
     * Relies on imei being initialized above; an empty imei gives an empty muid instead of a hash.
     */
    private String muid = TextUtils.isEmpty(imei) ? "" : DigestUtil.md5(imei);
    protected String device_id = LocalUtil.getDeviceId();//设备id
    protected String idfa = "";//ios机子唯一标识
    protected String network = NetworkUtil.getNetworkName();//网络名称

    /**
     * Seconds since the epoch as a string, one of the inputs to sdk_sign.
     */
    protected String timestamp = new Date().getTime() / 1000 + "";//当前时间戳

    protected String ip = McCommonUtil.getIp();

    protected String package_id = LocalUtil.getPackageName();//包名
    protected String package_version = LocalUtil.getPackageVersion();//软件版本号

    private String channel_id = ChannelUtil.getChannel();//渠道号

    /**
     * Must stay below the four fields it hashes; declared earlier, those fields would still be
     * null and concatenate as "null".
     */
    protected String sdk_sign = DigestUtil.md5(device_id + ip + package_id + timestamp);//sdk签名

}

/*
 * One analytics step record. Field initializers capture the app config, device model, memory, CPU,
 * disk, IP, screen size and install state when the object is built. AnalysisMicro then sets the
 * step, name, account and time offset; fields with no initializer keep Java defaults.
 */
package com.mc.microbody.analysis.bean;

import android.os.Build;

import com.mc.analysis.core.bean.LogCommonBody;
import com.mc.common.basics.McCommonUtil;
import com.mc.common.basics.utils.CPUUtil;
import com.mc.common.basics.utils.DiskUtil;
import com.mc.common.basics.utils.LocalUtil;
import com.mc.common.basics.utils.ScreenUtil;
import com.mc.microbody.analysis.InstallSpUtil;
import com.mc.microbody.analysis.config.AnalysisMicroConfig;

public class GameSdkStepBodyBase extends LogCommonBody {
    //距应用启动的毫秒数
    public int time_diff;

    /**
     * 应用信息
     */
    public int app_id = AnalysisMicroConfig.app_id;
    public int agent_id = AnalysisMicroConfig.agent_id;

    public String pf = AnalysisMicroConfig.pf;
    public int upf = AnalysisMicroConfig.upf;

    public String account_name = "";

    /**
     * In seconds, unlike time_diff, which is in milliseconds.
     */
    public long mtime = System.currentTimeMillis() / 1000;

    public String device_id = LocalUtil.getDeviceId();
    public String mac = LocalUtil.getAdresseMAC();
    public String os = "android";
    public int sn;
    public String via;
    public String version;
    public String main_version;
    public String user_agent;
    public String device_name = Build.MODEL;

    public int share_role_id;
    public int role_id;
    public int pre_step;
    public int launcher_pid;
    public long memory = LocalUtil.getTotalMemory();
    public long remain_memory = LocalUtil.getAvailMemory();
    public String cpu_name = CPUUtil.getCpuName();
    public int cpu_count = CPUUtil.getNumberOfCPUCores();
    /**
     * The maximum CPU frequency in kHz, turned into a string by concatenation.
     */
    public String cpu_frequency = "" + CPUUtil.getCPUMaxFreqKHz();
    public long disk_size = DiskUtil.getAllByts();
    public long remain_disk_size = DiskUtil.getAvailByts();
    public String gd_device = "";
    public long gd_memory;
    public String gd_driver = "";
    public String shader_level = "";
    public String ip = McCommonUtil.getIp();
    /**
     * Each construction calls InstallSpUtil.isInstall, which clears the stored flag, so only the
     * first body built after install gets 1 and every later body gets 0.
     */
    public int first_install = InstallSpUtil.isInstall() ? 1 : 0;
    public int is_first;
    /**
     * Pixel width and height, for example "1080*2340".
     */
    public String resolution = ScreenUtil.getPxWidth() + "*" + ScreenUtil.getPxHeight();

    public GameSdkStepBodyBase() {
        // Empty name and step 0; AnalysisMicro.upload overwrites both before sending.
        this("", 0);
    }

    public GameSdkStepBodyBase(String step_name, int step) {
        // The superclass takes the step code first and the name second, the reverse of this
        // constructor's order.
        super(step, step_name);
    }
}

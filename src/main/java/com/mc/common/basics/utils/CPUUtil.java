package com.mc.common.basics.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU facts from /proc/cpuinfo and /sys/devices/system/cpu.
 */
public class CPUUtil {
    private static final String CPU_DIR = "/sys/devices/system/cpu";

    /**
     * The "Hardware" or "model name" line of /proc/cpuinfo, or "" when neither is there.
     */
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The first matching line wins. For example, "Hardware\t: X" gives "X".
                if ((line.startsWith("Hardware") || line.startsWith("model name")) && line.contains(":")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getNumberOfCPUCores() {
        int count = 0;
        String[] names = new File(CPU_DIR).list();
        if (names != null) {
            for (String name : names) {
                // Counts only cpu0, cpu1 and so on; entries such as cpufreq or cpuidle are
                // skipped.
                if (name.matches("cpu[0-9]+")) {
                    count++;
                }
            }
        }
        // Falls back to the JVM's count when the directory cannot be read or lists no cores.
        return count == 0 ? Runtime.getRuntime().availableProcessors() : count;
    }

    /**
     * Highest cpuinfo_max_freq of all cores in kHz, -1 when none can be read.
     */
    public static int getCPUMaxFreqKHz() {
        int max = -1;
        int cores = getNumberOfCPUCores();
        // Cores are taken as numbered 0 to cores-1.
        for (int i = 0; i < cores; i++) {
            File file = new File(CPU_DIR + "/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                // A missing file, an empty file (readLine gives null) or a non-number lands in the
                // catch, and that core is skipped.
                max = Math.max(max, Integer.parseInt(reader.readLine().trim()));
            } catch (Exception ignored) {
                // a core without frequency information
            }
        }
        return max;
    }
}

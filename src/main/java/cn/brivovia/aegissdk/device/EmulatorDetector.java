/*
 * Reports an emulator when any single build property matches a known emulator pattern.
 * String.valueOf turns a null property into "null", so none of the checks can throw.
 */
package cn.brivovia.aegissdk.device;

import android.os.Build;

/**
 * Tells whether the app runs in an emulator, from the build properties emulators report.
 */
public final class EmulatorDetector {

    private EmulatorDetector() {
    }

    public static boolean isVirtual() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        String product = String.valueOf(Build.PRODUCT);
        // Brand and device must both start with generic; either one alone does not count.
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || hardware.equals("goldfish") || hardware.equals("ranchu")
                || product.startsWith("sdk") || product.contains("emulator")
                || (String.valueOf(Build.BRAND).startsWith("generic") && String.valueOf(Build.DEVICE).startsWith("generic"));
    }
}

/*
 * Decides whether an upgrade package may run on the installed package, and signals a rejection by
 * throwing instead of returning a value. The default implementation rejects null input, a
 * different package name, a different baseline from UpgradeCleaner.getBaseline, or different
 * signatures.
 */
package com.norrirel.afu.core.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.norrirel.afu.core.util.UpgradeCleaner;

import java.util.Arrays;

/**
 * 检查升级包能否用在当前安装包上，不能用时抛出异常。宿主可在 meta-data "afu_package_checker" 中指定实现。
 */
public interface PackageChecker {

    void checkPackage(Context context, PackageInfo hostPackageInfo, PackageInfo upgradePackageInfo) throws Exception;

    /**
     * 包名相同、基线相同，两者都带签名时签名相同
     */
    class DefaultPackageChecker implements PackageChecker {
        @Override
        public void checkPackage(Context context, PackageInfo hostPackageInfo, PackageInfo upgradePackageInfo) throws Exception {
            if (hostPackageInfo == null || upgradePackageInfo == null) {
                throw new IllegalArgumentException("package info is null");
            }
            if (!TextUtils.equals(hostPackageInfo.packageName, upgradePackageInfo.packageName)) {
                throw new SecurityException("package name mismatch: " + upgradePackageInfo.packageName);
            }
            String hostBaseline = UpgradeCleaner.getBaseline(hostPackageInfo);
            String upgradeBaseline = UpgradeCleaner.getBaseline(upgradePackageInfo);
            // Two missing baselines are equal under TextUtils.equals, so packages without baseline
            // meta-data pass this step.
            if (!TextUtils.equals(hostBaseline, upgradeBaseline)) {
                throw new SecurityException("baseline mismatch: host=" + hostBaseline + ", upgrade=" + upgradeBaseline);
            }
            // The check is skipped when either side has no signature array. When both have one,
            // Arrays.equals needs the same signatures in the same order.
            if (hostPackageInfo.signatures != null && upgradePackageInfo.signatures != null
                    && !Arrays.equals(hostPackageInfo.signatures, upgradePackageInfo.signatures)) {
                throw new SecurityException("signature mismatch");
            }
        }
    }
}

/*
 * Loads the ABI-specific native library once per process and then runs its Initialize call,
 * reporting the outcome through EventReporter. The library is copied from an asset chosen by
 * NativeApi.getCpuAbiDir to the path given by NativeApi.getDataDirPath, then loaded with
 * System.load. The static nativeLoaded flag keeps later calls from copying or loading it again.
 * Initialize runs on every call: 0 means success, -1 to -4 map to named failure events, and any
 * non-zero result reports a PayPngVer version of 0.
 */
package cn.uc.paysdk.shell;

import android.content.Context;
import android.os.Bundle;

import cn.uc.paysdk.common.SdkGlobals;
import cn.uc.paysdk.common.utils.NativeApi;
import cn.uc.paysdk.report.EventReporter;

import java.io.File;

/**
 * SO库动态加载及初始化逻辑
 */
public class NativeLoader {

    public static final int RESULT_FAILURE = 0;

    public static final int RESULT_SUCCESS = 1;

    /**
     * SO库是否加载成功
     */
    private static boolean nativeLoaded = false;

    /**
     * 日志标记TAG
     */
    private static final String TAG = "NativeHelper";

    /**
     * 私有构造函数，防止被外部类实例化
     */
    private NativeLoader() {

    }

    /**
     * 根据ABI的不同动态加载对应的SO库,并初始化
     * 
     * @param context 上下文对象
     * @param paras 参数包
     * @return 返回结果
     */
    public static int initNative(Context context, Bundle paras) {
        try {
            ShellLog.logInfo(TAG, "sIsLoadNative=" + nativeLoaded);

            String soFilePath = NativeApi.getDataDirPath(context);
            String soAssetName = NativeApi.getCpuAbiDir();

            File file = new File(soFilePath);
            // A zero-length file at the target path is removed before the copy.
            if (file.exists() && file.length() < 1) {
                file.delete();
            }

            if (!nativeLoaded) {
                // A failed copy returns 1, the same value returned after an exception.
                // nativeLoaded stays false, so the next call tries the copy again.
                if (!NativeApi.copyAssetToFile(context, soAssetName, soFilePath))
                    return 1;
                // If System.load throws, nativeLoaded stays false and the Throwable handler leads
                // to a return of 1.
                System.load(soFilePath);
                nativeLoaded = true;
            }

            // Runs even when the library was already loaded by an earlier call.
            int result = NativeApi.Initialize(context, paras, context.getAssets(), context
                    .getFilesDir().getAbsolutePath());

            switch (result) {
                case -1:
                    EventReporter.reportFailure("init", "init.pay_png_not_found", SdkGlobals.appKey);
                    break;
                case -2:
                    EventReporter.reportFailure("init", "init.init_decoder_error", SdkGlobals.appKey);
                    break;
                case -3:
                    EventReporter.reportFailure("init", "init.init_data_invalid_error", SdkGlobals.appKey);
                    break;
                case -4:
                    EventReporter.reportFailure("init", "init.init_format_invalid_error", SdkGlobals.appKey);
                    break;
                case 0:
                    EventReporter.reportSuccess("init.load_png_and_decode_successful", SdkGlobals.appKey);
                    break;
                // Other non-zero codes get no failure event here but are still treated as failure
                // below.
                default:
                    break;
            }

            if (result != 0) {
                ShellLog.logWarn(TAG, "初始化动态库失败!");
                EventReporter.reportEvent(TAG, "Shell", "PayPngVer", "version=" + 0, true, SdkGlobals.appKey);
            } else {
                EventReporter.reportEvent(TAG, "Shell", "PayPngVer", "version=" + 1, true, SdkGlobals.appKey);
            }

            return result;

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return 1;
    }
}

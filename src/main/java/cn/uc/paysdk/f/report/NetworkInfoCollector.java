/*
 * Builds a JSON snapshot of current runtime state: CPU use, free memory and storage in a device
 * section, and signal strength, connection state and a signature in a net section. buildReport
 * adds the format version, calls the two builders and, in debug mode, also attaches a trace dump.
 * Each builder catches its own exceptions, so one failing field stops only the rest of its own
 * section. Values are read live on each call through SdkGlobals.appContext, except the signature,
 * which uses the passed context.
 */
package cn.uc.paysdk.f.report;

import android.content.Context;

import cn.uc.paysdk.common.SdkGlobals;
import cn.uc.paysdk.common.utils.ConnectivityUtils;
import cn.uc.paysdk.common.utils.SessionInfo;
import cn.uc.paysdk.common.utils.SignUtils;
import cn.uc.paysdk.common.utils.StorageUtils;
import cn.uc.paysdk.common.utils.SystemUtils;
import cn.uc.paysdk.common.utils.TraceUtils;

import org.json.JSONObject;

public class NetworkInfoCollector {
    public static final int VERSION = 1;

    public JSONObject buildReport(Context context) {
        JSONObject report = new JSONObject();
        try {
            //版本号
            report.put("", String.valueOf(VERSION));
            //device:device info
            report.put("device", buildDeviceInfo());
            //网络信息
            report.put("net", buildNetworkInfo(context));

            // Debug tracing is one-shot: the trace is attached once, and the global flag is
            // cleared so later reports leave it out until something sets it again.
            if (SessionInfo.debugMode) {
                report.put("trace", TraceUtils.dumpTrace());
                SessionInfo.debugMode = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return report;

    }

    protected JSONObject buildDeviceInfo() {
        JSONObject output = new JSONObject();
        try {
            //cpu_rate:CPU使用率
            output.put("cpu_rate", SystemUtils.getCpuRate());
            //ram_free:剩余内存
            output.put("ram_free", SystemUtils.getRamFree(SdkGlobals.appContext));
            //inmem::内部存储
            output.put("inmem", StorageUtils.formatSize(StorageUtils.getInternalAvailableSize(SdkGlobals.appContext)));
            //sdcard:外部SD卡是否可用
            output.put("sdcard", StorageUtils.isExternalStorageAvailable() + "");
            //exmem::sd卡存储
            output.put("exmem", StorageUtils.formatSize((StorageUtils.getExternalFilesAvailableSize(SdkGlobals.appContext))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    protected JSONObject buildNetworkInfo(Context context) {
        JSONObject output = new JSONObject();
        try {
            //rssi:天线信号强度
            output.put("rssi", ConnectivityUtils.getRssi(SdkGlobals.appContext) + "");
            //connected:网络连接状态
            output.put("connected", ConnectivityUtils.isConnected(SdkGlobals.appContext) + "");
            //签名信息
            output.put("", SignUtils.getSignature(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }
}

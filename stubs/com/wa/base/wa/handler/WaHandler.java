// Stand-in for the WA stats SDK's app handler: the app's side of storage, encoding, device facts
// and upload. The handler made last is the one the SDK uses.
package com.wa.base.wa.handler;

import com.wa.base.wa.component.WaStatService;

import java.io.File;
import java.util.HashMap;

public abstract class WaHandler {
    private static volatile WaHandler instance;

    public static class UploadResult {
        public int dataLength;
        public int statusCode;
        public byte[] response;
        public Exception exception;
    }

    protected WaHandler() {
        instance = this;
    }

    public static WaHandler getInstance() {
        return instance;
    }

    public abstract void initWaStat();
    public abstract boolean writeDataToFile(byte[] dataBytes, File file);
    public abstract byte[] readDataFromFile(File file);
    public abstract byte[] encodeForUpload(byte[] dataBytes);
    public abstract String getSdkId();
    public abstract void onAssertFail(String msg);
    public abstract boolean isWifiNetwork();
    public abstract boolean isNotWifiNetwork();
    public abstract String getFilesDirPath();
    public abstract String getDeviceId();
    public abstract String[] getServerUrls();
    public abstract HashMap<String, String> getPublicHeaders();
    public abstract UploadResult uploadLog(String url, byte[] data);
    public abstract Class<? extends WaStatService> getServiceClass();
}

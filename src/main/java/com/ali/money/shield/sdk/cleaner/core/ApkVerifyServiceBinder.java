package com.ali.money.shield.sdk.cleaner.core;

import android.os.Bundle;
import android.os.Message;

import com.ali.money.shield.sdk.cleaner.aidl.IApkVerifyListener;
import com.ali.money.shield.sdk.cleaner.aidl.IApkVerifyService;

/**
 * The service's binder: each verifyApk call becomes a scan message (what 11) for the service's
 * handler, carrying "apkFile", "apkFields" and the "listener" binder.
 */
final class ApkVerifyServiceBinder extends IApkVerifyService.Stub {

    /** VerifyHandler.WHAHT_SCAN_VERIFY */
    private static final int WHAT_SCAN_VERIFY = 11;

    private final ApkVerifyService service;

    ApkVerifyServiceBinder(ApkVerifyService service) {
        this.service = service;
    }

    @Override
    public void verifyApk(String apkFile, int verifyScanType, IApkVerifyListener verifyListener) {
        // The handler appears once the service's thread has started its looper.
        while (service.handler == null) {
            synchronized (service) {
                try {
                    service.wait(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        Bundle data = new Bundle();
        data.putString("apkFile", apkFile);
        data.putInt("apkFields", verifyScanType);
        if (verifyListener != null) {
            data.putBinder("listener", verifyListener.asBinder());
        }
        Message msg = service.handler.obtainMessage(WHAT_SCAN_VERIFY, data);
        service.handler.sendMessage(msg);
    }
}

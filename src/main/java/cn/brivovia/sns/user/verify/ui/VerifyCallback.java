/*
 * Receives the outcomes of requesting and of submitting a verification code, with the request
 * bundle and error details.
 */
package cn.brivovia.sns.user.verify.ui;

import android.os.Bundle;

public interface VerifyCallback {

    void onCodeResult(boolean success, Bundle requestParam, int errorCode, int errorCount, String message);

    void onVerifyResult(boolean success, Bundle requestParam, int errorCode, int errorCount, String message);
}

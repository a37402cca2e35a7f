/*
 * Receives the call-state changes that PhoneCallMonitor forwards from onCallStateChanged.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.core2;

/**
 * 电话状态改变时回调
 */
public interface PhoneStateCallback {
    void onPhoneState(int callState, String incomingNumber);
}

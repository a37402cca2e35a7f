package com.selberix.android.videorecsdk.shell;

/**
 * The engine's speech-recognition events, handed on by the shell to the host's AGEventHandler.
 */
public interface VideoRecSdkEngineEventHandler {
    void onASREngineActivated();

    void onASREngineDisabled();

    void onASREngineRecogSucc(String message);

    void onASREngineRecogFail(int errorCode);
}

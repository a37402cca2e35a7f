/*
 * Contract between the shell and the engine loaded from the plugin. The host sets a host adapter,
 * calls initConfig and registers an event handler, can drive speech recognition, and opens
 * windows. Every show and start method takes a view callback plus an SdkStateHandler and returns
 * an SdkViewLifeCallBack. Recorder, editor and publish windows have a hidden counterpart; home and
 * the mix editor do not. Editor, home and mix editor each accept either an Activity or a ViewGroup
 * as their container.
 */
package com.selberix.android.videorecsdk.shell;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.List;

/**
 * The recording engine that the shell loads from the downloaded plugin (its class
 * VideoRecSdkEngineCoreImplement is built with a Context and the plugin folder).
 */
public interface VideoRecSdkEngineCore {
    void setHostAdapter(HostAdapter hostAdapter);

    boolean initConfig(String appId, String gameId, String deviceId, String uid, HashMap<String, String> params);

    /**
     * The handler receives only the speech-recognition events declared in
     * VideoRecSdkEngineEventHandler.
     */
    void initSdkEngineEventHandler(VideoRecSdkEngineEventHandler handler);

    boolean isEngineReady();

    void setASREngineEnable(boolean enabled);

    boolean initASREngine();

    boolean pauseASREngine();

    boolean resumeASREngine();

    /**
     * Unlike the other windows, the recorder is placed through a WindowManager rather than an
     * Activity or ViewGroup.
     */
    SdkViewLifeCallBack showRec(WindowManager windowManager, boolean start, VideoRecSdkRecorderViewCallback callback, SdkStateHandler stateHandler);

    void hiddenRec();

    boolean attachFloatingWindow(Activity activity, int downX);

    /**
     * Six editor overloads exist: one record id or a list of them, each into an Activity or a
     * ViewGroup, plus the single-record form with an editorPage.
     */
    SdkViewLifeCallBack startEditor(Activity activity, String recordId, VideoRecSdkEditorViewCallback callback, SdkStateHandler stateHandler);

    SdkViewLifeCallBack startEditor(ViewGroup viewGroup, String recordId, VideoRecSdkEditorViewCallback callback, SdkStateHandler stateHandler);

    SdkViewLifeCallBack startEditor(Activity activity, String recordId, int editorPage, VideoRecSdkEditorViewCallback callback, SdkStateHandler stateHandler);

    SdkViewLifeCallBack startEditor(ViewGroup viewGroup, String recordId, int editorPage, VideoRecSdkEditorViewCallback callback, SdkStateHandler stateHandler);

    SdkViewLifeCallBack startEditor(Activity activity, List<String> recordIds, VideoRecSdkEditorViewCallback callback, SdkStateHandler stateHandler);

    SdkViewLifeCallBack startEditor(ViewGroup viewGroup, List<String> recordIds, VideoRecSdkEditorViewCallback callback, SdkStateHandler stateHandler);

    void hiddenEditor();

    SdkViewLifeCallBack startPublishWork(Activity activity, String postWorkId, VideoRecSdkPublishViewCallback callback, SdkStateHandler stateHandler);

    void hiddenPublishWork();

    /**
     * Only the home window takes an extra Bundle of data.
     */
    SdkViewLifeCallBack startHome(Activity activity, VideoRecSdkEditorViewCallback callback, SdkStateHandler stateHandler, Bundle data);

    SdkViewLifeCallBack startHome(ViewGroup viewGroup, VideoRecSdkEditorViewCallback callback, SdkStateHandler stateHandler, Bundle data);

    SdkViewLifeCallBack startVideoMixEditor(Activity activity, VideoRecSdkEditorViewCallback callback, SdkStateHandler stateHandler);

    SdkViewLifeCallBack startVideoMixEditor(ViewGroup viewGroup, VideoRecSdkEditorViewCallback callback, SdkStateHandler stateHandler);
}

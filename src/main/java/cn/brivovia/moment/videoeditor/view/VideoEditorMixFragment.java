package cn.brivovia.moment.videoeditor.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.moment.videoflow.fragment.VideoLoadingView;

import com.selberix.android.videorecsdk.shell.SdkViewLifeCallBack;
import com.selberix.android.videorecsdk.shell.VideoRecSdkEngineShell;

/**
 * Hosts the SDK's mix editor window. initViews binds the container and loading view, sizes the
 * status-bar spacer and asks VideoRecSdkEngineShell for the mix editor, keeping the returned
 * lifecycle callback. Fragment lifecycle, activity results and permission results are forwarded to
 * that callback while it is non-null.
 */
public class VideoEditorMixFragment extends BaseVideoEditorFragment {
    private VideoLoadingView loadingView;
    private FrameLayout frameContainer;
    private SdkViewLifeCallBack sdkCallback;
    private View spaceView;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_video_editor_mix, container, false);
    }

    @Override
    public void initViews() {
        popAllEditorFragments();
    }


    /**
     * Despite its name, this only binds views and opens the mix editor in frameContainer; the
     * container is made visible before the SDK adds its window.
     */
    private void popAllEditorFragments() {
        frameContainer = (FrameLayout) rootView.findViewById(R.id.flyt_video_sdk_init);
        loadingView = (VideoLoadingView) rootView.findViewById(R.id.lt_loading);
        spaceView = findView(R.id.uikit_space_view);
        // From API 21 the spacer is as tall as the status bar, so the SDK content starts below
        // that area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
            layoutParams.height = KeyboardUtil.getStatusBarHeight();
            spaceView.setLayoutParams(layoutParams);
        }
        frameContainer.setVisibility(View.VISIBLE);

        sdkCallback = VideoRecSdkEngineShell.getInstance().showVideoMixEditorWindow(frameContainer, editorCallback, stateHandler);

    }

    private void updateLoadingState(int newState) {
        if (loadingView == null) {
            return;
        }
        if (newState == View.VISIBLE) {
            loadingView.show();
        } else {
            loadingView.hide();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (sdkCallback != null) {
            sdkCallback.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sdkCallback != null) {
            sdkCallback.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sdkCallback != null) {
            sdkCallback.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (sdkCallback != null) {
            sdkCallback.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sdkCallback != null) {
            sdkCallback.onDestroy();
        }
    }

    /**
     * Every request code goes to the SDK window; this fragment keeps no permission requests of its
     * own.
     */
    @Override
    protected void onPermissionGranted(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (sdkCallback != null) {
            sdkCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sdkCallback != null) {
            sdkCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean goBack() {
        // The SDK decides what back does. Because true is always returned, the base class never
        // handles back here, even when no SDK window exists.
        if (sdkCallback != null) {
            sdkCallback.onBackPressed();
        }
        return true;
    }




}

/*
 * Opens the SDK's recording editor for one project, taking the project id and tab index from the
 * fragment arguments. initViews must bind views first, since showRecEditor puts the editor into
 * frameContainer, which initView assigns. The loading view is shown during binding and hidden
 * right after showRecEditorWindow returns. The returned lifecycle callback receives the fragment's
 * lifecycle, activity results, permission results and back presses while non-null.
 */
package cn.brivovia.moment.videoeditor.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.ucwrap.view.ViewHelper;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.moment.videoflow.fragment.VideoLoadingView;

import com.selberix.android.videorecsdk.shell.SdkViewLifeCallBack;
import com.selberix.android.videorecsdk.shell.VideoRecSdkEngineShell;

public class VideoEditorViewFragment extends BaseVideoEditorFragment {
    private FrameLayout frameContainer;
    private VideoLoadingView loadingView;
    private SdkViewLifeCallBack sdkCallback;
    private View spaceView;
    /**
     * Stays -1 until showRecEditor reads the tab_index argument.
     */
    private int tabIndex = -1;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_video_editor_view, container, false);
        ViewHelper.apply(view);
        return view;
    }

    @Override
    public void initViews() {
        initView();
        popAllEditorFragments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void popAllEditorFragments() {
        // Despite its name, this only opens the editor for the project_id argument, which
        // VideoEditorHomeFragment stores when the SDK reports that editing started. A missing key
        // passes null to the SDK.
        showRecEditor(getBundleArguments().getString("project_id"));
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
    protected void onForeground() {
        super.onForeground();
    }

    @Override
    protected void onBackground() {
        super.onBackground();
    }

    public void showRecEditor(String projectId) {
        // Bundle.getInt gives 0 when tab_index is absent, so the editor then opens on tab 0.
        tabIndex = getBundleArguments().getInt("tab_index");
        sdkCallback = VideoRecSdkEngineShell.getInstance().showRecEditorWindow(frameContainer, projectId, tabIndex, editorCallback, stateHandler);

        frameContainer.setVisibility(View.VISIBLE);
        // Loading is hidden as soon as the call returns, whether or not a callback came back.
        updateLoadingState(View.GONE);
    }
    private void initView() {
        frameContainer = (FrameLayout) rootView.findViewById(R.id.flyt_video_sdk_home);
        loadingView = (VideoLoadingView) findView(R.id.lt_loading);
        spaceView = findView(R.id.uikit_space_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
            layoutParams.height = KeyboardUtil.getStatusBarHeight();
            spaceView.setLayoutParams(layoutParams);
        }
        // The loading view shows from the start and stays up until showRecEditor hides it.
        loadingView.setVisibility(View.VISIBLE);
        setObserveUserVisibleHint(true);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sdkCallback != null) {
            sdkCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPermissionGranted(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every request code goes to the SDK window, as in the mix editor.
        if (sdkCallback != null) {
            sdkCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean goBack() {
        // The SDK decides what back does. Because true is always returned, the base class never
        // handles back here.
        if (sdkCallback != null) {
            sdkCallback.onBackPressed();
        }
        return true;
    }

    @Override
    protected boolean observeForeground() {
        return true;
    }
}

/*
 * Base for the video editor screens. It supplies the SDK's editor callback and state handler and
 * routes editor events to app pages. An editor start opens the editor page with the project id and
 * tab index added to the arguments. A cancel pops this fragment through the task runner. A publish
 * start that comes with a bundle collects the video, cover and template, pops the editor fragments
 * on top of the stack and opens the post page. Permission requests from the SDK go to the system,
 * and the stored callback is answered in onRequestPermissionsResult once the first permission is
 * granted.
 */
package cn.brivovia.moment.videoeditor.view;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.moment.post.PostMomentFragment;

import com.selberix.android.videorecsdk.shell.SdkStateHandler;
import com.selberix.android.videorecsdk.shell.VideoRecSdkEditorViewCallback;
import com.selberix.android.videorecsdk.shell.VideoRecSdkEngineShell;

import java.util.List;

public abstract class BaseVideoEditorFragment extends BaseBizRootViewFragment {

    protected static final String TAG = "VideoEditor#";

    /**
     * Shared by onRequestPermission and onRequestPermissionsResult. Results carrying any other
     * request code are ignored here.
     */
    protected final int requestCode = 11024;

    /**
     * Holds the callback from the latest SDK permission request. Only one is kept, so a second
     * request made before the answer replaces the first, and the callback is not cleared after
     * use.
     */
    protected ValueCallback<Bundle> permissionCallback;

    protected VideoRecSdkEditorViewCallback editorCallback = new VideoRecSdkEditorViewCallback() {
        @Override
        public void onEditorStarted(String s) {
            // The one-argument form forwards with a tab index of -1.
            onEditorStarted(s, -1);
        }

        @Override
        public void onEditorStarted(String s, int tabIndex) {
            // The project id and tab index are added to the bundle from getBundleArguments, or to
            // a new bundle if that is null.
            Bundle bundle = getBundleArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("project_id", s);
            bundle.putInt("tab_index", tabIndex);
            PageType.VIDEO_REC_SDK_EDITOR.jumpTo(bundle);
        }

        @Override
        public void onEditorCompleted(String projectId, String workId) {
            Log.d(TAG, getClass().getSimpleName() + "#onEditorCompleted:");
        }

        @Override
        public void onEditorCancel(String s, String s1) {
            // popFragment runs later through TaskRunner rather than inside this callback, so the
            // log line below runs first.
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    popFragment();
                }
            });
            Log.d(TAG, getClass().getSimpleName() + "#onEditorCancel:");
        }

        @Override
        public void onEditorFailed(String s, String s1) {
            Log.d(TAG, getClass().getSimpleName() + "#onEditorFailed:");
        }

        @Override
        public void onEditorReady() {
            Log.d(TAG, getClass().getSimpleName() + "#onEditorReady:");
        }

        @Override
        public void onPublishStarted(String projectId) {
            Log.d(TAG, getClass().getSimpleName() + "#onPublishStarted projectId:" + projectId);
        }

        @Override
        public void onPublishStarted(String projectId, Bundle bundle) {
            Log.d(TAG, getClass().getSimpleName() + "#onPublishStarted:projectId " + projectId);
            // Without a bundle there is no video path, so no post page opens.
            if (bundle == null) {
                return;
            }

            String videoPath = BundleArgs.getString(bundle, "video_path");
            String coverPath = BundleArgs.getString(bundle, "thumbnail_path");
            // Whatever BundleArgs.getLong returns for a missing key decides the outcome here,
            // because openPostMoment adds template_id only when it is above zero.
            long templateId = BundleArgs.getLong(bundle, "template_id");

            openPostMoment(videoPath, coverPath, templateId);
        }

        @Override
        public void onPublishStarted(String projectId, String workId, String coverPath) {

        }

        @Override
        public void onError(String s, String s1) {
            Log.d(TAG, getClass().getSimpleName() + "#onError:");
        }

        @Override
        public void onStartVideoMixEditor() {
            Log.d(TAG, getClass().getSimpleName() + "#onStartVideoMixEditor:");
            Bundle bundle = getBundleArguments();
            // The bundle is passed on as returned, even when it is null.
            PageType.VIDEO_REC_SDK_MIX.jumpTo(bundle);
        }

        @Override
        public void onStartRecord() {
            VideoRecSdkEngineShell.getInstance().notifyRecord();
        }

        @Override
        public void onStartWorks() {
            // The uid is cast to long because the user home page reads ucid as a long.
            PageType.USER_HOME.jumpTo(new BundleBuilder().put("ucid", (long) AccountFacade.getService().getUid()).build());
        }

        @Override
        public void onRequestPermission(String[] permissions, ValueCallback<Bundle> callback) {
            // Nothing happens when there is no activity. Any exception thrown while requesting is
            // caught and ignored, which leaves the SDK's callback unanswered.
            try {
                if (getActivity() != null) {
                    // Below API 23 permissions are granted at install time, so the callback is
                    // answered at once with an empty bundle.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        permissionCallback = callback;
                        requestPermissions(permissions, requestCode);
                    } else {
                        callback.onReceiveValue(Bundle.EMPTY);
                    }
                }
            } catch (Exception e) {

            }

        }
    };


    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; a denial or an empty result leaves
        // permissionCallback unanswered. For example, grantResults of {GRANTED, DENIED} counts as
        // granted.
        if (this.requestCode == requestCode && grantResults.length > 0 && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
            if (permissionCallback != null) {
                permissionCallback.onReceiveValue(Bundle.EMPTY);
            }
            onPermissionGranted(requestCode, permissions, grantResults);
        }
    }

    /**
     * Hook for subclasses. It runs after the SDK's callback, if one is stored, has been answered.
     */
    protected void onPermissionGranted(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    protected final int pageId = 2008;

    /**
     * Only logs each SDK state change, with the class name as prefix.
     */
    protected SdkStateHandler stateHandler = new SdkStateHandler() {
        @Override
        public void editorShowing() {
            Log.d(TAG, getClass().getSimpleName() + "#editorShowing:");
        }


        @Override
        public void publishCancel() {
            Log.d(TAG, getClass().getSimpleName() + "#publishCancel:");
        }

        @Override
        public void publishShowing() {
            Log.d(TAG, getClass().getSimpleName() + "#publishShowing:");
        }

        @Override
        public void publishSuccess() {
            Log.d(TAG, getClass().getSimpleName() + "#publishSuccess:");
        }

        @Override
        public void editorSuccess() {
            Log.d(TAG, getClass().getSimpleName() + "#editorSuccess:");
        }

        @Override
        public void editorCancel() {
            Log.d(TAG, getClass().getSimpleName() + "#editorCancel:");
        }
    };

    /**
     * Walks getFragments from the end of the list, popping each BaseVideoEditorFragment and
     * stopping at the first fragment of any other type, so the pages beneath the editor remain.
     * For example, [home, editor A, editor B] pops B, then A, and stops at home.
     */
    private void popAllEditorFragments() {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            try {
                List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
                if (fragmentList == null || fragmentList.isEmpty()) {
                    return;
                }
                for (int i = fragmentList.size() - 1; i >= 0; i--) {
                    Fragment fragment = fragmentList.get(i);
                    if (fragment instanceof BaseVideoEditorFragment) {
                        ((BaseVideoEditorFragment) fragment).popFragment();
                        continue;
                    }
                    Log.d(TAG, getClass().getSimpleName() + "#popAllVideoEditorFragment - popFragment return " + fragment.getClass().getSimpleName());
                    return;
                }
            } catch (Throwable e) {
                // Any error is logged, and fragments not yet popped stay in place.
                NgLog.error(e);
            }
        }
    }

    @Override
    protected View wrapContentView() {
        // Returns the root view as it is, with no wrapping.
        return rootView;
    }

    private void openPostMoment(String videoPath, String coverPath, long templateId) {
        Bundle bundle = getBundleArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The video path goes under url. The cover goes under imageUrl, and upload_image is set,
        // only when a cover path exists.
        bundle.putString("url", videoPath);
        if (!TextUtils.isEmpty(coverPath)) {
            bundle.putString("imageUrl", coverPath);
            bundle.putBoolean("upload_image", true);
        }
        if (templateId > 0) {
            bundle.putLong("template_id", templateId);
        }

        // Popping happens after the bundle has been filled, so its values still travel with the
        // navigation even though this fragment is removed.
        popAllEditorFragments();

        Navigation.navigate(PostMomentFragment.class, bundle);
    }
}

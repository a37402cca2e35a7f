/*
 * Wraps the account SDK's profile dialog fragment inside a framework page. The constructor creates
 * the dialog, and the argument and result setters forward to it. onCreate bridges the dialog's
 * result to the page's result listener. onCreateView builds a transparent container and adds the
 * dialog as a child fragment the first time. Back presses are delegated to the dialog, and
 * arguments are read back from the dialog rather than from the page.
 */
package cn.brivovia.gamemanager.business.common.account.adapter.userprofile;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.accountsdk.app.fragment.UserProfileDialogFragment;
import cn.brivovia.accountsdk.app.uikit.fragment.FragmentCallback;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.ui.BaseFragment;

public class UserProfileFragment extends BaseFragment {

    private UserProfileDialogFragment profileDialog;

    @Override
    public void setBundleArguments(Bundle bundleArguments) {
        super.setBundleArguments(bundleArguments);
        // This works before onCreate because profileDialog already exists from the constructor.
        profileDialog.setArgs(bundleArguments);
    }

    @Override
    public Bundle getBundleArguments() {
        // Arguments come from the dialog, so the page and the dialog always see the same bundle.
        return profileDialog.getArgs();
    }

    @Override
    public void setResultBundle(Bundle rb) {
        super.setResultBundle(rb);
        // Results go to both the page and the dialog.
        profileDialog.onResult(rb);
    }

    private boolean fragmentAdded;

    private FrameLayout container;

    private IResultListener resultListener;

    public UserProfileFragment() {
        profileDialog = new UserProfileDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener is captured before super.onCreate; if it is null no bridge is installed and
        // dialog results reach no one.
        resultListener = getResultListener();
        if (resultListener != null) {
            profileDialog.setResultListener(new FragmentCallback.BundleTask() {
                @Override
                public void execute(@Nullable Bundle bundle) {
                    // The bundle is stored first so the listener's onResult sees it when
                    // performOnResult fires.
                    resultListener.setResultBundle(bundle);
                    resultListener.performOnResult();
                }
            });
        }
        super.onCreate(savedInstanceState);
        profileDialog.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.container == null) {
            this.container = new FrameLayout(getContext());
            this.container.setBackgroundColor(Color.TRANSPARENT);
            this.container.setId(android.R.id.content);
            // The dialog is added only when the container is first built.
            addProfileDialog();
        }
        return this.container;
    }

    private void addProfileDialog() {
        if (fragmentAdded) {
            return;
        }
        // A detached page returns without setting the flag, so a later call can still add the
        // dialog.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // The flag is set before the commit, so a repeated call cannot add the dialog twice.
        fragmentAdded = true;
        profileDialog.setArgs(getBundleArguments());
        getChildFragmentManager()
                .beginTransaction()
                .replace(container.getId(), profileDialog, profileDialog.getClassName() + profileDialog.hashCode())
                .commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean goBack() {
        // The dialog's answer decides whether this page consumed the back press.
        return profileDialog.handleBackPressed();
    }

    @Override
    public Class getHostActivity() {
        return null;
    }

}

/*
 * Base dialog fragment that keeps its data in an extras bundle. It builds a plain dialog with no
 * title and a transparent background, which a touch outside does not cancel. It shows itself with
 * a commit that tolerates saved state. A caller can attach a result listener: onResult hands it
 * arguments, and the listener runs on the UI task pool shortly after the fragment is destroyed.
 */
package cn.brivovia.accountsdk.app.uikit.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.reflect.ReflectUtils;

public class BaseDialogFragment extends DialogFragment implements FragmentCallback{

    /**
     * Starts as an empty bundle; setExtras may replace it with null.
     */
    private Bundle extras = new Bundle();
    private BundleTask resultListener;

    @Override
    @Deprecated
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    public void setExtras(Bundle args) {
        extras = args;
    }

    public Bundle getExtras() {
        return extras;
    }

    public String getClassName() {
        return this.getClass().getName();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // configureDialog runs before the dialog is returned, so subclasses can override it to
        // change the window setup.
        Dialog dialog = new Dialog(getContext(), getTheme());
        configureDialog(dialog);
        return dialog;
    }

    protected void configureDialog(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * 通过反射设置父类的状态字段后直接提交事务；反射失败时回退到父类的实现
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            // These are the fields DialogFragment.show sets itself. They are written here so the
            // commit can use commitAllowingStateLoss, which, unlike commit, does not throw once
            // the host has saved its state.
            ReflectUtils.setFieldValue(this, "mDismissed", false);
            ReflectUtils.setFieldValue(this, "mShownByMe", true);
            transaction.add(this, tag);
            ReflectUtils.setFieldValue(this, "mViewDestroyed", false);
            int backStackId = transaction.commitAllowingStateLoss();
            ReflectUtils.setFieldValue(this, "mBackStackId", backStackId);
            return backStackId;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Reached only when a field can't be found or written; the superclass show then runs.
        return super.show(transaction, tag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The 1 ms delayed post lets onDestroy finish before the listener runs, and clearing it
        // afterwards means it runs at most once.
        TaskPool.postDelayed(TaskMode.UI, new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.run();
                }
                resultListener = null;
            }
        }, 1L);
    }

    /**
     * Hands the given args to the result listener, which runs after this dialog is destroyed.
     * @param args
     *      arguments, nullable
     */
    @Override
    public void onResult(Bundle args) {
        // Only stores the args; if no listener is set yet, they are dropped.
        if (resultListener != null) resultListener.setArgs(args);
    }

    /**
     * @param resultListener
     *      listener run after onDestroy, nullable
     */
    public void setResultListener(BundleTask resultListener) {
        this.resultListener = resultListener;
    }
}

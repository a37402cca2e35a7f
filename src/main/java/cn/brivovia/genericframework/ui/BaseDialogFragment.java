/*
 * Base DialogFragment for dialogs loaded from modules. onCreate attaches the fragment through the
 * module manager when no environment is set, then puts getContext() into the fragment host. That
 * context is the current Activity or an ActivityContextWrapper over the module's context,
 * depending on the module's load type. Results go one way: deliverResult and its aliases hand a
 * bundle to resultListener if one is set. show() commits the add itself and sets DialogFragment's
 * private flags by reflection.
 */
package cn.brivovia.genericframework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.module.ModuleEntry;
import cn.brivovia.genericframework.module.ModuleHost;
import cn.brivovia.genericframework.util.ReflectionUtil;

/**
 * 所有DialogFragment的基类
 */
public class BaseDialogFragment extends DialogFragment implements ModuleHost {

    /**
     * 本对话框fragment所属的环境
     */
    protected Environment2 environment;

    /**
     * 获得environment
     */
    @Override
    public Environment2 getEnvironment() {
        return environment;
    }

    @Override
    public void setEnvironment(Environment2 env) {
        environment = env;
    }

    /**
     * Cached wrapper; getContext rebuilds it whenever the environment's current Activity is no
     * longer the wrapped one.
     */
    private ActivityContextWrapper contextWrapper;

    /**
     * Holds the reference passed to setBundleArguments, not a copy; starts as an empty Bundle.
     */
    public Bundle bundleArguments = new Bundle();

    // 结果通知监听器
    private IResultListener resultListener;

    /**
     * Set once through setModuleEntry; getContext, hookContext and the path getters all read it.
     */
    private ModuleEntry moduleEntry;

    /**
     * Marked deprecated; the arguments this class reads live in bundleArguments, which this call
     * does not touch.
     */
    @Deprecated
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    public void setBundleArguments(Bundle bundle) {
        bundleArguments = bundle;
    }

    public Bundle getBundleArguments() {
        return bundleArguments;
    }

    public String getClassName() {
        return getClass().getName();
    }

    public void dispatchResult(Bundle result) {
        deliverResult(result);
    }

    /**
     * 关闭对话框
     */
    public void closeDialog() {
        dismissAllowingStateLoss();
    }

    /** Same as {@link #closeDialog()}, under the name some dialogs call. */
    public void close() {
        closeDialog();
    }

    /** The dialog this fragment shows, as {@link #getDialog()}. */
    public Dialog getHostDialog() {
        return getDialog();
    }

    public void deliverResult(Bundle result) {
        // With no listener set, the result is dropped without notice.
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    /** Same as {@link #deliverResult(Bundle)}, under the name some dialogs call. */
    public void setResultBundle(Bundle result) {
        deliverResult(result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hookContext below reads moduleEntry, so the entry must already be set when execution
        // reaches this point.
        if (environment == null) {
            Framework.getInstance().getModuleManager().attach(this);
        }
        hookContext();
    }

    /**
     * Load type 1 keeps the Activity context. Any other type writes getContext() into the mContext
     * of the fragment's private mHost, so code that reaches the context through the host sees
     * module resources; reflection failures are printed and ignored.
     */
    private void hookContext() {
        // 加载类型为1的模块直接使用宿主Activity，无需替换Context
        if (moduleEntry.getLoadType() == 1) {
            return;
        }
        try {
            Object mHost = ReflectionUtil.getFieldValue(this, "mHost");
            if (mHost != null) {
                ReflectionUtil.setFieldValue(mHost, "mContext", getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置结果监听器
     *
     * @param listener 结果bundle监听器
     */
    public void setResultListener(IResultListener listener) {
        resultListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built on getContext(), so the dialog uses the module's resources unless the load type is
        // 1.
        Dialog d = new Dialog(getContext(), getTheme());
        configureDialog(d);
        return d;
    }

    /**
     * 进行dialog的外观、特性等进行配置
     */
    protected void configureDialog(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        // A window feature must be requested before any content is set on the dialog, so this runs
        // while the dialog is still empty.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable of 0 is fully transparent, leaving the dialog's own view to draw any
        // background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void setModuleEntry(ModuleEntry moduleEntry) {
        // A second call throws even when it passes the same entry, so the entry cannot change once
        // set.
        if (this.moduleEntry != null) {
            throw new IllegalArgumentException("Module entry has already set!");
        }
        this.moduleEntry = moduleEntry;
    }

    @Override
    public Context getContext() {
        if (moduleEntry == null) {
            throw new RuntimeException(String.format("getContext,  mModuleEntry is null, className = %s", getClassName()));
        }
        Activity activity = environment.getCurrentActivity();
        if (moduleEntry.getLoadType() == 1) {
            return activity;
        } else {
            // Compared by identity, so a new Activity instance, such as one recreated after
            // rotation, gets a fresh wrapper.
            if (contextWrapper == null || !contextWrapper.wrapsActivity(activity)) {
                contextWrapper = new ActivityContextWrapper(activity, moduleEntry.getContext());
            }
            return contextWrapper;
        }
    }

    @Override
    public String getModuleRootPath() {
        return moduleEntry.getModuleRootPath();
    }

    @Override
    public String getModuleDataPath() {
        return moduleEntry.getModuleDataPath();
    }

    @Override
    public String getModuleSoPath() {
        return moduleEntry.getModuleSoPath();
    }

    /**
     * Does by hand what DialogFragment.show does: it sets the private dismissed, shown and
     * view-destroyed flags around the add and records the commit's back stack id. If a field is
     * missing or inaccessible, the exception is printed and the default show runs instead.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // 通过反射设置DialogFragment内部状态后提交事务，失败时退回默认实现
        try {
            ReflectionUtil.setFieldValue(this, "mDismissed", false);
            ReflectionUtil.setFieldValue(this, "mShownByMe", true);
            transaction.add(this, tag);
            ReflectionUtil.setFieldValue(this, "mViewDestroyed", false);
            int backStackId = transaction.commit();
            ReflectionUtil.setFieldValue(this, "mBackStackId", backStackId);
            return backStackId;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return super.show(transaction, tag);
    }
}

/*
 * Serves modules whose classes are already on the app's class path, so there is nothing to load.
 * doLoad succeeds without work, isReadyToLoad is always false and isLoaded always true. getContext
 * returns the base context unwrapped. The create methods instantiate classes by name and bind each
 * instance to this loader.
 */
package cn.brivovia.genericframework.module;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Controller;
import cn.brivovia.library.util.ReflectUtil2;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.genericframework.ui.BaseFragment;

public final class StaticModuleLoader extends ModuleLoader {

    @Override
    public final Controller createController(String controllerName) {
        // Null or empty names yield null without trying reflection.
        if (TextUtils.isEmpty(controllerName)) {
            return null;
        }
        Controller controller = null;
        try {
            Class<?> clazz = Class.forName(controllerName);
            if (clazz != null) {
                // Uses the class's no-argument constructor.
                Object o = clazz.getDeclaredConstructor().newInstance();
                // An object that is not a Controller is dropped, so null is returned.
                if (o instanceof Controller) {
                    controller = (Controller) o;
                    controller.setModuleEntry(this);
                }
            }
        } catch (Exception e) {

        }

        return controller;
    }

    @Override
    public final BaseFragment createFragment(String uiName) {
        BaseFragment fragment = (BaseFragment) ReflectUtil2.newInstance(uiName);

        if (fragment != null) {
            fragment.setModuleEntry(this);
        }

        return fragment;
    }

    @Override
    public final BaseDialogFragment createDialogFragment(String uiName) {
        BaseDialogFragment dialogFragment = (BaseDialogFragment) ReflectUtil2.newInstance(uiName);
        if (dialogFragment != null) {
            dialogFragment.setModuleEntry(this);
        }

        return dialogFragment;
    }

    @Override
    protected final boolean doLoad() {
        return true;
    }

    @Override
    public final boolean isReadyToLoad() {
        // False because a static module never needs a load step.
        return false;
    }

    @Override
    public final boolean isLoaded() {
        // 对于静态模块来说，永远是加载完成的状态
        return true;
    }

    @Override
    public final Context getContext() {
        // Returned unwrapped; static modules use the host's resources.
        return context;
    }

    @Override
    public final int getType() {
        return 1;
    }
}

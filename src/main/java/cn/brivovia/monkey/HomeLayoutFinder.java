/*
 * Base type for monkey actions, offering a reflective lookup of the home layout view held by the
 * fragment on top of the home activity's back stack.
 */
package cn.brivovia.monkey;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.brivovia.gamemanager.activity.HomeActivity;
import cn.brivovia.library.util.LogTags;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class HomeLayoutFinder implements MonkeyAction {

    public static View findHomeLayout() {
        View view = null;
        FragmentActivity homeActivity = HomeActivity.getInstance();
        if (homeActivity != null) {
            try {
                FragmentManager fm = homeActivity.getSupportFragmentManager();
                // The top back-stack entry name is used as the fragment tag; an empty back stack,
                // a missing method or field, any other exception, or a top fragment of a different
                // exact class all leave view null.
                String fragmentName = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
                Fragment fragment = fm.findFragmentByTag(fragmentName);
                if (fragment != null && "cn.brivovia.gamemanager.home.index.fragment.HomeFragment".equals(fragment.getClass().getName())) {
                    Class cls = Class.forName("cn.brivovia.gamemanager.home.index.fragment.HomeFragment");
                    // ensureHomeLayoutCreated is invoked first, so mHomeLayout is read only after
                    // that method has run.
                    Method method = cls.getDeclaredMethod("ensureHomeLayoutCreated");
                    method.setAccessible(true);
                    method.invoke(fragment);
                    Field fd = cls.getDeclaredField("mHomeLayout");
                    fd.setAccessible(true);
                    view = (View) fd.get(fragment);
                }
            } catch (Exception e) {
                LogTags.isDebugEnabled();
            }
        }
        return view;
    }
}

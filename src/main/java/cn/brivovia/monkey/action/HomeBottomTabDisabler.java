/*
 * Home-screen action that freezes the bottom tabs. execute checks that a home activity instance
 * exists, then posts a BottomTabDisableTask to the task executor, which calls disableButton once
 * for each tab. disableButton resolves the id name against a fixed package, gives the tab a
 * locking click listener and marks radio buttons unclickable. A tab that can't be found is
 * reported by toast and by error log.
 */
package cn.brivovia.monkey.action;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import cn.brivovia.gamemanager.activity.HomeActivity;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.monkey.HomeLayoutFinder;

/**
 * 冻结首页底部Tab
 */
public final class HomeBottomTabDisabler extends HomeLayoutFinder {

    // 查找资源 id 所用的包名
    private static final String RESOURCE_PACKAGE = "cn.brivovia.index";

    static void disableButton(View homeView, String idTab) {
        Resources resources = homeView.getResources();
        // When resources are null or the id name is empty, the id passed is 0, and getIdentifier
        // also gives 0 for an unknown name; such a lookup normally finds no view, so it ends in
        // the else branch.
        View tab = homeView.findViewById(resources != null && !TextUtils.isEmpty(idTab)
                && !TextUtils.isEmpty(RESOURCE_PACKAGE) ? resources.getIdentifier(idTab, "id", RESOURCE_PACKAGE) : 0);
        if (tab != null) {
            tab.setOnClickListener(new RadioButtonLocker());
            if (tab instanceof RadioButton) {
                tab.setClickable(false);
            }
        } else {
            String msg = idTab + " cannot find during function call in disableBtn";
            DensityUtil.showToast(msg);
            StatLogger.logError(msg);
        }
    }

    public static void disableBottomTabs() {
        // 禁用tab
        TaskExecutor.post(new BottomTabDisableTask());
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void execute() {
        if (HomeActivity.getInstance() != null) {
            disableBottomTabs();
        }
    }

    private static final class RadioButtonLocker implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            // Even if a click still arrives, the locker unchecks the radio button and turns off
            // its clickability, so the tab never stays selected.
            if (v instanceof RadioButton) {
                ((RadioButton) v).setChecked(false);
                v.setClickable(false);
            }
        }
    }
}

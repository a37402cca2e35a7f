package cn.brivovia.library.uilib.adapter.webFragment;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import cn.brivovia.gamemanager.activity.QuitHelper;
import cn.brivovia.gamemanager.activity.WebDialogActivity;
import cn.brivovia.gamemanager.settings.coverage.CoverageManager;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;

import java.util.Stack;

/**
 * 退出点击回调
 **/
final class FullScreenExitClickListener implements View.OnClickListener {
    final FullScreenTransparentWebViewFragment fragment;

    FullScreenExitClickListener(FullScreenTransparentWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SparseArray<Stack<Activity>> stackSparseArray = GenericFramework.getInstance().getEnvironment().getActivityStacks();
        Stack<Activity> stack = stackSparseArray.get(stackSparseArray.keyAt(0));
        if (stackSparseArray.size() == 1 && stack != null && stack.size() == 1 && stack.get(0) instanceof WebDialogActivity) {
            GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.obtain("base_biz_exit"));
            CoverageManager.start();
            QuitHelper.quit(fragment.getActivity());
        } else {
            fragment.getActivity().finish();
        }
    }
}
